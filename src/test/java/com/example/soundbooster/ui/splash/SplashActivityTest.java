package com.example.soundbooster.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.example.soundbooster.ServerTest;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.ui.main.MainActivity;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.webview.Webview;

import io.soundboost.studiopro.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTest {

    @Test
    public void firstStartAcceptsShowsTheIntroAdThenOpensMain() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        Button button = splash.findViewById(R.id.button);
        assertEquals("Loading....", button.getText().toString());
        controller.start().resume().visible();
        TestSupport.idleUntil(() -> "Accept & Continues".equals(button.getText().toString()));
        assertTrue(splash.adManager.interstitial.isReady());

        button.performClick();
        assertTrue(AppConfig.getInstance(splash).getBoolean("first_time"));
        TestSupport.idleUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests.toString().contains("type=open_ADX_FULL"));
    }

    @Test
    public void rememberedAcceptGoesStraightToMain() {
        AppConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putBoolean("first_time", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyTextOpensThePolicyPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.privacy_text).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Webview.class.getName(), page.getComponent().getClassName());
        assertEquals(splash.getString(R.string.link_privacy_policy), page.getStringExtra("url"));
    }
}
