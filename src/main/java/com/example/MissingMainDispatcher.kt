/*
 * A main dispatcher whose dispatch and isDispatchNeeded always throw. The initialization cause is
 * reported when one was given, and immediate returns the same instance.
 */
package com.example

private class MissingMainDispatcher(
    private val cause: Throwable?,
    private val errorHint: String?
) : MainDispatcher() {

    override fun dispatch(context: CoroutineContext2, block: Runnable) = failWithMissingMain()

    override fun isDispatchNeeded(context: CoroutineContext2): Boolean = failWithMissingMain()

    override val immediate: MainDispatcher get() = this

    override fun toString() = "Dispatchers.Main[missing${if (cause != null) ", cause=$cause" else ""}]"

    // Always throws; the initialization failure becomes the cause when there is one
    private fun failWithMissingMain(): Nothing {
        if (cause != null) {
            // For example, the hint "X" makes the message end "initialize. X", while a null hint
            // adds nothing.
            val hint = if (errorHint == null) "" else ". $errorHint"
            throw IllegalStateException("Module with the Main dispatcher had failed to initialize$hint", cause)
        }

        // With no cause, throwing is left to missingMainDispatcher, which must return Nothing
        // here.
        missingMainDispatcher()
    }
}
