package com.facebook.adx.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.adx.listeners.DismissClickListener;
import com.facebook.adx.listeners.ExitAppClickListener;
import com.facebook.adx.listeners.NoOpClickListener;
import com.facebook.adx.listener.UpdateClickListener;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;
import com.facebook.adx.util.SdkLog;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateAppActivity extends Activity {

    public static String getLauncherActivityName(Activity activity){

        PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
        String name = null;

        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals(activity.getPackageName())) {
                name = info.activityInfo.name;
                break;
            }
        }

        return name;
    }

    // checks for a newer app version and shows the update screen from the launcher activity
    public static void checkForUpdate(final Activity activity) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                Context context = activity;
                try {
                    AppConfig config = AppConfig.getInstance(context);
                    String name = getLauncherActivityName(activity);
                    if (name == null || !name.equals(activity.getClass().getName())) {
                        return;
                    }

                    int versionCode = DeviceInfo.getInstance(context).getAppVersionCode();
                    int version = Integer.parseInt(config.getString("version", "1"));
                    SdkLog.log(versionCode + " " + version);

                    emitter.onNext(versionCode < version);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("BaseSDK", e.getMessage(), e);
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean updateAvailable) {
                if (updateAvailable) {
                    Intent intent = new Intent(activity, UpdateAppActivity.class);
                    startActivityWithSafeDk(activity, intent);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        boolean isForce = AppConfig.getInstance(this).isForceUpdate();
        if (isForce) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    public void onCreateWithSafeDk(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UpdateDialog(this));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.facebook", ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/update/UpdateAppActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateWithSafeDk(savedInstanceState);
    }

    public static void startActivityWithSafeDk(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        activity.startActivity(intent);
    }

    public static class UpdateDialog extends FrameLayout {
        public AppConfig config;

        public UpdateDialog(Context context) {
            super(context);
            config = AppConfig.getInstance(getContext());
            setOnClickListener(new DismissClickListener(this));
            this.setBackgroundColor(0x90000000);
            LinearLayout layout = new LinearLayout(getContext());
            int padding = AdHelper.dpToPx(getContext(), 32);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(-1, -2);
            layoutParams.rightMargin = layoutParams.leftMargin = padding;
            layoutParams.gravity = Gravity.CENTER;
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(AdHelper.dpToPx(getContext(), 4));
            layout.setBackground(bg);


            TextView title = new TextView(getContext());
            title.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTypeface(null, Typeface.BOLD);
            title.setTextColor(Color.BLACK);
            title.setText("New version available");
            layout.addView(title);

            TextView feature = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = AdHelper.dpToPx(getContext(), 16);
            feature.setLayoutParams(params);
            feature.setTextColor(Color.BLACK);
            feature.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            feature.setText("Please, update app to new version");
            layout.addView(feature);

            LinearLayout buttons = new LinearLayout(getContext());
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(-1, -2);
            buttonsParams.topMargin = AdHelper.dpToPx(getContext(), 8);
            buttons.setLayoutParams(buttonsParams);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.RIGHT);
            layout.addView(buttons);

            Button exitButton = new Button(getContext());
            LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(-2, -2);
            exitParams.rightMargin = AdHelper.dpToPx(getContext(), 32);
            exitButton.setLayoutParams(exitParams);
            exitButton.setTypeface(null, Typeface.BOLD);
            exitButton.setTextColor(Color.parseColor("#009688"));
            exitButton.setText((config.isForceUpdate()?"Finish":"No, Thanks").toUpperCase());
            exitButton.setBackgroundColor(Color.TRANSPARENT);
            exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            buttons.addView(exitButton);


            Button updateButton = new Button(getContext());
            updateButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            updateButton.setTextColor(Color.parseColor("#009688"));
            updateButton.setText("Update".toUpperCase());
            updateButton.setTypeface(null, Typeface.BOLD);
            updateButton.setBackgroundColor(Color.TRANSPARENT);
            updateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            buttons.addView(updateButton);

            exitButton.setOnClickListener(new ExitAppClickListener(this));
            updateButton.setOnClickListener(new UpdateClickListener(this));

            layout.setOnClickListener(new NoOpClickListener(this));

            addView(layout);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }

}
