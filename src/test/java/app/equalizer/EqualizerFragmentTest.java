package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.equalizer.ui.Band0SeekListener;
import app.equalizer.ui.EqualizerFragment;
import app.prefs.Prefs;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.playback.service.SoundService;
import com.example.soundbooster.ui.main.MainActivity;

import io.soundboost.studiopro.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EqualizerFragmentTest {
    SoundService service;
    EqualizerFragment fragment;

    @Before
    public void openTheEqualizer() {
        Prefs.INSTANCE.putValue("eq_preset_lst", "Normal,Rock,");
        Prefs.INSTANCE.putValue("Normal", "0,0,0,0,0");
        Prefs.INSTANCE.putValue("Rock", "500,300,-100,300,500");
        Prefs.INSTANCE.putValue("curr_preset_name", "Normal");
        service = TestSupport.bindSoundService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_eq_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        fragment = (EqualizerFragment) activity.getSupportFragmentManager().findFragmentByTag("Equalizer");
    }

    @Test
    public void showsTheBandsOfTheCurrentPreset() {
        assertEquals("0dB", fragment.gainLabel60.getText().toString());
        assertTrue(fragment.freqLabel14k.getText().toString().endsWith("Hz"));
    }

    @Test
    public void bandDragSetsItsLevelAndLabel() {
        new Band0SeekListener(fragment).a(6);
        assertEquals(600, service.equalizerController.getEqualizer().getBandLevel((short) 0));
        assertEquals("6dB", fragment.gainLabel60.getText().toString());
    }

    @Test
    public void pickingAPresetAppliesItEverywhere() {
        fragment.getSpinnerLayout().performClick();
        RecyclerView rows = fragment.getPresetPopup().getContentView().findViewById(R.id.rv_spinner);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(new FrameLayout(fragment.requireContext()), 0);
        rows.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        assertEquals("Rock", Prefs.INSTANCE.getStringValue("curr_preset_name"));
        assertEquals("Rock", fragment.genreText.getText().toString());
        assertEquals("5dB", fragment.gainLabel60.getText().toString());
        assertEquals(500, service.equalizerController.getEqualizer().getBandLevel((short) 4));
        assertFalse(fragment.getPresetPopup().isShowing());
    }

    EditText saveAs(String name) {
        fragment.saveButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.ed_name_preset);
        field.setText(name);
        dialog.findViewById(R.id.tv_save).performClick();
        return field;
    }

    @Test
    public void savingAPresetRefusesEmptyAndDuplicateNames() {
        new Band0SeekListener(fragment).a(4);
        saveAs("Mine");
        assertEquals("Normal,Rock,Mine,", Prefs.INSTANCE.getStringValue("eq_preset_lst"));
        assertEquals("400,0,0,0,0", Prefs.INSTANCE.getStringValue("Mine"));
        assertEquals("You have not entered a name ", saveAs("").getError().toString());
        assertEquals("duplicate name, please enter again", saveAs("rock").getError().toString());
    }

    @Test
    public void effectSwitchTurnsTheEffectAndTheBandsOff() {
        fragment.switchEffect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(Prefs.INSTANCE.getBooleanOrTrue("effect_status_change"));
        assertFalse(service.equalizerController.getEqualizer().getEnabled());
        assertFalse(fragment.seekbar60.isEnabled());
    }
}
