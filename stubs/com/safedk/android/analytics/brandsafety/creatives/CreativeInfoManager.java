// Stand-in for SafeDK's creative tracking (SafeDK can't be had here): each hook hands back the
// response it wraps.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class CreativeInfoManager {
    public static void onResourceLoaded(String sdkPackage, WebView view, String url) {
    }

    public static WebResourceResponse onWebViewResponse(String sdkPackage, String url, WebResourceResponse response) {
        return response;
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView view,
            WebResourceRequest request, WebResourceResponse response) {
        return response;
    }
}
