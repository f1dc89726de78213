/*
 * Body of an Observable that fetches the store's apps. It builds the device parameter map, adds
 * the store_apps action, encodes the map and sends it through PushSender.fetch. It blocks while
 * waiting for the answer, so it must be subscribed off the main thread. The answer must be a JSON
 * array, and each element becomes one item of the emitted list.
 */
package com.facebook.adx.view;

import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.DeviceInfo;

import sdk.core.SdkInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the SDK's server for the recommended apps, each a JSON object with name, package and icon. The
 * request carries the device map, as the SDK's other requests do.
 */
public class AppsFetchTask implements Observable.OnSubscribe<List<org.json.JSONObject>> {

    @Override
    public void call(Subscriber<? super List<org.json.JSONObject>> subscriber) {
        try {
            Map<String, String> params = DeviceInfo.getInstance(SdkInstance.getInstance().context).toMap();
            params.put("action", "store_apps");
            String answer = PushSender.fetch(AesQueryCipher.encodeParams(params))
                    .toBlocking().single();
            JSONArray apps = new JSONArray(answer);
            List<org.json.JSONObject> items = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                // getJSONObject throws on an element that is not an object, which fails the whole
                // list rather than skipping that element.
                items.add(apps.getJSONObject(i));
            }
            subscriber.onNext(items);
            subscriber.onCompleted();
        } catch (Exception e) {
            // Any failure, from building the device map to parsing, reaches the subscriber as one
            // onError, and no list is emitted.
            subscriber.onError(e);
        }
    }
}
