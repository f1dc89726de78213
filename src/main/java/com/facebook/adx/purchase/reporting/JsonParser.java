/*
 * Converts purchase JSON into ResponseModel objects, and serialises values for the preference
 * store, writing purchases back as their original JSON.
 */
package com.facebook.adx.purchase.reporting;

import com.facebook.adx.purchase.model.ResponseModel;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads Play billing's purchase data and writes stored values as JSON.
 */
public class JsonParser {

    public ResponseModel parse(String purchaseData) throws Exception {
        // Text that is not a JSON object throws here; missing fields do not.
        JSONObject json = new JSONObject(purchaseData);
        ResponseModel model = new ResponseModel();
        // An absent field gives an empty string from optString and zero from optLong.
        model.orderId = json.optString("orderId");
        model.packageName = json.optString("packageName");
        model.productId = json.optString("productId");
        model.type = json.optString("type");
        model.purchaseTime = json.optLong("purchaseTime");
        model.purchaseToken = json.optString("purchaseToken");
        // The raw text is kept, so toJson can write the purchase back exactly as it was received.
        model.originalJson = purchaseData;
        return model;
    }

    /** A map of purchases as a JSON object of their purchase data; anything else as its text. */
    public String toJson(Object value) throws Exception {
        if (!(value instanceof Map)) {
            return String.valueOf(value);
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object item = entry.getValue();
            // Keys become strings, and non-purchase values are put as they are. For example, a map
            // {"subs" to purchase} becomes {"subs": {...that purchase's JSON...}}.
            json.put(String.valueOf(entry.getKey()),
                    item instanceof ResponseModel ? new JSONObject(((ResponseModel) item).originalJson) : item);
        }
        return json.toString();
    }
}
