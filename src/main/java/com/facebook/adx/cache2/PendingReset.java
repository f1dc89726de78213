/*
 * When run, it sets the pending emitter of owner.reporter to null, dropping the waiting
 * subscriber.
 */
package com.facebook.adx.cache2;

import io.reactivex.functions.Action;

public class PendingReset implements Action {
    public final PurchaseTask owner;

    public PendingReset(PurchaseTask task) {
        owner = task;
    }

    @Override
    public void run() throws Exception {
        owner.reporter.pendingEmitter.set(null);
    }
}
