// Stand-in for Meta Audience Network (it can't be had here): why an ad failed.
package com.facebook.ads;

public class AdError {
    final int code;
    final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
