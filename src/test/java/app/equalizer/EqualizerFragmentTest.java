/*
 * Robolectric tests of the equalizer screen, which is opened from the main activity while the
 * sound service is bound. Each test drives the band sliders, the preset popup, the save dialog or
 * the effect switch. It then checks the labels, the stored preferences and the band levels on the
 * Equalizer that the service's controller holds. Some tests set the shared rejectedPreset on
 * DeviceEqualizerShadow, so the device refuses one preset.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.equalizer.ui.EqualizerFragment;
import app.prefs.Prefs;
import com.example.soundbooster.DeviceEqualizerShadow;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.customview.SwitchButton;
import com.example.soundbooster.playback.service.SoundService;
import com.example.soundbooster.ui.main.MainActivity;

import io.soundboost.studiopro.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EqualizerFragmentTest {
    SoundService service;
    EqualizerFragment fragment;

    @Before
    public void openTheEqualizer() {
        // The service is bound before the activity is built, so that the activity's own bind call
        // receives this service's binder.
        service = TestSupport.bindSoundService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_eq_btn).performClick();
        // Idling 600 ms of looper time lets the fragment transaction started by the toolbar button
        // finish, so the fragment can then be found by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        fragment = (EqualizerFragment) activity.getSupportFragmentManager().findFragmentByTag("Equalizer");
    }

    /**
     * Returns the live effect that the fragment's controls drive, so assertions read real band
     * levels rather than the UI.
     */
    Equalizer effect() {
        return service.equalizerController.getEqualizer();
    }

    @Test
    public void showsTheDevicesBandsAtTheFirstPresetsLevels() {
        // The frequency labels come from the device's band centres: the first band becomes " 60Hz
        // ", padded with spaces, and the fourth becomes "3.6kHz".
        assertEquals(" 60Hz ", fragment.freqLabel60.getText().toString());
        assertEquals("3.6kHz", fragment.freqLabel3k6.getText().toString());
        assertEquals("Normal", Prefs.INSTANCE.getStringValue("curr_preset_name"));
        // Normal is the first preset, with 300 millibels on band 0, which the label shows as 3dB;
        // the 910 Hz band sits at 0.
        assertEquals("3dB", fragment.gainLabel60.getText().toString());
        assertEquals("0dB", fragment.gainLabel910.getText().toString());

        // Under Normal the 910 Hz slider rests at 0 dB, so its progress marks the zero position.
        // After the preset name is cleared, a refresh must put the 60 Hz slider at that same zero.
        int zeroDb = fragment.seekbar910.progress;
        Prefs.INSTANCE.putValue("curr_preset_name", "");
        fragment.refreshEqualizerUi();
        assertEquals(zeroDb, fragment.seekbar60.progress);
    }

    /** Drags the slider to its top, +15 dB. */
    static void dragToTheTop(View slider) {
        // A touch at y = 0, centred horizontally, hits the slider's top edge; a down followed by
        // an up is enough to commit the value.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth() / 2f, 0, 0));
    }

    @Test
    public void bandDragSetsItsLevelAndLabel() {
        dragToTheTop(fragment.seekbar60);
        // 1500 millibels is 15 dB, the top of the device's ±1500 range.
        assertEquals(1500, effect().getBandLevel((short) 0));
        assertEquals("15dB", fragment.gainLabel60.getText().toString());
    }

    /**
     * Opens the popup through the spinner, then creates a row holder from the popup list's adapter
     * with a throwaway parent. It binds that holder to the position and clicks its view, so no row
     * has to be laid out.
     */
    void pickPreset(int position) {
        fragment.getSpinnerLayout().performClick();
        RecyclerView rows = fragment.getPresetPopup().getContentView().findViewById(R.id.rv_spinner);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(new FrameLayout(fragment.requireContext()), 0);
        rows.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void pickingAPresetAppliesItEverywhere() {
        // Position 3 is Rock in the device's order Normal, Classical, Flat, Rock. Rock's 500
        // millibels on bands 0 and 4 show as 5dB and reach the effect.
        pickPreset(3);
        assertEquals("Rock", Prefs.INSTANCE.getStringValue("curr_preset_name"));
        assertEquals("Rock", fragment.genreText.getText().toString());
        assertEquals("5dB", fragment.gainLabel60.getText().toString());
        assertEquals(500, effect().getBandLevel((short) 4));
        assertFalse(fragment.getPresetPopup().isShowing());
    }

    /**
     * Opens the save dialog, types the name and presses save. It returns the name field so the
     * caller can read any error set on it.
     */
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
        dragToTheTop(fragment.seekbar60);
        saveAs("Mine");
        // The list is comma-terminated, and the new name is appended after the four device
        // presets.
        assertEquals("Normal,Classical,Flat,Rock,Mine,", Prefs.INSTANCE.getStringValue("eq_preset_lst"));
        // The levels are saved as a comma list in millibels: band 0 holds 1500 from the drag, and
        // the rest keep Normal's 0,0,0,300.
        assertEquals("1500,0,0,0,300", Prefs.INSTANCE.getStringValue("Mine"));
        // Pressing save a second time on the same dialog must not append Mine again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertEquals("Normal,Classical,Flat,Rock,Mine,", Prefs.INSTANCE.getStringValue("eq_preset_lst"));
        assertEquals("You have not entered a name ", saveAs("").getError().toString());
        // "rock" is refused as a duplicate of "Rock", so name comparison ignores case.
        assertEquals("duplicate name, please enter again", saveAs("rock").getError().toString());
    }

    @Test
    public void aPresetTheDeviceRejectsGetsNoLevelsAndWarnsWhenPicked() {
        // The device refuses preset 2, Flat. Clearing the list and Flat's levels makes
        // setupPresetList rebuild both from the device, and Flat is left with no levels.
        DeviceEqualizerShadow.rejectedPreset = 2;
        Prefs.INSTANCE.putValue("eq_preset_lst", "");
        Prefs.INSTANCE.putValue("Flat", "");
        service.equalizerController.setupPresetList();
        assertEquals("", Prefs.INSTANCE.getStringValue("Flat"));
        pickPreset(2);
        // Picking the level-less preset shows a warning dialog instead of applying anything.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closingBeforeTheServiceConnectsLeavesQuietly() {
        // With the service unbindable the activity never gets a connection. The test passes only
        // if destroying the activity throws nothing.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), SoundService.class));
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }

    @Test
    public void effectSwitchShowsTheLayoutsOnAndOffImages() {
        // The on and off images come from layout attributes. A disabled switch must draw the off
        // image, here ic_play.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sb_on_image, "@drawable/ic_pause")
                .addAttribute(R.attr.sb_off_image, "@drawable/ic_play").build();
        SwitchButton button = new SwitchButton(fragment.requireContext(), attrs);
        button.setEnabledSwitchButton(false);
        button.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(R.drawable.ic_play, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void effectSwitchOffStopsTheEffectAndOnBringsBackThePreset() {
        pickPreset(3);
        // One ACTION_UP at the origin is enough to toggle the switch. The same event is dispatched
        // twice to turn it off and then on again.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        fragment.switchEffect.dispatchTouchEvent(tap);
        // Turning the switch off stores false, disables the effect and disables the sliders.
        assertFalse(Prefs.INSTANCE.getBooleanOrTrue("effect_status_change"));
        assertFalse(effect().getEnabled());
        assertFalse(fragment.seekbar60.isEnabled());

        fragment.switchEffect.dispatchTouchEvent(tap);
        assertTrue(effect().getEnabled());
        assertTrue(fragment.seekbar60.isEnabled());
        // Turning it back on reapplies the chosen preset: Rock's 500 on band 0.
        assertEquals(500, effect().getBandLevel((short) 0));
    }
}
