/*
 * Builds a compact one-row native ad placeholder: an icon on the left, title, rating and
 * description stacked in the middle, a shimmering action button on the right, and an ad-choice
 * badge in the top-right corner. All of these sit in one RelativeLayout placed by id rules,
 * wrapped in the inherited shimmerView and added as this view's only child. The getters hand these
 * views to the base class's callers so ad content can be bound into them. They return null until
 * initViews has run, since the fields are only assigned there.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class CompactAdLayout extends AdPlaceholderView {

    public RelativeLayout containerView;
    public Button actionButton;
    public LinearLayout adChoiceView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public ShimmerFrameLayout actionGroup;

    public CompactAdLayout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // shimmerView is the inherited outer wrapper; it only gets its content and is attached to
        // this view at the end of this method.
        shimmerView = new ShimmerFrameLayout(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shimmerView.setLayoutParams(layoutParams);

        containerView = new RelativeLayout(getContext());
        // Every positioned view gets a generated id so that RelativeLayout rules on its siblings
        // can refer to it.
        containerView.setId(View.generateViewId());
        containerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        iconView = new ImageView(getContext());
        iconView.setId(View.generateViewId());

        // The icon is a 50dp square with an 8dp gap to its right; it has no position rule, so it
        // sits at the container's top-left corner.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));
        para.rightMargin = dpToPx(8);
        iconView.setLayoutParams(para);
        containerView.addView(iconView);
        iconView.setBackgroundColor(placeholderColor);

        adChoiceView = buildAdChoiceLayout(8);

        RelativeLayout.LayoutParams choiceLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ad-choice badge is pinned to the top-right corner with a 1dp inset.
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        choiceLayout.topMargin = dpToPx(1);
        choiceLayout.rightMargin = dpToPx(1);
        adChoiceView.setLayoutParams(choiceLayout);
        containerView.addView(adChoiceView);

        // The button gets its own shimmer wrapper so that it pulses independently of the
        // placeholder shimmer around the whole layout.
        actionGroup = new ShimmerFrameLayout(getContext());
        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionGroup.setId(View.generateViewId());


        // Shimmer effect for the action button
        Shimmer.Builder<Shimmer.AlphaHighlightBuilder> config = new Shimmer.AlphaHighlightBuilder();

        // Each sweep takes 700ms, with a 300ms pause between sweeps; the alpha runs from 0.7 up to
        // 1 along a band tilted 10 degrees.
        config.setDuration(700);
        config.setBaseAlpha(0.7f);
        config.setAutoStart(true);
        config.setTilt(10);
        config.setRepeatDelay(300);
        config.setHighlightAlpha(1f);

        actionGroup.setShimmer(config.build());

        actionLayoutParams.rightMargin = dpToPx(5);
        actionGroup.setLayoutParams(actionLayoutParams);
        actionGroup.startShimmer();


        // Uses the small button style; zeroing both minimum heights below lets the 7dp vertical
        // padding alone set the button's height.
        actionButton = new Button(getContext(), null, android.R.style.Widget_Button_Small);
        FrameLayout.LayoutParams btnLayout = new FrameLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayout.topMargin = dpToPx(3);

        actionButton.setId(View.generateViewId());
        actionButton.setPadding(dpToPx(10), dpToPx(7), dpToPx(10), dpToPx(7));

        actionButton.setLayoutParams(btnLayout);
        actionButton.setMinimumHeight(0);
        actionButton.setMinHeight(0);

        actionButton.setText("Install App");
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        actionGroup.addView(actionButton);

        titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());

        // The title spans the gap between the icon and the action group. RelativeLayout resolves
        // these ids at layout time, so the rule works even though the action group is added to the
        // container later.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, actionGroup.getId());
        titleLayoutParams.rightMargin = dpToPx(10);

        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setMaxLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setBackgroundColor(placeholderColor);

        containerView.addView(titleView);
        // The rating row needs an id so that the description can be placed below it.
        View ratingLayout = getRatingLayout();
        ratingLayout.setId(View.generateViewId());

        descriptionView = new TextView(getContext());
        descriptionView.setMaxLines(1);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

        // The description sits below the rating row, in the same column between the icon and the
        // action group, with 8dp of space before the button.
        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.addRule(RelativeLayout.BELOW, ratingLayout.getId());
        descriptionParams.addRule(RelativeLayout.LEFT_OF, actionGroup.getId());
        descriptionParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        descriptionParams.rightMargin = dpToPx(8);
        descriptionView.setLayoutParams(descriptionParams);

        containerView.addView(descriptionView);

        containerView.addView(actionGroup);

        // Title, then rating, then description form the middle column; each link in that chain is
        // a BELOW rule.
        RelativeLayout.LayoutParams compactLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        compactLayout.addRule(RelativeLayout.BELOW, titleView.getId());
        compactLayout.addRule(RelativeLayout.LEFT_OF, actionGroup.getId());
        compactLayout.addRule(RelativeLayout.RIGHT_OF, iconView.getId());

        ratingLayout.setLayoutParams(compactLayout);
        containerView.addView(ratingLayout);

        // The container goes inside the shimmer before the shimmer starts and is attached, so the
        // whole placeholder animates as one piece.
        shimmerView.addView(containerView);
        shimmerView.startShimmer();
        addView(shimmerView);
    }


    @Override
    public LinearLayout getAdChoiceView() {
        return adChoiceView;
    }

    @Override
    public TextView getAdTitleView() {
        return titleView;
    }

    @Override
    public FrameLayout getActionGroup() {
        return actionGroup;
    }

    @Override
    public Button getAdActionView() {
        return actionButton;
    }

    @Override
    public RelativeLayout getAdContainer() {
        return containerView;
    }

    @Override
    public ImageView getAdIconView() {
        return iconView;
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
