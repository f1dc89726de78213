// Stand-in for SafeDK's network bridge (SafeDK can't be had here): does the call it wraps.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class FacebookNetworkBridge {
    public static void webviewLoadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection connection) {
        connection.disconnect();
    }
}
