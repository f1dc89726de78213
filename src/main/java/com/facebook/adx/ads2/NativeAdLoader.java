/*
 * Loads a native ad from ApiConfig.BASE_URL and renders it into an AdPlaceholderView template.
 * loadAd builds a request carrying a callback, merges device information with the ad parameters,
 * encodes them through AesQueryCipher and sends the query on an I/O thread. The request and its
 * callback go to both response handlers on the main thread. On success the callback stores the
 * AdData, fills the template's text, rating and images, and attaches a CreativeClickListener that
 * opens the ad's link.
 */
package com.facebook.adx.ads2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.placeholder.AdPlaceholderView;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.DeviceInfo;
import com.facebook.adx.util.ad.AdData;
import com.facebook.adx.util.ad.AdFailureHandler;
import com.facebook.adx.util.ad.NativeAdRequest;
import com.facebook.adx.util.ad.AdResponseHandler;
import com.facebook.adx.util.ad.ApiConfig;
import com.facebook.adx.cache.ImageLoader;

import framework.app.base.ads.helper.AdHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Map;

public class NativeAdLoader extends BaseAdView {

    public AdData adData;

    /**
     * The same config and template as the base fields; adView2 is what getView returns and what
     * the callback fills.
     */
    public AdConfig adConfig2;
    public AdPlaceholderView adView2;

    public NativeAdLoader(Context context, String placementId, AdDisplayListener listener, AdConfig adConfig, AdPlaceholderView adView) {
        super(context, placementId, listener, adConfig, adView);
        this.adConfig2 = adConfig;

        // In both branches adView2 ends up equal to the base adView, because the base constructor
        // already set adView and createAdView just returns it.
        if (adView == null) {
            this.adView2 = createAdView();
        } else {
            this.adView2 = adView;
        }
    }

    @Override
    public View getView() {
        return adView2;
    }

    @Override
    public void loadAd() {

        NativeAdRequest.AdInfo data = new NativeAdRequest.AdInfo(context);
        data.callback = new NativeAdRequest.Callback() {
            @Override
            public void onAdError(String message) {

                if (listener != null) {
                    listener.onAdError(message);
                }
            }

            @Override
            public void onAdLoaded(AdData result) {
                // listener is told of the load before the view is filled.
                adData = result;

                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Returns the cached template, so each loaded ad refills the same view.
                adView2 = createAdView();
                // This rating is used when the ad has none or a non-numeric one.
                float rate = 4.8f;
                // Example: a rating of "4.2" shows 4.2, while a missing rating or one such as
                // "n/a" keeps 4.8.
                if (adData.getRating() != null) {
                    try {
                        rate = Float.parseFloat(adData.getRating());
                    } catch (NumberFormatException e) {
                    }
                }

                if (adView2.getAdTitleView() != null)
                    adView2.getAdTitleView().setText(adData.title);

                if (adView2.getAdDescriptionView() != null)
                    adView2.getAdDescriptionView().setText(adData.description);

                if (adView2.getAdvertiserView() != null)
                    adView2.getAdvertiserView().setText(adData.advertiserName);

                if (adView2.getAdActionView() != null) {
                    Button actionButton = ((Button) adView2.getAdActionView());
                    // An empty call to action is replaced with the default and written back into
                    // adData.
                    if (adData.callToAction.isEmpty()) {
                        adData.callToAction = "Install App";
                    }
                    actionButton.setText(adData.callToAction);
                }

                if (adView2.getAdRating() != null) {
                    adView2.getAdRating().setRating(rate);
                }

                // Both image holders must be ImageViews, since they are cast before ImageLoader
                // displays adData's icon and cover into them.
                if (adView2.getAdIconView() != null) {
                    ImageLoader.getInstance(context).display(adData.icon, (ImageView) adView2.getAdIconView());
                }

                if (adView2.getAdCoverView() != null) {
                    ImageLoader.getInstance(context).display(adData.coverImage, (ImageView) adView2.getAdCoverView());
                }

                adView2.setVisibility(View.VISIBLE);

                // The listener keeps the loader, not the data, so a click reads whatever adData
                // holds at that moment.
                adView2.getAdContainer().setOnClickListener(new CreativeClickListener(NativeAdLoader.this));


                adView2.applyColors();
            }
        };

        // The size type's string form is later sent as the adtype parameter.
        data.size = adConfig2.type.toString();
        data.placement = placementId;
        NativeAdRequest request = new NativeAdRequest(data, null);

        // The device map is extended with the request's fields; placement_id is left out when the
        // placement is null.
        Map<String, String> params = DeviceInfo.getInstance(request.context).toMap();
        params.put("action", "adview");
        params.put("sdk_version", "6");
        params.put("adtype", request.size);
        if (request.placement != null)
            params.put("placement_id", request.placement);


        String query = AesQueryCipher.encodeParams(params);


        // The network call runs on an I/O thread and its results are delivered on the main thread,
        // so the handlers can update views.
        AdHelper.request(ApiConfig.BASE_URL, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdResponseHandler(request), new AdFailureHandler(request));
    }
}
