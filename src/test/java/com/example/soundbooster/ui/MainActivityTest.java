/*
 * Robolectric tests of the main screen, built with RECORD_AUDIO granted and the sound service
 * bound. They cover the volume preset and max buttons, the seek bar and arc, the volume keys, the
 * now-playing views, the media buttons, the drawer items, the screen switch, permission results,
 * visualizer capture and session changes, recreation and the about screen.
 */
package com.example.soundbooster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.Prefs;
import app.volume.VisualizerCaptureListener;
import app.volume.VolumeFragment;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.customview.VisualizerView;
import com.example.soundbooster.ui.about.AboutActivity;
import com.example.soundbooster.ui.main.MainActivity;
import com.facebook.adx.feedback.FeedbackActivity;
import com.facebook.adx.webview.Webview;
import com.google.android.material.navigation.NavigationView;
import com.manh.lib.view.audio.ArcProgressView;

import io.soundboost.studiopro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;
    AudioManager audio;
    MainActivity activity;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Granted before the activity is built, so the screen can set up its visualizer during
        // setup.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestSupport.bindSoundService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flushes work the activity posted during setup, so the tests start from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the drawable resource a view's background came from, which tells the on images from
     * the off images.
     */
    int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void presetButtonSetsItsVolumeAndLightsAlone() {
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        activity.findViewById(R.id.btn_main_160).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a maximum of 15 this is 15*160/200 = 12, and both the stream and the seek bar must
        // show it.
        assertEquals(max * 160 / 200, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(max * 160 / 200, ((AppCompatSeekBar) activity.findViewById(R.id.sb_main_change_volume)).getProgress());
        assertEquals(R.drawable.btn_main_volume_on_160, backgroundOf(R.id.btn_main_160));
        activity.findViewById(R.id.btn_main_60).performClick();
        assertEquals(R.drawable.btn_main_volume_on_60, backgroundOf(R.id.btn_main_60));
        // Pressing 60 lights it and switches the 160 button back to its off image.
        assertEquals(R.drawable.btn_main_volume_off_160, backgroundOf(R.id.btn_main_160));
    }

    @Test
    public void maxPopupDoneSetsTheMaximumAndItsBackgroundOnlyCloses() {
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        activity.findViewById(R.id.btn_main_max).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Tapping the popup's background only closes it; the volume stays below the maximum.
        popup.getContentView().findViewById(R.id.dialog_warning_vol_bg).performClick();
        assertFalse(popup.isShowing());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < max);

        activity.findViewById(R.id.btn_main_max).performClick();
        popup = shadowOf(app).getLatestPopupWindow();
        // Pressing done sets the stream to its maximum and lights the max button.
        popup.getContentView().findViewById(R.id.dialog_warning_vol_done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.btn_main_volume_on_max, backgroundOf(R.id.btn_main_max));
    }

    @Test
    public void seekBarArcAndVolumeKeysAgree() {
        ((AppCompatSeekBar) activity.findViewById(R.id.sb_main_change_volume)).setProgress(5);
        shadowOf(Looper.getMainLooper()).idle();
        ArcProgressView arc = activity.findViewById(R.id.arc_progress_volume_change_volume);
        // Setting the seek bar moves both the arc and the stream.
        assertEquals(5, arc.getProgress());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        arc.onSeekBarChangeListener.onProgressChanged(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, ((AppCompatSeekBar) activity.findViewById(R.id.sb_main_change_volume)).getProgress());
        // The volume-down key lowers the stream one step, from 7 to 6.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        arc.onSeekBarChangeListener.onProgressChanged(max);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Volume up at the maximum must leave the arc at the maximum, not above it.
        assertEquals(max, arc.getProgress());
    }

    @Test
    public void playerBroadcastFillsNowPlaying() {
        // The Spotify metadata action is one of the broadcasts the screen reads for title and
        // artist.
        app.sendBroadcast(new Intent("com.spotify.mobile.android.metadatachanged").putExtra("track", "Song").putExtra("artist", "Band"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song", activity.songTitleView.getText().toString());
        assertEquals("Band", activity.songArtistView.getText().toString());
    }

    @Test
    public void mediaButtonsSendTheirKeys() {
        activity.findViewById(R.id.ib_main_song_next).performClick();
        activity.findViewById(R.id.ib_main_song_previous).performClick();
        activity.findViewById(R.id.ib_main_song_play_pause).performClick();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, shadowOf(audio).getDispatchedMediaKeyEvents().get(1).getKeyCode());
        // Play/pause sends play while no music is active.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, shadowOf(audio).getDispatchedMediaKeyEvents().get(2).getKeyCode());
        shadowOf(audio).setIsMusicActive(true);
        activity.findViewById(R.id.ib_main_song_play_pause).performClick();
        // Once music is active the same button sends pause and shows the pause image.
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, shadowOf(audio).getDispatchedMediaKeyEvents().get(3).getKeyCode());
        assertEquals(R.drawable.ic_pause, backgroundOf(R.id.ib_main_song_play_pause));
    }

    String openFromDrawer(int item) {
        // The NavigationView is taken as the drawer layout's second child.
        NavigationView drawer = (NavigationView) ((androidx.drawerlayout.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout)).getChildAt(1);
        // Clearing the queue first ensures the intent read back was started by this menu item.
        shadowOf(activity).clearNextStartedActivities();
        drawer.getMenu().performIdentifierAction(item, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Returns the class name for an explicit intent, otherwise the action and data string; it
        // returns null when nothing started.
        return started == null ? null : started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " " + started.getDataString();
    }

    @Test
    public void drawerItemsOpenWhatTheyName() {
        assertEquals(Webview.class.getName(), openFromDrawer(R.id.nav_privacy_policy));
        assertEquals(AboutActivity.class.getName(), openFromDrawer(R.id.nav_about));
        assertEquals(FeedbackActivity.class.getName(), openFromDrawer(R.id.nav_feedback));
        // Rate opens the market page for this package as a view intent.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + app.getPackageName(), openFromDrawer(R.id.nav_rate));
    }

    @Test
    public void shareOpensTheChooserWhenAnAppTakesTextAndSaysSoWhenNoneDoes() {
        // With no app taking a text/plain send, nothing starts and a toast says so.
        assertEquals(null, openFromDrawer(R.id.nav_share));
        assertEquals(activity.getString(R.string.share_fail_content), ShadowToast.getTextOfLatestToast());

        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        // Once an app takes the send, a chooser starts; a chooser intent has no data, hence "
        // null".
        assertEquals(Intent.ACTION_CHOOSER + " null", openFromDrawer(R.id.nav_share));
    }

    @Test
    public void eqButtonSwapsTheScreens() {
        // The equalizer page starts hidden, and the toolbar button shows it while hiding the
        // volume page.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Equalizer").isHidden());
        activity.findViewById(R.id.toolbar_eq_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("Equalizer").isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Volume").isHidden());
    }

    @Test
    public void deniedPermissionIsToldAndRecordingTurnsTheVisualizerOn() {
        // Request code 200 with a denial shows a toast.
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowToast.getLatestToast());
        activity.mainViewModel.getEqEnabled().setValue(false);
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        // A grant sets eqEnabled to true, even after it was set to false.
        assertTrue(activity.mainViewModel.getEqEnabled().getValue());
    }

    @Test
    public void firstAudibleCaptureDrawsBothBarsAndMarksGlobalSupport() {
        VolumeFragment volume = (VolumeFragment) activity.getSupportFragmentManager().findFragmentByTag("Volume");
        shadowOf(audio).setIsMusicActive(true);
        // Music is made active at volume 5 before the capture arrives.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        byte[] fft = {10, 20, 30, 40};
        // A Visualizer on session 0 exists only to fill the callback's first parameter.
        new VisualizerCaptureListener(volume).onFftDataCapture(new android.media.audiofx.Visualizer(0), fft, 44100);
        assertTrue(volume.getGlobalSupport());
        assertTrue(Prefs.INSTANCE.getBooleanOrFalse("is_global_support"));
        // Both bar views must hold this exact array, not a copy of it.
        assertTrue(fft == ((VisualizerView) activity.findViewById(R.id.visualizer_volume_left)).getWaveform());
        assertTrue(fft == ((VisualizerView) activity.findViewById(R.id.visualizer_volume_right)).getWaveform());
    }

    /**
     * A released visualizer throws IllegalStateException on getEnabled, and that is how release is
     * detected.
     */
    static boolean released(Visualizer visualizer) {
        try {
            visualizer.getEnabled();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void rebuiltVolumeScreenFollowsPlayerSessionsAndReleasesReplacedVisualizers() {
        VolumeFragment volume = (VolumeFragment) activity.getSupportFragmentManager().findFragmentByTag("Volume");
        // Reads the fragment's private visualizer field by reflection, before and after each
        // change.
        Visualizer first = ReflectionHelpers.getField(volume, "visualizer");
        activity.getSupportFragmentManager().beginTransaction().detach(volume).commitNow();
        // Detaching and reattaching rebuilds the fragment's view, which must create a new
        // visualizer and release the first.
        activity.getSupportFragmentManager().beginTransaction().attach(volume).commitNow();
        Visualizer rebuilt = ReflectionHelpers.getField(volume, "visualizer");
        // A player session arriving by local broadcast must replace the rebuilt visualizer and
        // release it too.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("catch_session_id").putExtra("session_id", 42));
        assertTrue(rebuilt != ReflectionHelpers.getField(volume, "visualizer"));
        assertTrue(released(first));
        assertTrue(released(rebuilt));
    }

    @Test
    public void recreatedScreenHoldsOneOfEachPage() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.recreate();
        // After recreation the manager must hold exactly the two pages, with no duplicates added
        // on top of the restored ones.
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLicense() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0.7", ((TextView) about.findViewById(R.id.tv_app_version_name)).getText().toString());
        about.findViewById(R.id.tv_about_license_term).performClick();
        // The license link opens the privacy policy address as data on the started intent.
        assertEquals(about.getString(R.string.link_privacy_policy), shadowOf(about).getNextStartedActivity().getDataString());
    }
}
