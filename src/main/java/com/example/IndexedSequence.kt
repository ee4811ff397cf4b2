/*
 * Wraps a sequence so that each element comes paired with its zero-based position. Each call to
 * iterator() starts its own counter and its own inner iterator, so iterating the sequence again
 * restarts at zero.
 */
package com.example

class IndexedSequence<T>(private val sequence: Sequence<T>) : Sequence<IndexedValue<T>> {
  override fun iterator(): Iterator<IndexedValue<T>> = object : Iterator<IndexedValue<T>> {
    var index = 0
    val iterator = sequence.iterator()

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): IndexedValue<T> {
      val current = index++
      // A negative index means the counter has wrapped around
      if (current < 0) throwIndexOverflow()
      return IndexedValue(current, iterator.next())
    }
  }
}
