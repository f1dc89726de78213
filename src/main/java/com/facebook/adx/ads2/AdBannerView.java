/*
 * Contract for a banner ad that hands out its view and loads into it.
 */
package com.facebook.adx.ads2;

import android.view.View;

public interface AdBannerView {

    View getView();

    void loadAd();
}
