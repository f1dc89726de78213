// Stand-in for SafeDK's brand-safety hooks (SafeDK can't be had here): the wrapped call goes on as it is.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
