/*
 * Client-side binder proxy that asks a remote creator to build a scanner. Options and then the
 * callback are written into a parcel, transaction 1 is sent, and the returned binder becomes a
 * scanner object.
 */
package com.example;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BarcodeScannerCreatorStub extends BaseProxy implements BarcodeScannerCreator {
    public BarcodeScannerCreatorStub(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    @Override
    public final BarcodeScanner createScanner(ScannerOptions scannerOptions, ScannerCallback scannerCallback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeOptions(data, scannerOptions);
        ParcelUtils.writeCallback(data, scannerCallback);
        Parcel parcel = transact(1, data);
        IBinder createdBinder = parcel.readStrongBinder();
        BarcodeScanner scannerClient = null;
        if (createdBinder != null) {
            // A binder that lives in this process returns its local interface, which is used
            // directly; otherwise a new BarcodeScanner wraps the remote binder. A null binder
            // gives a null scanner.
            IInterface queryInterface = createdBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
            scannerClient = queryInterface instanceof BarcodeScanner ? (BarcodeScanner) queryInterface : new BarcodeScanner(createdBinder);
        }
        // The reply parcel is recycled only after the binder has been read from it.
        parcel.recycle();
        return scannerClient;
    }
}
