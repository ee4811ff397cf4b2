package com.example

internal class CountryNameComparator<T : Any> : Comparator<T> {

    /**
     * Both items must be CountryListItem.Item; any other item type fails the cast.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as CountryListItem.Item).displayName,
            (o2 as CountryListItem.Item).displayName
        )
    }
}
