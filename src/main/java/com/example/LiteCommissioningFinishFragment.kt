/*
 * Finish screen for lite commissioning that stores a FinishPresenter.Result in its fragment
 * arguments under "result" and reads it back through getFinishResult.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.finish.FinishPresenter

/** The navigator's name for this screen (START_SRC_LITE_COMMISSIONING). */
typealias StartClimateSensorCommissioningFragment = LiteCommissioningFinishFragment

class LiteCommissioningFinishFragment : ScreenFragment<Any, ResultDialogFragment>(), DialogView {
    companion object {
        /**
         * A null result is stored as FINISH, so getFinishResult never hands back null from a value
         * set here.
         */
        fun newInstance(screenNumber: Int, screenCount: Int, result: FinishPresenter.Result?) = LiteCommissioningFinishFragment().apply {
            applyScreenNumbers(screenNumber, screenCount)
            arguments?.putSerializable("result", result ?: FinishPresenter.Result.FINISH)
        }
    }

    override val screen: WizardScreen
        get() = WizardScreen.START_SRC_LITE_COMMISSIONING
    override val titleRes: Int
        get() = R.string.screen_start_src_lite_commissioning_title
    override val descriptionRes: Int?
        get() = R.string.screen_start_src_lite_commissioning_description

    /**
     * Reads the value newInstance stored under the same "result" key; requireArguments throws when
     * the fragment has no arguments bundle.
     */
    fun getFinishResult(): FinishPresenter.Result {
        return requireArguments().getSerializable("result") as FinishPresenter.Result
    }
}
