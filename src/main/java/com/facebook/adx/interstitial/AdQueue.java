/*
 * An ordered list with a cursor, used for fallback from one item to the next, plus weights that
 * choose which item goes first.
 */
package com.facebook.adx.interstitial;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdQueue<T> {
    public List<T> items = new ArrayList();
    public int index = 0;
    /**
     * Each entry is an index into items, and repeating an index raises that item's chance of being
     * picked.
     */
    public List<Integer> weights = new ArrayList();

    public T getCurrent() {
        if (items.size() > 0) {
            return items.get(index);
        }
        return null;
    }

    public boolean hasNext() {
        if (index < items.size() - 1) {
            return true;
        }
        return false;
    }

    public T next() {
        if (hasNext()) {
            index++;
            return items.get(index);
        }
        return null;
    }

    /**
     * For example, with items [A,B,C] and weights [1,1,2], r is 1 two times in three. B is
     * inserted at the front, giving [B,A,B,C], and the old copy at r+1 is removed, giving [B,A,C].
     * The index is not reset here.
     */
    public void pickRandom() {
        if (weights.size() > 0) {
            int r = weights.get(new Random().nextInt(weights.size()));
            T first = items.get(r);
            items.add(0, first);
            items.remove(r + 1);
        }
    }
}
