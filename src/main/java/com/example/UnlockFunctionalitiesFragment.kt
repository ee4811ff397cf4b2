package com.example

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.UnlockFunctionalitiesViewModel.Command
import com.example.UnlockFunctionalitiesViewModel.Event
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentUnlockFunctionalitiesBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

/**
 * Offers a user who is not signed in to sign in and so unlock all functionalities
 * ([UnlockFunctionalitiesViewModel]): the sign-in is offered where the country allows it and opens
 * in place of this screen; a user already signed in has nothing to unlock and the screen closes.
 */
class UnlockFunctionalitiesFragment :
    BaseFragment2<UnlockFunctionalitiesViewModel>(R.layout.fragment_unlock_functionalities) {

    override val viewModel: UnlockFunctionalitiesViewModel by viewModels { viewModelFactory }

    override val wizardScreen = WizardScreen.UNLOCK_FUNCTIONALITIES

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentUnlockFunctionalitiesBinding.bind(view)
        binding.unlockAction.setOnClickListener { viewModel.triggerCommand(Command.Unlock) }
        binding.cancelAction.setOnClickListener { viewModel.triggerCommand(Command.Cancel) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventsFlow.collect { value ->
                when (val event = value.take()) {
                    is Event.LocaleChecked -> {
                        binding.unlockAction.isVisible = event.value
                        if (!event.value) binding.description.setText(R.string.screen_unlock_functionalities_unavailable)
                    }
                    Event.Unlocked -> {
                        (activity as? BaseActivity)?.let { IamDialogNavigator().removeListener(it) }
                        parentFragmentManager.popBackStack()
                    }
                    Event.Completed, Event.Cancelled -> parentFragmentManager.popBackStack()
                    null -> Unit
                }
            }
        }
        viewModel.triggerCommand(Command.Start)
    }

    companion object {
        fun newInstance() = UnlockFunctionalitiesFragment()
    }
}
