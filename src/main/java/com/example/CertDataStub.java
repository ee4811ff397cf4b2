/*
 * Binder stub for the ICertData interface: incoming transactions are routed by code to
 * getWrappedData or getDataHash, and the result is written to the reply parcel. asInterface
 * returns the local object when the binder lives in this process and wraps remote binders in a
 * CertDataProxy.
 */
package com.example;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStubBase implements CertData {
    public static CertData asInterface(IBinder iBinder) {
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        // A local implementation is used directly, with no marshalling; any other binder is
        // reached through the proxy.
        return localInterface instanceof CertData ? (CertData) localInterface : new CertDataProxy(iBinder);
    }

    @Override // com.example.BinderStubBase
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 returns the wrapped data as a strong interface and code 2 returns the hash; any
        // other code returns false, meaning it is not handled here.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            int hash = getDataHash();
            parcel2.writeNoException();
            parcel2.writeInt(hash);
            return true;
        }
        ScannerOptions data = getWrappedData();
        parcel2.writeNoException();
        ParcelCodec.writeStrongInterface(parcel2, data);
        return true;
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }
}
