/*
 * Builds a cover-style native ad placeholder: a large cover image at the top, then a row with the
 * icon beside a column of title, rating and description, then a full-width action button, with an
 * ad-choice badge in the top-right corner. The private builders create views and also assign the
 * matching fields as a side effect, so getters only return them after initViews has called those
 * builders. Everything is placed in one RelativeLayout by id rules, wrapped in the inherited
 * shimmerView. This layout has no shimmer group around the button, so getActionGroup returns null.
 */
package com.facebook.adx.placeholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.adx.interstitial.AspectImageView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class CoverAdLayout extends AdPlaceholderView {
    public RelativeLayout containerView;
    public Button actionButton;
    public LinearLayout adChoiceView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView coverImageView;


    public CoverAdLayout(Context context) {
        super(context);
    }


    private ImageView getCoverView() {
        // The cover gets a 5dp bottom margin, center-crop scaling and a minimum height of 250dp,
        // so the slot keeps its size before an image arrives. These params have no position rule,
        // so in the container it sits at the top.
        coverImageView = new AspectImageView(getContext());
        coverImageView.setId(View.generateViewId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, dpToPx(5));
        coverImageView.setLayoutParams(layoutParams);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setBackgroundColor(placeholderColor);

        coverImageView.setMinimumHeight(dpToPx(250));
        return coverImageView;
    }

    /**
     * Builds the row of icon and text column. initViews later replaces the LinearLayout params set
     * here with a RelativeLayout BELOW rule.
     */
    private LinearLayout getTopView() {
        LinearLayout topView = new LinearLayout(getContext());
        int padding = dpToPx(5);

        topView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, padding, 0, 0);
        topView.setLayoutParams(params);

        iconView = new ImageView(getContext());
        iconView.setId(View.generateViewId());
        // The icon is a 50dp square with 5dp on both sides; unlike the title, it gets no
        // placeholder background color here.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(50), dpToPx(50));

        iconParams.rightMargin = dpToPx(5);
        iconParams.leftMargin = dpToPx(5);
        iconView.setLayoutParams(iconParams);
        topView.addView(iconView);

        // The text column stacks the title, the inherited rating layout and the description from
        // top to bottom.
        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textContainer.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(getContext());
        titleView.setId(View.generateViewId());

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = dpToPx(5);
        // The title is drawn in black, bold 12sp, on one line that ends in an ellipsis when the
        // text is too long.
        titleView.setTextColor(Color.BLACK);
        titleView.setLayoutParams(titleParams);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setBackgroundColor(placeholderColor);


        textContainer.addView(titleView);
        textContainer.addView(getRatingLayout());

        descriptionView = new TextView(getContext());
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionView.setLayoutParams(para);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        textContainer.addView(descriptionView);

        // The text column is wrapped in a full-width FrameLayout before it joins the row.
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        frameLayout.addView(textContainer);
        topView.addView(frameLayout);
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
    public FrameLayout getActionGroup() {
        // null because this layout builds no shimmer wrapper around the button, so callers must
        // handle a missing action group.
        return null;
    }

    @Override
    public void initViews() {
        shimmerView = new ShimmerFrameLayout(getContext());
        containerView = new RelativeLayout(getContext());

        LinearLayout topView = getTopView();
        ImageView coverView = getCoverView();
        actionButton = new Button(getContext());

        // These FrameLayout params, with bottom-right gravity, are replaced by RelativeLayout
        // params further down before the button is ever measured.
        FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        actionParams.setMargins(0, 0, dpToPx(4), dpToPx(4));
        actionParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        actionButton.setLayoutParams(actionParams);
        actionButton.setText("Install");
        actionButton.setMinimumHeight(0);
        actionButton.setMinHeight(0);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        actionButton.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));

        // The ad-choice badge goes in the top-right corner with a 1dp inset, over the cover.
        adChoiceView = buildAdChoiceLayout(8);
        RelativeLayout.LayoutParams choiceLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        choiceLayout.topMargin = dpToPx(1);
        choiceLayout.rightMargin = dpToPx(1);
        adChoiceView.setLayoutParams(choiceLayout);

        // coverView already has an id from getCoverView; this replaces it. It must happen before
        // the BELOW rule below reads coverView.getId(), or the row would point at a stale id.
        topView.setId(View.generateViewId());
        coverView.setId(View.generateViewId());
        actionButton.setId(View.generateViewId());


        // The row is added before the cover. This works because RelativeLayout resolves the BELOW
        // rule by id during layout, not when a view is added.
        containerView.addView(topView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, coverView.getId());
        topView.setLayoutParams(layoutParams);
        containerView.addView(actionButton);

        // The button spans the full width below the row, inset 4dp at the top, left and right.
        RelativeLayout.LayoutParams actionLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLayout.addRule(RelativeLayout.BELOW, topView.getId());
        actionLayout.topMargin = dpToPx(4);
        actionLayout.leftMargin = dpToPx(4);
        actionLayout.rightMargin = dpToPx(4);
        actionButton.setLayoutParams(actionLayout);


        // The badge is added last so it draws over the cover image, since children draw in the
        // order they were added.
        containerView.addView(coverView);
        containerView.addView(adChoiceView);
        shimmerView.addView(containerView);
        shimmerView.startShimmer();
        addView(shimmerView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // isShown is fixed at true, so measuring always defers to the base class.
        boolean isShown = true;

        if (!isShown) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
