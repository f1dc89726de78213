/*
 * Builds a full-size native ad placeholder: a header row with the icon, title, rating and a fixed
 * "Sponsored" label, then a large cover image, a two-line description and a full-width shimmering
 * action button, with an ad-choice badge in the top-right corner. The private builders assign
 * their fields as a side effect, and initViews chains the sections together with BELOW rules
 * inside one RelativeLayout wrapped by the inherited shimmerView. The getters return these views
 * so ad content can be bound into them. getAdRating returns null here even though a rating layout
 * is shown in the header.
 */
package com.facebook.adx.placeholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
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

import com.facebook.adx.interstitial.AspectImageView;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class FullAdLayout extends AdPlaceholderView {
    public RelativeLayout containerView;
    public Button actionButton;
    public LinearLayout adChoiceView;
    public ImageView iconView;
    public TextView titleView, sponsoredView;
    public TextView descriptionView;
    public ImageView coverImageView;
    public View descriptionContainer;
    public ShimmerFrameLayout actionGroup;


    public FullAdLayout(Context context) {
        super(context);
    }

    /**
     * The bottom section pads the description 8dp on each side. setLines(2) reserves two lines of
     * height even for short text, and longer text ends in an ellipsis.
     */
    private RelativeLayout getBottomView() {
        RelativeLayout bottomView = new RelativeLayout(getContext());
        int padding = dpToPx(8);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomView.setPadding(padding, 0, padding, 0);

        descriptionView = new TextView(getContext());
        descriptionView.setId(View.generateViewId());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = dpToPx(8);

        descriptionView.setLayoutParams(params);
        descriptionView.setLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descriptionView.setBackgroundColor(placeholderColor);
        bottomView.addView(descriptionView);
        return bottomView;
    }

    /**
     * The cover has no margin here; initViews gives it a 5dp bottom margin and places it below the
     * header.
     */
    private ImageView getCoverView() {
        coverImageView = new AspectImageView(getContext());
        coverImageView.setId(View.generateViewId());

        coverImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setBackgroundColor(placeholderColor);
        coverImageView.setMinimumHeight(dpToPx(250));
        return coverImageView;
    }

    /**
     * The header row keeps 8dp of right padding and 5dp of bottom padding. It holds a 50dp icon
     * with an 8dp gap, then a vertical column of title, rating and the fixed "Sponsored" label.
     */
    private LinearLayout getTopView() {
        LinearLayout topView = new LinearLayout(getContext());

        int padding = dpToPx(8);
        topView.setOrientation(LinearLayout.HORIZONTAL);
        topView.setPadding(0, 0, padding, dpToPx(5));
        topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(getContext());
        iconView.setId(View.generateViewId());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        iconParams.rightMargin = dpToPx(8);
        iconView.setLayoutParams(iconParams);
        iconView.setBackgroundColor(placeholderColor);
        topView.addView(iconView);

        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textContainer.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setBackgroundColor(placeholderColor);
        textContainer.addView(titleView);
        textContainer.addView(getRatingLayout());

        sponsoredView = new TextView(getContext());
        sponsoredView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        sponsoredView.setText("Sponsored");
        sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textContainer.addView(sponsoredView);


        topView.addView(textContainer);

        return topView;
    }

    @Override
    public LinearLayout getAdChoiceView() {
        return adChoiceView;
    }

    @Override
    public RelativeLayout getAdContainer() {
        return containerView;
    }

    @Override
    public View getAdCoverView() {
        return coverImageView;
    }

    @Override
    public TextView getAdDescriptionView() {
        return descriptionView;
    }

    @Override
    public ImageView getAdIconView() {
        return iconView;
    }

    @Override
    public TextView getAdTitleView() {
        return titleView;
    }

    @Override
    public Button getAdActionView() {
        return actionButton;
    }

    @Override
    public RatingBar getAdRating() {
        // Always null, so callers binding a rating get no view from this layout; the rating layout
        // added to the header is not returned here.
        return null;
    }

    @Override
    public FrameLayout getActionGroup() {
        return actionGroup;
    }

    @Override
    public void initViews() {
        shimmerView = new ShimmerFrameLayout(getContext());
        // The action group is created early so that it receives a generated id together with the
        // other sections.
        actionGroup = new ShimmerFrameLayout(getContext());
        containerView = new RelativeLayout(getContext());

        containerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View topView = getTopView();
        View coverView = getCoverView();
        descriptionContainer = getBottomView();
        actionButton = new Button(getContext());
        // Ids are assigned before any BELOW rule reads them. The cover's id from getCoverView is
        // replaced here, and the rules below read the new one.
        topView.setId(View.generateViewId());
        coverView.setId(View.generateViewId());
        descriptionContainer.setId(View.generateViewId());
        actionButton.setId(View.generateViewId());
        actionGroup.setId(View.generateViewId());

        // The header has no position rule, so it takes the top of the container.
        containerView.addView(topView);

        // The ad-choice badge is pinned top-right with a 1dp inset, over the header.
        adChoiceView = buildAdChoiceLayout(8);
        RelativeLayout.LayoutParams choiceLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        choiceLayout.topMargin = dpToPx(1);
        choiceLayout.rightMargin = dpToPx(1);
        adChoiceView.setLayoutParams(choiceLayout);
        containerView.addView(adChoiceView);
        // The chain of BELOW rules stacks the sections in order: header, then cover, then
        // description, then action group.
        RelativeLayout.LayoutParams coverViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coverViewLayout.addRule(RelativeLayout.BELOW, topView.getId());
        coverViewLayout.setMargins(0, 0, 0, dpToPx(5));

        coverView.setLayoutParams(coverViewLayout);
        containerView.addView(coverView);

        RelativeLayout.LayoutParams descriptionLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionLayout.addRule(RelativeLayout.BELOW, coverView.getId());
        descriptionContainer.setLayoutParams(descriptionLayout);
        containerView.addView(descriptionContainer);


        // The action group spans the full width below the description, with 4dp margins on the
        // left, top and right.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, descriptionContainer.getId());
        layoutParams.setMargins(dpToPx(4), dpToPx(4), dpToPx(4), 0);
        actionGroup.setLayoutParams(layoutParams);
        actionGroup.addView(actionButton);

        // Shimmer effect for the action button
        Shimmer.Builder<Shimmer.AlphaHighlightBuilder> config = new Shimmer.AlphaHighlightBuilder();

        // Same shimmer as the compact layout: a 700ms sweep, a 300ms pause, alpha from 0.7 to 1,
        // tilted 10 degrees.
        config.setDuration(700);
        config.setBaseAlpha(0.7f);
        config.setAutoStart(true);
        config.setTilt(10);
        config.setRepeatDelay(300);
        config.setHighlightAlpha(1f);

        actionGroup.setShimmer(config.build());
        // Zeroing the minimum heights lets the 15dp vertical padding alone set the button's
        // height.
        actionButton.setMinimumHeight(0);
        actionButton.setMinHeight(0);
        actionButton.setPadding(dpToPx(10), dpToPx(15), dpToPx(10), dpToPx(15));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Removes the button added above so the same instance can be added again; adding a view
        // that already has a parent throws IllegalStateException.
        actionGroup.removeAllViews();
        actionGroup.addView(actionButton);
        containerView.addView(actionGroup);
        // The container is wrapped and the outer shimmer started before it is attached to this
        // view.
        shimmerView.addView(containerView);
        shimmerView.startShimmer();
        addView(shimmerView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // isShown is fixed at true, so measuring always goes to the base class.
        boolean isShown = true;

        if (!isShown) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
