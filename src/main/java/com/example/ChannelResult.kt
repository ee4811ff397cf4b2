/*
 * Packs either a value of type T or a Closed marker with an optional cause into one unboxed
 * holder. isClosed tells which case applies. Reading value on a closed result, or closeCause on an
 * open one, throws IllegalStateException through error().
 */
package com.example

@JvmInline
public value class ChannelResult<out T>
@PublishedApi
internal constructor(@PublishedApi internal val holder: Any?) {
  public val isClosed: Boolean get() = holder is Closed

  @Suppress("UNCHECKED_CAST")
  public val value: T get() = if (holder is Closed) error("Channel was closed") else holder as T

  public val closeCause: Throwable? get() = if (holder is Closed) holder.cause else error("Channel was not closed")

  public companion object

  public class Closed(@JvmField public val cause: Throwable?) {
    override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

    /**
     * A null cause hashes to 0 through the nullable hashCode extension, which agrees with equals
     * treating two null causes as equal.
     */
    override fun hashCode(): Int = cause.hashCode()

    override fun toString(): String = "Closed($cause)"
  }

  override fun toString(): String = when (holder) {
    is Closed -> holder.toString() // "Closed($cause)"
    else -> "Value($holder)"
  }
}
