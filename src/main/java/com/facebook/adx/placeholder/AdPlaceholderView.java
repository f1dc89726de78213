/*
 * Abstract RelativeLayout underneath the native ad layouts. Binders reach a layout's views through
 * the getters, which return null by default. applyColors paints those views from the AdConfig set
 * by setAdConfig. onAdLoaded stops the shimmer and clears the placeholder backgrounds once an ad
 * is bound.
 */
package com.facebook.adx.placeholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adx.interstitial.AdConfig;
import com.facebook.shimmer.ShimmerFrameLayout;

import framework.app.base.ads.helper.AdHelper;

/**
 * The base of the native ad layouts: a shimmering placeholder until an ad is bound into the views
 * that each layout hands out through its getters (null where a layout has no such view).
 */
public abstract class AdPlaceholderView extends RelativeLayout {
    public ShimmerFrameLayout shimmerView;
    public int placeholderColor = Color.parseColor("#E0E0E0");
    public AdConfig adConfig;
    public RatingBar ratingBar;

    public AdPlaceholderView(Context context) {
        super(context);
        // Called from this constructor before any subclass constructor body runs, so subclass
        // fields assigned in their declarations still hold null or zero inside initViews.
        initViews();
    }

    /** Builds the layout's views. */
    public abstract void initViews();

    public int dpToPx(int dp) {
        return AdHelper.dpToPx(getContext(), dp);
    }

    /** The AdChoices marker's place: a row holding the default marker, {@code sizeDp} square. */
    public LinearLayout buildAdChoiceLayout(int sizeDp) {
        // Makes a new row on each call; the caller adds it to its own layout.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView marker = new ImageView(getContext());
        marker.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(sizeDp), dpToPx(sizeDp)));
        loadDefaultIcon(marker);
        layout.addView(marker);
        return layout;
    }

    /** The default AdChoices marker: a small blue dot. */
    public void loadDefaultIcon(ImageView imageView) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#00AECD"));
        imageView.setImageDrawable(dot);
    }

    /** The star rating's row, whose bar getAdRating hands out. */
    public RelativeLayout getRatingLayout() {
        RelativeLayout layout = new RelativeLayout(getContext());
        // Stored in the field, so getAdRating returns the bar of the last row built, or null until
        // this method runs.
        ratingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        // Steps of a tenth of a star: a rating of 4.3 shows as 4.3 stars rather than being rounded
        // to a half.
        ratingBar.setStepSize(0.1f);
        // Indicator mode, so touch cannot change the shown rating.
        ratingBar.setIsIndicator(true);
        ratingBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(ratingBar);
        return layout;
    }

    /** The text block of a layout with no title of its own: the "Ad" badge. */
    public FrameLayout getAdText() {
        FrameLayout layout = new FrameLayout(getContext());
        TextView badge = new TextView(getContext());
        badge.setText("Ad");
        // Sized in scaled pixels, so the badge follows the user's font-size setting.
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.parseColor("#F5A623"));
        badge.setPadding(dpToPx(2), 0, dpToPx(2), 0);
        layout.addView(badge);
        return layout;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /** The config's colours on the bound views. */
    public void applyColors() {
        // Without a config, nothing is changed.
        if (adConfig == null) {
            return;
        }
        // Each colour is nullable: a null colour or a missing view leaves that view's current
        // colour.
        if (adConfig.backgroundColor != null && getAdContainer() != null) {
            getAdContainer().setBackgroundColor(adConfig.backgroundColor);
        }
        if (adConfig.titleColor != null && getAdTitleView() != null) {
            getAdTitleView().setTextColor(adConfig.titleColor);
        }
        if (adConfig.descriptionColor != null && getAdDescriptionView() != null) {
            getAdDescriptionView().setTextColor(adConfig.descriptionColor);
        }
        // Button colours apply only when the action view is a Button; any other action view gets
        // neither, not even the background.
        if (getAdActionView() instanceof Button) {
            if (adConfig.buttonColor != null) {
                getAdActionView().setBackgroundColor(adConfig.buttonColor);
            }
            if (adConfig.buttonTextColor != null) {
                ((Button) getAdActionView()).setTextColor(adConfig.buttonTextColor);
            }
        }
    }

    /** An ad is bound: the shimmer and the placeholder colour go. */
    public void onAdLoaded() {
        // Layouts without shimmer leave this field null and skip this step.
        if (shimmerView != null) {
            shimmerView.stopShimmer();
            shimmerView.hideShimmer();
        }
        // Only the title and icon backgrounds are cleared; the description and cover keep whatever
        // the layout set.
        if (getAdTitleView() != null) {
            getAdTitleView().setBackgroundColor(Color.TRANSPARENT);
        }
        if (getAdIconView() != null) {
            getAdIconView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public LinearLayout getAdChoiceView() {
        return null;
    }

    public ViewGroup getAdContainer() {
        return null;
    }

    public View getAdCoverView() {
        return null;
    }

    public TextView getAdDescriptionView() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public TextView getAdTitleView() {
        return null;
    }

    public View getAdActionView() {
        return null;
    }

    /**
     * The only getter with a non-null default: the bar made by getRatingLayout.
     */
    public RatingBar getAdRating() {
        return ratingBar;
    }

    public FrameLayout getActionGroup() {
        return null;
    }

    public TextView getAdvertiserView() {
        return null;
    }

    public View getStoreView() {
        return null;
    }

    public ViewGroup getClose() {
        return null;
    }
}
