package com.facebook.adx.cache2;

import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.purchase.reporting.KeyValueStore;
import com.facebook.adx.purchase.reporting.PreferenceStore;

import i.a.k_2;

import java.util.List;
import java.util.Map;

/**
 * Collects lists of ResponseModel into one map for a key. It then saves the map together with the
 * time of the load.
 */
public class CacheLoader {

    public final AdCache cache;
    public final String key;

    public CacheLoader(AdCache adCache, String str) {
        this.cache = adCache;
        this.key = str;
    }

    public k_2<Map<String, ResponseModel>> load(i.a.g_2<List<ResponseModel>> flowable) {
        i.a.n.e_2 listMapper = new i.a.n.e_2() {
            @Override
            public Object apply(Object o) throws Exception {
                List list = (List) o;
                i.a.o.b.b.a(list, "source is null");
                return new i.a.o.d.b.e_2<>(list);
            }
        };
        i.a.o.b.b.a(listMapper, "mapper is null");
        // Each emitted list is flattened into its items before they are collected.
        i.a.o.d.a.a flattened = new i.a.o.d.a.a<>(flowable, listMapper);
        i.a.n.e_2 keySelector = new i.a.n.e_2() {
            @Override
            public Object apply(Object o) throws Exception {
                ResponseModel model = (ResponseModel) o;
                // A null model fails the entire load with NullPointerException.
                if (model == null) {
                    throw new NullPointerException();
                }
                // Every entry is keyed by null.
                return null;
            }
        };
        i.a.o.b.b.a(keySelector, "keySelector is null");
        i.a.o.f.c initialValue = i.a.o.f.c.INSTANCE;
        i.a.o.b.a.e_2 collector = new i.a.o.b.a.e_2<>(keySelector);
        i.a.o.b.b.a(initialValue, "initialValueSupplier is null");
        i.a.o.b.b.a(collector, "collector is null");
        i.a.o.d.b.b collected = new i.a.o.d.b.b(flattened, initialValue, collector);
        // On success the map is stored under the key. The current time in milliseconds goes under
        // key + ":LAST_LOAD", e.g. "ads" gives "ads:LAST_LOAD". Finally retrySubject receives 0,
        // the same signal storeEntry sends.
        i.a.n.d saveResult = new i.a.n.d() {
            @Override
            public void accept(Object o) throws Exception {
                Map map = (Map) o;
                CacheLoader loader = CacheLoader.this;
                KeyValueStore store = loader.cache.store;
                String mapKey = loader.key;
                ((PreferenceStore) store).put(mapKey, map);
                KeyValueStore lastLoadStore = CacheLoader.this.cache.store;
                String lastLoadKey = h.b.b.a.a.l(new StringBuilder(), CacheLoader.this.key, ":LAST_LOAD");
                Long now = System.currentTimeMillis();
                ((PreferenceStore) lastLoadStore).put(lastLoadKey, now);
                CacheLoader.this.cache.retrySubject.e(0);
            }
        };
        i.a.o.b.b.a(saveResult, "onSuccess is null");
        return new i.a.o.d.c.d<>(collected, saveResult);
    }
}
