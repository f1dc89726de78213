/*
 * Builds a full-screen native ad layout in code, on a translucent dark backdrop. At the top right
 * is a white bar with the host app's icon, a "Continue to app" label, the app name and a small
 * image. Below it is a white card with the cover image, icon, title, advertiser, rating,
 * description and a call-to-action button. initViews creates these views and stores them in
 * fields, which the overriding getters return. onEvent starts a three-second countdown that shows
 * "loading..." in place of the app name; when it ends, the name returns and a tap on the top bar
 * finishes the hosting Activity.
 */
package com.facebook.adx.placeholder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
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
import framework.app.base.ads.helper.AdHelper;

/**
 * The getters below return the views that initViews stored, so each of them returns null if called
 * before initViews has run.
 */
public class NativeAdTemplateView extends AdPlaceholderView implements LayoutCallback {
    public TextView descriptionView, titleView, appNameView, advertiserView;
    public ImageView coverView;
    public LinearLayout adChoiceContainer;
    public ImageView iconView;
    public Button actionButton;
    public RelativeLayout adContainer;
    public RelativeLayout closeContainer;
    /**
     * The timer runs for 3000 ms and ticks every 1000 ms. It is created along with the view but
     * does nothing until onEvent calls start.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds the remaining time down. At 2400 ms left this gives 2, so
            // "loading..." shows; a tick with under 1000 ms left gives 0 and shows the app name
            // before onFinish runs.
            long secondInFuture = millisUntilFinished / 1000;
            if (secondInFuture > 0) {
                appNameView.setText("loading...");
            } else {
                appNameView.setText(getAppName(getContext()));
            }
        }

        @Override
        public void onFinish() {
            // Action to perform after the timer finishes
            appNameView.setText(getAppName(getContext()));
            // The close listener is attached only here. Taps on the top bar therefore reach this
            // finish call only after the countdown has ended.
            closeContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's context must be an Activity; with any other Context type this
                    // cast throws ClassCastException when the bar is tapped.
                    Activity activity = (Activity) getContext();
                    activity.finish();
                }
            });
        }
    };

    public NativeAdTemplateView(Context context) {
        super(context);
    }

    @Override
    public void onEvent() {
        // The tick and finish callbacks write to appNameView and closeContainer, so initViews must
        // have run before this call.
        countdownTimer.start(); // Start the timer immediately
    }

    @Override
    public void initViews() {
        // A RelativeLayout rule can point at a view only by id, so the bar gets a generated id;
        // the ad card is placed BELOW it further down.
        closeContainer = new RelativeLayout(getContext());
        closeContainer.setId(generateViewId());
        RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar is right-aligned with a 16 dp top margin. Its 10 dp side padding and 4 dp top
        // and bottom padding size the white rounded box around the icon, label and image.
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.topMargin = AdHelper.dpToPx(getContext(), 16);
        closeParams.bottomMargin = dpToPx(5);
        closeContainer.setLayoutParams(closeParams);
        closeContainer.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4));
        closeContainer.setGravity(Gravity.CENTER);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius is given in pixels, not dp.
        gradientDrawable.setCornerRadius(12f);
        gradientDrawable.setColor(Color.WHITE);
        closeContainer.setBackground(gradientDrawable);

        ImageView icon = new ImageView(getContext());
        icon.setId(generateViewId());
        RelativeLayout.LayoutParams iconParams =
                new RelativeLayout.LayoutParams(dpToPx(40), dpToPx(40));

        LinearLayout labelView = new LinearLayout(getContext());
        labelView.setId(generateViewId());
        labelView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams labelParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label column keeps 10 dp from the icon and 20 dp before the small image. The 5 dp
        // top margin lowers the two text lines slightly against the 40 dp icon.
        labelParams.leftMargin = dpToPx(10);
        labelParams.topMargin = dpToPx(5);
        labelParams.rightMargin = dpToPx(20);
        TextView label = new TextView(getContext());
        label.setText("Continue to app");
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        labelView.addView(label);

        appNameView = new TextView(getContext());
        // Starts as the app_name string; the countdown later swaps it to "loading..." and then
        // back.
        appNameView.setText(getAppName(getContext()));
        appNameView.setTypeface(null, Typeface.BOLD);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        appNameView.setTextColor(Color.BLACK);
        labelView.addView(appNameView);

        // addRule only stores the icon's id, so adding the rule before the icon is attached is
        // fine as long as the id is already set.
        labelParams.addRule(RIGHT_OF, icon.getId());

        // Shows the host package's own icon. If the lookup fails, the icon view stays empty and
        // only a stack trace is printed.
        try {
            PackageManager packageManager = getContext().getPackageManager();
            String packageName = getContext().getPackageName();
            final Drawable appIcon = packageManager.getApplicationIcon(packageName);
            icon.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ImageView logo = new ImageView(getContext());
        RelativeLayout.LayoutParams logoParams =
                new RelativeLayout.LayoutParams(dpToPx(16), dpToPx(16));
        logoParams.topMargin = dpToPx(10);
        logoParams.leftMargin = dpToPx(5);
        // Chains the 16 dp image to the right of the label column, so the bar reads icon, label,
        // image from left to right.
        logoParams.addRule(RIGHT_OF, labelView.getId());
        setExistImage(logo);
        logo.setLayoutParams(logoParams);

        icon.setLayoutParams(iconParams);
        labelView.setLayoutParams(labelParams);
        closeContainer.addView(icon);
        closeContainer.addView(labelView);
        closeContainer.addView(logo);

        //close Layout
        addView(closeContainer);

        //Ad Container
        adContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams containerParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The card fills the space below the top bar with 16 dp on every side. This rule depends
        // on closeContainer already having an id.
        containerParams.addRule(RelativeLayout.BELOW, closeContainer.getId());
        containerParams.topMargin = AdHelper.dpToPx(getContext(), 16);
        containerParams.leftMargin = AdHelper.dpToPx(getContext(), 16);
        containerParams.rightMargin = AdHelper.dpToPx(getContext(), 16);
        containerParams.bottomMargin = AdHelper.dpToPx(getContext(), 16);
        adContainer.setLayoutParams(containerParams);
        adContainer.setBackgroundColor(Color.WHITE);
        addView(adContainer);

        //media view
        coverView = new AspectImageView(getContext());
        coverView.setId(generateViewId());
        RelativeLayout.LayoutParams coverViewParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        coverView.setLayoutParams(coverViewParams);
        adContainer.addView(coverView);

        //adchoiceview
        adChoiceContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams adChoiceContainerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        adChoiceContainer.setLayoutParams(adChoiceContainerParams);
        adChoiceContainer.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imgView = new ImageView(getContext());
        loadDefaultIcon(imgView);
        // These are RelativeLayout params inside a LinearLayout parent, so only the 10 dp size and
        // the margins take effect.
        RelativeLayout.LayoutParams infoIconParams =
                new RelativeLayout.LayoutParams(dpToPx(10), dpToPx(10));
        infoIconParams.addRule(ALIGN_PARENT_RIGHT);
        infoIconParams.addRule(ALIGN_PARENT_TOP);
        infoIconParams.topMargin = dpToPx(5);
        infoIconParams.leftMargin = dpToPx(5);
        imgView.setLayoutParams(infoIconParams);
        adChoiceContainer.addView(imgView);
        adContainer.addView(adChoiceContainer);

        //Icon view
        iconView = new ImageView(getContext());
        iconView.setId(generateViewId());
        RelativeLayout.LayoutParams params1 =
                new RelativeLayout.LayoutParams(AdHelper.dpToPx(getContext(), 80),
                        AdHelper.dpToPx(getContext(), 80));
        // An 80 dp square below the cover, with 32 dp margins on all sides that set the left
        // column for the title and advertiser.
        params1.addRule(RelativeLayout.BELOW, coverView.getId());
        params1.leftMargin = AdHelper.dpToPx(getContext(), 32);
        params1.rightMargin = AdHelper.dpToPx(getContext(), 32);
        params1.topMargin = AdHelper.dpToPx(getContext(), 32);
        params1.bottomMargin = AdHelper.dpToPx(getContext(), 32);
        iconView.setLayoutParams(params1);
        adContainer.addView(iconView);

        //Title View
        titleView = new TextView(getContext());
        titleView.setId(generateViewId());
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = AdHelper.dpToPx(getContext(), 32);
        titleParams.rightMargin = AdHelper.dpToPx(getContext(), 32);
        // The title sits right of the icon and below the cover. Its 32 dp top margin matches the
        // icon's, so their top edges line up, and text beyond two lines ends in an ellipsis.
        titleParams.addRule(RIGHT_OF, iconView.getId());
        titleParams.addRule(BELOW, coverView.getId());
        titleView.setTextColor(Color.BLACK);
        titleView.setLayoutParams(titleParams);
        adContainer.addView(titleView);

        //action Button
        actionButton = new Button(getContext());
        actionButton.setId(generateViewId());
        RelativeLayout.LayoutParams actionButtonParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionButtonParams.rightMargin = AdHelper.dpToPx(getContext(), 16);
        actionButtonParams.leftMargin = AdHelper.dpToPx(getContext(), 16);
        actionButtonParams.bottomMargin = AdHelper.dpToPx(getContext(), 16);
        actionButtonParams.topMargin = AdHelper.dpToPx(getContext(), 16);
        // The button is pinned to the card's bottom edge with 16 dp margins, independent of how
        // tall the content above it is.
        actionButtonParams.addRule(ALIGN_PARENT_BOTTOM);
        actionButton.setLayoutParams(actionButtonParams);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTypeface(null, Typeface.BOLD);
        actionButton.setAllCaps(true);
        actionButton.setBackgroundColor(Color.parseColor("#2466b7"));
        adContainer.addView(actionButton);

        //ratingView
        RelativeLayout ratingView = getRatingLayout();
        ratingView.setId(generateViewId());
        RelativeLayout.LayoutParams ratingLayoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingLayoutParams.addRule(BELOW, iconView.getId());
        ratingLayoutParams.addRule(CENTER_HORIZONTAL);
        ratingView.setLayoutParams(ratingLayoutParams);
        adContainer.addView(ratingView);

        //Description
        descriptionView = new TextView(getContext());
        descriptionView.setId(generateViewId());
        descriptionView.setTextColor(Color.BLACK);
        descriptionView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams descriptionParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.leftMargin = AdHelper.dpToPx(getContext(), 32);
        descriptionParams.rightMargin = AdHelper.dpToPx(getContext(), 32);
        // Chained below the rating, 32 dp in from each side, with its text centered.
        descriptionParams.addRule(BELOW, ratingView.getId());
        descriptionView.setLayoutParams(descriptionParams);
        adContainer.addView(descriptionView);

        //advertiser
        advertiserView = new TextView(getContext());
        advertiserView.setId(generateViewId());
        advertiserView.setMaxLines(1);
        advertiserView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams advertiserParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sits in the same column as the title, right of the icon and directly below the title, on
        // a single line.
        advertiserParams.addRule(BELOW, titleView.getId());
        advertiserParams.addRule(RIGHT_OF, iconView.getId());
        advertiserParams.topMargin = AdHelper.dpToPx(getContext(), 8);
        advertiserView.setLayoutParams(advertiserParams);
        adContainer.addView(advertiserView);
        // Colors are ARGB: alpha 0xA6 is 166 of 255, about 65% opaque black behind the bar and
        // card.
        setBackgroundColor(Color.parseColor("#A6000000"));
    }

    private void setExistImage(ImageView view) {
        // Embedded image data for the small image in the top bar, kept as Base64 text.
        String imgBase = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAAXNSR0IArs4c6QAAAFBlWElmTU0AKgAAAAgAAgESAAMAAAABAAEAAIdpAAQAAAABAAAAJgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAGKADAAQAAAABAAAAGAAAAADw6FuzAAABWWlUWHRYTUw6Y29tLmFkb2JlLnhtcAAAAAAAPHg6eG1wbWV0YSB4bWxuczp4PSJhZG9iZTpuczptZXRhLyIgeDp4bXB0az0iWE1QIENvcmUgNi4wLjAiPgogICA8cmRmOlJERiB4bWxuczpyZGY9Imh0dHA6Ly93d3cudzMub3JnLzE5OTkvMDIvMjItcmRmLXN5bnRheC1ucyMiPgogICAgICA8cmRmOkRlc2NyaXB0aW9uIHJkZjphYm91dD0iIgogICAgICAgICAgICB4bWxuczp0aWZmPSJodHRwOi8vbnMuYWRvYmUuY29tL3RpZmYvMS4wLyI+CiAgICAgICAgIDx0aWZmOk9yaWVudGF0aW9uPjE8L3RpZmY6T3JpZW50YXRpb24+CiAgICAgIDwvcmRmOkRlc2NyaXB0aW9uPgogICA8L3JkZjpSREY+CjwveDp4bXBtZXRhPgoZXuEHAAABpUlEQVRIDd2USy5EQRSGO4QJhiS2gE14xJR4tC14dAi7oO2CsApLYOARBBswbAaY8H/UiXP73qrqdMKg/+TPrarzunXOqVOr9ToGdcG6eCLei61A1qfimohOV1iS1aP4meGT5Mtix+iTZlM0x1da74gT4kgg623xUjS9Q637xSwOpIHRu7glpoz4mXXxTcSGIEksSmrOZ5OaReG0thYkmq4BKT2IBGiIMWxKMFYh3NAZttSksvCrQeFa31hazAl1GRU9SJfVhO4q4Vgn/MFuSfJ7wJ/jHD2ctd+EZkBGW5dwqxOEUyVJ8cAHIZgPMqk9Pu6KJj+7lyAcdkKUc/RBhoL+q/kgb/+GP0mRv8F5uMp84krk+0ykTuSZt/IsGubC4sIO/HdFG/J9I3bSpuPeONhYh9XbZN9b/9CYMzHEHhpjhR9kQFY+NBwuiCh9iHZdLbOYkQazC1umcBL7kloQbhJLF06QMVbMeZPDHCi8BSEQNdkTKayNa9a8eMYKOpAp7JtG2zRIlw0/c1L1RYcp3BUoPN11JNKWrUDWzC4GZLSgkvUAvgAMiIUBCtm70gAAAABJRU5ErkJggg==";
        byte[] decodeString = Base64.decode(imgBase, Base64.DEFAULT);
        // BitmapFactory returns null for bytes it can't decode, and the view then shows nothing.
        view.setImageBitmap(BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length));
    }

    @Override
    public LinearLayout getAdChoiceView() {
        return adChoiceContainer;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public View getAdCoverView() {
        return coverView;
    }

    @Override
    public TextView getAdDescriptionView() {
        return descriptionView;
    }

    @Override
    public View getAdIconView() {
        return iconView;
    }

    @Override
    public FrameLayout getAdText() {
        // Each call builds a new badge instead of caching one, so every caller gets its own view
        // to attach.
        FrameLayout textContainer = new FrameLayout(getContext());
        // These are LinearLayout params, so the 3 dp top margin is read correctly only when the
        // badge is added to a LinearLayout.
        LinearLayout.LayoutParams containerParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin = dpToPx(3);
        textContainer.setLayoutParams(containerParams);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F7DC6F"));
        // The 1 px stroke uses the fill color, so the edge blends into the yellow background.
        gradientDrawable.setStroke(1, Color.parseColor("#F7DC6F"));
        gradientDrawable.setCornerRadius(2f);
        textContainer.setBackground(gradientDrawable);

        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        // The 4 dp side margins give the 7 sp "Ad" text a little room inside the yellow box.
        layoutParams.leftMargin = dpToPx(4);
        layoutParams.rightMargin = dpToPx(4);

        textView.setLayoutParams(layoutParams);

        textView.setText("Ad");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        textView.setTextColor(Color.DKGRAY);
        textContainer.addView(textView);
        return textContainer;
    }

    @Override
    public TextView getAdTitleView() {
        return titleView;
    }

    @Override
    public TextView getAdvertiserView() {
        return advertiserView;
    }

    @Override
    public ViewGroup getClose() {
        return closeContainer;
    }

    /**
     * The host package must define a string resource named app_name. If it doesn't, getIdentifier
     * returns 0 and getString throws Resources.NotFoundException.
     */
    public final String getAppName(Context context) {
        Resources stringResources = context.getResources();
        int stringId = stringResources.getIdentifier("app_name", "string", context.getPackageName());
        return stringResources.getString(stringId).toString();
    }

    @Override
    public Button getAdActionView() {
        return actionButton;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag is fixed at true, so measuring always falls through to the parent's onMeasure.
        boolean isPlaceHolder = true;
        if (!isPlaceHolder) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
