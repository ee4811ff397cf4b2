/*
 * Adding shows the registration web dialog and removing shows the login dialog, each on the
 * activity's fragment manager under its own tag.
 */
package com.example

internal class IamDialogNavigator : ListenerRegistry<BaseActivity> {
    override fun addListener(baseActivity: BaseActivity) {
        RegisterWebDialogFragment.createInstance().show(baseActivity.supportFragmentManager, "RegisterIamFragment")
    }

    override fun removeListener(baseActivity: BaseActivity) {
        LoginFragment.createInstance().show(baseActivity.supportFragmentManager, "LoginIamDialogFragment")
    }
}
