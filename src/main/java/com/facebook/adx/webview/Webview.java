/*
 * Full-screen activity that builds a URL from its intent extras and fills device and app
 * placeholders into it. It shows the page in a WebView inside LoadingContainer, which shows a grey
 * loading overlay until the page finishes, or a retry screen after a failed load or when there is
 * no network. The WebViewClient intercepts navigation: some URL endings close the activity, "sub"
 * and "pub" links start a PurchaseTask, and plain http links are blocked. The activity fields
 * webView, progressBar and closeImage are assigned by the container's constructor, so the
 * container must exist before onCreate starts the animation or loads the page. Back needs a double
 * press within two seconds unless invokeBackPressed is used.
 */
package com.facebook.adx.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.adx.cache2.AdCache;
import com.facebook.adx.cache2.PurchaseTask;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.FacebookNetworkBridge;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

import sdk.core.SdkInstance;

import io.reactivex.Single;

public class Webview extends Activity {

    /**
     * Reset to false in onCreate and whenever an ordinary link is passed on to the default
     * handling.
     */
    public Boolean paymentPending;

    /**
     * Non-static inner class, so it can assign the activity's webView, progressBar and closeImage
     * fields and call startProgressAnimation. Its children switch between the overlay (loading or
     * error) and the web page with the close button on top.
     */
    public class LoadingContainer extends FrameLayout {

        /**
         * URL that the Retry button reloads; onCreate sets it after placeholder substitution.
         */
        public String url;

        public Context context;
        /**
         * Full-size grey layer that holds the progress bar while loading and the message plus
         * Retry button after an error. It is emptied and hidden once a page finishes.
         */
        public FrameLayout overlay;
        // Set by a failed load, so the page finish that follows it keeps the retry screen.
        public boolean loadFailed;

        public LoadingContainer(Context context) {
            super(context);
            this.context = context;
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(Color.parseColor("#757575"));
            overlay.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Assigns the activity's progressBar field, which startProgressAnimation reads, so it
            // must come before the call a few lines below.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
            progressBar.setId(View.generateViewId());
            FrameLayout.LayoutParams progressBarLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    AdHelper.dpToPx(context, 50));
            progressBarLayoutParams.gravity = Gravity.CENTER;
            progressBarLayoutParams.rightMargin = AdHelper.dpToPx(context, 80);
            progressBarLayoutParams.leftMargin = AdHelper.dpToPx(context, 80);
            progressBar.setLayoutParams(progressBarLayoutParams);
            progressBar.setProgress(0);
            startProgressAnimation();
            overlay.addView(progressBar);
            addView(overlay);

            Bitmap decodedByte = AdHelper.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAAAXNSR0IArs4c6QAAB6pJREFUaAXdmltsFUUYxzktoRUoFcrpDY1Nq2ALVNomFZv0QR4gBHpJSAgJJDxKDI+GtsQXExUk4cGYaKIPvvIA4Q6BB+WBKCnWQulpKFhCIr2JoLS1ttJS///jmcPsntnd2d05zcEv+c7szpn5Zn47s9/cNrIgfbIQpldA86FLE5qDkPFUykxCpxFOJPQJwseJeARmJWLW3AICrYKWQJdDg9qfQ94/oMPQQSgfiBEJWiF74QWIeB0ahZqyKcog/EPoL9BHIjJoGLZyK1HwGii77nwIu3o/9PeghQUFzkWBa6GlQQsOmW8I+WPQKb92ggAXoZBaqHA8fss0lZ4O72foqB+D2X4SI20FdAM0y2e+dCRnHeggZ6F0cFqiC8x0BCVwpgkd5RIoHRsdnKvoAHOoeRvKrpypsgwVowNl92aLO4oXMP8nLMfUTJeXUEGOFhy3HVvaC5jdOJNbFtWzCKGpI5ZY6cYNuALpqC+asHs7OjInYLYqW9dRsrOzI3v37l21evXqJbFYjPPgtMvOnTuLa2tr81ne3Jxjr2U96Mg4J/+LN7KoxmFOKt6FOo6zu3btKj569Oj7xcXFVc+ePZu9d+/ejzt27Pi6t7d3UjZu6rquri7v2LFj75WVldVHIpGskZGRW/v37//q1KlTv7mUwXH6e6hlcqICrkMixxlUQUHBQoB9BNj1cmFDQ0PdW7duPdLT05PyVOV0fq83bty4DGBtRUVFlvIGBwe7KisrPx4fH3fzypyRdcll2icQdO2OsMzY1NRUVFhYWCUb4XVpaWnNxYsXD9TU1HApaEQSsO12WBrnA9+yZQvr6yZksaSxA3Mh4CpjY2NP8f6wu6QIoc+fP9/GLpjyp88ICXadKivqMDs5OenWuiKbhUkG5pPwXPWcPn36Id9ZYc0elpSUvHX27NkDYaC9YFnm3bt3r166dOmRvXzFPZmSrSwDaw1Bs7Ozc3v27PlmdHT0lsJ4PIrQ586da6uvr/fd0g0NDfl4ZzvQjZUtywKGh4dv7t69+1vWxakOtvgkmwDm9JGuXEs6OzvHm5ubDwO61ykD3rFq9IZ2P9CEPXnyJN9ZLj2VQtht27Z91t3dPaFMoI4kGxmTqx6uOlQem2mUQujW1lYv6PVnzpzRghawcIimYVl/spExCcw9KN9y7dq1MS9oelgv6MbGRrZshxcsRogjPltWZoozsktzghF4ceADuoPOSK4Brwl74sSJg6qhTqRlNyZsV1fXuIgLEJJxIYHpxXx1Z3thmtDr4IzaZWgBG41GK+02xb0hWJoj4wr+vAF9ExpadIYTOLoYZmSf5OTkZKGrfwhYx7INwgq22wSugb4iYsKGutBZkHlqWRnpAYEboS/LsWGvdaDdykhDy4ri/uQ7HB+fRIyJUOeddionjbAsMkd4aafyA8cTGpOTQ26TE7txwnJSEdIb283K93Ev7bjulVMGuebkBA7qU65fvfJjeXlj8+bNh0KMs15F8P84sE7C/00admnlUs8EIefRWCMftG8WqGxjabnh8uXLHSbX04pyZtIGTE+NcdZ11WOvEFdZptbTdtuJ+ziwsbNXUUiYYcnEelrUQxFOs4X9LLMUNqxROrDc/4LetOZ8fpdG6AmjwLqwmzZtOoz9qENu3jtN0HHgJ8+fbfArXVjubPb39//NLd2WlpbD8wz9hC38GKq7VaJ8In5g5W1cjtPzCE3Gx8JLa5+v2omDwgo7hN6+fbtWS4ccssgY99Ise1hUwE8YFlaUxamkTktjY/BAdXU1z4KDSJyRLUxxPWL8L4n11xSssKrTvTk5wUSmLQA0uzMZk3taHIt5gq4lnEFx98JtKzXI0YsfaJ/dm2zx+QbXw0IKcNEgbpxC7FREcHr3QUVFBdfRSgkCKxviA+UWr9uU9M6dO99VVVV9rrk3/QPsxzftRZdmeYygx3YVbKYV4hSPXwUoJSwsjeq0dHl5+TsYy9lIXkKm5AmFDMyM/V65c3Nzs3lkqUpnAlbY9YJGHbIXL17sdL4tzDC0MNkrzi/ceMToKPCUo5gspJw4mIQVhbtBo7yeCxcuePkdspApKaonxPHqNaj9YcQzTU1Nzd2/fz+GLdZX8YSX4x2aHhgYuIph5Qt5UpEsIeQFzoH/uXLlynVMR6N5eXlRnhoi7sa+ffu+7OvrczuL5rK3E2pZ/spOS64aP3molyPs1/zkAaf+RTiynEGrW56iPa2pe2wZRRctWpR1/PjxUQ2bhE1J5wRMezxxSzn45h8vgPShjgOqeqq6tEjHrs1ZTcrxiEiQoeED1IvASnEDZgY6hZVQfvv0IggbqQvquBjyAmZGvgc8f8p0aMJehz6FOooXMDPyOwrOQwmcqd2b3Zgt6wqL/xfoADMdW5qf8xFe+0sBpJ0P4ftKdezGciV0gUUedhvukHDYUo7TIuE8hBxff4L+6qcst2HJzQ6/1lsLdf2my81AyP84g4pBLV/Z6dgMCixs04OvgXp+7iQyhAy5EODcOPBEJyywqD/BK6B8v03ZFLb5bnJ45EQiMKgwZrpyPHrl1zIl0OXQoPYJSX/BbRmOENNQIxK0QjqF81SSXT0fujShfCCMp1LoeKgEmkgonSK7rmXSj3sj8i9eP1U9PnTD/wAAAABJRU5ErkJggg==");

            closeImage = new ImageView(context);
            FrameLayout.LayoutParams closeImageParams = new FrameLayout.LayoutParams(AdHelper.dpToPx(context, 30),
                    AdHelper.dpToPx(context, 30));
            closeImageParams.gravity = Gravity.TOP | Gravity.LEFT;
            closeImageParams.leftMargin = AdHelper.dpToPx(context, 5);
            closeImageParams.topMargin = AdHelper.dpToPx(context, 5);
            closeImage.setImageBitmap(decodedByte);
            closeImage.setLayoutParams(closeImageParams);
            // A tap on the close image goes through invokeBackPressed, so unlike the hardware back
            // button it needs no second press.
            closeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Webview.invokeBackPressed(Webview.this);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // The web view is not attached here. onPageFinished adds it, so while loading the
            // container shows only the overlay and the close image.
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // A failed load is still followed by onPageFinished; returning here keeps the
                    // retry screen instead of swapping in the broken page.
                    if (loadFailed) return;

                    if (overlay != null)
                        overlay.removeAllViews();
                    if (overlay != null)
                        overlay.setVisibility(GONE);
                    // Rebuilds the children in order, so the close image, added last, is drawn
                    // over the page.
                    removeAllViews();
                    addView(webView);
                    addView(closeImage);
                    webView.setVisibility(VISIBLE);
                    if (progressBar != null)
                        progressBar.setVisibility(GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Set before the retry screen is built, so the onPageFinished call that
                    // follows leaves that screen in place.
                    loadFailed = true;
                    showErrorState();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                    // Purchase links may use "sub_"/"pub_" in place of "sub/"/"pub/"
                    String modifiedUrl = url;
                    if (modifiedUrl.contains("sub_")) {
                        modifiedUrl = modifiedUrl.replace("sub_", "sub/");
                    }

                    if (modifiedUrl.contains("pub_")) {
                        modifiedUrl = modifiedUrl.replace("pub_", "pub/");
                    }

                    // Checked on the unmodified url. Returning true cancels the navigation, so
                    // plain http pages never load here.
                    if (url.startsWith("http://")) {
                        return true;
                    }

                    // The exit checks run before the purchase checks, so a link such as
                    // ".../sub/close" closes the activity instead of buying.
                    if (modifiedUrl.endsWith("/close")) {
                        Webview.this.finish();
                        return true;
                    }

                    if (modifiedUrl.endsWith("close_game")) {
                        // close_game goes through the double-press logic, while /close and
                        // exit_game finish at once.
                        Webview.this.onBackPressed();
                        return true;
                    }

                    if (modifiedUrl.endsWith("exit_game")) {
                        Webview.this.finish();
                        return true;
                    }

                    if (modifiedUrl.contains("sub/")) {
                        // "sub/" has no regex metacharacters, so split cuts on the literal text,
                        // and pkg[1] is the text between the first and any second "sub/". A URL
                        // ending in "sub/" yields one element, because trailing empty strings are
                        // dropped, so no purchase starts but navigation is still cancelled.
                        String[] pkg = modifiedUrl.split("sub/");
                        if (pkg.length > 1) {
                            AdCache adCache = AdCache.getInstance();
                            // The third argument sets the purchase type: "subs" here and "inapp"
                            // in the pub branch.
                            PurchaseTask purchaseTask = new PurchaseTask(adCache, pkg[1], "subs");
                            // Single.defer calls PurchaseTask only on subscribe, and with no
                            // scheduler it runs on the thread calling shouldOverrideUrlLoading.
                            // Success goes to onPaymentSuccess, which closes the activity; an
                            // error shows a toast and logs the message.
                            Single.defer(purchaseTask).subscribe(result -> onPaymentSuccess(Webview.this),
                                    e -> {
                                    Toast.makeText(context, "Something went wrong during processing, please try again!", Toast.LENGTH_SHORT).show();
                                    SdkInstance.logErrorWithMessage("billing_error", e.getMessage());
                                    });
                        }
                        return true;
                    }

                    // Same flow as the sub branch, but for one-time products.
                    if (modifiedUrl.contains("pub/")) {
                        String[] pkg = modifiedUrl.split("pub/");
                        if (pkg.length > 1) {
                            AdCache adCache = AdCache.getInstance();
                            PurchaseTask purchaseTask = new PurchaseTask(adCache, pkg[1], "inapp");
                            Single.defer(purchaseTask).subscribe(result -> onPaymentSuccess(Webview.this),
                                e -> {
                                    Toast.makeText(context, "Something went wrong during processing, please try again!", Toast.LENGTH_SHORT).show();
                                    SdkInstance.logErrorWithMessage("billing_error", e.getMessage());
                                });
                        }
                        return true;
                    }

                    // Any other link goes to the default handling with the rewritten URL.
                    paymentPending = false;
                    return super.shouldOverrideUrlLoading(view, modifiedUrl);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // Each loaded resource is reported to CreativeInfoManager.
                    CreativeInfoManager.onResourceLoaded("com.facebook", view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view,
                                                                    WebResourceRequest request) {
                    WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
                    // The WebView uses whatever response CreativeInfoManager returns, which may
                    // differ from the default one.
                    return CreativeInfoManager.onWebViewResponseWithHeaders("com.facebook", view, request, webResourceResponse);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view,
                                                                    String url) {
                    WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
                    return CreativeInfoManager.onWebViewResponse("com.facebook", url, webResourceResponse);
                }
            });

            // A touch-down clears every pending callback and message on touchHandler. Returning
            // false lets the WebView still handle the touch.
            webView.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                  switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                      touchHandler.removeCallbacksAndMessages(null);
                      break;
                    }
                  }
                  return false;
                }
              });

            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Added after the overlay, so the close image sits on top of it during loading.
            addView(closeImage);
        }

        /**
         * Builds a fresh message-and-Retry layout on each call and replaces all children with the
         * overlay. The web view and close image stay detached until a later page finishes.
         */
        public void showErrorState() {
            webView.setVisibility(GONE);
            overlay.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayout.setLayoutParams(linearLayoutParams);

            TextView textView = new TextView(context);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(textLayoutParams);
            textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            textView.setText("Unable to load data, please check the connection and try again.");
            textView.setPadding(AdHelper.dpToPx(context, 20), AdHelper.dpToPx(context, 20), 0, AdHelper.dpToPx(context, 20));
            linearLayout.addView(textView);

            Button button = new Button(context);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            button.setLayoutParams(buttonLayoutParams);
            button.setText("Retry");
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before reloading so the next onPageFinished swaps the page in. If
                    // this load fails too, onReceivedError sets it again and rebuilds the error
                    // screen.
                    loadFailed = false;
                    if (overlay != null)
                        overlay.removeAllViews();
                    overlay.setVisibility(GONE);

                    // Reloads the stored url. The web view stays detached from the container until
                    // onPageFinished adds it back.
                    FacebookNetworkBridge.webviewLoadUrl(getWebview().webView, url);
                    webView.setVisibility(VISIBLE);
                }
            });

            linearLayout.addView(button);

            overlay.addView(linearLayout);
            removeAllViews();
            addView(overlay);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Lets onCreate reach the enclosing activity's fields through a container reference.
         */
        private Webview getWebview() {
            return Webview.this;
        }
    }

    /**
     * A background thread raises progressValue by one every 50 ms, about five seconds for 100
     * steps. It posts each value to progressHandler, so the bar itself is changed only on the
     * handler's thread. The posted task resets bar and counter to 0 when it sees 100.
     */
    public void startProgressAnimation() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                while (progressValue < 100) {
                    progressValue++;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressValue);
                            if (progressValue == 100) {
                                progressBar.setProgress(0);
                                progressValue = 0;
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public int progressValue = 0;
    /**
     * Built while the activity object is constructed, which happens on the main thread, so posted
     * progress updates run there.
     */
    public Handler progressHandler = new Handler();

    public WebView webView;
    public ProgressBar progressBar;
    public ImageView closeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/webview/Webview;->onCreate(Landroid/os/Bundle;)V");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // The "url" extra wins; "link" is read only when "url" is absent.
        String url = intent.getStringExtra("url");
        String link = null;
        if (url == null)
            link = intent.getStringExtra("link");
        if (link != null)
            url = link;
        if (url == null)
            finish();
        if (url != null && url.equals("menu"))
            url = "https://" + apiHost + "/api/app2/game/items/menu";
        else if (url != null && url.startsWith("game-"))
            url = "https://" + apiHost + "/api/app2/game/items/" + url.replace("game-", "") + "/link";

        // Window features must be requested before setContentView at the end of this method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout rootView = new RelativeLayout(this);
        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootViewLayoutParams);

        {
            LoadingContainer loadingContainer = new LoadingContainer(this);
            RelativeLayout.LayoutParams loadingContainerLayoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            loadingContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            loadingContainer.setLayoutParams(loadingContainerLayoutParams);
            loadingContainer.setId(View.generateViewId());
            paymentPending = false;

            try {

                // Any exception in this block skips the remaining replacements, and the URL loads
                // with whatever substitutions were already made.
                DeviceInfo deviceInfo = DeviceInfo.getInstance(loadingContainer.context);

                url = url.replace("{app_id}", AppConfig.getInstance(loadingContainer.getContext()).getAppId());
                // Each placeholder becomes a live value, e.g. "{build_version_sdk_int}" becomes
                // "33" on API level 33.
                url = url.replace("{build_version_sdk_int}", Integer.toString(Build.VERSION.SDK_INT));
                url = url.replace("{build_manufacturer}", Build.MANUFACTURER);
                url = url.replace("{build_model}", Build.MODEL);
                url = url.replace("{device_d}", deviceInfo.getDeviceId());
                url = url.replace("{screen_size}", deviceInfo.getDisplayResolution());
                url = url.replace("{is_vip}", AppConfig.getInstance(loadingContainer.getContext()).isRemoveAds() ? "true" : "false");

                // {device_rooted} becomes "1" on a rooted device and "0" otherwise.
                if (DeviceInfo.isRooted()) {
                    url = url.replace("{device_rooted}", "1");
                } else {
                    url = url.replace("{device_rooted}", "0");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored before either branch, so Retry can load it even when the first attempt is
            // skipped for lack of network.
            loadingContainer.url = url;
            // With no network the error screen shows at once, and nothing loads until Retry is
            // tapped.
            if (!AdHelper.isNetworkAvailable(loadingContainer.context)) {
                loadingContainer.showErrorState();
            } else {
                loadingContainer.getWebview().startProgressAnimation();
                FacebookNetworkBridge.webviewLoadUrl(loadingContainer.getWebview().webView, url);
            }
            rootView.addView(loadingContainer);
        }
        setContentView(rootView);
    }

    /**
     * Cleared on every touch-down on the web view.
     */
    public final Handler touchHandler = new Handler();
    /**
     * Host for the short-code URLs in onCreate. It is produced by AdHelper.decode when the
     * activity object is created, so it is ready before onCreate.
     */
    public String apiHost = AdHelper.decode("4da7c03d60ed87c498aae921b4844772a38a34365805189dc27d09df8fbfe46d");

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void finish() {
        // After finishing, the web view is destroyed and a fade transition is set for the exit.
        super.finish();
        if (webView != null)
            webView.destroy();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch on the activity is reported to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch("com.facebook", event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * True for two seconds after a first back press.
     */
    public boolean exitPending = false;

    @Override
    public void onBackPressed() {

        // A second press inside the window performs the real back action, which finishes the
        // activity.
        if (exitPending) {
            super.onBackPressed();
            return;
        }

        Toast.makeText(this, "Double press to exit!", Toast.LENGTH_SHORT).show();
        exitPending = true;
        // The Handler is created on the main thread and clears the flag after 2000 ms, so presses
        // further apart each show the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    /**
     * Marks ads as removed in AppConfig, shows a confirmation and closes the activity.
     */
    public static void onPaymentSuccess(Webview webview) {
        AppConfig.getInstance(webview).setRemoveAds(true);
        Toast.makeText(webview, "Payment is successful, welcome to our membership program.", Toast.LENGTH_SHORT).show();
        webview.finish();
        SdkInstance.logEvent("billing_error");
    }

    public static void launch(Context context, String url) {
        if (url.startsWith("http://"))
            url = url.replace("http://", "https://");

        Intent intent = new Intent(context, Webview.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        startActivityTracked(context, intent);
    }

    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent starts nothing. Otherwise the intent is reported to BrandSafetyUtils
        // before it is started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }

    // Skips the double-press check and closes directly
    public static void invokeBackPressed(Webview webview) {
        webview.superOnBackPressed();
    }

    /**
     * Calls Activity.onBackPressed directly, bypassing this class's double-press override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
