/*
 * Drives SplashActivity under Robolectric against the test ad server inherited from ServerTest.
 * The first-start path waits for the button label to change once the intro interstitial is ready,
 * then taps the button to save acceptance and show the intro ad. It then checks that the splash
 * finishes only when the ad screen is destroyed. The same test opens MainActivity and uses
 * AppOpenManager's static lastAdTime and adShowing to check the app-open ad throttle on each
 * return to the foreground. The other tests cover a stored acceptance that goes straight to
 * MainActivity, and the privacy text opening Webview.
 */
package com.example.soundbooster.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.example.soundbooster.ServerTest;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.ui.main.MainActivity;
import com.facebook.adcore.AppOpenManager;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.webview.Webview;

import com.google.android.gms.ads.AdActivity;

import io.soundboost.studiopro.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTest {

    @Test
    public void firstStartShowsTheIntroAdThenMainAndTheAppOpenAdOnReturn() throws Exception {
        // Only create() runs here, so the initial label can be read before start and resume begin
        // loading.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        Button button = splash.findViewById(R.id.button);
        assertEquals("Loading....", button.getText().toString());
        controller.start().resume().visible();
        // The label switch is the signal to wait on, and the readiness assertion that follows
        // shows the interstitial has loaded by then.
        TestSupport.idleUntil(() -> "Accept & Continues".equals(button.getText().toString()));
        assertTrue(splash.adManager.interstitial.isReady());

        button.performClick();
        // The accept flag is saved at the click, before any ad opens;
        // rememberedAcceptGoesStraightToMain seeds this same key.
        assertTrue(AppConfig.getInstance(splash).getBoolean("first_time"));
        ActivityController<AdActivity> introAd = TestSupport.openStarted(AdActivity.class);
        assertTrue(server.requests.toString().contains("type=open_ADX_FULL"));
        assertFalse(splash.isFinishing());
        // A back press on the ad leaves the splash alive; only destroying the ad screen makes it
        // finish.
        introAd.get().onBackPressed();
        assertFalse(splash.isFinishing());
        introAd.pause().stop().destroy();
        assertTrue(splash.isFinishing());
        assertFalse(AppOpenManager.adShowing);

        // MainActivity is opened only after these runtime permissions are granted and the sound
        // service is bound.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
        TestSupport.bindSoundService();
        ActivityController<MainActivity> main = TestSupport.openStarted(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop();
        AppOpenManager.lastAdTime -= 9_000; // the user is away for 9 s, past the throttle's 8
        main.start();
        ActivityController<AdActivity> appOpenAd = TestSupport.openStarted(AdActivity.class);
        assertTrue(AppOpenManager.adShowing);
        appOpenAd.get().onBackPressed();
        // adShowing stays true through the back press and clears only when the ad screen is
        // destroyed.
        assertTrue(AppOpenManager.adShowing);
        appOpenAd.pause().stop().destroy();
        assertFalse(AppOpenManager.adShowing);

        // the next app-open ad waits for the throttle's 8 s
        shadowOf(Looper.getMainLooper()).idle();
        // The ad just closed has reset the last-ad time, so an immediate stop and start launches
        // nothing, which a null next activity confirms.
        main.stop().start();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rememberedAcceptGoesStraightToMain() {
        AppConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putBoolean("first_time", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() runs the whole lifecycle, and the stored flag makes the splash finish and start
        // MainActivity during it.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyTextOpensThePolicyPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.privacy_text).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Webview.class.getName(), page.getComponent().getClassName());
        // The page receives the privacy policy string resource through the url extra.
        assertEquals(splash.getString(R.string.link_privacy_policy), page.getStringExtra("url"));
    }
}
