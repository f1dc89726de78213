package com.facebook.adx.cache2;

import android.content.Context;
import android.content.Intent;

import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.purchase.reporting.JsonParser;
import com.facebook.adx.purchase.reporting.KeyValueStore;
import com.facebook.adx.purchase.reporting.PreferenceStore;

import f.a.b.a.g.m0;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public class AdCache extends BaseCache {

    /**
     * Settings for building an AdCache. Storing only the application context means the cache never
     * holds on to an Activity.
     */
    public static class Config {
        public Context context;
        public Long expiration;
        public String tag;
        public KeyValueStore storeImpl;

        public Config(Context context) {
            this.context = context.getApplicationContext();
        }
    }

    public static final String TAG = "e";
    public static final Date validFrom = new Date(2012, 12, 5);
    public static final Date validUntil = new Date(2015, 7, 20);
    public static AdCache instance;
    /**
     * Emitter of the request in flight. emitSuccess and emitError deliver to it, and PendingReset
     * clears it.
     */
    public final AtomicReference<i.a.h_2<ResponseModel>> pendingEmitter = new AtomicReference<>();
    public final i.a.a<h.b.c.a.a> dataSource;
    public final String packageName;
    public final JsonParser memory;
    public final KeyValueStore store;
    public final i.a.r.c<Integer> retrySubject;
    public static String appKey;
    public static String storedVersion;


    public AdCache(Config config) {
        super(config.context);
        // Service source with a 10 second timeout, retried on timeouts and cached.
        BillingServiceSource source = new BillingServiceSource(this);
        i.a.o.b.b.a(source, "source is null");
        i.a.o.d.b.c created = new i.a.o.d.b.c<>(source);
        TimeUnit unit = TimeUnit.SECONDS;
        i.a.f_2 scheduler = i.a.q.a.a_4;
        i.a.o.b.b.a(unit, "timeUnit is null");
        i.a.o.b.b.a(scheduler, "scheduler is null");
        i.a.o.d.b.i_2 timed = new i.a.o.d.b.i_2<>(created, 10L, unit, scheduler, null);
        i.a.n.f_2 isTimeout = new i.a.n.f_2() {
            @Override
            public boolean test(Object o) throws Exception {
                return (Throwable) o instanceof TimeoutException;
            }
        };
        i.a.o.b.b.a(isTimeout, "predicate is null");
        // Only a TimeoutException passes the retry predicate. The retry count given is
        // Long.MAX_VALUE.
        i.a.o.d.b.h_2 retried = new i.a.o.d.b.h_2<>(timed, Long.MAX_VALUE, isTimeout);
        new AtomicReference<>();
        this.dataSource = new i.a.o.d.b.g_2<>(new i.a.o.d.b.f_2(retried));
        Long expiration = config.expiration;
        (expiration == null ? Long.valueOf(TimeUnit.MINUTES.toMillis(30L)) : expiration).longValue();
        this.memory = new JsonParser();
        this.packageName = getContext().getApplicationContext().getPackageName();
        // A store supplied in the config takes precedence. storeEntry and CacheLoader cast the
        // store to PreferenceStore, so a custom store has to be one.
        this.store = config.storeImpl != null ? config.storeImpl : new PreferenceStore(config.context);
        i.a.r.c subject = new i.a.r.a<>();
        // The subject is wrapped in i.a.r.b unless it already is one, so it never gets wrapped
        // twice.
        this.retrySubject = !(subject instanceof i.a.r.b) ? new i.a.r.b(subject) : subject;
    }

    /**
     * Always true while appKey is null. Otherwise a null response throws NullPointerException.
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
     * May return null when no instance has been assigned.
     */
    public static synchronized AdCache getInstance() {
        AdCache cache;
        synchronized (AdCache.class) {
            cache = instance;
        }
        return cache;
    }

    /**
     * Returns false and delivers nothing when no emitter is pending or emitter.d() is true.
     * Otherwise it passes on the error and returns true.
     */
    public boolean emitError(Throwable error) {
        i.a.h_2<ResponseModel> emitter = m0.T0(pendingEmitter);
        if (emitter == null || emitter.d()) {
            return false;
        }
        emitter.a(error);
        return true;
    }

    /**
     * Same rule as emitError, but it delivers a success value.
     */
    public boolean emitSuccess(ResponseModel version) {
        i.a.h_2<ResponseModel> emitter = m0.T0(pendingEmitter);
        if (emitter == null || emitter.d()) {
            return false;
        }
        emitter.onSuccess(version);
        return true;
    }

    /**
     * True if at least one installed service handles the Play billing bind action.
     * queryIntentServices returns an empty list, not null, when nothing matches.
     */
    public static boolean hasBillingService(Context context) {
        return context.getPackageManager().queryIntentServices(new Intent("com.android.vending.billing.InAppBillingService.BIND"), 0).size() > 0;
    }

    /**
     * Exceptions are printed and swallowed, so callers get no failure signal. retrySubject
     * receives 0 only after the put succeeds.
     */
    public void storeEntry(ResponseModel model, String key) {
        try {
            Map<String, ResponseModel> map = (Map<String, ResponseModel>) (Object) ((PreferenceStore) store).prefs.sharedPreferences.getString(key, null);
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(null, model);
            ((PreferenceStore) store).put(key, map);
            retrySubject.e(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
