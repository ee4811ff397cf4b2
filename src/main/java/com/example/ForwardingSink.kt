/*
 * An Okio Sink decorator that hands every write, flush, timeout and close to a wrapped sink, so
 * subclasses override only the calls they intercept.
 */
package com.example

import okio.Buffer
import okio.Sink
import okio.Timeout

abstract class ForwardingSink(private val delegate: Sink) : Sink {
    override fun write(source: Buffer, byteCount: Long) = delegate.write(source, byteCount)

    override fun flush() = delegate.flush()

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() = delegate.close()

    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
