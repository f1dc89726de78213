/*
 * Turns a stream of ResponseModel lists into one map, saves it under a key and records when that
 * happened. load flattens the lists, collects the models with toMap, and on success writes the map
 * under key and the current time under key plus ":LAST_LOAD", then pushes 0 into the cache's
 * retrySubject. Nothing runs until the returned Single is subscribed.
 */
package com.facebook.adx.cache2;

import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.purchase.reporting.KeyValueStore;
import com.facebook.adx.purchase.reporting.PreferenceStore;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class CacheLoader {

    public final AdCache cache;
    public final String key;

    public CacheLoader(AdCache adCache, String key) {
        this.cache = adCache;
        this.key = key;
    }

    public Single<Map<String, ResponseModel>> load(Flowable<List<ResponseModel>> flowable) {
        // Each list element is emitted on its own, so two lists of three models give six
        // emissions.
        Flowable<ResponseModel> flattened = flowable.flatMapIterable(list -> list);
        Function<ResponseModel, String> keySelector = new Function<ResponseModel, String>() {
            @Override
            public String apply(ResponseModel model) throws Exception {
                if (model == null) {
                    throw new NullPointerException();
                }
                // Every entry is keyed by null.
                return null;
            }
        };
        Consumer<Map<String, ResponseModel>> saveResult = new Consumer<Map<String, ResponseModel>>() {
            @Override
            public void accept(Map<String, ResponseModel> map) throws Exception {
                CacheLoader loader = CacheLoader.this;
                KeyValueStore store = loader.cache.store;
                String mapKey = loader.key;
                ((PreferenceStore) store).put(mapKey, map);
                KeyValueStore lastLoadStore = CacheLoader.this.cache.store;
                // For key "ads" the timestamp goes under "ads:LAST_LOAD" as milliseconds since the
                // epoch.
                String lastLoadKey = new StringBuilder().append(CacheLoader.this.key).append(":LAST_LOAD").toString();
                Long now = System.currentTimeMillis();
                ((PreferenceStore) lastLoadStore).put(lastLoadKey, now);
                // The signal comes only after both the map and the timestamp are written.
                CacheLoader.this.cache.retrySubject.onNext(0);
            }
        };
        // Because the key is constant, toMap keeps only the last model, so models A, B, C give
        // {null: C}. Empty input still produces an empty map that gets saved.
        return flattened.toMap(keySelector).doOnSuccess(saveResult);
    }
}
