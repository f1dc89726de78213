package com.facebook.adx.view;

import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;

/**
 * Asks the SDK's server for the recommended apps, each a JSON object with name, package and icon.
 */
public class AppsFetchTask implements Observable.OnSubscribe<List<org.json.JSONObject>> {

    @Override
    public void call(Subscriber<? super List<org.json.JSONObject>> subscriber) {
        try {
            String answer = PushSender.fetch(AesQueryCipher.encodeParams(Collections.singletonMap("action", "store_apps")))
                    .toBlocking().single();
            JSONArray apps = new JSONArray(answer);
            List<org.json.JSONObject> items = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                items.add(apps.getJSONObject(i));
            }
            subscriber.onNext(items);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
