// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): why an ad failed.
package com.google.android.gms.ads;

public class AdError {
    final int code;
    final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
