/*
 * Runs a remote syncPacks call on the pack service. It sends the client's package name and the
 * packs converted to bundles, and a callback built from the client and completion handles the
 * reply.
 */
package com.example;

import android.os.RemoteException;

import java.util.Map;

public final class SyncPacksTask extends RemoteTask {
    public final PackServiceClient client;
    public final Map packs;
    public final TaskCompletion completion;

    public SyncPacksTask(PackServiceClient client, TaskCompletion taskCompletion, Map packs, TaskCompletion completion) {
        super(taskCompletion);
        this.client = client;
        this.packs = packs;
        this.completion = completion;
    }

    @Override
    public final void execute() {
        try {
            ((PackService) PackServiceClient.getConnection(this.client).getService()).syncPacks(PackServiceClient.getPackageName(this.client), PackServiceClient.toBundles(this.packs), new BundleListCallback(this.client, this.completion));
        } catch (RemoteException e) {
            PackServiceClient.getLogger().error(e, "syncPacks");
            this.completion.setException(new RuntimeException(e));
        }
    }
}
