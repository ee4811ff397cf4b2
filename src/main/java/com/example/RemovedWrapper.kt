/*
 * Wraps a Node only to render it as Removed[...] in strings, with the node's own toString inside
 * the brackets.
 */
package com.example

class RemovedWrapper(private val value: Node) {
    override fun toString(): String {
        return "Removed[$value]"
    }
}
