/*
 * Shows a full-screen activity holding a centered banner ad, with a round close button in the
 * top-end corner. start launches it through startActivityChecked, which reports the intent as an
 * ad click before starting it. onCreate logs and then hands off to onCreateInternal, which runs
 * the platform onCreate, builds BannerLayout and wires the close button to BackClickListener so a
 * click goes to back handling. Every touch on the activity is reported to DetectTouchUtils before
 * normal dispatch.
 */
package com.facebook.adx.ads.wrapper.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.adx.ads.Banner;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

public class BannerInterstitialActivity extends Activity {
    /**
     * Can be called from any Context, because FLAG_ACTIVITY_NEW_TASK is set; starting an activity
     * from a non-Activity context such as an application or service requires that flag.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BannerInterstitialActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityChecked(context, starter);
    }

    public void onCreateInternal(Bundle savedInstanceState) {
        // The platform onCreate must run here, since onCreate hands off to this method without
        // calling it; skipping it makes the Activity lifecycle throw.
        super.onCreate(savedInstanceState);

        BannerLayout layout = new BannerLayout(this);
        setContentView(layout);

        View.OnClickListener onBackClickListener = new BackClickListener(this);

        // BackClickListener calls onBackPressed, and with no override in this class that finishes
        // the activity.
        layout.closeButton.setOnClickListener(onBackClickListener);
    }

    // Logs the call and reports the intent as an ad click before starting it.
    public static void startActivityChecked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns quietly, so no click is reported and nothing is started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is reported first, and the normal dispatch result is returned unchanged so
        // the banner and close button still receive their events.
        DetectTouchUtils.activityOnTouch("com.facebook", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/ads/wrapper/banner/BannerInterstitialActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateInternal(bundle);
    }

    public class BannerLayout extends FrameLayout {
        public ImageView closeButton;
        public Banner banner;

        public BannerLayout(Context context) {
            super(context);

            // The banner is added before the close button, so the close button draws on top of it
            // in the FrameLayout.
            banner = new Banner(context);
            banner.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            banner.setLayoutParams(params);
            addView(banner);
            // Ad loading starts at once, while the activity is still being created.
            banner.showNextAd();

            closeButton = new ImageView(getContext());
            // The close button is 24 dp square, pinned to the top-end corner with 16 dp top and
            // right margins.
            LayoutParams closeParams = new LayoutParams(AdHelper.dpToPx(getContext(), 24),
                    AdHelper.dpToPx(getContext(), 24));
            closeParams.gravity = Gravity.END;
            closeParams.topMargin = AdHelper.dpToPx(getContext(), 16);
            closeParams.rightMargin = AdHelper.dpToPx(getContext(), 16);
            closeButton.setLayoutParams(closeParams);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Alpha 0x90 over white gives a translucent white oval behind the icon, about 56%
            // opaque.
            shape.setColor(Color.parseColor("#90FFFFFF"));
            closeButton.setBackground(shape);
            // The icon image is built from the embedded string through AdHelper.decodeBitmap.
            closeButton.setImageBitmap(AdHelper.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABSUlEQVR42u3ayw6CMBBA0a7w43z8KGri4+NkhSWRpAsRsLQz096bzL6cBE1LnSMiIiIiIiIioolOflo/jeAadn4ufvYacTo/vZ+bENKA8/ysodOEFOL0QkghTh8gHTTi5Eb6hhMiHSWBzhMLG+eeGOkXzjitJFDzQZBAWoIj9XsojmQGRwLJHE6I9JhZ+CNy4WZxciCZx0mJVAxOCqTicLZEKhYnRJp7wOfEAxaPE4NUDc4/SNXhrEWqEmfNq1MtTixSFTj/IlWFsxapShyAeMX4keZvXiPOACB1xm0Cp3GyHwLU44TbkiqQYjaexSNtsSvP8SHALE6xSCnOc4pBSnnYZR4px0mgWaScx6QxHwKKxzGHJHnAbgLpKry5XIJ0kQQaLkpqvoL3cgoucx6czkucKnDGjk7XNWBVOGNcJCciIiIiIiIi0t8b55hYiHsFa1kAAAAASUVORK5CYII="));
            addView(closeButton);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
