/*
 * Robolectric tests of the membership and push code: VIP lapse handling, billing callbacks, push
 * registration and its retries, server actions, notification opens, membership checks over Play
 * billing at start and click logging. Each test gets a fresh AdxServer and reads its request log
 * through serverSaw, while user state is read back as OneSignal tags through tag. setUp clears the
 * push subscription and the tags that tests assert as absent or overwrite, so one test's tags
 * never decide another's result. Background work is awaited by polling with TestSupport.idleUntil
 * or by advancing the main looper.
 */
package com.facebook.adx.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;

import adxserver.AdxServer;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.ui.about.AboutActivity;
import com.example.soundbooster.utils.CleanStartApplication;
import com.facebook.adcore.InstallTracker;
import com.facebook.adx.action.AppActions;
import com.facebook.adx.action.MembershipCallback;
import com.facebook.adx.activity.DialogActivity;
import com.facebook.adx.broadcast.LogClickReceiver;
import com.facebook.adx.cache2.AdCache;
import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.webview.Webview;
import com.onesignal.OneSignal;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    AdxServer server;
    Application app;
    /**
     * The app's AppConfig; tests write it through its editor before acting and read flags such as
     * remove-ads back from it.
     */
    AppConfig config;

    @Before
    public void setUp() throws Exception {
        server = new AdxServer(new File("stubs/adxserver"));
        app = RuntimeEnvironment.getApplication();
        config = AppConfig.getInstance(app);
        // Token and player id both null, the unregistered state that
        // pushRegistrationSendsTokenAndPlayerOrRetries builds on.
        OneSignal.setSubscription(null, null);
        OneSignal.deleteTag("user_type");
        OneSignal.deleteTag("billing_error");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getTags answers through a callback, so the result is caught in an AtomicReference and polled
     * for; optString with a null fallback turns a missing tag into null, which lets tests assert a
     * tag was deleted.
     */
    String tag(String key) throws Exception {
        AtomicReference<JSONObject> tags = new AtomicReference<>();
        OneSignal.getTags(tags::set);
        TestSupport.idleUntil(() -> tags.get() != null);
        return tags.get().optString(key, null);
    }

    /**
     * Searches the whole log as one string, so each part is checked anywhere in it, not that
     * several parts came in the same request.
     */
    boolean serverSaw(String part) {
        return server.requests.toString().contains(part);
    }

    @Test
    public void lapsedOrderTellsTheServerAndPromptsOnce() throws Exception {
        // An order bought 60000 ms ago with remove-ads on is expected to lapse: user_type becomes
        // old_vip, live_sub is at least 60000, remove-ads turns off, the server hears update_order
        // with status=-1 and the membership prompt opens.
        config.editor.putString("order_id", "GPA.1").putLong("purchase_time", System.currentTimeMillis() - 60000).commit();
        config.setRemoveAds(true);
        VipManager.checkVipStatus(true, config, app, true, Collections.emptyList());
        assertEquals("old_vip", tag("user_type"));
        assertTrue(Long.parseLong(tag("live_sub")) >= 60000);
        assertFalse(config.isRemoveAds());
        TestSupport.idleUntil(() -> serverSaw("action=update_order") && serverSaw("orderId=GPA.1") && serverSaw("status=-1"));
        assertEquals(DialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second prompt call must start nothing, so the prompt is shown once.
        DialogActivity.showMembershipPrompt(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedVipTagsLeadToTheSameLapse() throws Exception {
        // Here the VIP state comes only from tags, with the first argument false; a purchase_time
        // 120 × 60000 ms ago is expected to give live_sub "120".
        OneSignal.sendTag("user_type", "VIP");
        OneSignal.sendTag("order_id", "GPA.2");
        OneSignal.sendTag("purchase_time", String.valueOf(System.currentTimeMillis() - 120 * 60000));
        VipManager.checkVipStatus(false, config, app, true, Collections.emptyList());
        TestSupport.idleUntil(() -> serverSaw("orderId=GPA.2"));
        assertEquals("old_vip", tag("user_type"));
        assertEquals("120", tag("live_sub"));
        assertEquals(DialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membershipCallbackEnds() throws Exception {
        // An error stores its message as billing_error and shows the retry toast; success removes
        // that tag, turns remove-ads on and shows the thank-you toast.
        MembershipCallback callback = new MembershipCallback(app);
        callback.onJoinError(new IllegalStateException("card declined"));
        assertEquals("card declined", tag("billing_error"));
        assertEquals("Something's going on, please try again!", ShadowToast.getTextOfLatestToast());
        callback.onJoinSuccess(new ResponseModel());
        assertNull(tag("billing_error"));
        assertTrue(config.isRemoveAds());
        assertEquals("Thank you for joining our membership program!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushRegistrationSendsTokenAndPlayerOrRetries() throws Exception {
        InstallTracker tracker = new InstallTracker(app);
        config.editor.putString("firebase_sender_id", "sender-1").commit();
        // A token but no player id: registration must keep retrying and send nothing. Six 5-second
        // looper advances (30 s in all) leave the retry count at 5 with no gcm_register request.
        OneSignal.setSubscription("token-1", null);
        InstallTracker.registerForPush(tracker);
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals(5, tracker.retryCount);
        assertFalse(serverSaw("gcm_register"));

        // With a player id the registration goes out, carrying token, player, user_type=free, the
        // stored sender id and a timezone such as GMT+05:30, and save_token is stamped with a time
        // above 0.
        OneSignal.setSubscription("token-1", "player-1");
        InstallTracker.registerForPush(tracker);
        TestSupport.idleUntil(() -> config.getLong("save_token", 0) > 0);
        assertTrue(serverSaw("action=gcm_register") && serverSaw("client_id=token-1") && serverSaw("player_id=player-1")
                && serverSaw("user_type=free") && serverSaw("project_id=sender-1"));
        assertTrue(server.requests.toString().matches("(?s).*timezone=GMT[+-]\\d\\d:\\d\\d.*"));
        // With save_token an hour old, registering again must send nothing more. No request can be
        // polled for when none is expected, so the test sleeps 300 ms for any background send
        // before counting.
        config.editor.putLong("save_token", System.currentTimeMillis() - 3600000).commit();
        InstallTracker.registerForPush(tracker);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.requests.stream().filter(r -> r.contains("action=gcm_register")).count());

        InstallTracker.trackInstall(tracker);
        TestSupport.idleUntil(() -> serverSaw("/log/install"));
    }

    @Test
    public void serverActions() throws Exception {
        AppActions.sendGcmEvent(app, "opened");
        TestSupport.idleUntil(() -> serverSaw("/gcm/event") && serverSaw("gcm_action=opened"));

        // The JSON object's entries are expected to arrive as extras on the launch intent, as
        // "from" shows.
        AppActions.launchApp(app, app.getPackageName(), AboutActivity.class.getName(), new JSONObject().put("from", "push"));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("push", launched.getStringExtra("from"));

        // An old stored version makes fetchConfig apply the server's config; success shows as the
        // app id soundbooster from the answer.
        config.editor.putString("version", "1").commit();
        server.requests.clear();
        AppActions.fetchConfig(app);
        TestSupport.idleUntil(() -> "soundbooster".equals(config.getAppId()));
    }

    @Test
    public void openedPushOpensWhatItsDataNames() throws Exception {
        // The opened notification's data decides the target: an activity class name starts it,
        // "web" with a link opens Webview with the url extra, a bare link opens a view intent, and
        // data with neither, or null, starts nothing.
        OneSignal.openNotification(new JSONObject().put("activity", AboutActivity.class.getName()));
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        OneSignal.openNotification(new JSONObject().put("activity", "web").put("link", "https://example.com/news"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Webview.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/news", page.getStringExtra("url"));
        OneSignal.openNotification(new JSONObject().put("link", "https://example.com/deal"));
        assertEquals("https://example.com/deal", shadowOf(app).getNextStartedActivity().getDataString());
        OneSignal.openNotification(new JSONObject().put("title", "Hello"));
        OneSignal.openNotification(null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startChecksMembershipOverPlayBillingForBothKinds() throws Exception {
        // The test application runs its membership check at start; after idling, billing_cache
        // must hold a LAST_LOAD entry for both subs and inapp.
        CleanStartApplication start = (CleanStartApplication) app;
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences billingCache = app.getSharedPreferences("billing_cache", Context.MODE_PRIVATE);
        assertTrue(billingCache.contains("subs:LAST_LOAD") && billingCache.contains("inapp:LAST_LOAD"));
        assertFalse(config.isRemoveAds());
        for (String kind : new String[] {"subs", "inapp"}) {
            // For each kind a vip purchase is recorded, then the check must turn remove-ads on and
            // tag the user VIP; remove-ads is reset so the next kind starts unpaid.
            start.bindPlayBilling().purchase(app.getPackageName(), "vip", kind);
            start.checkMembership(AdCache.getInstance());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(kind, config.isRemoveAds());
            assertEquals("VIP", tag("user_type"));
            config.setRemoveAds(false);
        }
    }

    @Test
    public void clickReceiverLogsAndOpensTheLink() throws Exception {
        // The receiver must open the link at once and log the click with its id to the server in
        // the background.
        new LogClickReceiver().onReceive(app, new Intent().putExtra("link", "https://example.com/promo").putExtra("id", 7));
        assertEquals("https://example.com/promo", shadowOf(app).getNextStartedActivity().getDataString());
        TestSupport.idleUntil(() -> serverSaw("action=log_click") && serverSaw("id=7"));
    }
}
