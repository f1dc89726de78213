package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.soundbooster.ui.main.MainActivity;

public final class MediaKeyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_NEXT);

                MainActivity.getAudioManager((MainActivity) this.activity).dispatchMediaKeyEvent(keyEventDown);
                break;
            case 1:
                KeyEvent keyEventDown2 = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS);

                MainActivity.getAudioManager((MainActivity) this.activity).dispatchMediaKeyEvent(keyEventDown2);
                break;
            case 2:
                // The playback state is read before dispatch, so pause is sent only while music is
                // already playing, otherwise play.
                KeyEvent keyEventDown3 = MainActivity.getAudioManager((MainActivity) activity).isMusicActive() ?
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE) :
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                MainActivity.getAudioManager((MainActivity) activity).dispatchMediaKeyEvent(keyEventDown3);
                ((MainActivity) this.activity).updatePlayPauseButton(it);
                break;
            default:
                // Any action other than 0, 1 or 2 throws a NullPointerException on click.
                throw null;
        }
    }

    // 0 = next track, 1 = previous track, 2 = play/pause toggle
    public final int action;
    /**
     * Must be a MainActivity; every click casts it and fails with ClassCastException otherwise.
     */
    public final Object activity;

    public MediaKeyClickListener(int KeyType, Object activity) {
        this.action = KeyType;
        this.activity = activity;
    }


}
