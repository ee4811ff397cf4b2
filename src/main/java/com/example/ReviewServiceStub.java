/*
 * Turns a binder into a ReviewService, returning null for a null binder, the same-process object
 * when one exists, and otherwise a ReviewServiceProxy wrapping the binder.
 */
package com.example;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ReviewServiceStub extends StubBase implements ReviewService {
    public static ReviewService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface yields an object only for a binder in this process registered under
        // this descriptor; a remote binder gives null, which fails the instanceof check.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        if (iInterface instanceof ReviewService) {
            return (ReviewService) iInterface;
        }
        return new ReviewServiceProxy(binder);
    }

    protected ReviewServiceStub() {
        super(null);
    }
}
