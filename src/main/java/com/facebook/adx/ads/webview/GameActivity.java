/*
 * Shows a web page full screen inside a pull-to-refresh layout, with a thin timed progress strip
 * on top and a black header holding a back button. Unless the launching intent sets "ads" to "no",
 * a banner is also pinned to the bottom. onCreate builds the whole view tree in code, fills
 * placeholders in the "url" extra with app and device values and loads the result, or finishes at
 * once when no network is available. The nested WebContainer creates the shared webView field and
 * its client, which hides the strip when a page finishes and hands store detail links to a
 * separate activity. Back presses from either source may pass through a confirmation dialog,
 * controlled by the "dialog_exit" extra.
 */
package com.facebook.adx.ads.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.adx.ads.Banner;
import com.facebook.adx.refresh.ScrollAwareRefreshLayout;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.FacebookNetworkBridge;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

/**
 * Registers itself as the swipe layout's scroll-up callback in onCreate.
 */
public class GameActivity extends Activity implements ScrollAwareRefreshLayout.CanScrollUpCallback {

    public ProgressBar progressBar;
    public ScrollAwareRefreshLayout swipeLayout;
    /**
     * Stays null until the WebContainer constructor runs inside onCreate; RefreshListener and the
     * URL load both depend on it being set by then.
     */
    public WebView webView;

    /**
     * Counter from 0 to 100 shared by the background thread in startProgress, which raises it, and
     * the UI-thread runnables, which read it and reset it.
     */
    public int progress = 0;
    /**
     * Created during field initialisation with no looper argument, so it binds to the thread that
     * builds the activity, and posted runnables run there.
     */
    public Handler handler = new Handler();

    /**
     * Both flags default to true and are cleared only when the matching extra equals exactly "no".
     */
    public boolean adsEnabled = true;
    public boolean showExitDialog = true;

    /**
     * The url may contain the placeholders that onCreate replaces before loading.
     */
    public static void launch(Context context, String url) {
        Intent i = new Intent(context, GameActivity.class);
        i.putExtra("url", url);
        startActivityWithTracking(context, i);
    }

    // Starts an activity after reporting the intent to SafeDK's ad click detection
    public static void startActivityWithTracking(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before anything is reported or started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 4dp at density 1.5
     * gives 6.0 + 0.5 = 6.5, which truncates to 6.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Runs a timed animation that is not tied to real page loading. The counter rises by one every
     * 50 ms, so a run from 0 takes about 5 seconds. The bar is hidden elsewhere, by onPageFinished
     * or by the store-link branch.
     */
    public void startProgress() {
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread stops once it has raised progress to 100; the posted runnable that
                // then sees 100 resets both the bar and the counter to 0.
                while (progress < 100) {
                    progress += 1;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // View updates have to run on the UI thread, so each step is posted through
                    // the handler rather than applied here.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            if (progress == 100) {
                                progressBar.setProgress(0);
                                progress = 0;
                            }
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/ads/webview/GameActivity;->onCreate(Landroid/os/Bundle;)V");
        super.onCreate(savedInstanceState);
        // Kept so the "url" extra can be read after the layout is built.
        Intent i = getIntent();

        // Checking for null first lets a missing extra fall through; any value other than "no"
        // leaves ads on.
        if (getIntent().getStringExtra("ads") != null
                && getIntent().getStringExtra("ads").equals("no")) {
            adsEnabled = false;
        }

        if (getIntent().getStringExtra("dialog_exit") != null
                && getIntent().getStringExtra("dialog_exit").equals("no")) {
            showExitDialog = false;
        }


        // LAYOUT BASE
        RelativeLayout baseLayout = new RelativeLayout(this);
        baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        // PROGRESS BAR
        progressBar = new ProgressBar(
                this,
                null,
                android.R.attr.progressBarStyleHorizontal
        );
        // Generated IDs let the RelativeLayout BELOW rules refer to these views.
        progressBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams pbLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(4)
        );
        pbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressBar.setLayoutParams(pbLayoutParams);
        progressBar.setProgress(0);

        // HEADER LAYOUT
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Stacks the header directly under the 4dp progress strip at the top.
        headerLayoutParams.addRule(RelativeLayout.BELOW, progressBar.getId());
        headerLayout.setLayoutParams(headerLayoutParams);

        headerLayout.setBackgroundColor(Color.BLACK);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        // BUTTON BACK
        ImageButton buttonBack = new ImageButton(this);
        LinearLayout.LayoutParams buttonBackLayoutParams = new LinearLayout.LayoutParams(
                AdHelper.dpToPx(this, 24), // width in pixels
                AdHelper.dpToPx(this, 24) // height in pixels
        );
        // Right-aligns the 24dp button inside the vertical header.
        buttonBackLayoutParams.gravity =  Gravity.RIGHT;
        buttonBackLayoutParams.setMargins(
                0, // left margin
                AdHelper.dpToPx(this, 10), // top margin equivalent to top:10dp
                AdHelper.dpToPx(this, 10), // right margin equivalent to right:10dp
                AdHelper.dpToPx(this, 10) // bottom margin equivalent to bottom:10dp
        );
        buttonBack.setLayoutParams(buttonBackLayoutParams);
        buttonBack.setBackgroundColor(Color.TRANSPARENT);
        // The icon is decoded from an embedded image string through AdHelper.
        buttonBack.setImageBitmap(AdHelper.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABlUlEQVR42u3awW7CMAzGcU7dwwF7UcakjT4cnLxWY1IPwAJx/DnqP5Lvzk+FxHY2ZrYh7gcIAAEEEEAAAQQQQARAAAEEEEBrBnqf4jDFINzQ2xTHKbbZgGaci/2uLxHSjDNec7h4IXnjmAhpiWMLpJ0a6BZONNItnCXSXgn0YY/Xd2OkRzh/66AEGq4ICqQSnOqv2CNRBVIIjucpFokUhuN9D5oTOv2T+Kky8VCcFjfplkjhOK1KjRZIEpyWtZgnkgyndbHqgSTFiajmh4INjnc2KMeJane8gpQCJ7If9AxSGpzohlkpUhocRUex5OtIg6Nqub6KJGnEKVujY3YcddO+FEmGAxA/Mf6kOebXdMyX3pBVPW4p0DPlw5AJKRtOhmlJKFBN4ZkCKStO5CBAAuTZspAiZceRI/U0DpYg9TYrD0fqblZeOQiQACl6yGFIPeKEItUm+SkuLkuQjkqgbfIneGerfMzpkeDOcj7irMbxPMX2lusZsAuO9z2Ih+RrDBAAAggggAACCCCACIAAAggggHqLH2GT30yroKkpAAAAAElFTkSuQmCC"));
        headerLayout.addView(buttonBack);
        // Routing the tap through onBackPressed means the exit dialog applies to it as well.
        buttonBack.setOnClickListener(new BackButtonListener(this));

        // SWIPE LAYOUT
        swipeLayout = new ScrollAwareRefreshLayout(this);
        RelativeLayout.LayoutParams swipeLayoutLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The swipe area fills everything below the header. No rule ends it above the ad
        // container, which is added later and so draws over its bottom edge.
        swipeLayoutLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        swipeLayout.setLayoutParams(swipeLayoutLayoutParams);
        swipeLayout.setCanChildScrollUpCallback(this);

        // Building the container starts the progress animation and assigns webView, so webView is
        // usable from this point onward.
        WebContainer webContainer = new WebContainer(this);
        webContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.setId(View.generateViewId());
        swipeLayout.addView(webContainer);
        swipeLayout.setOnRefreshListener(new RefreshListener(this));


        // Add order sets drawing order: later children draw over earlier ones.
        baseLayout.addView(progressBar);
        baseLayout.addView(headerLayout);
        baseLayout.addView(swipeLayout);



        if (adsEnabled) {
            FrameLayout adContainer = new FrameLayout(this);
            RelativeLayout.LayoutParams adContainerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // Pinned to the bottom with 2dp black padding around the banner.
            adContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adContainer.setLayoutParams(adContainerLayoutParams);
            adContainer.setBackgroundColor(Color.BLACK);
            adContainer.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));

            Banner b = new Banner(this, "game_banner_small");
            b.loadConfig();
            b.showNextAd();
            adContainer.addView(b);

            baseLayout.addView(adContainer);
        }


        // The layout is shown before the network check, so with no connection the screen appears
        // briefly and then finishes without loading anything.
        setContentView(baseLayout);
        if (AdHelper.isNetworkAvailable(this)) {
            // The activity must be started with a "url" extra, as launch does; without one, url is
            // null and the first replace throws.
            String url = i.getStringExtra("url");
            // Each placeholder is replaced textually. For example,
            // "p?id={app_id}&sdk={build_version_sdk_int}" with app id "abc" on SDK 33 becomes
            // "p?id=abc&sdk=33". Placeholders that are absent leave the URL unchanged.
            url = url.replace("{app_id}", AppConfig.getInstance(webContainer.getContext()).getAppId());

            url = url.replace("{build_version_sdk_int}", Integer.toString(Build.VERSION.SDK_INT));

            url = url.replace("{build_manufacturer}", Build.MANUFACTURER);
            url = url.replace("{build_model}", Build.MODEL);
            // The root check from DeviceInfo becomes "1" or "0" in the URL.
            if (DeviceInfo.isRooted()) {url = url.replace("{device_rooted}", "1");} else {url = url.replace("{device_rooted}", "0");}
            // The page is loaded through the bridge wrapper rather than by calling webView.loadUrl
            // directly.
            FacebookNetworkBridge.webviewLoadUrl(this.webView, url.toString());
        } else {
            finish();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported before normal dispatch, and the result of the default dispatch
        // is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook", event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * An inner (non-static) class, so it can reach the activity's progressBar, swipeLayout and
     * webView fields and call startProgress.
     */
    public class WebContainer extends FrameLayout {

        public WebContainer(Context context) {
            super(context);
            // Starts the animation as soon as the container exists, before onCreate issues the
            // first load.
            startProgress();

            webView = new WebView(getContext());
            // Enables JavaScript, content access, database storage and DOM storage for every page
            // shown.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Ends both indicators when a page finishes: it hides the strip and stops the
                    // pull-to-refresh spinner. The counter thread keeps running until it reaches
                    // 100.
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Runs for every navigation the client is asked about, including the store
                    // links handled below.
                    startProgress();
                    // Only URLs that start with this store details prefix are diverted to a
                    // separate activity.
                    if (url.startsWith("https://play.google.com/store/apps/details?id=")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityWithTracking(getContext(), i);
                        // No page loads here, so no page finish hides the bar.
                        progressBar.setVisibility(View.GONE);
                        // Returning true tells the WebView not to load the URL itself.
                        return true;
                    } else {
                        // Any other URL gets the default handling, which lets the WebView load it.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    
                    // Every resource the page loads is also reported to CreativeInfoManager.
                    CreativeInfoManager.onResourceLoaded("com.facebook", view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    
                    // Both overloads pass the default response through CreativeInfoManager and
                    // return whatever it gives back. The base WebViewClient returns null, which
                    // lets the WebView fetch the resource normally.
                    return CreativeInfoManager.onWebViewResponseWithHeaders("com.facebook", view, request, super.shouldInterceptRequest(view, request));
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    
                    return CreativeInfoManager.onWebViewResponse("com.facebook", url, super.shouldInterceptRequest(view, url));
                }

            });

            webView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ));

            addView(webView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Adds nothing to the default measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onBackPressed() {
        // With the dialog enabled, back never leaves the activity directly: only "Yes" finishes
        // it, and "No" just closes the dialog and keeps the page.
        if (showExitDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to exit?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            // With the dialog disabled, default back handling applies and normally closes the
            // activity.
            super.onBackPressed();
        }
    }
}
