/*
 * Lets a fragment's view be bound to its network-connected screen binding through a plain function
 * call.
 */
package com.example

import android.view.View
import com.zenbetor.vizard.presentation.databinding.FragmentDeviceNetworkConnectedBinding

object BindingInflater : (View) -> FragmentDeviceNetworkConnectedBinding {
    override fun invoke(view: View) = FragmentDeviceNetworkConnectedBinding.bind(view)
}
