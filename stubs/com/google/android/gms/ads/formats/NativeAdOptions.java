// Stand-in for the Google Mobile Ads SDK (AdMob can't be had here): a native ad's options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;

    public final int adChoicesPlacement;

    NativeAdOptions(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static class Builder {
        int adChoicesPlacement = 1;

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(adChoicesPlacement);
        }
    }
}
