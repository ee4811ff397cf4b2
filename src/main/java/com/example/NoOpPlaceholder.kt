/*
 * Placeholder that does nothing: its value is 0 and onEmpty has no effect.
 */
package com.example

object NoOpPlaceholder : Placeholder {
    override val value: Int = 0

    override fun onEmpty() {}
}
