/*
 * Supplies a HostFragment's listener and the fragment itself as its FragmentView.
 */
package com.example

abstract class HostFragmentModule {

    companion object {
        fun provideListener(fragment: HostFragment): ViewController.Listener = fragment.getListener()

        fun provideView(fragment: HostFragment): FragmentView = fragment
    }
}
