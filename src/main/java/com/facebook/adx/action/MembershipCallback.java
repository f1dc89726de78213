package com.facebook.adx.action;

import android.content.Context;
import android.widget.Toast;

import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.util.AppConfig;

import sdk.core.SdkInstance;

public class MembershipCallback implements SdkInstance.PurchaseListener {

    public Context context;

    public MembershipCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onJoinSuccess(ResponseModel model) throws Exception {
        Toast.makeText(context, "Thank you for joining our membership program!", Toast.LENGTH_SHORT).show();
        SdkInstance.removeTag("billing_error");
        AppConfig.getInstance(context).setRemoveAds(true);
    }

    @Override
    public void onJoinError(Throwable throwable) throws Exception {
        Toast.makeText(context, "Something's going on, please try again!", Toast.LENGTH_SHORT).show();
        SdkInstance.setTag("billing_error", throwable.getMessage());
    }
}
