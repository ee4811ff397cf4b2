/*
 * Presents a BackingMap's entries as a set view. Size, lookups, removal, clearing and iteration go
 * straight to the backing map, so changes through the view change the map, while adding is
 * rejected.
 */
package com.example

internal class MapEntrySetView<K, V>(
    private val backing: BackingMap<K, V>
) : AbstractMapEntrySet() {

    /**
     * Entries can only appear through the map itself, so add and addAll always throw.
     */
    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean =
        throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
        throw UnsupportedOperationException()

    override val size: Int
        get() = backing.size

    override fun containsEntry(element: Map.Entry<K, V>): Boolean =
        backing.containsEntry(element)

    override fun clear() {
        backing.clear()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
        backing.containsAllEntries(elements)

    override fun isEmpty(): Boolean =
        backing.isEmpty()

    override fun removeEntry(element: Map.Entry<K, V>): Boolean =
        backing.removeEntry(element)

    /**
     * The backing map's mutability check runs before the inherited bulk removal visits any entry;
     * retainAll keeps the same order.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
        backing.entriesIterator()
}
