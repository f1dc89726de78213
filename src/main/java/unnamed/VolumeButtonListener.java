/*
 * Handles a click on one of the three volume preset buttons. It scales the music stream's maximum
 * by this button's level over 200 and writes the result to the view model's volume. It also clears
 * the muted flag and leaves only the clicked button lit.
 */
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
    public final MainActivity activity;

    public VolumeButtonListener(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        int max = MainActivity.getAudioManager(activity).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Multiplying before dividing keeps integer precision. With a stream maximum of 15, index
        // 0 gives 15*60/200 = 4 (truncated), index 1 gives 7 and index 2 gives 12.
        MainActivity.getMainViewModel(activity).getVolume().setValue(max * LEVELS[index] / MAX_LEVEL);
        MainActivity.getMainViewModel(activity).getMuted().setValue(false);
        // Every button is switched off first, so that the next call leaves this one as the only
        // button lit.
        MainActivity.setAllVolumeButtonsOff(activity);
        MainActivity.setVolumeButtonStateOn(activity, (Button) it);
    }
}
