/*
 * Abstract pair: accepts tests an input, and getActions returns the continuations for it.
 */
package com.example

import kotlin.coroutines.Continuation

public abstract class ConditionalActions<F> {

    public abstract fun accepts(input: F): Boolean
    public abstract fun getActions(input: F): Array<Continuation<Unit>>
}
