package com.example

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the view models behind the web dialogs (sign-in, registration): the screen observes
 * whether it is loading, the error to show, and when it is done or closes.
 */
abstract class BaseViewModel : ViewModel() {

    private val loading = MutableLiveData(false)
    private val error = MutableLiveData<SingleUseValue<String>>()
    private val completed = MutableLiveData(false)
    private val closed = MutableLiveData<SingleUseValue<Unit>>()

    fun isLoading(): LiveData<Boolean> = loading
    fun getError(): LiveData<SingleUseValue<String>> = error
    fun isCompleted(): LiveData<Boolean> = completed
    fun getClosed(): LiveData<SingleUseValue<Unit>> = closed

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun setLoginInProgress(inProgress: Boolean) = setLoading(inProgress)

    fun showError(message: String) {
        error.value = SingleUseValue(message)
    }

    fun setErrorMessage(message: String) = showError(message)

    fun setCompleted(completed: Boolean) {
        this.completed.value = completed
    }

    /** The sign-in is done once the licence has been fetched or given up on. */
    fun onLicenseProcessed() {
        setLoading(false)
        setCompleted(true)
        close()
    }

    fun close() {
        closed.value = SingleUseValue(Unit)
    }
}
