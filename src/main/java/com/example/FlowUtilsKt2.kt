/*
 * Collects the flow to completion and drops every value it emits.
 */
package com.example

public suspend fun Flow2<*>.collectDiscarding() {
    this.collect(DiscardingCollector)
}
