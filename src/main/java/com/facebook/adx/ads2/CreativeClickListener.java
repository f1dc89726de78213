/*
 * Handles a click on a native creative rendered by NativeAdLoader. The link's suffix decides
 * whether it opens in Playgame, in GameActivity or through an ACTION_VIEW intent, and the loader's
 * listener then hears onAdOpened. It reads adData at click time, so it only works once the loader
 * has stored a loaded ad.
 */
package com.facebook.adx.ads2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.adx.ads.webview.GameActivity;
import com.facebook.adx.ads.webview.Playgame;
import com.facebook.adx.util.ad.AdData;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class CreativeClickListener implements View.OnClickListener {

    public final NativeAdLoader adLoader;

    public CreativeClickListener(NativeAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onClick(View v) {

        AdData adData = adLoader.adData;
        Context context = adLoader.context;

        // The suffix checks run in order; a link ending in neither goes to whatever app handles
        // the parsed URI.
        if (adData.link.endsWith("instant_game")) {
            Playgame.launch(context, adData.link);
        } else if (adData.link.endsWith("inside_browser")) {
            GameActivity.launch(context, adData.link);
        } else {
            startActivity(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(adData.link)));
        }

        if (adLoader.listener != null) {
            adLoader.listener.onAdOpened();
        }
    }

    // Starts the activity while reporting the ad click to SafeDK
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before the click is reported to SafeDK or anything is launched.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook");
        context.startActivity(intent);
    }
}
