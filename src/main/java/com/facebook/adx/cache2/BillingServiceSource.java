/*
 * Flowable source that binds the store's billing service and emits its interface once the binding
 * connects. Each subscription makes its own binding. Cancelling that subscription unbinds, a
 * disconnect completes the stream, and a failed bind or a null interface ends it with an error.
 */
package com.facebook.adx.cache2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Binds Play's billing service and emits it while it stays bound; no Play store is an error.
 */
public class BillingServiceSource implements FlowableOnSubscribe<IInAppBillingService> {
    public final AdCache cache;

    public BillingServiceSource(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public void subscribe(final FlowableEmitter<IInAppBillingService> emitter) {
        final Context context = cache.getContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface gives null for a null binder, and that case is reported as the same
                // unavailable error.
                IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    emitter.onError(new IllegalStateException("Billing service unavailable"));
                } else {
                    emitter.onNext(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                emitter.onComplete();
            }
        };
        // The explicit package restricts the bind to the store's own service; newer Android
        // versions refuse implicit intents for binding services.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        // bindService returns false when nothing matches the intent. The stream then errors, and
        // there is no binding to undo.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            emitter.onError(new IllegalStateException("Billing service unavailable"));
            return;
        }
        // Registered only after a successful bind, so unbinding happens only when a binding exists
        // to release.
        emitter.setCancellable(() -> context.unbindService(connection));
    }
}
