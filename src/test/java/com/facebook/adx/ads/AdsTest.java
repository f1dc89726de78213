package com.facebook.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.example.soundbooster.ServerTest;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.ui.about.AboutActivity;
import com.facebook.adcore.AppOpenManager;
import com.facebook.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.facebook.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.adx.interstitial.AdCallback;
import com.facebook.adx.util.AppConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServerTest {
    Application app;
    AppConfig config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        config = AppConfig.getInstance(app);
    }

    @Test
    public void bannerShowsItsFirstNetworkThenFallsBack() {
        config.editor.putString("ad_home", "{\"config\":\"{\\\"type\\\":\\\"small\\\"}\",\"networks\":["
                + "{\"network\":\"facebook\",\"id\":\"f\",\"layout\":\"banner\"},"
                + "{\"network\":\"admob\",\"id\":\"a\",\"layout\":\"banner\"}]}").commit();
        Banner banner = new Banner(app, "home");
        StringBuilder heard = new StringBuilder();
        banner.setBaseAdListener(new AdCallback() {
            public void onAdLoaded() {
            }

            public void onAdError(String error) {
                heard.append("error");
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }
        });
        banner.loadConfig();
        banner.showNextAd();
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        banner.onAdError("FACEBOOK: no fill");
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        banner.onAdError("ADMOB: no fill");
        assertEquals(0, banner.getChildCount());
        assertEquals("error", heard.toString());
    }

    @Test
    public void nativePlacementIsBoundAndItsTapOpensTheLink() throws Exception {
        config.editor.putString("ad_full_native", "{\"networks\":[{\"network\":\"native\",\"id\":\"n\"}]}").commit();
        NativeInterstitialActivity activity = Robolectric.buildActivity(NativeInterstitialActivity.class,
                new Intent().putExtra("placement", "full_native")).setup().get();
        TestSupport.idleUntil(() -> "Ringtone Maker".equals(activity.adHolder.getAdTitleView().getText().toString()));
        assertEquals("Make ringtones from your songs", activity.adHolder.getAdDescriptionView().getText().toString());
        assertEquals("Install App", ((Button) activity.adHolder.getAdActionView()).getText().toString());
        assertTrue(server.requests.toString().contains("action=adview"));

        activity.adHolder.getAdContainer().performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ringtones",
                shadowOf(app).getNextStartedActivity().getDataString());
        activity.adHolder.getClose().performClick();
        assertTrue(activity.isFinishing());
    }

    void opensAndCloses(Class<? extends Activity> screen, Intent intent, java.util.function.Function<Activity, android.view.View> close) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        close.apply(activity).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenFormatsCloseWithTheirButton() {
        opensAndCloses(BannerInterstitialActivity.class, new Intent(),
                a -> ((BannerInterstitialActivity.BannerLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).closeButton);
        opensAndCloses(WebInterstitialActivity.class, new Intent().putExtra("url", "https://example.com/ad"),
                a -> ((WebInterstitialActivity.WebLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).closeButton);
        assertTrue(Robolectric.buildActivity(AutoCloseActivity.class).create().get().isFinishing());
    }

    @Test
    public void appOpenAdShowsOnTheNextStartAndThenWaits() {
        config.editor.putString("ad_ad_open", "{\"networks\":[{\"network\":\"admob\",\"id\":\"open\"}]}").commit();
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        AppOpenManager manager = (AppOpenManager) callbacks.stream().filter(c -> c instanceof AppOpenManager).findFirst().get();

        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Object loaded = manager.appOpenAd;
        assertTrue(manager.isAdAvailable());

        about.stop().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(loaded, manager.appOpenAd);
        assertTrue(AppOpenManager.lastAdTime > 0);

        Object reloaded = manager.appOpenAd;
        about.stop().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(reloaded, manager.appOpenAd);
    }
}
