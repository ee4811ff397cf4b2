/*
 * A stateless State singleton whose text form is "Active".
 */
package com.example

internal object ActiveState : State {

    override fun toString(): String = "Active"
}
