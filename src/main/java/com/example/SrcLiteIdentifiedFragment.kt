/*
 * Wizard screen that lists view model items in a RecyclerView under a Continue button and forwards
 * presses as ActionButtonClicked. On view creation it sets up the list, subscribes to the action
 * and item streams on the main thread, and then sends Started. Actions open the next screen or
 * show an error.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.android.schedulers.AndroidSchedulers
import com.zenbetor.vizard.presentation.databinding.FragmentWizardBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class SrcLiteIdentifiedFragment : BaseFragment2<WizardViewModel>(R.layout.fragment_wizard) {

    override val viewModel by viewModels<WizardViewModel> { viewModelFactory }
    override val wizardScreen: WizardScreen = WizardScreen.SRC_LITE_IDENTIFIED
    /**
     * Holds both view model subscriptions and is cleared with the view.
     */
    private val disposables = CompositeDisposable()
    val binding by viewBinding(FragmentWizardBinding::bind)
    @Inject
    lateinit var adapter: WizardAdapter
    @Inject
    lateinit var spaceItemDecorator: MarginItemDecoration

    companion object {
        fun newInstance(step: Int, stepCount: Int) = SrcLiteIdentifiedFragment().apply {
            applyScreenNumbers(step, stepCount)
        }
    }

    private fun observeAction(action: WizardViewModel.Action) = when (action) {
        is WizardViewModel.Action.OpenNextScreen -> openNextScreen(action.deviceType)
        is WizardViewModel.Action.ShowUnexpectedError -> showUnexpectedError(action.exception)
    }

    private fun onActionButtonClick(view: View) {
        viewModel.onEvent(WizardViewModel.Event.ActionButtonClicked)
    }

    private fun subscribeToViewModel() {
        // An error from either stream shows the error dialog and ends that subscription.
        viewModel.actionStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ observeAction(it) }, { showUnexpectedError(it) })
            .addTo(disposables)

        viewModel.itemsStreams
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setItems(it) }, { showUnexpectedError(it) })
            .addTo(disposables)
    }

    private fun setupRecycler() = with(binding) {
        wizardView.setActionButtonText(R.string.common_continue_button)
        wizardView.setOnActionButtonClickListener(::onActionButtonClick)
        recyclerView.apply {
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // qualified reference picks the injected WizardAdapter.
            adapter = this@SrcLiteIdentifiedFragment.adapter
            layoutManager = LinearLayoutManager(root.context)
            addItemDecoration(spaceItemDecorator)
        }
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable, so subscriptions added when the
        // view is recreated are not disposed immediately.
        disposables.clear()
        super.onDestroyView()
    }

    fun setItems(list: List<WizardItem>) {
        adapter.submitList(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        subscribeToViewModel()
        // Started goes out only after both subscriptions exist, so the view model's response has
        // subscribers waiting.
        viewModel.onEvent(WizardViewModel.Event.Started)
    }

    fun getTitle(context: Context) = context.getString(R.string.common_identified)
}
