/*
 * Returns a new IamDialogNavigator, typed as ListenerRegistry<BaseActivity>, on each call.
 */
package com.example

class IamDialogNavigatorFactory {
    fun createNavigator(): ListenerRegistry<BaseActivity> {
        return IamDialogNavigator()
    }
}
