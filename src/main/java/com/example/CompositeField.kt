/*
 * Groups several navigation targets, read under the "structure" key, and prints them
 * comma-separated.
 */
package com.example

internal class CompositeField : AbstractNavigationTarget() {
    @SerializedKey(value="structure")
    lateinit var fields: Array<AbstractNavigationTarget>

    override fun toString(): String {
        return fields.joinToString(", ")
    }
}
