/*
 * A read-only map with exactly one String entry that is also its own Map.Entry, so entries is a
 * set holding this object. Lookups compare a given key or value with the stored one by equality,
 * size is always 1 and isEmpty always false. keys, values and entries build a new one-element
 * collection on each access.
 */
package com.example

/**
 * Dictionary with only one String key
 */
class SingletonStringMap constructor(override val key: String, override val value: String) : Map<String, String>, Map.Entry<String, String> {

    private fun matchesKey(key : String): Boolean =  key == this.key

    private fun matchesValue(value : String): Boolean =  value == this.value

    /**
     * A key other than the stored one gives null, the same as any absent key.
     */
    private fun getValueForKey(key : String): String? = if (matchesKey(key)) {
        this.value
    } else {
        null
    }

    /**
     * Equality holds only against another SingletonStringMap with the same key and value; any
     * other Map holding the same single entry is not equal.
     */
    override fun equals(other: Any?): Boolean {
        var result = this === other
                    || (other is SingletonStringMap && key == other.key && value == other.value );
        return result
    }

    /**
     * For key "a" and value "b" this gives 97 * 31 + 98 = 3105.
     */
    override fun hashCode(): Int = key.hashCode() * 31 + value.hashCode()

    override fun toString(): String = "SingletonStringMap(key=" + key + ", value=" + value + ")"

    override val entries: Set<Map.Entry<String, String>>
        get() = entryCollection()

    override val keys: Set<String>
        get() = keyCollection()

    override val values: Collection<String>
        get() = valueCollection()

    override val size: Int
         get() = count()

    override fun containsKey(key : String): Boolean = matchesKey(key)

    override fun containsValue(value : String): Boolean = matchesValue(value)

    override fun isEmpty(): Boolean  = false

    override fun get(key : String): String? = getValueForKey(key)

    fun entryCollection() : Set<Map.Entry<String, String>> = setOf(this)

    fun keyCollection() : Set<String> = setOf(this.key)

    fun valueCollection() : Collection<String> = listOf(this.value)

    fun count() = 1

}
