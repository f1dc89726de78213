/*
 * Shared base for ads drawn into an AdPlaceholderView: the constructor stores the context,
 * placement id, listener and config, then keeps the given placeholder or builds one through
 * createAdView. createAdView caches its result in adView, so subclasses that call it again, before
 * or after loading, get that same view rather than a new layout. The chosen layout gets the
 * config, plus optional padding and margins on its ad container.
 */
package com.facebook.adx.ads2;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.adx.interstitial.AdConfig;
import com.facebook.adx.interstitial.AdDisplayListener;
import com.facebook.adx.placeholder.AdPlaceholderView;
import com.facebook.adx.placeholder.CompactAdLayout;
import com.facebook.adx.placeholder.CoverAdLayout;
import com.facebook.adx.placeholder.FullAdLayout;
import com.facebook.adx.placeholder.IconAdLayout;
import com.facebook.adx.placeholder.NativeAdTemplateView;

import framework.app.base.ads.helper.AdHelper;

public abstract class BaseAdView implements AdBannerView {
    public Context context;
    public AdDisplayListener listener;
    public AdConfig adConfig;
    public AdPlaceholderView adView;
    public String placementId;

    public BaseAdView(Context context, String placementId, AdDisplayListener listener, AdConfig adConfig, AdPlaceholderView adView) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.adConfig = adConfig;

        // With no placeholder supplied, adView is still null at this point, so createAdView builds
        // and stores a new layout instead of returning a cached one.
        if (adView == null) {
            this.adView = createAdView();
        } else {
            this.adView = adView;
        }
    }

    /**
     * Create big or small template of ad item.
     *
     * @return AdPlaceholderView
     */
    public AdPlaceholderView createAdView() {

        // Returning the cached view means repeat calls never rebuild the layout or reapply padding
        // and margins.
        if (adView != null) {
            return adView;
        }

        // The layout is picked by the position of the size type in its enum
        switch (adConfig.type.ordinal()) {
            case 1: {
                adView = new CoverAdLayout(context);
                break;
            }
            case 2: {
                adView = new FullAdLayout(context);
                break;
            }

            case 3:
                adView = new IconAdLayout(context);
                break;

            case 6:
                adView = new NativeAdTemplateView(context);
                break;

            // Ordinals 0, 4, 5 and any other value not listed fall back to the compact layout.
            default:
                adView = new CompactAdLayout(context);
        }

        adView.setAdConfig(adConfig);

        // The four values go to setPadding in left, top, right, bottom order, each passed through
        // AdHelper.dpToPx, so the array needs at least four entries.
        if (adConfig.getPadding() != null) {
            adView.getAdContainer().setPadding(AdHelper.dpToPx(context, adConfig.getPadding()[0]),
                    AdHelper.dpToPx(context, adConfig.getPadding()[1]),
                    AdHelper.dpToPx(context, adConfig.getPadding()[2]),
                    AdHelper.dpToPx(context, adConfig.getPadding()[3]));
        }

        if (adConfig.getMargin() != null) {
            // The cast assumes the container already has FrameLayout layout params; setting them
            // back afterwards is what makes the new margins take effect.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getAdContainer().getLayoutParams();

            layoutParams.setMargins(AdHelper.dpToPx(context, adConfig.getMargin()[0]),
                    AdHelper.dpToPx(context, adConfig.getMargin()[1]),
                    AdHelper.dpToPx(context, adConfig.getMargin()[2]),
                    AdHelper.dpToPx(context, adConfig.getMargin()[3]));
            adView.getAdContainer().setLayoutParams(layoutParams);
        }

        return adView;
    }
}
