/*
 * Hosts two flows in one activity, chosen by its launch intent: with no extras it shows a
 * membership feedback dialog, and with action "update" it asks the Play Core app update API for
 * update info and, when the checks in requestUpdate pass, starts an update flow whose result comes
 * back to onActivityResult. showMembershipPrompt launches it at most once, guarded by a stored
 * preference flag, and launches go through startActivityWithSafeDk, which reports the intent to
 * BrandSafetyUtils first. onCreate only logs and hands off to onCreateWithSafeDk, which does the
 * real setup.
 */
package com.facebook.adx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.adx.dialog.CloseDialogListener;
import com.facebook.adx.dialog.FeedbackDialogListener;
import com.facebook.adx.util.AppConfig;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class DialogActivity extends Activity {
    /**
     * Compared against the update's client staleness in days, so an update known for at least one
     * day qualifies.
     */
    public static final Integer minStalenessDays = 1;
    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult; both sides must
     * see the same value.
     */
    public int updateRequestCode = 222;

    public static void showMembershipPrompt(Context context) {
        AppConfig prefs = AppConfig.getInstance(context);
        // The flag is written before the launch, so a second call finds it true and does nothing,
        // even if the first launch never showed the dialog.
        if (!prefs.getBooleanWithDefault("old_membership_prom", false)) {
            prefs.editor.putBoolean("old_membership_prom", true).apply();
            Intent intent = new Intent(context, DialogActivity.class);
            // NEW_TASK lets a non-activity context start the activity; the intent carries no
            // extras, which selects the feedback dialog in onCreateWithSafeDk.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityWithSafeDk(context, intent);
        }
    }

    /**
     * Requests the update only when an update is available, its staleness is known and at
     * least minStalenessDays (1) days, and the update type is allowed. The outcome comes back in
     * onActivityResult under updateRequestCode (222).
     */
    public void requestUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Integer stalenessDays = result.clientVersionStalenessDays();
            if ((stalenessDays != null && stalenessDays >= minStalenessDays) && result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                try {
                    appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    // A failure to send the update intent is only printed; the activity stays as
                    // it is and onActivityResult receives nothing.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result other than RESULT_OK is ignored.
        if (requestCode == updateRequestCode && resultCode == RESULT_OK) {
            System.out.println("###Update OK!");
        }
    }

    public void onCreateWithSafeDk(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() == null) {
            // The positive button hands this activity to FeedbackDialogListener and the negative
            // one to CloseDialogListener; the second setIcon call replaces the first, so the alert
            // icon is shown.
            new AlertDialog.Builder(this).setTitle("Membership").setIcon(android.R.drawable.ic_dialog_info).setMessage("We're sorry that you canceled the membership program, could you please tell us the reason?").setPositiveButton(android.R.string.yes, new FeedbackDialogListener(DialogActivity.this)).setNegativeButton(android.R.string.no, new CloseDialogListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
            return;
        }
        // Extras must carry an "action" string: when it is absent getString returns null and
        // equals throws. Any action other than "update" leaves the activity open with nothing
        // shown.
        if (getIntent().getExtras().getString("action").equals("update")) {
            // The activity itself stands in when the application context is null.
            Context applicationContext = getApplicationContext();
            final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(applicationContext != null ? applicationContext : this);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            OnSuccessListener<AppUpdateInfo> listener = result -> requestUpdate(appUpdateManager, result);
            // requestUpdate runs only after the task delivers its result, on the main thread.
            appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        }
    }

    /**
     * Logs the launch, returns silently on a null intent, and reports the intent to
     * BrandSafetyUtils.detectAdClick under "com.facebook" before starting it.
     */
    public static void startActivityWithSafeDk(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to DetectTouchUtils before normal dispatch, and the super result
        // is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook", ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only logs here; the framework's onCreate runs inside onCreateWithSafeDk through
        // super.onCreate.
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/activity/DialogActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateWithSafeDk(savedInstanceState);
    }
}
