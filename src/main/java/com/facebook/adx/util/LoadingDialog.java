package com.facebook.adx.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import framework.app.base.ads.helper.AdHelper;

public class LoadingDialog {

    public Dialog dialog;

    public int backgroundColor = Color.BLACK;
    public LoadingDialogCallback listener;
    public TextView textView;


    public LoadingDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));

        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.setLayoutParams(lp);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams pProgressBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pProgressBarLayoutParams.addRule(Gravity.CENTER);
        pProgressBarLayoutParams.bottomMargin = AdHelper.dpToPx(context, 2);
        progressBar.setLayoutParams(pProgressBarLayoutParams);

        textView = new TextView(context);
        RelativeLayout.LayoutParams pTextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pTextView.addRule(Gravity.CENTER);
        pTextView.addRule(RelativeLayout.BELOW, progressBar.getId());
        textView.setLayoutParams(pTextView);
        textView.setText("Loading ads...");
        textView.setTextColor(Color.WHITE);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        relativeLayout.addView(progressBar);
        relativeLayout.addView(textView);

        dialog.setContentView(relativeLayout);
        dialog.setCancelable(false);
    }

}
