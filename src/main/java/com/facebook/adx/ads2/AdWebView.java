package com.facebook.adx.ads2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.placeholder.AdPlaceholderView;
import com.facebook.adx.placeholder.FullAdLayout;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.FacebookNetworkBridge;
import com.safedk.android.utils.Logger;

public class AdWebView extends BaseAdView {

    public FrameLayout.LayoutParams layoutParams;

    public class AdWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(context, intent);
            return true;
        }

        // Reports the click to SafeDK before starting the activity
        public void startActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            BrandSafetyUtils.detectAdClick(intent, "com.facebook");
            context.startActivity(intent);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            // Invoke the SafeDK CreativeInfoManager
            CreativeInfoManager.onResourceLoaded("com.facebook", view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest request) {
            // Invoke the SafeDK CreativeInfoManager
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.facebook", webView, request, super.shouldInterceptRequest(webView, request));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {
            // Invoke the SafeDK CreativeInfoManager
            return CreativeInfoManager.onWebViewResponse("com.facebook", url, super.shouldInterceptRequest(webView, url));
        }
    }

    public WebView webView;

    public AdPlaceholderView container = adView;

    public AdWebView(Context context, String placementId, AdDisplayListener parent, AdConfig tracker, AdPlaceholderView placeholderView) {
        super(context, placementId, parent, tracker, placeholderView);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void loadAd() {
        container.getAdContainer().removeAllViews();
        webView = new WebView(context);

        if (container instanceof FullAdLayout) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int height = (int) (55 * context.getResources().getDisplayMetrics().density + 0.5f);
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }

        webView.setLayoutParams(layoutParams);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AdWebViewClient());
        FacebookNetworkBridge.webviewLoadUrl(webView, placementId);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.requestFocus();
        container.getAdContainer().addView(webView);
    }
}
