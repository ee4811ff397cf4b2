/*
 * Turns a status code and optional extras into a ServiceResult for onResult, setting the owner's
 * state to 1 first; the object passed to deliverResult is ignored.
 */
package com.example;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class ResultCallback extends BaseCallback {
    public final int statusCode;
    public final Bundle extras;
    public final ServiceHandle owner;

    public abstract boolean shouldSkip();

    public abstract void onResult(ServiceResult result);

    @Override
    public final void onStart() {
    }

    public ResultCallback(ServiceHandle serviceHandle, int i, Bundle bundle) {
        super(serviceHandle, Boolean.TRUE);
        this.owner = serviceHandle;
        this.statusCode = i;
        this.extras = bundle;
    }

    @Override
    public final void deliverResult(Object obj) {
        ServiceResult serviceResult;
        // With status 0 the subclass can veto through shouldSkip, and then neither the owner state
        // nor onResult is touched; otherwise the result carries code 8 and no intent.
        if (this.statusCode == 0) {
            if (this.shouldSkip()) {
                return;
            }
            ServiceHandle.setState(this.owner, 1, null);
            serviceResult = new ServiceResult(8, null);
        } else {
            ServiceHandle.setState(this.owner, 1, null);
            PendingIntent pendingIntent = null;
            // Extras may be null, and then the result carries no pending intent.
            if (this.extras != null) {
                pendingIntent = this.extras.getParcelable("pendingIntent");
            }
            serviceResult = new ServiceResult(this.statusCode, pendingIntent);
        }
        this.onResult(serviceResult);
    }
}
