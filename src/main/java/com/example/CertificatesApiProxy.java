/*
 * Client-side binder proxy for IGoogleCertificatesApi: each method writes its arguments into a
 * data parcel, sends it under a fixed transaction code, and decodes the reply. Codes 5, 6 and 7
 * map to isWhitelisted, getCertificate and isValid, so they must match what the remote side
 * expects.
 */
package com.example;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertificatesApiProxy extends BinderProxyBase implements CertificatesApi {
    public CertificatesApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override // com.example.CertificatesApi
    public final boolean isWhitelisted(CertificateQuery query, ScannerOptions scannerOptions) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, query);
        ParcelCodec.writeStrongInterface(data, scannerOptions);
        // Arguments are read remotely in the order they were written: query first, then the
        // interface.
        Parcel reply = transactAndRead(5, data);
        boolean result = ParcelCodec.readBoolean(reply);
        // The reply is recycled only after its value has been read, so it must not be touched
        // after this line.
        reply.recycle();
        return result;
    }

    @Override // com.example.CertificatesApi
    public final boolean isValid() throws RemoteException {
        // No arguments are written; the data parcel carries only what obtainData sets up.
        Parcel reply = transactAndRead(7, obtainData());
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override // com.example.CertificatesApi
    public final CertificateResponse getCertificate(CertificateRequest request) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeParcelable(data, request);
        Parcel reply = transactAndRead(6, data);
        CertificateResponse response = ParcelCodec.readParcelable(reply, CertificateResponse.CREATOR);
        reply.recycle();
        return response;
    }
}
