/*
 * Callable for a deferred Single, so each subscription takes the first billing service from the
 * cache and runs one buy request on it. The Single's emitter is parked in the cache's
 * pendingEmitter. The result is then delivered through the cache's emitError or emitSuccess rather
 * than the emitter directly. PendingReset is attached through doFinally, so it runs however the
 * Single ends, including on disposal.
 */
package com.facebook.adx.cache2;

import android.os.Bundle;

import com.facebook.adx.purchase.model.ResponseModel;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

/**
 * Buys one product ({@code type} "subs" or "inapp") through Play's billing service. The answer
 * reaches the cache's pending emitter; a purchase is stored under its type.
 */
public class PurchaseTask implements Callable<SingleSource<ResponseModel>> {
    public final AdCache reporter;
    public final String sku;
    public final String type;

    public PurchaseTask(AdCache reporter, String sku, String type) {
        this.reporter = reporter;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public SingleSource<ResponseModel> call() {
        // firstOrError fails the purchase if the service stream completes without emitting a
        // service.
        return reporter.dataSource.firstOrError()
                .flatMap(service -> Single.<ResponseModel>create(emitter -> {
                    // Stored before the request, so the cache's emit methods find this emitter
                    // when they are called below.
                    reporter.pendingEmitter.set(emitter);
                    // Uses billing API version 3; the empty last argument is the developer
                    // payload.
                    Bundle answer = service.getBuyIntent(3, reporter.packageName, sku, type, "");
                    int code = answer.getInt("RESPONSE_CODE");
                    // Zero is the billing OK code. Any other code fails the purchase before any
                    // purchase data is read or stored.
                    if (code != 0) {
                        reporter.emitError(new IllegalStateException("Billing response " + code + " for " + sku));
                        return;
                    }
                    ResponseModel model = reporter.memory.parse(answer.getString("INAPP_PURCHASE_DATA"));
                    reporter.storeEntry(model, type);
                    reporter.emitSuccess(model);
                }))
                .doFinally(new PendingReset(this));
    }
}
