package com.example

internal class IamDialogNavigator : ListenerRegistry {
    /**
     * Adding shows the registration dialog and removing shows the login dialog.
     */
    override fun addListener(baseActivity: BaseActivity) {
        RegisterWebDialogFragment.FACTORY.newInstance().show(baseActivity.supportFragmentManager, "RegisterIamFragment")
    }

    override fun removeListener(baseActivity: BaseActivity) {
        LoginFragment.newInstance().show(baseActivity.supportFragmentManager, "LoginIamDialogFragment")
    }
}
