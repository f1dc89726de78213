/*
 * Robolectric tests of SoundService. Each test seeds Prefs with three presets, makes Rock current,
 * and binds the service. The service is then driven by the package-only broadcasts its
 * notification buttons send, by player audio-session broadcasts and by track-metadata broadcasts.
 * Local broadcasts the service sends are collected in `local`, in order, so tests can check what
 * the screen would hear.
 */
package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.Prefs;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.playback.service.SoundService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {
    Application app;
    /**
     * Receives only the catch_session_id and get_song_info local broadcasts, in the order sent;
     * tests index into it by that order.
     */
    final List<Intent> local = new ArrayList<>();

    @Before
    public void seedPresets() {
        app = RuntimeEnvironment.getApplication();
        // The list is comma-terminated, and its order defines positions 0 to 2, which the next and
        // previous buttons step through.
        Prefs.INSTANCE.putValue("eq_preset_lst", "Normal,Rock,Jazz,");
        Prefs.INSTANCE.putValue("Normal", "0,0,0,0,0");
        Prefs.INSTANCE.putValue("Rock", "500,300,-100,300,500");
        Prefs.INSTANCE.putValue("Jazz", "400,200,-200,200,500");
        Prefs.INSTANCE.putValue("curr_preset_name", "Rock");
        // Position 1 matches Rock's place in the list, so the name and the position agree.
        Prefs.INSTANCE.putValue("curr_preset_pos", 1);
        IntentFilter filter = new IntentFilter("catch_session_id");
        filter.addAction("get_song_info");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, filter);
    }

    void send(String action) {
        // The broadcast is limited to the app's package. Idling afterwards runs the service's
        // receiver before the caller asserts.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsInForegroundWithFocusAndTheCurrentPreset() {
        SoundService service = TestSupport.bindSoundService();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertNotNull(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest());
        // Rock's levels are applied at create time: 500 on band 4 and -100 on band 2.
        assertEquals(500, service.equalizerController.getEqualizer().getBandLevel((short) 4));
        assertEquals(-100, service.equalizerController.getEqualizer().getBandLevel((short) 2));
    }

    @Test
    public void stoppingEndsThePollerAndLetsGoOfTheEffectAndFocus() throws InterruptedException {
        SoundService service = TestSupport.bindSoundService();
        Equalizer effect = service.equalizerController.getEqualizer();
        // onDestroy is called directly. The join waits up to 2 s for the poller thread to end
        // before checking that it is no longer alive.
        service.onDestroy();
        service.getPollerThread().join(2000);
        assertFalse(service.getPollerThread().isAlive());
        assertTrue(service == shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
        // A released effect throws IllegalStateException when used, and that exception is how the
        // test tells it was released.
        try {
            effect.getEnabled();
            fail("the effect is still held");
        } catch (IllegalStateException released) {
        }
    }

    @Test
    public void notificationPresetButtonsWrapAtTheEnds() {
        SoundService service = TestSupport.bindSoundService();
        // Next from Rock (1) goes to Jazz (2), whose band 0 is 400. Next again wraps to Normal
        // (0), and previous from 0 wraps back to 2.
        send("ACTION_NOTI_EQ_NEXT");
        assertEquals("Jazz", Prefs.INSTANCE.getStringValue("curr_preset_name"));
        assertEquals(400, service.equalizerController.getEqualizer().getBandLevel((short) 0));
        send("ACTION_NOTI_EQ_NEXT");
        assertEquals("Normal", Prefs.INSTANCE.getStringValue("curr_preset_name"));
        assertEquals(0, Prefs.INSTANCE.getIntValue("curr_preset_pos"));
        send("ACTION_NOTI_EQ_PREVIOUS");
        assertEquals("Jazz", Prefs.INSTANCE.getStringValue("curr_preset_name"));
        assertEquals(2, Prefs.INSTANCE.getIntValue("curr_preset_pos"));
    }

    @Test
    public void effectSwitchAndStrengthsStepAndClamp() {
        SoundService service = TestSupport.bindSoundService();
        // The current state is unset and reads as true, so the first toggle switches the effect
        // off.
        send("ACTION_NOTI_EFFECT_ENABLE");
        assertFalse(Prefs.INSTANCE.getBooleanOrTrue("effect_status_change"));
        assertFalse(service.equalizerController.getEqualizer().getEnabled());
        // Starting at 99, one plus reaches 100 and the second stays at 100. Virtualizer minus from
        // an unset 0 stays at 0, and plus gives 1, so each step is 1.
        Prefs.INSTANCE.putValue("curr_bb_strength", 99);
        send("ACTION_NOTI_BB_PLUS");
        send("ACTION_NOTI_BB_PLUS");
        assertEquals(100, Prefs.INSTANCE.getIntValue("curr_bb_strength"));
        send("ACTION_NOTI_VT_MINUS");
        assertEquals(0, Prefs.INSTANCE.getIntValue("curr_vt_strength"));
        send("ACTION_NOTI_VT_PLUS");
        assertEquals(1, Prefs.INSTANCE.getIntValue("curr_vt_strength"));
    }

    @Test
    public void closeStopsTheServiceAndTellsTheScreen() {
        SoundService service = TestSupport.bindSoundService();
        boolean[] closed = {false};
        // Only onServiceClosed records anything; the other callbacks are empty because this test
        // ignores them.
        service.setPlaybackListener(new SoundService.PlaybackListener() {
            public void onEffectToggled(boolean enable) {
            }

            public void onVirtualizerChanged() {
            }

            public void onEqualizerReset() {
            }

            public void onBassBoostChanged() {
            }

            public void onEqualizerReplaced() {
            }

            public void onServiceClosed() {
                closed[0] = true;
            }
        });
        send("ACTION_NOTI_CLOSE");
        assertTrue(closed[0]);
        // The service must have stopped itself, not merely told the listener.
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void playerSessionsMoveTheEqualizerAndBack() {
        SoundService service = TestSupport.bindSoundService();
        Object onStart = service.equalizerController.getEqualizer();
        // A player opening session 42 stores it in Prefs and sends it to the screen. It also
        // replaces the equalizer with a new one.
        app.sendBroadcast(new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION")
                .putExtra("android.media.extra.AUDIO_SESSION", 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, Prefs.INSTANCE.getIntValue("session_id_value"));
        assertEquals(42, local.get(0).getIntExtra("session_id", -1));
        Object onPlayer = service.equalizerController.getEqualizer();
        assertTrue(onPlayer != onStart);

        // Closing the session replaces the equalizer again, resets the stored session to 0,
        // announces 0, and reapplies Rock (band 4 = 500).
        app.sendBroadcast(new Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.equalizerController.getEqualizer() != onPlayer);
        assertEquals(0, Prefs.INSTANCE.getIntValue("session_id_value"));
        assertEquals(0, local.get(1).getIntExtra("session_id", -1));
        assertEquals(500, service.equalizerController.getEqualizer().getBandLevel((short) 4));
    }

    @Test
    public void globalSupportKeepsTheEqualizerOnItsSession() {
        // Set before binding, global support makes the service ignore the player's session. The
        // same equalizer stays, and no local broadcast is sent.
        Prefs.INSTANCE.putValue("is_global_support", true);
        SoundService service = TestSupport.bindSoundService();
        Object before = service.equalizerController.getEqualizer();
        app.sendBroadcast(new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION")
                .putExtra("android.media.extra.AUDIO_SESSION", 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before == service.equalizerController.getEqualizer());
        assertTrue(local.isEmpty());
    }

    @Test
    public void playerTrackBroadcastsBecomeSongInfo() {
        TestSupport.bindSoundService();
        // A player's metadata broadcast is passed on as the first local broadcast, carrying
        // song_track and song_artist.
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Song").putExtra("artist", "Band"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song", local.get(0).getStringExtra("song_track"));
        assertEquals("Band", local.get(0).getStringExtra("song_artist"));
    }
}
