/*
 * Each iteration builds a fresh iterator from the factory and pairs its elements with indices.
 */
package com.example

class RestartableIterable<T : Any>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
