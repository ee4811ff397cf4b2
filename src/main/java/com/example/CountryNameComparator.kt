package com.example

internal class CountryNameComparator<T : Any> : Comparator<T> {

    /**
     * Both items must be CountryItem.Country; any other item type fails the cast.
     */
    override fun compare(o1: T, o2: T): Int {
        return ComparatorUtils.compareNullable(
            (o1 as CountryItem.Country).displayName,
            (o2 as CountryItem.Country).displayName
        )
    }
}
