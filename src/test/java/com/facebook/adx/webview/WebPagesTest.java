/*
 * Robolectric tests of the in-app web screens: the Webview page, the GameActivity game page and
 * the Playgame instant game. setUp stores app_id "booster", which the {app_id} placeholders in the
 * URLs below must expand to. open starts Webview with a url extra, and follow hands a link
 * straight to the page's WebViewClient, standing for a tapped link with no network involved; its
 * result is true when the page handles the link itself. Load failures, connectivity and billing
 * are simulated through Robolectric shadows and the test application's PlayBillingStandIn.
 */
package com.facebook.adx.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.vending.billing.PlayBillingStandIn;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.utils.CleanStartApplication;
import com.facebook.adx.ads.webview.GameActivity;
import com.facebook.adx.ads.webview.Playgame;
import com.facebook.adx.ads.webview.RefreshListener;
import com.facebook.adx.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(app).editor.putString("app_id", "booster").commit();
    }

    Webview open(String url) {
        return Robolectric.buildActivity(Webview.class, new Intent().putExtra("url", url)).setup().get();
    }

    boolean follow(Webview page, String link) {
        // The shadow returns the client the activity installed, so its overrides run exactly as
        // they would for a tapped link.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(page.webView, link);
    }

    @Test
    public void pageFillsItsPlaceholdersAndExpandsGameLinks() {
        // {app_id} becomes booster and {is_vip} false; a bare "game-7" is expected to become a URL
        // ending in /api/app2/game/items/7/link.
        Webview page = open("https://example.com/page?app={app_id}&vip={is_vip}");
        assertEquals("https://example.com/page?app=booster&vip=false", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(shadowOf(open("game-7").webView).getLastLoadedUrl().endsWith("/api/app2/game/items/7/link"));
    }

    @Test
    public void closeLinksFinishThePage() {
        Webview page = open("https://example.com/page");
        // Links ending in /close or /exit_game are consumed (true) and finish their page.
        assertTrue(follow(page, "https://example.com/close"));
        assertTrue(page.isFinishing());
        Webview game = open("https://example.com/game");
        assertTrue(follow(game, "https://example.com/exit_game"));
        assertTrue(game.isFinishing());
    }


    @Test
    public void offlinePageShowsTheErrorAndRetryLoadsIt() {
        // With no active network the page must hide its WebView and load nothing until Retry is
        // tapped, which loads the original URL and shows the WebView again.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Webview page = open("https://example.com/page");
        assertEquals(View.GONE, page.webView.getVisibility());
        assertEquals(null, shadowOf(page.webView).getLastLoadedUrl());
        TestSupport.findButton(page.getWindow().getDecorView(), "Retry").performClick();
        assertEquals("https://example.com/page", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
    }

    /** A load fails, and the page finish that follows it must leave the retry screen showing. */
    static void failLoad(Activity page, WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The host-lookup error comes first and the page finish after it, in the order WebView
        // reports a failed load; the finish must not reveal the WebView.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
        client.onPageFinished(web, url);
        assertEquals(View.GONE, web.getVisibility());
        TestSupport.findButton(page.getWindow().getDecorView(), "Retry").performClick();
        // This later finish stands for the retried load completing, which must show the WebView
        // again.
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void failedLoadKeepsTheRetryScreenUntilRetried() {
        Webview page = open("https://example.com/page");
        failLoad(page, page.webView, "https://example.com/page");
        // Playgame is put through the same failure sequence as Webview.
        Playgame game = Robolectric.buildActivity(Playgame.class, new Intent().putExtra("url", "game-7")).setup().get();
        failLoad(game, game.webView, "https://example.com/api/app2/game/items/game-7/link");
    }

    @Test
    public void purchaseLinksStayUnpaidUnlessBillingRecordsAPurchase() throws Exception {
        Webview page = open("https://example.com/store");
        // With no purchase recorded, both the vip_month subscription link and pub_remove_ads must
        // end in the error toast; ShadowToast.reset makes the second check see a new toast rather
        // than the first one.
        follow(page, "https://example.com/sub/vip_month");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something went wrong during processing, please try again!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        follow(page, "https://example.com/pub_remove_ads");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something went wrong during processing, please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getInstance(app).isRemoveAds());

        // Once billing holds an inapp remove_ads purchase, the same link must turn remove-ads on
        // and finish the page.
        PlayBillingStandIn billing = ((CleanStartApplication) app).bindPlayBilling();
        billing.purchase(app.getPackageName(), "remove_ads", "inapp");
        follow(page, "https://example.com/pub_remove_ads");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfig.getInstance(app).isRemoveAds());
        assertTrue(page.isFinishing());
    }

    @Test
    public void purchaseWithoutPlayBillingFails() {
        // With the billing service unbindable the purchase cannot start and must end in the same
        // error toast.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        follow(open("https://example.com/store"), "https://example.com/sub/vip_month");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something went wrong during processing, please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gamePageRefreshesAndAsksBeforeLeaving() {
        // ads "no" and dialog_exit "no" are string extras; with the exit dialog on, Back asks
        // first and the positive button finishes, while with dialog_exit "no" Back finishes at
        // once. One onRefresh must cause exactly one reload.
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("url", "https://example.com/game?app={app_id}").putExtra("ads", "no")).setup().get();
        assertEquals("https://example.com/game?app=booster", shadowOf(game.webView).getLastLoadedUrl());
        new RefreshListener(game).onRefresh();
        assertEquals(1, shadowOf(game.webView).getReloadInvocations());
        game.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        GameActivity quick = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("url", "https://example.com/game").putExtra("dialog_exit", "no")).setup().get();
        quick.onBackPressed();
        assertTrue(quick.isFinishing());
    }

    @Test
    public void instantGameOpensItsPageBridgesToastsAndNeedsADoubleBack() {
        // launch starts the activity from the application context; the started intent is replayed
        // so the test can build the screen. An http instant_game link is expected to load as https
        // with {app_id} expanded.
        Playgame.launch(app, "http://example.com/play/instant_game?app={app_id}");
        Intent started = shadowOf(app).getNextStartedActivity();
        Playgame game = Robolectric.buildActivity(Playgame.class, started).setup().get();
        assertEquals("https://example.com/play/instant_game?app=booster", shadowOf(game.webView).getLastLoadedUrl());
        // ToastBridge is an inner class, so it is created through the game instance; the first
        // Back must leave the game open and the second must finish it.
        game.new ToastBridge(game).makeToast("Level up", false);
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void instantGameShowsItsConfiguredBanner() {
        // A banner entry naming admob must put an AdView inside the first child of the banner
        // container.
        AppConfig.getInstance(app).editor.putString("ad_gameplay_banner_small",
                "{\"networks\":[{\"network\":\"admob\",\"id\":\"a\",\"layout\":\"banner\"}]}").commit();
        Playgame game = Robolectric.buildActivity(Playgame.class, new Intent().putExtra("url", "game-7")).setup().get();
        ViewGroup banner = (ViewGroup) game.bannerContainer.getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }
}
