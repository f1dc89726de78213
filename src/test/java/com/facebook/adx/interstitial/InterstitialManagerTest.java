/*
 * Tests InterstitialManager's placement rules through JSON stored under ad_intro in AppConfig.
 * Managers come from manager(), whose listener appends load outcomes to the shared heard buffer.
 * The rules covered are status, target countries, skip and time-limit counts, ad_rate ordering
 * with unknown networks dropped, a countdown before showing, and removed ads. Single ad classes
 * are driven directly, and ConfigLoader is run on fresh, stale and empty-answer configs, each
 * ending in one onAdReady through IntroAdCallback. Unlike AdsTest, no ServerTest base is used; the
 * last test starts its own AdxServer.
 */
package com.facebook.adx.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import adxserver.AdxServer;

import com.example.soundbooster.TestSupport;
import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.adx.ads2.AdMobInterstitialAd;
import com.facebook.adx.ads2.FacebookInterstitialAd;
import com.facebook.adx.install.ConfigLoader;
import com.facebook.adx.util.AppConfig;
import com.google.android.gms.ads.AdActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    Context context;
    AppConfig config;
    /**
     * JUnit makes a new instance for each test, so this buffer starts empty every time and is
     * shared by the manager and controller listeners.
     */
    final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        config = AppConfig.getInstance(context);
    }

    /**
     * The manager is built for placement intro, which reads the ad_intro key.
     */
    void place(String json) {
        config.editor.putString("ad_intro", json).commit();
    }

    InterstitialManager manager() {
        InterstitialManager manager = new InterstitialManager(context, "intro");
        manager.listener = new AdCallback() {
            public void onAdLoaded() {
                heard.append("loaded ");
            }

            public void onAdError(String error) {
                heard.append("error ");
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
            }
        };
        return manager;
    }

    static final String ADMOB = "{\"network\":\"admob\",\"id\":\"a\"}";

    @Test
    public void statusAndTargetCountriesGateThePlacement() {
        // status 0 leaves the queue empty.
        place("{\"status\":0,\"networks\":[" + ADMOB + "]}");
        assertEquals(0, manager().adQueue.items.size());
        // A target list without the device's country gives an empty queue; listing config's own
        // country code keeps the one network.
        place("{\"target\":[\"ZZ\"],\"networks\":[" + ADMOB + "]}");
        assertEquals(0, manager().adQueue.items.size());
        place("{\"target\":[\"" + config.getCountryCode() + "\"],\"networks\":[" + ADMOB + "]}");
        assertEquals(1, manager().adQueue.items.size());
    }

    @Test
    public void skipAndTimeLimitRules() {
        // With skip 1, the first manager gets no ads and the second gets the network, so the count
        // outlives each manager. Clearing the preferences afterwards resets it before the
        // time_limit check.
        place("{\"config\":{\"skip\":1},\"networks\":[" + ADMOB + "]}");
        assertEquals(0, manager().adQueue.items.size());
        assertEquals(1, manager().adQueue.items.size());
        config.editor.clear().commit();
        // With time_limit 60, the first manager gets the network, but a second one built within 60
        // seconds gets none.
        place("{\"config\":{\"time_limit\":60},\"networks\":[" + ADMOB + "]}");
        assertEquals(1, manager().adQueue.items.size());
        assertEquals(0, manager().adQueue.items.size());
    }

    @Test
    public void weightedNetworkGoesFirstAndErrorsFallBackAlongTheQueue() {
        // The unknown network nope is dropped, leaving two entries. facebook's ad_rate of 3 puts
        // it first even though it is listed second.
        place("{\"networks\":[" + ADMOB + ",{\"network\":\"facebook\",\"id\":\"f\",\"ad_rate\":\"3\"},{\"network\":\"nope\",\"id\":\"x\"}]}");
        InterstitialManager manager = manager();
        assertEquals(2, manager.adQueue.items.size());
        assertTrue(manager.adQueue.getCurrent() instanceof FacebookInterstitialAd);

        // The error advances the queue to admob, and idling lets that ad load, so loaded is heard
        // once.
        manager.onAdError("FACEBOOK: no fill");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.adQueue.getCurrent() instanceof AdMobInterstitialAd);
        assertTrue(manager.isReady());
        assertEquals("loaded ", heard.toString());
        // An error on the last network in the queue reaches the listener.
        manager.onAdError("ADMOB: no fill");
        assertEquals("loaded error ", heard.toString());
    }

    @Test
    public void showAfterCountsDownThenShowsTheAd() {
        place("{\"config\":{\"show_after\":2},\"networks\":[" + ADMOB + "]}");
        InterstitialManager manager = manager();
        manager.listener = new AdCallback() {
            public void onAdLoaded() {
            }

            public void onAdError(String error) {
            }

            public void onAdOpened() {
                heard.append("opened ");
            }

            public void onAdClosed() {
                heard.append("closed ");
            }
        };
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The countdown dialog is shown on this activity rather than on the application context.
        manager.context = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showAfterDelay();
        android.app.Dialog countdown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(countdown.isShowing());
        // With show_after 2, three seconds of idling outlast the countdown, which closes the
        // dialog and opens the ad.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(countdown.isShowing());
        ActivityController<AdActivity> ad = TestSupport.openStarted(AdActivity.class);
        assertEquals("opened ", heard.toString());
        // A back press alone does not report closed; destroying the screen does.
        ad.get().onBackPressed();
        assertEquals("opened ", heard.toString());
        ad.pause().stop().destroy();
        assertEquals("opened closed ", heard.toString());
    }

    @Test
    public void admobAdLeftForAnotherAppIsClosedOnce() {
        AdMobInterstitialAd ad = new AdMobInterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(), new AdDisplayListener() {
            public void onAdError(String err) {
            }

            public void onAdClosed() {
                heard.append("closed ");
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
                heard.append("opened ");
            }
        }, "a", TrackingMode.INAPP);
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        ActivityController<AdActivity> screen = TestSupport.openStarted(AdActivity.class);
        // Leaving the app and then destroying the screen still reports closed only once.
        ad.onAdLeftApplication();
        screen.pause().stop().destroy();
        assertEquals("opened closed ", heard.toString());
    }

    @Test
    public void webNetworkOpensThePageItsConfigGives() {
        place("{\"networks\":[{\"network\":\"web\",\"id\":\"https://example.com/page\"}]}");
        InterstitialManager manager = manager();
        manager.loadAd();
        // The web network needs no idle between load and show; showAd starts
        // WebInterstitialActivity with the URL from the id.
        manager.showAd();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebInterstitialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/page", page.getStringExtra("url"));
    }

    @Test
    public void removedAdsLoadNothing() {
        place("{\"networks\":[" + ADMOB + "]}");
        // With ads removed, loading reports neither loaded nor error.
        config.setRemoveAds(true);
        InterstitialManager manager = manager();
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isReady());
        assertEquals("", heard.toString());
    }

    InterstitialController controller(Activity activity) {
        InterstitialController controller = new InterstitialController(activity);
        controller.listener = new AdStateListener() {
            public void onSessionStart() {
            }

            public void onAdDismissed() {
            }

            public void onAdReady() {
                heard.append("ready ");
            }

            public void showNextAd() {
            }
        };
        return controller;
    }

    @Test
    public void freshConfigAndFailedFetchBothEndReadyForTheIntroAd() throws Exception {
        place("{\"networks\":[" + ADMOB + "]}");
        // The activity is built but not created, because it only serves as a context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A last-update time of now marks the stored config as current; zero makes it stale so the
        // loader fetches. Both paths must end in exactly one ready.
        config.editor.putLong("last_update_config", System.currentTimeMillis()).commit();
        new ConfigLoader(activity, new IntroAdCallback(controller(activity)));
        TestSupport.idleUntil(() -> heard.toString().equals("ready "));

        config.editor.putLong("last_update_config", 0).commit();
        new ConfigLoader(activity, new IntroAdCallback(controller(activity)));
        TestSupport.idleUntil(() -> heard.toString().equals("ready ready "));

        // An empty update_config.json answer acts as a failed fetch. The loader must still end
        // ready, and the install log must reach this server.
        File answers = Files.createTempDirectory("empty").toFile();
        new File(answers, "update_config.json").createNewFile();
        AdxServer emptyAnswers = new AdxServer(answers);
        try {
            new ConfigLoader(activity, new IntroAdCallback(controller(activity)));
            TestSupport.idleUntil(() -> heard.toString().equals("ready ready ready ")
                    && emptyAnswers.requests.toString().contains("/log/install"));
        } finally {
            emptyAnswers.stop();
        }
    }
}
