/*
 * Bitmap cache keyed by URL that keeps a running byte total. When a put pushes the total over a
 * quarter of the maximum heap, it evicts the least recently used entries.
 */
package com.facebook.adx.cache;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloaded images by URL, least recently used first, held under a quarter of the heap.
 */
public class MemoryCache {
    /**
     * The true access-order flag makes iteration start at the least recently used entry, so
     * eviction walks from the oldest.
     */
    public final Map<String, Bitmap> entries = Collections.synchronizedMap(new LinkedHashMap<>(10, 1.5f, true));
    public long size = 0;
    public long limit = Runtime.getRuntime().maxMemory() / 4;

    public void put(String url, Bitmap bitmap) {
        synchronized (entries) {
            // A replaced bitmap's bytes are taken off first, so size counts each URL once. The
            // bitmap must not be null, because its byte count is read.
            Bitmap old = entries.put(url, bitmap);
            if (old != null) {
                size -= old.getByteCount();
            }
            size += bitmap.getByteCount();
            Iterator<Map.Entry<String, Bitmap>> eldest = entries.entrySet().iterator();
            // The new entry is last in order, so it goes only if everything else is gone and it
            // alone still exceeds the limit. For example, with a 64 MB limit, a 70 MB bitmap
            // empties the whole map.
            while (size > limit && eldest.hasNext()) {
                size -= eldest.next().getValue().getByteCount();
                eldest.remove();
            }
        }
    }
}
