package com.example

/**
 * The field is null when empty, the lone element after one add, and an ArrayList from the second
 * add on.
 */
@JvmInline
internal value class ListAccumulator<E>
@PublishedApi
internal constructor(@PublishedApi internal val list: Any? = null) {
  fun add(element: E): ListAccumulator<E> {
    // A List element stored alone would be taken for the backing ArrayList.
    if (assertionsEnabled && element is List<*>) throw AssertionError()
    return when (list) {
      null -> ListAccumulator(element)
      is ArrayList<*> -> {
        // the backing list is only referenced by this accumulator, so it can grow in place
        @Suppress("UNCHECKED_CAST") (list as ArrayList<E>).add(element)
        ListAccumulator(list)
      }
      else -> {
        val newList = ArrayList<E>(4)
        @Suppress("UNCHECKED_CAST") newList.add(list as E)
        newList.add(element)
        ListAccumulator(newList)
      }
    }
  }
}
