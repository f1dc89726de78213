/*
 * Horizontal bar of the store screen: a back icon, then the options' title in white 18sp text.
 */
package com.facebook.adx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import framework.app.base.ads.helper.AdHelper;

/**
 * The store's toolbar: a back arrow that closes the screen, and the title.
 */
public class ToolbarView extends LinearLayout {
    public final ImageView backView;
    public final TextView titleView;

    public ToolbarView(Context context, StoreOptions options, AppGridLayout.OnBackPressListener listener) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // The 12dp padding on every side widens the back icon's touch area.
        int padding = AdHelper.dpToPx(context, 12);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setPadding(padding, padding, padding, padding);
        // A click calls the activity's onBackPressed only when a listener was given; the listener
        // itself is never called. The context must be an Activity.
        backView.setOnClickListener(v -> {
            if (listener != null) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(backView);
        titleView = new TextView(context);
        // options must be non-null here; a null title shows as empty text.
        titleView.setText(options.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        addView(titleView);
    }
}
