/*
 * Shows a full-screen web game or game menu inside an activity, with a small banner ad in a black
 * frame over it. launch() passes an id in the intent, and safedkOnCreate turns that id into a URL,
 * fills in device placeholders and starts loading. GameContainer first shows a progress overlay,
 * switches to the WebView once a page finishes, and swaps in a retry screen when a load fails. The
 * inGame flag, set from the finished page's URL, decides whether Back asks the page to leave the
 * game or starts the double-press exit. Every touch and started activity is also reported to the
 * brand-safety hooks.
 */
package com.facebook.adx.ads.webview;

import android.animation.Animator;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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

import com.facebook.adx.ads.Banner;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.DeviceInfo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.FacebookNetworkBridge;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

public class Playgame extends Activity {
    public WebView webView;
    public ProgressBar progressBar;
    public ImageView closeButton;
    public FrameLayout bannerContainer;
    /**
     * Shared between the worker thread in startProgress and the UI-thread posts it makes, and
     * counts from 0 to 100.
     */
    public int progress = 0;
    /**
     * Created while the activity is constructed, so its posts run on the main thread, where the
     * progress bar may be touched.
     */
    public Handler handler = new Handler();
    /**
     * Nothing in this class posts to it; the WebView touch listener only clears whatever is queued
     * on it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * True only after a page whose URL lacks "game/items/menu" has finished loading; onBackPressed
     * relies on it.
     */
    public boolean inGame = false;
    public String host = AdHelper.decode("4da7c03d60ed87c498aae921b4844772a38a34365805189dc27d09df8fbfe46d");
    /**
     * Set by the first Back press outside a game and cleared 2000 ms later, so a second press
     * inside that window exits.
     */
    public boolean exitPending = false;

    /**
     * The id is either "menu", a "game-" prefixed id, or a full URL, and it is resolved later in
     * safedkOnCreate. A null id throws here, before any intent is built.
     */
    public static void launch(Context context, String id) {
        String gameId = id;
        if (id.startsWith("http://")) gameId = id.replace("http://", "https://");

        Intent myIntent = new Intent(context, Playgame.class);
        // Required because the caller's context may not be an Activity, and starting an activity
        // from a non-activity context needs a new task.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.putExtra("url", gameId);
        safedkStartActivity(context, myIntent);
    }

    public void dismissBanner() {
        // The animation only fades the banner to alpha 0; translationX(0) leaves its position
        // unchanged. The banner's child views are removed only when the fade ends.
        if(bannerContainer != null)
        bannerContainer.animate()
                .translationX(0)
                .alpha(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(bannerContainer != null)
                            bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

    }

    /**
     * Adds a script tag that pulls p-games.js from host into the page head, by running a
     * javascript: URL in the current page. It is called after every successful page finish, and
     * any exception is swallowed, so a failure leaves the page without the script.
     */
    public final void injectScript() {
        try {
            FacebookNetworkBridge.webviewLoadUrl(webView, "javascript:(function() {" + "var head = document.getElementsByTagName('head')[0];\n" +
                    "var script = document.createElement('script');\n" +
                    "script.type = 'text/javascript';\n" +
                    "script.src = 'https://" + host + "/api/app2/game/items/p-games.js';\n" +
                    "head.appendChild(script);" +
                    "})()");
        } catch (Exception e) {
        }
    }

    /**
     * Fakes progress rather than tracking the real load. A worker thread adds 1 every 50 ms, so
     * the bar fills in about 5 seconds (100 × 50 ms). Each value is posted to the UI thread, and
     * when the posted value is 100, the bar and the field are both reset to 0.
     */
    public void startProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                while (progress < 100) {
                    progress++;
                    try {
                        // Sleep for 50 milliseconds.
                        //Just to display the progress slowly
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Update the progress bar on the UI thread
                    handler.post(new Runnable() {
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

    /**
     * Does all the setup that onCreate delegates to it. It builds the URL, then the layout: a
     * RelativeLayout holding the GameContainer with the banner frame added after it, so the banner
     * is drawn on top.
     */
    public void safedkOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String gameId = getIntent().getStringExtra("url");
        // Without a "url" extra there is nothing to show, so the activity closes before any view
        // is built.
        if(gameId == null) {
            // Invalid game id
            finish();
            return;
        }

        String url = gameId;
        if(gameId.equals("menu"))
            url= "https://" + host + "/api/app2/game/items/menu";
        else
        if(gameId.startsWith("game-")) {
            url = "https://" + host + "/api/app2/game/items/" +
                    gameId + "/link";
        }

        String gameUrl = url;
        // Window features must be requested before setContentView, which is why this comes well
        // before the call at the end of the method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GameContainer gc = new GameContainer(this);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        gc.setLayoutParams(lp);
        gc.setId(View.generateViewId());
        // getPlaygame() returns this same activity, so this resets this activity's own flag.
        gc.getPlaygame().inGame = false;

        // Each placeholder is replaced in turn into gameUrl. If a lookup throws, the replacements
        // already made stay in place, and any later placeholders are left in the URL as literal
        // text.
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(gc.context);
            gameUrl = gameUrl.replace("{app_id}", AppConfig.getInstance(gc.getContext()).getAppId());
            gameUrl = gameUrl.replace("{build_version_sdk_int}", Integer.toString(android.os.Build.VERSION.SDK_INT));
            gameUrl = gameUrl.replace("{build_manufacturer}",android.os.Build.MANUFACTURER);
            gameUrl = gameUrl.replace("{build_model}",android.os.Build.MODEL);
            gameUrl = gameUrl.replace("{device_d}",deviceInfo.getDeviceId());
            gameUrl = gameUrl.replace("{screen_size}",deviceInfo.getDisplayResolution());
            // The rooted check is sent as "1" or "0" in place of {device_rooted}.
            if(DeviceInfo.isRooted())
                gameUrl = gameUrl.replace("{device_rooted}", "1");
            else
                gameUrl = gameUrl.replace("{device_rooted}", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Kept on the container so that the Retry button can reload exactly this URL.
        gc.url = gameUrl;

        // When offline, the retry screen is shown at once and no load is attempted. Otherwise the
        // fake progress runs while the real load starts.
        if(!AdHelper.isNetworkAvailable(gc.context))
            gc.showError();
        else {
            gc.getPlaygame().startProgress();
            FacebookNetworkBridge.webviewLoadUrl(gc.getPlaygame().webView, gameUrl);
        }

        rl.addView(gc);

        bannerContainer = new FrameLayout(this);

        bannerContainer.setBackgroundColor(Color.BLACK);
        // Only the left and top get 2 dp of padding, which leaves a thin black edge on those two
        // sides of the banner.
        bannerContainer.setPadding(AdHelper.dpToPx(Playgame.this, 2),
                AdHelper.dpToPx(Playgame.this, 2),
                0, 0);
        Banner banner = new Banner(this, "gameplay_banner_small");
        // The config is loaded before showNextAd picks an ad for the "gameplay_banner_small" slot.
        banner.loadConfig();
        banner.showNextAd();

        bannerContainer.addView(banner);
        rl.addView(bannerContainer);
        // The menu page starts without a banner; the check uses the same substring that
        // onPageFinished uses to detect the menu.
        if(gameUrl.contains("game/items/menu"))
            gc.getPlaygame().dismissBanner();
        setContentView(rl);
    }

    @Override
    public void finish() {
        super.finish();
        // The WebView is destroyed right after finishing, and onDestroy also cleans it up. The
        // fade animations replace the default close transition.
        if(webView != null) webView.destroy();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Inside a game, Back does not leave the activity. It calls the page's more_game()
        // function, so the page decides where to go.
        if(inGame) {
            FacebookNetworkBridge.webviewLoadUrl(webView, "javascript:(function() {more_game();})()");
        } else {
            if(exitPending) {
                super.onBackPressed();
                return ;
            }
            Toast.makeText(this, "Double press to exit!", Toast.LENGTH_SHORT).show();
            exitPending = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public class ToastBridge {
        public Context context;

        public ToastBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void makeToast(String text, boolean longDuration) {
            Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Holds the progress overlay until the first page finishes, then the WebView with the close
     * button on top. showError replaces all of its children with the retry overlay. It writes the
     * activity's progressBar, closeButton and webView fields, so it must be built before those
     * fields are used.
     */
    public class GameContainer extends FrameLayout {
        public String url;
        public Context context;
        public FrameLayout overlay;
        // Set by a failed load, so the page finish that follows it keeps the retry screen.
        public boolean loadFailed;

        public GameContainer(Context context) {
            super(context);
            this.context = context;
            overlay = new FrameLayout(context);
            overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The bar is 12 dp tall, stretched across with 80 dp margins on each side, and centred
            // in the overlay.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdHelper.dpToPx(context, 12));
            lp1.gravity = Gravity.CENTER;
            lp1.rightMargin = AdHelper.dpToPx(context, 80);
            lp1.leftMargin = AdHelper.dpToPx(context, 80);
            progressBar.setLayoutParams(lp1);
            progressBar.setProgress(0);
            // Starts the fake progress as soon as the overlay exists, before any load begins.
            startProgress();

            overlay.addView(progressBar);
            addView(overlay);


            // The close icon is decoded from image data embedded here, not from app resources.
            Bitmap closeIcon = AdHelper.decodeBitmap("iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAYAAAA6/NlyAAAAAXNSR0IArs4c6QAAB6pJREFUaAXdmltsFUUYxzktoRUoFcrpDY1Nq2ALVNomFZv0QR4gBHpJSAgJJDxKDI+GtsQXExUk4cGYaKIPvvIA4Q6BB+WBKCnWQulpKFhCIr2JoLS1ttJS///jmcPsntnd2d05zcEv+c7szpn5Zn47s9/cNrIgfbIQpldA86FLE5qDkPFUykxCpxFOJPQJwseJeARmJWLW3AICrYKWQJdDg9qfQ94/oMPQQSgfiBEJWiF74QWIeB0ahZqyKcog/EPoL9BHIjJoGLZyK1HwGii77nwIu3o/9PeghQUFzkWBa6GlQQsOmW8I+WPQKb92ggAXoZBaqHA8fss0lZ4O72foqB+D2X4SI20FdAM0y2e+dCRnHeggZ6F0cFqiC8x0BCVwpgkd5RIoHRsdnKvoAHOoeRvKrpypsgwVowNl92aLO4oXMP8nLMfUTJeXUEGOFhy3HVvaC5jdOJNbFtWzCKGpI5ZY6cYNuALpqC+asHs7OjInYLYqW9dRsrOzI3v37l21evXqJbFYjPPgtMvOnTuLa2tr81ne3Jxjr2U96Mg4J/+LN7KoxmFOKt6FOo6zu3btKj569Oj7xcXFVc+ePZu9d+/ejzt27Pi6t7d3UjZu6rquri7v2LFj75WVldVHIpGskZGRW/v37//q1KlTv7mUwXH6e6hlcqICrkMixxlUQUHBQoB9BNj1cmFDQ0PdW7duPdLT05PyVOV0fq83bty4DGBtRUVFlvIGBwe7KisrPx4fH3fzypyRdcll2icQdO2OsMzY1NRUVFhYWCUb4XVpaWnNxYsXD9TU1HApaEQSsO12WBrnA9+yZQvr6yZksaSxA3Mh4CpjY2NP8f6wu6QIoc+fP9/GLpjyp88ICXadKivqMDs5OenWuiKbhUkG5pPwXPWcPn36Id9ZYc0elpSUvHX27NkDYaC9YFnm3bt3r166dOmRvXzFPZmSrSwDaw1Bs7Ozc3v27PlmdHT0lsJ4PIrQ586da6uvr/fd0g0NDfl4ZzvQjZUtywKGh4dv7t69+1vWxakOtvgkmwDm9JGuXEs6OzvHm5ubDwO61ykD3rFq9IZ2P9CEPXnyJN9ZLj2VQtht27Z91t3dPaFMoI4kGxmTqx6uOlQem2mUQujW1lYv6PVnzpzRghawcIimYVl/spExCcw9KN9y7dq1MS9oelgv6MbGRrZshxcsRogjPltWZoozsktzghF4ceADuoPOSK4Brwl74sSJg6qhTqRlNyZsV1fXuIgLEJJxIYHpxXx1Z3thmtDr4IzaZWgBG41GK+02xb0hWJoj4wr+vAF9ExpadIYTOLoYZmSf5OTkZKGrfwhYx7INwgq22wSugb4iYsKGutBZkHlqWRnpAYEboS/LsWGvdaDdykhDy4ri/uQ7HB+fRIyJUOeddionjbAsMkd4aafyA8cTGpOTQ26TE7txwnJSEdIb283K93Ev7bjulVMGuebkBA7qU65fvfJjeXlj8+bNh0KMs15F8P84sE7C/00admnlUs8EIefRWCMftG8WqGxjabnh8uXLHSbX04pyZtIGTE+NcdZ11WOvEFdZptbTdtuJ+ziwsbNXUUiYYcnEelrUQxFOs4X9LLMUNqxROrDc/4LetOZ8fpdG6AmjwLqwmzZtOoz9qENu3jtN0HHgJ8+fbfArXVjubPb39//NLd2WlpbD8wz9hC38GKq7VaJ8In5g5W1cjtPzCE3Gx8JLa5+v2omDwgo7hN6+fbtWS4ccssgY99Ise1hUwE8YFlaUxamkTktjY/BAdXU1z4KDSJyRLUxxPWL8L4n11xSssKrTvTk5wUSmLQA0uzMZk3taHIt5gq4lnEFx98JtKzXI0YsfaJ/dm2zx+QbXw0IKcNEgbpxC7FREcHr3QUVFBdfRSgkCKxviA+UWr9uU9M6dO99VVVV9rrk3/QPsxzftRZdmeYygx3YVbKYV4hSPXwUoJSwsjeq0dHl5+TsYy9lIXkKm5AmFDMyM/V65c3Nzs3lkqUpnAlbY9YJGHbIXL17sdL4tzDC0MNkrzi/ceMToKPCUo5gspJw4mIQVhbtBo7yeCxcuePkdspApKaonxPHqNaj9YcQzTU1Nzd2/fz+GLdZX8YSX4x2aHhgYuIph5Qt5UpEsIeQFzoH/uXLlynVMR6N5eXlRnhoi7sa+ffu+7OvrczuL5rK3E2pZ/spOS64aP3molyPs1/zkAaf+RTiynEGrW56iPa2pe2wZRRctWpR1/PjxUQ2bhE1J5wRMezxxSzn45h8vgPShjgOqeqq6tEjHrs1ZTcrxiEiQoeED1IvASnEDZgY6hZVQfvv0IggbqQvquBjyAmZGvgc8f8p0aMJehz6FOooXMDPyOwrOQwmcqd2b3Zgt6wqL/xfoADMdW5qf8xFe+0sBpJ0P4ftKdezGciV0gUUedhvukHDYUo7TIuE8hBxff4L+6qcst2HJzQ6/1lsLdf2my81AyP84g4pBLV/Z6dgMCixs04OvgXp+7iQyhAy5EODcOPBEJyywqD/BK6B8v03ZFLb5bnJ45EQiMKgwZrpyPHrl1zIl0OXQoPYJSX/BbRmOENNQIxK0QjqF81SSXT0fujShfCCMp1LoeKgEmkgonSK7rmXSj3sj8i9eP1U9PnTD/wAAAABJRU5ErkJggg==");
            // The button is 30 dp square in the top-left corner, with a 5 dp top margin. The right
            // margin does nothing with left gravity.
            closeButton = new ImageView(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AdHelper.dpToPx(context, 30), AdHelper.dpToPx(context, 30));
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.rightMargin = AdHelper.dpToPx(context, 5);
            lp.topMargin = AdHelper.dpToPx(context, 5);

            closeButton.setImageBitmap(closeIcon);
            closeButton.setLayoutParams(lp);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button behaves exactly like the system Back button, so it follows
                    // the same inGame and double-press rules.
                    onBackPressed();
                }
            });


            // The WebView is created here but not attached until onPageFinished. Until then, the
            // container holds only the overlay and the close button.
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.setWebChromeClient(new WebChromeClient());
            webView.addJavascriptInterface(new ToastBridge(context), "app");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // Reports every resource URL the page loads, tagged with the same package
                    // string the other hooks use.
                    CreativeInfoManager.onResourceLoaded("com.facebook",
                            view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Both intercept overrides pass the default response through
                    // CreativeInfoManager and return whatever it hands back.
                    return CreativeInfoManager.onWebViewResponseWithHeaders("com.facebook",
                            view, request, super.shouldInterceptRequest(view, request));
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return CreativeInfoManager.onWebViewResponse("com.facebook",
                            url, super.shouldInterceptRequest(view, url));
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The flag is set before showError, so that the page-finished callback that
                    // still follows a failed load keeps the retry screen up.
                    loadFailed = true;
                    showError();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Plain-http navigations are cancelled: returning true stops the WebView from
                    // loading them.
                    if (url.startsWith("http://"))
                        return true;

                    // The page can ask to leave by navigating to a URL ending in "close_game",
                    // which acts as Back, or "exit_game", which closes the activity at once.
                    if(url.endsWith("close_game")) {
                        onBackPressed();
                        return true;
                    } else if(url.endsWith("exit_game")) {
                        finish();
                        return true;
                    }
                    // Any other navigation clears inGame until the next page finishes and sets it
                    // again from that page's URL.
                    inGame = false;
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Leaves the retry screen in place after a failed load. Retry clears the flag
                    // before reloading.
                    if (loadFailed) return;
                    if (url.contains("game/items/menu")) inGame = false;
                    else {
                        inGame = true;
                    }

                    if(overlay != null)
                        overlay.removeAllViews();
                    if(overlay != null)
                        overlay.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    // The children are rebuilt rather than shown and hidden. The WebView is added
                    // before the close button so that the button draws above it. This also puts
                    // the WebView back after showError has detached it.
                    removeAllViews();
                    addView(getPlaygame().webView);
                    addView(getPlaygame().closeButton);

                    // Runs on every finished page, so each page gets the script again.
                    injectScript();
                    webView.setVisibility(View.VISIBLE);
                    if(progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }
            });

            webView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the first touch of a gesture does this work: it hides the close button,
                    // fades the banner and clears mainHandler.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        closeButton.setVisibility(View.GONE);
                        dismissBanner();
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    // Returning false lets the WebView still receive the touch, so the game keeps
                    // working.
                    return false;
                }

            });

            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            addView(closeButton);
        }



        final Playgame getPlaygame() {
            return Playgame.this;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        /**
         * Builds a new centred message and Retry button each time it is called. It then replaces
         * every child of the container with the overlay, which detaches the WebView until a later
         * page finish re-adds it.
         */
        public void showError() {
            webView.setVisibility(View.GONE);
            overlay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            ll.setLayoutParams(flp);

            TextView tv = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;

            tv.setLayoutParams(lp);
            tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            tv.setText("Unable to load data, please check the connection and try again.");
            tv.setPadding(AdHelper.dpToPx(context, 20),
                    AdHelper.dpToPx(context, 20),
                    0,
                    AdHelper.dpToPx(context, 20)
            );
            ll.addView(tv);

            Button btn = new Button(context);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            btn.setLayoutParams(lp1);
            btn.setText("Retry");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag first lets the reload's onPageFinished rebuild the game
                    // view. Without this, the retry screen would stay hidden with nothing
                    // attached.
                    loadFailed = false;
                    if(overlay != null)
                        overlay.removeAllViews();
                    overlay.setVisibility(View.GONE);
                    FacebookNetworkBridge.webviewLoadUrl(getPlaygame().webView, url);
                    webView.setVisibility(View.VISIBLE);
                }
            });
            ll.addView(btn);

            overlay.addView(ll);

           removeAllViews();
           addView(overlay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to DetectTouchUtils before normal dispatch, and dispatch itself
        // is unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook", ev);
        return super.dispatchTouchEvent(ev);
    }

    // Starts the activity after SafeDK's ad-click detection
    public static void safedkStartActivity(Context context,  Intent i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (i == null)
            return;

        BrandSafetyUtils.detectAdClick(i, "com.facebook");

        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The only work here is the log line; all setup is done in safedkOnCreate, which also
        // calls super.onCreate.
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/ads/webview/Playgame;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        safedkOnCreate(bundle);
    }
}
