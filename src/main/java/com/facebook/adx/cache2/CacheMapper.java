package com.facebook.adx.cache2;

import com.facebook.adx.purchase.reporting.JsonParser;

/**
 * Turns each service response into a new ServiceRequest for this key. It uses the cache's package
 * name and parser.
 */
public class CacheMapper implements i.a.n.e_2 {
    public final AdCache cache;
    public final String key;

    public CacheMapper(AdCache adCache, String str) {
        this.cache = adCache;
        this.key = str;
    }

    @Override
    public Object apply(Object o) throws Exception {
        h.b.c.a.a response = (h.b.c.a.a) o;
        AdCache adCache = this.cache;
        String requestKey = this.key;
        String packageName = adCache.packageName;
        JsonParser parser = adCache.memory;
        ServiceRequest request = new ServiceRequest(response, packageName, parser, requestKey);
        i.a.o.b.b.a(request, "source is null");
        return new i.a.o.d.c.a<>(request);
    }
}
