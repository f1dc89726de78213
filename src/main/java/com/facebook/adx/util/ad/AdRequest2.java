package com.facebook.adx.util.ad;

import android.content.Context;

/**
 * One request for a native ad of the SDK's server: its size, its placement and who hears the answer.
 */
public class AdRequest2 {
    public final Context context;
    public final String size;
    public final String title;
    public final Callback callback;

    public AdRequest2(AdInfo info, String placement) {
        this.context = info.context;
        this.size = info.banner;
        this.title = placement != null ? placement : info.title;
        this.callback = info.packageName;
    }

    public interface Callback {
        void onAdError(String message);

        void onAdLoaded(AdData result);
    }

    public static class AdInfo {
        public final Context context;
        public Callback packageName;
        public String banner;
        public String title;

        public AdInfo(Context context) {
            this.context = context;
        }
    }
}
