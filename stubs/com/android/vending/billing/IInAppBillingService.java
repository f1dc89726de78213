// Stand-in for Google Play's in-app billing service interface (Play billing can't be had here):
// the two calls the app makes, and the Stub that a binder implements.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process; null when there is none. */
        public static IInAppBillingService asInterface(IBinder binder) {
            // A binder from another process gives null here, unlike the AIDL-generated Stub, which
            // wraps it in a proxy.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
