/*
 * Shows onboarding steps in a pager and forwards button clicks and page selections to
 * OnboardingViewModel as actions. onViewCreated starts collecting the view model's state before it
 * sends LoadItems. An Initialize state builds the pager and tabs, AdvanceToPage scrolls to a page,
 * and Completed closes the wizard through MainActivity. The first button asks for the next page
 * and the second finishes onboarding. Each page selection is reported back with UpdatePage and
 * changes the first button's label.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.OnboardingViewModel.OnboardingAction as Action
import com.example.OnboardingViewModel.OnboardingState as Event
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentOnboardingBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

internal class OnboardingFragment : BaseViewBindingFragment<OnboardingViewModel>(R.layout.fragment_onboarding) {

    override val screen = WizardScreen.ONBOARDING
    override val navigation = ToolbarNavigation.Type.Presets.DEFAULT

    override val viewModel: OnboardingViewModel by viewModels { viewModelFactory }
    private val binding by viewBinding(FragmentOnboardingBinding::bind)

    override fun isToolbarVisible() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.next.setOnClickListener(::onFirstButtonClick)
        binding.secondButton.setOnClickListener(::onSecondButtonClick)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state
                .mapNotNull { it.take() }
                .catch { showError(throwable = it) }.collect {
                    when (it) {
                        is Event.Initialize -> setupPages(items = it.items, currentPage = it.currentPage)
                        is Event.AdvanceToPage -> binding.pager.setCurrentItem(it.page, true)
                        Event.Completed -> closeHost()
                    }
                }
        }

        // Sent from a second coroutine after the collector above is launched; the pager has no
        // adapter until an Initialize state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.sendAction(Action.LoadItems)
        }
    }

    private fun onFirstButtonClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sendAction(Action.NextPage)
        }
    }

    private fun onSecondButtonClick(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sendAction(Action.FinishOnboarding)
        }
    }

    private fun closeHost() {
        (activity as? MainActivity)?.closeWizard()
    }

    private fun setupPages(items: List<OnboardingStep>, currentPage: Int) = with(binding) {
        pager.adapter = ItemPagerAdapter(parent = this@OnboardingFragment, items = items)
        pager.setCurrentItem(currentPage, false)
        pager.registerOnPageChangeCallback(createOnPageChangeCallback(items, next))
        // onTabConfigure does nothing, so the mediator creates one tab per page with no text or
        // icon.
        TabLayoutMediator(tabLayout, pager, ::onTabConfigure).attach()
    }

    private fun createOnPageChangeCallback(
        items: List<OnboardingStep>,
        button: Button
    ) = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.sendAction(Action.UpdatePage(position))
            }

            button.setText(
                when (position) {
                    0 -> R.string.onboarding_button_start
                    items.lastIndex -> R.string.onboarding_button_close
                    else -> R.string.onboarding_button_next
                }
            )
        }
    }

    private fun onTabConfigure(tab: TabLayout.Tab, position: Int) = Unit

    companion object {

        fun newInstance() = OnboardingFragment()
    }
}
