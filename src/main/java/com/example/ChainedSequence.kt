/*
 * Adds no members of its own to ChainedSequenceBase and is open, so other classes may extend it.
 */
package com.example

open class ChainedSequence : ChainedSequenceBase()
