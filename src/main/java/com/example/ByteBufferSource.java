/*
 * Exposes a byte buffer as a digest source. The constructor slices the buffer so its capacity is
 * the size, and feedDigests feeds one byte range to every digest passed in.
 */
package com.example;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ByteBufferSource implements DigestSource {
    public final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        this.buffer = buffer.slice();
    }

    @Override
    public final long size() {
        return (long) this.buffer.capacity();
    }

    @Override
    public final void feedDigests(MessageDigest[] messageDigestArr, long j, int i) {
        ByteBuffer slice;
        // The limit and position are set on the shared buffer, so the lock keeps concurrent
        // callers from mixing ranges; for example, j=10 and i=5 slice bytes 10 to 14.
        synchronized (this.buffer) {
            ((Buffer) this.buffer).limit(((int) j) + i);
            ((Buffer) this.buffer).position((int) j);
            slice = this.buffer.slice();
        }
        for (MessageDigest messageDigest : messageDigestArr) {
            ((Buffer) slice).position(0);
            messageDigest.update(slice);
        }
    }
}
