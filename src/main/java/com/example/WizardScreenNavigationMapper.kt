/*
 * Turns a wizard screen and its positional params into a navigation destination id and an argument
 * Bundle. Each supported screen picks its fragment id and builds its own arguments from the vararg
 * params. Any other screen throws IllegalStateException. Afterwards, screen_number and
 * screen_count are added to whatever bundle the result holds.
 */
package com.example

import androidx.core.os.bundleOf
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.viplan.R

class WizardScreenNavigationMapper : WizardRouter.ScreenMapper {

    override fun map(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any): WizardRouter.GraphNavigatorData {
        return when (screen) {
            // For connection screens, params.first() must be a ConnectionType. Empty params throw
            // NoSuchElementException, and a different type throws ClassCastException.
            WizardScreen.DISPLAY_SELECTION -> {
                WizardRouter.GraphNavigatorData(
                        R.id.displaySelectionFragment,
                        bundleOf(
                                "arg_connection_type" to params.first() as ConnectionType
                        )
                )
            }
            WizardScreen.ASK_FOR_REBOOT -> {
                // as? binds tighter than the infix to, so the cast applies only to the extracted
                // value. A value that is not a DisplayType becomes null, and bundleOf stores that
                // null under display_type.
                WizardRouter.GraphNavigatorData(
                        R.id.askForRebootFragment,
                        bundleOf(
                                "arg_connection_type" to params.first() as ConnectionType,
                                "display_type" to ParamsExtractor.displayTypeOrNull(params) as? DisplayType
                        )
                )
            }
            WizardScreen.QR_CONNECTION -> {
                // Here the display type is required: the hard cast throws if
                // ParamsExtractor.displayType returns a non-DisplayType, unlike the as? used by
                // ASK_FOR_REBOOT.
                WizardRouter.GraphNavigatorData(
                        R.id.qrConnectionFragment,
                        bundleOf(
                                "arg_connection_type" to params.first() as ConnectionType,
                                "display_type" to ParamsExtractor.displayType(params) as DisplayType
                        )
                )
            }
            WizardScreen.MANUAL_CONNECTION -> {
                WizardRouter.GraphNavigatorData(
                        R.id.manualConnectionFragment,
                        bundleOf(
                                "arg_connection_type" to params.first() as ConnectionType,
                                "display_type" to ParamsExtractor.displayType(params) as DisplayType
                        )
                )
            }
            WizardScreen.REBOOT_INSTRUCTIONS -> {
                WizardRouter.GraphNavigatorData(
                        R.id.rebootInstructionsFragment,
                        bundleOf(
                                "arg_connection_type" to params.first() as ConnectionType,
                                "display_type" to ParamsExtractor.displayType(params) as DisplayType
                        )
                )
            }
            WizardScreen.DEVICE_PRECONNECTION -> {
                WizardRouter.GraphNavigatorData(
                        R.id.deviceConnectionFragment,
                        bundleOf(
                                "arg_connection_type" to params.first() as ConnectionType,
                                "display_type" to ParamsExtractor.displayTypeOrNull(params) as? DisplayType
                        )
                )
            }
            WizardScreen.CONNECTED -> {
                WizardRouter.GraphNavigatorData(
                        R.id.deviceConnectedFragment,
                        bundleOf(
                                "arg_connection_type" to params.first() as ConnectionType,
                                "display_type" to ParamsExtractor.displayTypeOrNull(params) as? DisplayType
                        )
                )
            }
            WizardScreen.BASIC_CONFIGURATION -> {
                // No bundle is passed here, so screen numbers are added only if GraphNavigatorData
                // itself provides a non-null params.
                WizardRouter.GraphNavigatorData(
                        R.id.basicConfigurationFragment
                )
            }
            WizardScreen.ASK_FOR_FILLING -> {
                // The ask screens put a FillVentPresenter.FillVentProcess under current_process,
                // while the perform screens use FillingVentingPresenter.ProcessType under the same
                // key. The type must match what the destination reads.
                WizardRouter.GraphNavigatorData(
                        R.id.askForFillingFragment,
                        bundleOf(
                                "current_process" to FillVentPresenter.FillVentProcess.FILLING
                        )
                )
            }
            WizardScreen.PERFORM_FILLING -> {
                WizardRouter.GraphNavigatorData(
                        R.id.performFillingFragment,
                        bundleOf(
                                "current_process" to FillingVentingPresenter.ProcessType.FILLING
                        )
                )
            }
            WizardScreen.ASK_FOR_VENTING -> {
                WizardRouter.GraphNavigatorData(
                        R.id.askForVentingFragment,
                        bundleOf(
                                "current_process" to FillVentPresenter.FillVentProcess.VENTING
                        )
                )
            }
            WizardScreen.PERFORM_VENTING -> {
                WizardRouter.GraphNavigatorData(
                        R.id.performVentingFragment,
                        bundleOf(
                                "current_process" to FillingVentingPresenter.ProcessType.VENTING
                        )
                )
            }
            WizardScreen.FILL_HEATING_SYSTEM -> {
                // Sends a fixed FragmentResult value instead of anything taken from params.
                WizardRouter.GraphNavigatorData(
                        R.id.fillHeatingSystemFragment,
                        bundleOf(
                                "result" to FragmentResult.FILL_HEATING_SYSTEM_FRAGMENT
                        )
                )
            }
            WizardScreen.MANUAL_STEPS_FINISH -> {
                WizardRouter.GraphNavigatorData(
                        R.id.manualStepsFinishedFragment
                )
            }
            WizardScreen.APPLY_CONFIGURATION_FILE -> {
                WizardRouter.GraphNavigatorData(
                        R.id.applyConfigurationFileFragment
                )
            }
            WizardScreen.FINISH -> {
                // With no params, the result defaults to FINISH. A non-null first param of another
                // type throws ClassCastException. Example: map(FINISH, 9, 9) gives result FINISH,
                // screen_number 9, screen_count 9.
                WizardRouter.GraphNavigatorData(
                        R.id.finishFragment,
                        bundleOf(
                                "result" to ((params.firstOrNull() ?: FinishPresenter.FinishPresenterResult.FINISH)
                                        as FinishPresenter.FinishPresenterResult)
                        )
                )
            }
            else -> throw IllegalStateException("WizardScreen $screen cannot be mapped!")
        }.apply {
            // Inside apply, this.params is the navigation data's bundle, not the vararg params. A
            // null bundle skips both numbers.
            this.params?.putInt("screen_number", screenNumber)
            this.params?.putInt("screen_count", screenCount)
        }
    }
}
