package com.example

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Ends an activity's wizard: bound with the activity's lifecycle, it takes the back button while
 * the activity lives and hands a back press on the wizard's first screen (no screen left to go
 * back to) to the cancel callback; [complete] hands the wizard's end to the completion callback.
 */
class LifecycleHelper {

    private var onComplete: () -> Unit = {}

    fun bind(activity: BaseActivity, lifecycle: Lifecycle, onComplete: () -> Unit, onCancel: () -> Unit) {
        this.onComplete = onComplete
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragments = activity.supportFragmentManager
                if (fragments.backStackEntryCount > 0) fragments.popBackStack() else onCancel()
            }
        }
        activity.onBackPressedDispatcher.addCallback(callback)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) callback.remove()
        })
    }

    fun complete() = onComplete()
}
