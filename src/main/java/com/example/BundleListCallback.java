/*
 * Turns a list of loaded bundles into strings with BundleClient.toStringList, after the superclass
 * handling, and hands them to the inherited resultSource.
 */
package com.example;

import android.os.Bundle;

import java.util.List;

public final class BundleListCallback extends BundleCallback<List<String>> {
    public final BundleClient adapter;

    public BundleListCallback(BundleClient adapter, ResultSource callback) {
        super(adapter, callback);
        this.adapter = adapter;
    }

    @Override
    public void onDataLoaded(List<Bundle> data) {
        super.onDataLoaded(data);
        List<String> items = BundleClient.toStringList(adapter, data);
        resultSource.setResult(items);
    }
}
