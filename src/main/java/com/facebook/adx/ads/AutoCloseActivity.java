/*
 * Activity that closes itself as soon as it is created, showing nothing, while still reporting
 * every touch to DetectTouchUtils.
 */
package com.facebook.adx.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public class AutoCloseActivity extends Activity {
    public void onCreateWithSafeDk(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling finish right after super.onCreate ends the activity before it draws any content.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.facebook", ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/ads/AutoCloseActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateWithSafeDk(savedInstanceState);
    }
}
