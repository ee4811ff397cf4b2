package com.example

/**
 * An activity that runs a wizard after the user signs in on one of its screens: it goes on once
 * the user is signed in, or on to the wizard's next step.
 */
interface WizardActivity {
    fun proceedAfterLogin()
    fun openNextStep()
}
