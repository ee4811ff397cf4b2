/*
 * Callable that, on each call, wraps the source's current state in a new Snapshot.
 */
package com.example;

import java.util.concurrent.Callable;

public final class SnapshotCallable implements Callable {
    public final SnapshotSource source;

    @Override
    public final Object call() {
        return new Snapshot(this.source.state);
    }

    public SnapshotCallable(SnapshotSource source) {
        this.source = source;
    }
}
