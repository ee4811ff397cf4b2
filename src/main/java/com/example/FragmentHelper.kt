/*
 * A static helper that returns the result held by an InstallationRegistrationSuccessFragment,
 * typed as the finish presenter's Result.
 */
package com.example

abstract class FragmentHelper {

    companion object {
        fun getFragmentArguments(fragment: InstallationRegistrationSuccessFragment):InstallationRegistrationFinishPresenter.Result  {
            return fragment.result
        }
    }

}
