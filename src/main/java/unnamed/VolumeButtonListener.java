package unnamed;

import android.media.AudioManager;
import android.view.View;
import android.widget.Button;

import com.example.soundbooster.ui.main.MainActivity;

/**
 * The 60, 100 and 160 buttons (indexes 0, 1 and 2): the stream goes to that share of the 200 that
 * the max button stands for, and the button alone lights up.
 */
public final class VolumeButtonListener implements View.OnClickListener {
    static final int[] LEVELS = {60, 100, 160};
    static final int MAX_LEVEL = 200;

    public final int index;
    /**
     * Must be a MainActivity; every click casts it.
     */
    public final Object activity;

    public VolumeButtonListener(int index, Object activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        MainActivity main = (MainActivity) activity;
        int max = MainActivity.getAudioManager(main).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        MainActivity.getMainViewModel(main).getVolume().setValue(max * LEVELS[index] / MAX_LEVEL);
        MainActivity.getMainViewModel(main).getMuted().setValue(false);
        MainActivity.setAllVolumeButtonsOff(main);
        MainActivity.setVolumeButtonStateOn(main, (Button) it);
    }
}
