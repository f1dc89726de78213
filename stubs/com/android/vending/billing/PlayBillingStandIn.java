// Stand-in for Google Play's billing service (Play billing can't be had here): it answers unpaid,
// with no purchases; only a test's own call to purchase() records one.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlayBillingStandIn extends IInAppBillingService.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    final ArrayList<String> purchases = new ArrayList<>();

    /** For tests: records a paid purchase of {@code sku}, which later calls then report. */
    public String purchase(String packageName, String sku, String type) throws Exception {
        String data = new JSONObject()
                .put("orderId", "GPA.test-" + (purchases.size() + 1))
                .put("packageName", packageName)
                .put("productId", sku)
                .put("type", type)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("purchaseToken", "token-" + sku)
                .toString();
        purchases.add(data);
        return data;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        // Here an owned sku answers OK with its purchase data and any other sku answers
        // BILLING_UNAVAILABLE, where Play answers ITEM_ALREADY_OWNED or OK with a BUY_INTENT.
        for (String data : purchases) {
            if (data.contains("\"productId\":\"" + sku + "\"")) {
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putString("INAPP_PURCHASE_DATA", data);
                return answer;
            }
        }
        answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> ofType = new ArrayList<>();
        for (String data : purchases) {
            if (data.contains("\"type\":\"" + type + "\"")) {
                ofType.add(data);
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        // Play also returns item and signature lists here.
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", ofType);
        return answer;
    }
}
