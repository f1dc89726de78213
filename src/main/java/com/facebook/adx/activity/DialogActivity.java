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

import h.f.b.f.a.a.a;
import h.f.b.f.a.a.b;
import h.f.b.f.a.a.g_2;
import h.f.b.f.a.a.p;
import h.f.b.f.a.a.r;
import h.f.b.f.a.a.s;
import h.f.b.f.a.i.e_2;

/**
 * Shows one of two screens: a membership feedback dialog when started with no extras, or an app
 * update request when the "action" extra is "update".
 */
public class DialogActivity extends Activity {
    public static final Integer minVersion = 1;
    public int updateRequestCode = 222;

    /**
     * Shows the prompt at most once. The "old_membership_prom" flag is saved before launching, so
     * later calls do nothing even if this launch never appears. NEW_TASK is needed because the
     * context need not be an Activity.
     */
    public static void showMembershipPrompt(Context context) {
        AppConfig prefs = AppConfig.getInstance(context);
        if (!prefs.getBooleanWithDefault("old_membership_prom", false)) {
            prefs.editor.putBoolean("old_membership_prom", true).apply();
            Intent activt = new Intent(context, DialogActivity.class);
            activt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, activt);
        }
    }

    /**
     * Requests the update only when appUpdateInfo.c is 2, e is non-null and at least minVersion
     * (1), and result.a(...) is non-null. The outcome comes back in onActivityResult under
     * updateRequestCode (222).
     */
    public void requestUpdate(b fbAppUpdateManager, a result) {
        p appUpdateInfo = (p) result;
        if (appUpdateInfo.c == 2) {
            Integer num = appUpdateInfo.e;
            if ((num != null && num.intValue() >= minVersion.intValue()) && result.a(h.f.b.f.a.a.c.a(0)) != null) {
                try {
                    fbAppUpdateManager.b(result, 1, this, updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int i_val, int i2, Intent intent) {
        super.onActivityResult(i_val, i2, intent);
        // -1 is Activity.RESULT_OK; every other result is ignored.
        if (i_val == updateRequestCode && i2 == -1) {
            System.out.println("###Update OK!");
        }
    }

    public void safedk_DialogActivity_onCreate_c66b608574057a0028799405c6d39fa9(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any extras at all skip the feedback dialog and go to the action check.
        if (getIntent().getExtras() == null) {
            new AlertDialog.Builder(this).setTitle("Membership").setIcon(android.R.drawable.ic_dialog_info).setMessage("We're sorry that you canceled the membership program, could you please tell us the reason?").setPositiveButton(android.R.string.yes, new FeedbackDialogListener(DialogActivity.this)).setNegativeButton(android.R.string.no, new CloseDialogListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
            return;
        }
        if (getIntent().getExtras().getString("action").equals("update")) {
            s updateComponent;
            // Locking on r.class means concurrent creations build only one s; r.a is reused after
            // that. The activity itself stands in when the application context is null.
            synchronized (r.class) {
                if (r.a == null) {
                    Context applicationContext = getApplicationContext();
                    g_2 module = new g_2(applicationContext != null ? applicationContext : this);
                    h.f.b.d.d.r.g_2.D(module, g_2.class);
                    r.a = new s(module);
                }
                updateComponent = r.a;
            }
            final b fbAppUpdateManager = updateComponent.f.a();
            h.f.b.f.a.i.r<a> appUpdateInfoTask = fbAppUpdateManager.a();
            h.f.b.f.a.i.c<a> listener = result -> requestUpdate(fbAppUpdateManager, result);
            if (appUpdateInfoTask == null) {
                throw null;
            }
            // requestUpdate runs only after the task delivers its result, through e_2.a.
            appUpdateInfoTask.b(e_2.a, listener);
        }
    }

    /**
     * A null intent is dropped without starting anything. Otherwise the click check runs before
     * startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.facebook", ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/activity/DialogActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        // super.onCreate is called inside this delegate, not here.
        safedk_DialogActivity_onCreate_c66b608574057a0028799405c6d39fa9(savedInstanceState);
    }
}
