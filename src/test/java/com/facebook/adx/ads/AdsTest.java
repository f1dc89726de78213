/*
 * Exercises ad views and full-screen ad activities, using placement JSON written directly into
 * AppConfig's preferences and the test ad server from ServerTest. Banner and interstitial ads fall
 * back along their network lists on errors. Placeholder layouts are measured at a fixed size to
 * check their geometry. NativeInterstitialActivity is opened through openNativePlacement for each
 * network type. One test swaps the shared server for one answering from a temporary directory, and
 * restores the default in a finally block so later tests see the usual answers.
 */
package com.facebook.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import adxserver.AdxServer;

import com.example.soundbooster.ServerTest;
import com.example.soundbooster.TestSupport;
import com.facebook.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.facebook.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.adx.ads2.FacebookInterstitialAd;
import com.facebook.adx.interstitial.AdCallback;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.interstitial.TrackingMode;
import com.facebook.adx.placeholder.CompactAdLayout;
import com.facebook.adx.placeholder.IconAdLayout;
import com.facebook.adx.util.AppConfig;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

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
public class AdsTest extends ServerTest {
    /**
     * Both fields are set fresh in setUp before each test.
     */
    Application app;
    AppConfig config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        config = AppConfig.getInstance(app);
    }

    @Test
    public void bannerShowsItsFirstNetworkThenFallsBack() {
        // The config value is a JSON string nested inside JSON, hence the double escaping. The
        // networks are listed facebook first, then admob.
        config.editor.putString("ad_home", "{\"config\":\"{\\\"type\\\":\\\"small\\\"}\",\"networks\":["
                + "{\"network\":\"facebook\",\"id\":\"f\",\"layout\":\"banner\"},"
                + "{\"network\":\"admob\",\"id\":\"a\",\"layout\":\"banner\"}]}").commit();
        Banner banner = new Banner(app, "home");
        StringBuilder heard = new StringBuilder();
        // Only errors are recorded, so the final check shows the listener hears a single error,
        // and only after every network has failed.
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
        // Calling onAdError directly acts as a no-fill from the current network, and the banner
        // replaces its one child with the next network's view.
        banner.onAdError("FACEBOOK: no fill");
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        banner.onAdError("ADMOB: no fill");
        // Once the last network fails, the banner is left with no child.
        assertEquals(0, banner.getChildCount());
        assertEquals("error", heard.toString());
    }

    @Test
    public void audienceNetworkInterstitialTellsItsListenerAndTracker() throws Exception {
        StringBuilder heard = new StringBuilder();
        FacebookInterstitialAd ad = new FacebookInterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(), new AdDisplayListener() {
            public void onAdError(String err) {
            }

            public void onAdClosed() {
                heard.append("closed ");
            }

            public void onAdLoaded() {
                heard.append("loaded ");
            }

            public void onAdOpened() {
                heard.append("opened ");
            }
        }, "f", TrackingMode.INAPP);
        ad.loadAd();
        // Idling delivers the load result before show() is called.
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        ActivityController<AudienceNetworkActivity> screen = TestSupport.openStarted(AudienceNetworkActivity.class);
        // closed is heard only when the ad screen is destroyed, after opened.
        screen.pause().stop().destroy();
        assertEquals("loaded opened closed ", heard.toString());
        // Tracking reaches the server asynchronously, so the looper is idled until both the
        // impression and close events have arrived.
        TestSupport.idleUntil(() -> server.requests.toString().contains("type=impression_FB_FULL")
                && server.requests.toString().contains("type=close_FB_FULL"));
    }

    /**
     * Measures at exactly 600 px wide and at most 400 px high, then lays out at the measured
     * height. For example, a view wanting 150 px ends at 0,0 to 600,150.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 600, view.getMeasuredHeight());
    }

    @Test
    public void placeholdersKeepTextClearOfTheButtonAndTheMarkerTopRight() {
        CompactAdLayout compact = new CompactAdLayout(app);
        layOut(compact);
        // The description's right edge must not pass the action button's left edge.
        assertTrue(compact.descriptionView.getRight() <= compact.actionGroup.getLeft());
        IconAdLayout icon = new IconAdLayout(app);
        layOut(icon);
        // A left edge beyond half the container width puts the ad marker in the right half.
        assertTrue(icon.adChoiceView.getLeft() > icon.containerView.getWidth() / 2);
    }

    @Test
    public void admobNativeAdIsBoundIntoThePagesOwnPlaceholder() {
        NativeInterstitialActivity activity = openNativePlacement("admob", "a");
        // Idling lets the admob native ad load before the holder is checked to be wrapped in
        // UnifiedNativeAdView.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.adHolder.getParent() instanceof UnifiedNativeAdView);
    }

    @Test
    public void serverAdWithATextRatingIsStillShown() throws Exception {
        File answers = Files.createTempDirectory("answers").toFile();
        // The answer's rating is an empty string; the title appearing shows that the ad still
        // binds.
        Files.writeString(new File(answers, "adview.json").toPath(),
                "{\"title\":\"Ringtone Maker\",\"description\":\"d\",\"call_to_action\":\"\",\"icon\":\"\",\"cover_image\":\"\",\"rating\":\"\",\"link\":\"https://example.com\"}");
        // The shared server is stopped before a new one starts on the temporary answers. The
        // finally block restores it so that a failure does not leave later tests on these answers.
        server.stop();
        server = new AdxServer(answers);
        try {
            NativeInterstitialActivity activity = openNativePlacement("native", "n");
            TestSupport.idleUntil(() -> "Ringtone Maker".equals(activity.adHolder.getAdTitleView().getText().toString()));
        } finally {
            server.stop();
            // stubs/adxserver is the default answer directory the other tests rely on.
            server = new AdxServer(new File("stubs/adxserver"));
        }
    }

    @Test
    public void nativePlacementIsBoundAndItsTapOpensTheLink() throws Exception {
        NativeInterstitialActivity activity = openNativePlacement("native", "n");
        TestSupport.idleUntil(() -> "Ringtone Maker".equals(activity.adHolder.getAdTitleView().getText().toString()));
        assertEquals("Make ringtones from your songs", activity.adHolder.getAdDescriptionView().getText().toString());
        assertEquals("Install App", ((Button) activity.adHolder.getAdActionView()).getText().toString());
        // The bound text came from an adview request to the server.
        assertTrue(server.requests.toString().contains("action=adview"));

        // Tapping the container starts a view of the ad's store link.
        activity.adHolder.getAdContainer().performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ringtones",
                shadowOf(app).getNextStartedActivity().getDataString());
        activity.adHolder.getClose().performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Writes a single network under ad_full_native and launches with placement full_native. For
     * example, network "native" and id "n" give {"networks":[{"network":"native","id":"n"}]}.
     */
    NativeInterstitialActivity openNativePlacement(String network, String id) {
        config.editor.putString("ad_full_native", "{\"networks\":[{\"network\":\"" + network + "\",\"id\":\"" + id + "\"}]}").commit();
        return Robolectric.buildActivity(NativeInterstitialActivity.class,
                new Intent().putExtra("placement", "full_native")).setup().get();
    }

    @Test
    public void audienceNetworkNativeAdTakesTheIconsPlace() {
        NativeInterstitialActivity activity = openNativePlacement("facebook", "f");
        // The icon's id is read before idling, because the loaded Audience Network ad puts a
        // MediaView under that id.
        int iconId = activity.adHolder.iconView.getId();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.adHolder.findViewById(iconId) instanceof com.facebook.ads.MediaView);
    }

    @Test
    public void webAdFillsTheAdContainerOpensLinksOutsideAndKeepsTheCloseBar() {
        // For the web network, the id is the page URL.
        NativeInterstitialActivity activity = openNativePlacement("web", "https://example.com/ad");
        WebView page = (WebView) activity.adHolder.getAdContainer().getChildAt(0);
        assertEquals("https://example.com/ad", shadowOf(page).getLastLoadedUrl());
        // Calling shouldOverrideUrlLoading directly acts as a link tap inside the page, which must
        // start an outside ACTION_VIEW rather than navigate the WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/offer");
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.com/offer", outside.getDataString());
        activity.adHolder.getClose().performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Fully builds the screen, clicks the view the function picks, and checks that the screen
     * finishes.
     */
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
        // AutoCloseActivity finishes during create alone.
        assertTrue(Robolectric.buildActivity(AutoCloseActivity.class).create().get().isFinishing());
    }
}
