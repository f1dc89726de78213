/*
 * Robolectric tests that drive the app store screen, the update screen the splash opens, the
 * dialog activity (membership prompt and Play in-app update) and the feedback screen against a
 * local AdxServer. setUp starts a fresh server answering from stubs/adxserver before every test
 * and tearDown stops it, so each test reads only its own request log. Screens that load
 * asynchronously are awaited with TestSupport.idleUntil, polling a condition rather than sleeping
 * a fixed time. updateScreenOnLaunch seeds the stored config, launches the splash and rebuilds the
 * activity the splash started, so update tests begin from the screen a real launch reaches.
 */
package com.facebook.adx.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import adxserver.AdxServer;
import com.example.soundbooster.TestSupport;
import com.example.soundbooster.ui.splash.SplashActivity;
import com.facebook.adx.activity.DialogActivity;
import com.facebook.adx.feedback.FeedbackActivity;
import com.facebook.adx.update.UpdateAppActivity;
import com.facebook.adx.util.AppConfig;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreUpdateDialogTest {
    /**
     * Recreated per test; its requests list holds each request's path and decoded parameters,
     * which tests search to check what the app sent.
     */
    AdxServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        // A path relative to the working directory; that folder holds the {action}.json answers
        // the server replies with.
        server = new AdxServer(new File("stubs/adxserver"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storeListsTheServersAppsAndOpensTheTappedOne() throws Exception {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        assertEquals("Recommend", store.refreshView.toolbar.titleView.getText().toString());
        // The store fetches its apps in the background, so the test polls until the adapter holds
        // the three apps the store_apps answer is expected to list.
        TestSupport.idleUntil(() -> store.refreshView.items.size() == 3);
        assertFalse(store.progressDialog.isShowing());
        View cell = store.refreshView.adapter.getView(1, null, store.refreshView.gridView);
        cell.performClick();
        assertEquals("market://details?id=com.example.videoplayer", shadowOf(store).getNextStartedActivity().getDataString());

        // A synthetic pull-down: DOWN at y=50 then MOVE to y=400, a 350-pixel drag with equal
        // timestamps, is expected to trigger a refresh, so store_apps is requested twice in all
        // (first load plus refresh), each time with a device_id.
        long now = SystemClock.uptimeMillis();
        store.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        store.refreshView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 400, 0));
        TestSupport.idleUntil(() -> server.requests.stream().filter(r -> r.contains("action=store_apps") && r.contains("device_id=")).count() == 2);
        store.refreshView.toolbar.backView.performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void failedStoreFetchIsReported() throws Exception {
        // With the server stopped before launch the first fetch fails, which must raise the retry
        // toast while the title extra still applies.
        server.stop();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
                new Intent().putExtra("title", "Apps").putExtra("primary_dark", "#000000")
                        .putExtra("primary", "#222222").putExtra("color_accent", "#00FF00")).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Can't load the apps, pull down to try again", ShadowToast.getTextOfLatestToast());
        assertEquals("Apps", store.refreshView.toolbar.titleView.getText().toString());
        // Replaces the stopped server so tearDown has a running one to stop.
        server = new AdxServer(new File("stubs/adxserver"));
    }


    /**
     * Writes version "5" and last_update_config in one commit so both are stored before the splash
     * reads them; create() alone runs the splash's start-up, and the test then waits for whatever
     * activity it starts.
     */
    UpdateAppActivity updateScreenOnLaunch() throws Exception {
        AppConfig config = AppConfig.getInstance(app);
        config.editor.putString("version", "5").putLong("last_update_config", System.currentTimeMillis()).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpdateAppActivity.class.getName(), next.getComponent().getClassName());
        // Building the update screen from the splash's own intent carries over every extra the
        // splash put on it.
        return Robolectric.buildActivity(UpdateAppActivity.class, next).setup().get();
    }

    @Test
    public void newerConfigVersionOpensTheUpdateScreen() throws Exception {
        UpdateAppActivity update = updateScreenOnLaunch();
        // findButton searches the window's view tree by label; UPDATE must open this app's own
        // store page, and NO, THANKS must close the screen.
        TestSupport.findButton(update.getWindow().getDecorView(), "UPDATE").performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(update).getNextStartedActivity().getDataString());
        TestSupport.findButton(update.getWindow().getDecorView(), "NO, THANKS").performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void forcedUpdateOnlyLetsTheUserFinish() throws Exception {
        // Set before launch: a forced update offers only FINISH, and Back must leave the screen
        // open.
        AppConfig.getInstance(app).putBoolean("force_update", true);
        UpdateAppActivity update = updateScreenOnLaunch();
        assertTrue(TestSupport.findButton(update.getWindow().getDecorView(), "FINISH") != null);
        update.onBackPressed();
        assertFalse(update.isFinishing());
    }

    @Test
    public void configFlagsStoredAsTextReadAsTheirDefault() throws Exception {
        // Flags arrive as text here: "false" for force_update still yields the normal NO, THANKS
        // choice, and "1" for no_firebase_log reads back as the given default false rather than as
        // true.
        AppConfig.getInstance(app).updateConfig(new JSONObject("{\"force_update\":\"false\",\"no_firebase_log\":\"1\"}"), true);
        UpdateAppActivity update = updateScreenOnLaunch();
        assertTrue(TestSupport.findButton(update.getWindow().getDecorView(), "NO, THANKS") != null);
        assertFalse(AppConfig.getInstance(app).getBooleanWithDefault("no_firebase_log", false));
    }

    @Test
    public void membershipDialogAnswers() {
        // With no extras the dialog activity shows the membership question; the positive answer
        // opens feedback and finishes, while the negative only finishes. The looper is idled after
        // each click so work posted by the click runs before the asserts.
        DialogActivity yes = Robolectric.buildActivity(DialogActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(yes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(yes.isFinishing());

        DialogActivity no = Robolectric.buildActivity(DialogActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(no.isFinishing());
        assertEquals(null, shadowOf(no).getNextStartedActivity());
    }

    @Test
    public void availableUpdateStartsPlaysImmediateFlow() throws Exception {
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, new Intent().putExtra("action", "update")).setup().get();
        // Play's test double: update version code 2 with a staleness of 3 days must start the
        // immediate flow, while the same update at 0 days of staleness must not.
        FakeAppUpdateManager play = new FakeAppUpdateManager(app);
        play.setUpdateAvailable(2);
        play.setClientVersionStalenessDays(3);
        dialog.requestUpdate(play, play.getAppUpdateInfo().getResult());
        assertTrue(play.isImmediateFlowVisible());

        FakeAppUpdateManager fresh = new FakeAppUpdateManager(app);
        fresh.setUpdateAvailable(2);
        fresh.setClientVersionStalenessDays(0);
        dialog.requestUpdate(fresh, fresh.getAppUpdateInfo().getResult());
        assertFalse(fresh.isImmediateFlowVisible());
    }

    @Test
    public void feedbackIsSentUnlessEmpty() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty send only sets the field error and keeps the screen; once text is entered the
        // screen finishes, and the text reaches the server afterwards, so the test polls for
        // content=Louder please.
        feedback.sendButton.performClick();
        assertEquals("Please write your feedback", feedback.feedbackText.getError().toString());
        assertFalse(feedback.isFinishing());
        feedback.feedbackText.setText("Louder please");
        feedback.sendButton.performClick();
        assertTrue(feedback.isFinishing());
        TestSupport.idleUntil(() -> server.requests.toString().contains("content=Louder please"));
    }
}
