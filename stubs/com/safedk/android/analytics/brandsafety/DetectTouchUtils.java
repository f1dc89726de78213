// Stand-in for SafeDK's touch hook (SafeDK can't be had here): the touch goes on as it is.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
