/*
 * Lists the account's items as two-line rows and handles sign-out. A click sends Logout and pops
 * the screen, and a LoggedOut or Close event pops it as well. Both collectors run in the view's
 * lifecycle scope, and RefreshUser is sent only after both are launched.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.widget.SimpleAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.AccountViewModel.Command
import com.example.AccountViewModel.Event
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentAccountBinding
import com.zenbetor.vizard.presentation.release.R
import kotlinx.coroutines.launch

/**
 * The signed-in user's account ([AccountViewModel]): company number, name, e-mail and address, and
 * the sign-out; the screen closes once the user is signed out.
 */
class AccountFragment : BaseFragment2<AccountViewModel>(R.layout.fragment_account) {

    /**
     * Created lazily through the base class's factory; viewModels scopes it to this fragment.
     */
    override val viewModel: AccountViewModel by viewModels { viewModelFactory }

    override val wizardScreen = WizardScreen.ACCOUNT_INFORMATION

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAccountBinding.bind(view)
        binding.logoutAction.setOnClickListener {
            // The pop follows the command at once, without waiting for the LoggedOut event.
            viewModel.triggerCommand(Command.Logout)
            parentFragmentManager.popBackStack()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission builds a new SimpleAdapter; a null label shows as an empty second
            // line.
            viewModel.items.collect { items ->
                val rows = items.map { mapOf(KEY_TITLE to getString(it.id), KEY_VALUE to it.label.orEmpty()) }
                binding.list.adapter = SimpleAdapter(
                    requireContext(), rows, android.R.layout.simple_list_item_2,
                    arrayOf(KEY_TITLE, KEY_VALUE), intArrayOf(android.R.id.text1, android.R.id.text2)
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.flow.collect { event ->
                if (event == Event.LoggedOut || event == Event.Close) parentFragmentManager.popBackStack()
            }
        }
        viewModel.triggerCommand(Command.RefreshUser)
    }

    companion object {
        /**
         * Map keys that tie each row's two values to text1 and text2.
         */
        private const val KEY_TITLE = "title"
        private const val KEY_VALUE = "value"

        fun newInstance() = AccountFragment()
    }
}
