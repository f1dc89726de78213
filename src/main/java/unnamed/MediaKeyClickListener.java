/*
 * Turns a button click into a simulated media key press, sent through the activity's AudioManager.
 * The action code fixed at construction picks next track, previous track or play/pause. For
 * play/pause it checks whether music is playing to choose the key, then hands the clicked view to
 * the activity.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.example.soundbooster.ui.main.MainActivity;

public final class MediaKeyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                // Only a key-down event is built and dispatched; no matching key-up is sent.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_NEXT);

                MainActivity.getAudioManager(this.activity).dispatchMediaKeyEvent(keyEventDown);
                break;
            case 1:
                KeyEvent keyEventDown2 = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS);

                MainActivity.getAudioManager(this.activity).dispatchMediaKeyEvent(keyEventDown2);
                break;
            case 2:
                // isMusicActive picks the toggle direction: while music plays a PAUSE key is sent,
                // and otherwise a PLAY key is sent.
                KeyEvent keyEventDown3 = MainActivity.getAudioManager(activity).isMusicActive() ?
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE) :
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                MainActivity.getAudioManager(activity).dispatchMediaKeyEvent(keyEventDown3);
                // Runs after the key has been dispatched, passing the clicked view so the activity
                // can update that button.
                this.activity.updatePlayPauseButton(it);
                break;
            default:
                throw new NullPointerException();
        }
    }

    // 0 = next track, 1 = previous track, 2 = play/pause toggle
    public final int action;
    public final MainActivity activity;

    /**
     * The action is stored unchecked, so only 0, 1 and 2 lead to a key being dispatched when
     * clicked.
     */
    public MediaKeyClickListener(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }


}
