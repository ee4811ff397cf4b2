/*
 * Stores and returns lists of items by key; DEFAULT is an EmptyCookieJar instance.
 */
package com.example

interface KeyedListStore {
    fun getItems(key: StoreKey): List<StoreItem>
    fun setItems(key: StoreKey, items: List<StoreItem>)
    companion object {
        @JvmField
        val DEFAULT: KeyedListStore = EmptyCookieJar()
    }
}
