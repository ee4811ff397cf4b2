/*
 * Drives an onboarding pager. The UI sends actions into a shared flow, and a collector started in
 * init handles them one at a time. Handling updates the current page index and posts states
 * wrapped in SingleUseValue for the UI to collect. Moving past the last step, or skipping, saves
 * the displayed-onboarding status through the use case. Completed is then posted whether saving
 * succeeds or fails.
 */
package com.example

import androidx.lifecycle.viewModelScope
import com.example.AnalyticsEvent.OnboardingEvent.OnboardingButtonEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class OnboardingViewModel (
    private val updateOnboardingStatusUseCase: SaveDisplayedOnboardingUseCase,
    onboardingItemsFactory: OnboardingSteps
) : BaseRxViewModel() {

    sealed class OnboardingAction {
        object NextPage : OnboardingAction()
        object FinishOnboarding : OnboardingAction()
        object LoadItems : OnboardingAction()
        data class UpdatePage(val position: Int) : OnboardingAction()
    }

    sealed class OnboardingState {
        data class AdvanceToPage(val page: Int) : OnboardingState()
        data class Initialize(val items: List<OnboardingStep>, val currentPage: Int) :
            OnboardingState()

        object Completed : OnboardingState()
    }

    /**
     * replay = 1 lets a collector that subscribes after an emit still receive the most recent
     * action.
     */
    private val actionChannel = MutableSharedFlow<OnboardingAction>(replay = 1)
    /**
     * Up to 10 past states are replayed to each new subscriber, e.g. when the UI resubscribes
     * after recreation.
     */
    private val stateChannel = MutableSharedFlow<SingleUseValue<OnboardingState>>(replay = 10, extraBufferCapacity = 10)
    val state: SharedFlow<SingleUseValue<OnboardingState>> = stateChannel

    private val items: List<OnboardingStep> = onboardingItemsFactory.steps

    /**
     * Changed only by the action handler; UpdatePage copies the UI's position as is, so the next
     * NextPage counts from there.
     */
    private var currentPage: Int = 0

    override fun getScreenName(): String {
        return "onboarding"
    }


    init {
        viewModelScope.launch {
            // Collecting in viewModelScope handles actions sequentially, in emission order, until
            // the ViewModel is cleared.
            actionChannel.collect(OnboardingActionHandler(this@OnboardingViewModel, onboardingItemsFactory))
        }
    }

    suspend fun sendAction(action: OnboardingAction) {
        actionChannel.emit(action)
    }

    private class OnboardingActionHandler (
        private val viewModel: OnboardingViewModel,
        private val steps: OnboardingSteps
    ) : FlowCollector<OnboardingAction> {
        /**
         * The singleton actions are matched by identity, and UpdatePage is matched by type.
         */
        override suspend fun emit(value: OnboardingAction) {
            when {
                value === OnboardingAction.FinishOnboarding -> {
                    OnboardingButtonEvent.OnboardingSkippedButton.track()
                    viewModel.updateOnboardingStatus()
                }
                value === OnboardingAction.NextPage -> {
                    // With three steps (lastIndex 2), NextPage from page 1 posts AdvanceToPage(2).
                    // From page 2 it moves to 3, past the end, so onboarding completes instead.
                    viewModel.currentPage++

                    if (viewModel.currentPage > viewModel.items.lastIndex) {
                        OnboardingButtonEvent.OnboardingFinishedButton.track()
                        viewModel.updateOnboardingStatus()
                    }

                    else
                        viewModel.postEvent(OnboardingState.AdvanceToPage(viewModel.currentPage))
                }
                value is OnboardingAction.UpdatePage -> viewModel.currentPage = value.position
                // Reports the stored page, so after UpdatePage(2), LoadItems reopens the pager on
                // page 2.
                value === OnboardingAction.LoadItems -> viewModel.postEvent(
                    OnboardingState.Initialize(
                        steps.steps,
                        viewModel.currentPage
                    )
                )
            }
        }
    }



    private fun updateOnboardingStatus() {
        // Both the error and success callbacks post Completed, so onboarding ends even when saving
        // the status fails; the error is only logged.
        launchWithParams(
            updateOnboardingStatusUseCase,
            2,
            false,
            { throwable ->
                Logger.d(throwable)
                postEvent(OnboardingState.Completed)
            },
            {
                postEvent(OnboardingState.Completed)
            }
        )
    }

    /**
     * Each state is emitted from its own coroutine, so the calling handler does not suspend on the
     * state flow.
     */
    private fun postEvent(state: OnboardingState): Job = viewModelScope.launch { stateChannel.emit(SingleUseValue(state)) }

}
