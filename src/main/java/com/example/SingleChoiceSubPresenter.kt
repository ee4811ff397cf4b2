package com.example

/**
 * Base of the wizard's single-choice questions (yes/no): the screen lists [createItems], hands the
 * row picked to [onItemSelected] and the confirmation to [onConfirm]; [key] names the question.
 */
abstract class SingleChoiceSubPresenter<View : Any> : BasePresenter<View>() {

    private var selected: Int? = null

    abstract fun key(): String

    abstract fun createItems(): List<RadioItem>

    abstract fun onConfirm()

    /** The picked row's [RadioItem.itemId]; null while none is picked. */
    fun selectedOption(): Int? = selected

    open fun onItemSelected(item: RadioItem) {
        selected = item.itemId
    }

    override fun getScreenName(): String = key()

    /** Runs a completable use case; its end goes to [onSuccess] (the name the questions give it). */
    fun CompletableUseCase<Unit>.execute(onError: (Throwable) -> Unit = {}, onSuccess: (Unit) -> Unit) =
        execute(this, onError) { onSuccess(Unit) }
}
