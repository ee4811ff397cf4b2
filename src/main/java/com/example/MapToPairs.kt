/*
 * Turns a map into a list of key-value pairs in the map's iteration order, through a JVM-static
 * companion extension.
 */
package com.example

open class MapToPairs : EmptyMaps() {
    companion object {
        @JvmStatic
        fun <K, V> Map<out K, V>.toPairList(): List<Pair<K, V>> {
            // Empty maps give emptyList() and single-entry maps give a listOf. Larger maps get a
            // MutableList returned as List; for example, {a=1, b=2} gives [(a,1), (b,2)].
            return when (size) {
                0 -> emptyList()
                1 -> listOf(
                    element = entries.first().run { Pair(first = this.key, second = this.value) },
                )

                else -> {
                    mutableListOf<Pair<K, V>>().apply {
                        entries.forEach {
                            add(
                                element = Pair(
                                    first = it.key,
                                    second = it.value,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

}
