/*
 * WebViewClient for the web interstitial. It hides the layout's progress bar whenever a page
 * finishes, and hands every navigation to an outside app instead of loading it in the WebView.
 */
package com.facebook.adx.interstitial.source.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.adx.ads.wrapper.web.WebInterstitialActivity;

/**
 * The web interstitial's page: the spinner goes when it has loaded, and its links open outside.
 */
public class PageWebViewClient extends WebViewClient {
    public final WebInterstitialActivity.WebLayout layout;

    public PageWebViewClient(WebInterstitialActivity.WebLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every finished page, including later loads; hiding a bar that is already gone
        // changes nothing.
        layout.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebInterstitialActivity.startActivityChecked(view.getContext(),
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Returning true stops the WebView from loading the URL itself, so the interstitial keeps
        // its current page.
        return true;
    }
}
