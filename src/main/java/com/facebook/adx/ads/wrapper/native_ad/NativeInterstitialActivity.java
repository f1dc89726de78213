/*
 * Shows a native ad as a full-screen interstitial for the placement named by the "placement"
 * intent extra. Creation builds a NativeAdContainer around a template view and wires the
 * template's close view to CloseClickListener and the container's ad events to AdEventListener. It
 * then reads the placement's JSON config and queues one native ad view for each listed network.
 * The first queued view is loaded and shown. When ads are blocked, the placement is disabled or
 * the queue is empty, the container's own onAdError runs instead, and a config failure is reported
 * to the listener.
 */
package com.facebook.adx.ads.wrapper.native_ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.adx.ads2.AdBannerView;
import com.facebook.adx.ads2.BaseAdView;
import com.facebook.adx.interstitial.AdCallback;
import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdNetwork;
import com.facebook.adx.interstitial.NativeAdContainer;
import com.facebook.adx.placeholder.AdPlaceholderView;
import com.facebook.adx.placeholder.NativeAdTemplateView;
import com.facebook.adx.util.AppConfig;
import com.facebook.adx.util.SdkLog;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import framework.app.base.ads.helper.AdHelper;

import sdk.base.text.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeInterstitialActivity extends Activity {
    /**
     * Template view that the container fills; its close view is the one wired to
     * CloseClickListener.
     */
    public NativeAdTemplateView adHolder;

    public void onCreateInternal(Bundle savedInstanceState) {
        // Runs here because onCreate hands off to this method without calling the platform
        // onCreate itself.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and the container then gets a null
        // placement id.
        String placementId = intent.getStringExtra("placement");
        adHolder = new NativeAdTemplateView(this);
        NativeAdContainer nativeAdContainer = new NativeAdContainer(NativeInterstitialActivity.this, placementId, adHolder);
        nativeAdContainer.setErrorToBanner(false);
        nativeAdContainer.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adHolder.getClose().setOnClickListener(new CloseClickListener(NativeInterstitialActivity.this));

        nativeAdContainer.setAdListener(new AdEventListener(NativeInterstitialActivity.this));

        // Alpha 0xA6 over black is about 65% opaque, which dims the screen behind the ad.
        nativeAdContainer.setBackgroundColor(Color.parseColor("#A6000000"));
        setContentView(nativeAdContainer);

        // Reads the placement config and queues one ad source per configured network.
        if (!AppConfig.getInstance(nativeAdContainer.getContext()).isRemoveAds()
                && AdHelper.canShowAds(nativeAdContainer.getContext())) {
            // The key is "ad_" plus the placement id, so placement "home" reads "ad_home". When
            // that key is unset, the shared "ad_native" preference is the fallback. The AppConfig
            // instance is also stored on the container as adConfig.
            String placementConfig = (nativeAdContainer.adConfig = AppConfig.getInstance(nativeAdContainer.getContext()))
                    .getString(StringUtils.newBuilder("ad_").append(nativeAdContainer.placementId).toString(),
                            nativeAdContainer.adConfig.prefs.getString("ad_native", null));
            try {
                JSONObject object = new JSONObject(placementConfig);
                // A status of 0 disables the placement: it is only logged, nothing is queued, and
                // the empty-queue path below runs.
                if (object.has("status") && object.getInt("status") == 0) {
                    SdkLog.debug("MON", "PLACEMENT " + nativeAdContainer.placementId + " DISABLE FROM SERVER");
                } else if (AdHelper.shouldLoadPlacement(nativeAdContainer.getContext(), object,
                        nativeAdContainer.placementId)) {
                    nativeAdContainer.bannerConfig = new AdConfig().fromJson(object);
                    // Networks are read from the raw config string rather than the parsed object.
                    // A null result leaves the queue empty.
                    JSONArray networks = AdHelper.getNetworks(nativeAdContainer.getContext(), placementConfig);
                    if (networks != null) {
                        int length = networks.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject entry = networks.getJSONObject(i);
                            // Every entry needs both "network" and "id". getString throws on a
                            // missing key, which jumps to the catch with only the earlier entries
                            // queued.
                            String networkName = entry.getString("network");
                            String id = entry.getString("id");
                            AdNetwork adNetwork = AdNetwork.fromName(networkName);
                            BaseAdView source = AdNetwork.createNativeAd(nativeAdContainer.getContext(), adNetwork, id,
                                    nativeAdContainer, nativeAdContainer.bannerConfig, nativeAdContainer.layout);
                            nativeAdContainer.nativeAdHolder.items.add(source);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                nativeAdContainer.hasError = true;
            }
        } else {
            // With ads removed or not allowed, the container is hidden and nothing is queued, so
            // the empty-queue path below still runs.
            nativeAdContainer.setVisibility(View.GONE);
        }

        // An error goes to the listener, AdEventListener, which finishes the activity, and the
        // return skips the queue. If no listener is present, control falls through to the queue
        // check.
        if (nativeAdContainer.hasError) {
            AdCallback listener = nativeAdContainer.adListener;
            if (listener != null) {
                listener.onAdError("");
                return;
            }
        }
        // The first queued source loads; the container's onAdError moves along the queue.
        AdBannerView adSource = nativeAdContainer.nativeAdHolder.getCurrent();
        // The source's view replaces whatever the container held and is kept as the container's
        // layout.
        if (adSource != null) {
            adSource.loadAd();
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeAdContainer.layout = (AdPlaceholderView) adSource.getView());
        } else {
            // An empty queue, whether from a disabled placement, hidden ads or an empty network
            // list, goes to the container's error handling, and the container is emptied.
            nativeAdContainer.onAdError("");
            nativeAdContainer.removeAllViews();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is reported before normal dispatch, and that dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Logger.d("Facebook|SafeDK: Execution> Lcom/facebook/adx/ads/wrapper/native_ad/NativeInterstitialActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        onCreateInternal(bundle);
    }
}
