/*
 * Flattens a sequence lazily: each source element is passed through the transformer and then
 * turned into an iterator, and that iterator's items are yielded before the next source element is
 * read. Inner iterators that are empty are skipped. Both hasNext and next go through
 * ensureItemIterator, which advances the source only after the current inner iterator runs out.
 */
package com.example

class FlatMappingSequence<T, R, E>(private val sequence: Sequence<T>, private val transformer: (T) -> R, private val iterator: (R) -> Iterator<E>) : Sequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null

        override fun next(): E {
            if (!ensureItemIterator())
                throw NoSuchElementException()
            return itemIterator!!.next()
        }

        override fun hasNext(): Boolean {
            return ensureItemIterator()
        }

        private fun ensureItemIterator(): Boolean {
            if (itemIterator?.hasNext() == false)
                itemIterator = null

            while (itemIterator == null) {
                if (!iterator.hasNext()) {
                    return false
                } else {
                    val element = iterator.next()
                    // The inner object's own iterator property shadows the constructor's function,
                    // so the qualified this is needed to reach it.
                    val nextItemIterator = this@FlatMappingSequence.iterator(transformer(element))
                    if (nextItemIterator.hasNext()) {
                        itemIterator = nextItemIterator
                        return true
                    }
                }
            }
            return true
        }
    }
}
