/*
 * Single source that makes one purchase-listing request on a bound billing service for one
 * purchase type, and parses each returned entry into a ResponseModel.
 */
package com.facebook.adx.cache2;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.purchase.reporting.JsonParser;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The active purchases of one type ("subs" or "inapp") that Play's billing service reports.
 */
public class ServiceRequest implements SingleOnSubscribe<List<ResponseModel>> {
    public final IInAppBillingService service;
    public final String packageName;
    public final JsonParser parser;
    public final String type;

    public ServiceRequest(IInAppBillingService service, String packageName, JsonParser parser, String type) {
        this.service = service;
        this.packageName = packageName;
        this.parser = parser;
        this.type = type;
    }

    @Override
    public void subscribe(SingleEmitter<List<ResponseModel>> emitter) throws Exception {
        // Uses API version 3 with a null continuation token, which is the first request of a
        // listing.
        Bundle answer = service.getPurchases(3, packageName, type, null);
        int code = answer.getInt("RESPONSE_CODE");
        // A non-zero response code fails the Single, with the code in the message, and nothing is
        // parsed.
        if (code != 0) {
            emitter.onError(new IllegalStateException("Billing response " + code));
            return;
        }
        List<ResponseModel> purchases = new ArrayList<>();
        List<String> data = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        // A missing list yields an empty result rather than an error.
        if (data != null) {
            for (String purchase : data) {
                // A parse failure throws out of subscribe, and Single.create turns that throw into
                // an error of the Single.
                purchases.add(parser.parse(purchase));
            }
        }
        emitter.onSuccess(purchases);
    }
}
