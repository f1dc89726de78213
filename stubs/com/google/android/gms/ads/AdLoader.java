// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): loads native ads; a load brings a blank native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Each load gives one blank ad and an impression at once; Google's loader requests an
            // ad and may call onAdFailedToLoad.
            builder.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            if (builder.adListener != null) {
                builder.adListener.onAdImpression();
            }
        });
    }

    public static class Builder {
        final String adUnitId;
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        AdListener adListener;
        NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
