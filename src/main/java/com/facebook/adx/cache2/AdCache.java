/*
 * Keeps the shared state of a cache backed by the in-app billing service. That state is a shared
 * Flowable that connects to the service, the package name and parser used to build service
 * requests, a key-value store for saved results, and a subject that receives a 0 after each save.
 * At most one waiting SingleEmitter is held in pendingEmitter, and emitSuccess and emitError
 * complete it only while it is set and not disposed. CacheMapper and CacheLoader read packageName,
 * memory, store and retrySubject straight from this object.
 */
package com.facebook.adx.cache2;

import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.purchase.reporting.JsonParser;
import com.facebook.adx.purchase.reporting.KeyValueStore;
import com.facebook.adx.purchase.reporting.PreferenceStore;

import io.reactivex.Flowable;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class AdCache extends BaseCache {

    /**
     * Construction options, where a null expiration or storeImpl means the constructor picks its
     * own default.
     */
    public static class Config {
        public Context context;
        public Long expiration;
        public String tag;
        public KeyValueStore storeImpl;

        public Config(Context context) {
            // Keeping the application context rather than the one passed in stops a long-lived
            // cache from holding onto an Activity.
            this.context = context.getApplicationContext();
        }
    }

    public static final String TAG = "e";
    public static final Date validFrom = new Date(2012, 12, 5);
    public static final Date validUntil = new Date(2015, 7, 20);
    public static AdCache instance;
    /**
     * Holds the single subscriber waiting for a result, and the AtomicReference lets different
     * threads read and replace it.
     */
    public final AtomicReference<SingleEmitter<ResponseModel>> pendingEmitter = new AtomicReference<>();
    public final Flowable<IInAppBillingService> dataSource;
    public final String packageName;
    public final JsonParser memory;
    public final KeyValueStore store;
    /**
     * toSerialized lets onNext be called from several threads without overlapping emissions.
     */
    public final Subject<Integer> retrySubject;
    public static String appKey;
    public static String storedVersion;


    public AdCache(Config config) {
        super(config.context);
        // Service source with a 10 second timeout, retried on timeouts and cached.
        BillingServiceSource source = new BillingServiceSource(this);
        // LATEST keeps only the newest service when downstream is slow, and replay(1).refCount()
        // shares one connection among all subscribers, hands late subscribers the last service,
        // and disconnects when the last one leaves.
        this.dataSource = Flowable.create(source, io.reactivex.BackpressureStrategy.LATEST)
                .timeout(10L, TimeUnit.SECONDS, Schedulers.computation())
                .retry(Long.MAX_VALUE, error -> error instanceof TimeoutException)
                .replay(1)
                .refCount();
        // With no configured expiration the value falls back to 30 minutes, which is 1,800,000 ms.
        Long expiration = config.expiration;
        (expiration == null ? Long.valueOf(TimeUnit.MINUTES.toMillis(30L)) : expiration).longValue();
        this.memory = new JsonParser();
        this.packageName = getContext().getApplicationContext().getPackageName();
        // When no store is supplied, preferences backed by the context are used.
        this.store = config.storeImpl != null ? config.storeImpl : new PreferenceStore(config.context);
        this.retrySubject = PublishSubject.<Integer>create().toSerialized();
    }

    /**
     * Answers true whenever appKey is unset, before the response is even looked at; otherwise a
     * null response throws, and the answer comes from comparing a Date built from 0 ms with
     * validFrom and validUntil, not from the response's contents.
     */
    public static boolean isExpired(ResponseModel response) {
        if (appKey == null) {
            return true;
        }
        if (response == null) {
            throw new NullPointerException();
        }
        return new Date(0L).before(validFrom) || new Date(0L).after(validUntil);
    }

    /**
     * Returns whatever is in the static instance field, which stays null until something assigns
     * it.
     */
    public static synchronized AdCache getInstance() {
        AdCache cache;
        synchronized (AdCache.class) {
            cache = instance;
        }
        return cache;
    }

    /**
     * Returns false and delivers nothing when no emitter is pending or emitter.isDisposed() is true.
     * Otherwise it passes on the error and returns true.
     */
    public boolean emitError(Throwable error) {
        SingleEmitter<ResponseModel> emitter = pendingEmitter.get();
        if (emitter == null || emitter.isDisposed()) {
            return false;
        }
        emitter.onError(error);
        return true;
    }

    /**
     * Works like emitError: it returns false when nothing is waiting, and otherwise delivers
     * version and returns true, leaving pendingEmitter set.
     */
    public boolean emitSuccess(ResponseModel version) {
        SingleEmitter<ResponseModel> emitter = pendingEmitter.get();
        if (emitter == null || emitter.isDisposed()) {
            return false;
        }
        emitter.onSuccess(version);
        return true;
    }

    /**
     * True when at least one installed service answers the billing bind intent, and flag 0
     * requests no extra resolve options.
     */
    public static boolean hasBillingService(Context context) {
        return context.getPackageManager().queryIntentServices(new Intent("com.android.vending.billing.InAppBillingService.BIND"), 0).size() > 0;
    }

    /**
     * Reads what is stored under key, starts from an empty map when nothing is there, adds the
     * model, writes the map back and then signals retrySubject. Any exception is printed and
     * swallowed, so the signal fires only after a successful write.
     */
    public void storeEntry(ResponseModel model, String key) {
        try {
            Map<String, ResponseModel> map = (Map<String, ResponseModel>) (Object) ((PreferenceStore) store).prefs.sharedPreferences.getString(key, null);
            if (map == null) {
                map = new HashMap<>();
            }
            // The null key matches the key CacheLoader gives every model, so each save replaces
            // the map's single entry.
            map.put(null, model);
            ((PreferenceStore) store).put(key, map);
            retrySubject.onNext(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
