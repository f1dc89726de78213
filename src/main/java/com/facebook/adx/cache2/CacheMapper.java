/*
 * Maps a connected billing service to a Single of ResponseModel lists by building a ServiceRequest
 * from that service, the cache's package name and parser, and this mapper's key.
 */
package com.facebook.adx.cache2;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.adx.purchase.model.ResponseModel;
import com.facebook.adx.purchase.reporting.JsonParser;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

public class CacheMapper implements Function<IInAppBillingService, Single<List<ResponseModel>>> {
    public final AdCache cache;
    public final String key;

    public CacheMapper(AdCache adCache, String key) {
        this.cache = adCache;
        this.key = key;
    }

    @Override
    public Single<List<ResponseModel>> apply(IInAppBillingService response) throws Exception {
        AdCache adCache = this.cache;
        String requestKey = this.key;
        String packageName = adCache.packageName;
        JsonParser parser = adCache.memory;
        ServiceRequest request = new ServiceRequest(response, packageName, parser, requestKey);
        // Single.create defers the request until subscription, and each subscription runs the
        // ServiceRequest again.
        return Single.create(request);
    }
}
