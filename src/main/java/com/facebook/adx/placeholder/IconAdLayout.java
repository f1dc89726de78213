/*
 * Builds an icon-only native ad placeholder: a full-width icon image with a placeholder color,
 * overlaid by a container that holds the inherited ad text block and a small ad-choice badge in
 * the top-right corner. Both the icon and that container are children of the inherited
 * shimmerView, a FrameLayout, so the container draws on top of the icon. There is no title or
 * button, and getActionGroup returns null.
 */
package com.facebook.adx.placeholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public class IconAdLayout extends AdPlaceholderView {


    public RelativeLayout containerView;
    public LinearLayout adChoiceView;
    public ImageView iconView;

    public IconAdLayout(Context context) {
        super(context);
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
    public ImageView getAdIconView() {
        return iconView;
    }

    @Override
    public FrameLayout getActionGroup() {
        return null;
    }

    @Override
    public void initViews() {

        shimmerView = new ShimmerFrameLayout(getContext());
        iconView = new ImageView(getContext());
        containerView = new RelativeLayout(getContext());
        containerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        iconView.setId(View.generateViewId());
        // The icon fills the width and wraps its height, so its size follows the image it is
        // given.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(iconParams);
        iconView.setBackgroundColor(placeholderColor);
        shimmerView.addView(iconView);
        shimmerView.startShimmer();

        FrameLayout desContainer = getAdText();

        // The 10 here is raw pixels; the other sizes in this class go through dpToPx.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        para.topMargin = 10;
        desContainer.setLayoutParams(para);
        containerView.addView(desContainer);

        ImageView adChoice = new ImageView(getContext());
        loadDefaultIcon(adChoice);

        // The badge is 8dp square, inset 3dp from the top and 2dp from the right.
        RelativeLayout.LayoutParams choiceLayout = new RelativeLayout.LayoutParams(dpToPx(8), dpToPx(8));
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        choiceLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        choiceLayout.topMargin = dpToPx(3);
        choiceLayout.rightMargin = dpToPx(2);
        // The image takes LinearLayout params because its parent is the LinearLayout wrapper, not
        // the RelativeLayout.
        adChoice.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(8), dpToPx(8)));
        adChoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        adChoiceView = new LinearLayout(getContext());
        // The corner rules sit on the wrapper, the child of the RelativeLayout.
        adChoiceView.setLayoutParams(choiceLayout);
        adChoiceView.addView(adChoice);
        containerView.addView(adChoiceView);

        // The container is added after the icon, so it is drawn over it inside the shimmer frame.
        shimmerView.addView(containerView);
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
