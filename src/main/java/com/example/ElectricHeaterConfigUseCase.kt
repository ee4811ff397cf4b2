/*
 * Builds the electric heater settings model for commissioning. It first reads the diagnostic mode
 * from the installation wizard state. Unless that mode is the local diagnostic tester or the
 * caller passes true, it emits the empty model. Otherwise it loads the heater configuration and
 * maps it. Mapping turns the two heater functions into on/off choices and the optional maximum
 * power into a numeric value.
 */
package com.example

import com.example.ElectricHeaterModel.Loaded.Option.Choice
import com.example.ElectricHeaterModel.Loaded.Option.Value
import com.example.ElectricalHeaterConfigurationStruct.ElectricalHeaterParam
import io.reactivex.Observable

class ElectricHeaterConfigUseCase(private val commonCommunicationRepository: CommonCommunicationRepository,
                                  private val getElectricalHeaterConfiguration: GetElectricalHeaterConfiguration,
                                  threadExecutor: ThreadExecutor,
                                  postExecutionThread: PostExecutionThread) :
        UseCase<ElectricHeaterModel, Boolean>(threadExecutor, postExecutionThread) {

    private fun createModel(configuration: ElectricalHeaterConfiguration): ElectricHeaterModel {
        // Example: params holding only DOMESTIC_HOT_WATER_SUPPLY and maxPower 6 give
        // Choice(DOMESTIC_HOT_WATER_SUPPLY, ON), Choice(SPACE_CLIMATE_HEATING, OFF) and
        // Value(HeaterMaxPower(6.0)); with maxPower null, listOfNotNull keeps only the two
        // choices.
        return ElectricHeaterModel.Loaded(listOfNotNull(
                createChooseOption(configuration.params, ElectricalHeaterParam.DOMESTIC_HOT_WATER_SUPPLY),
                createChooseOption(configuration.params, ElectricalHeaterParam.SPACE_CLIMATE_HEATING),
                if (configuration.maxPower != null) createNumberOption(configuration.maxPower!!) else null
        ))
    }

    /**
     * A function missing from the configured set maps to OFF, so both choices appear in every
     * loaded model.
     */
    private fun createChooseOption(electricalHeaterConfiguration: ElectricHeaterParams, function: ElectricalHeaterParam) = Choice(function,
            if (electricalHeaterConfiguration.params.contains(function)) OnOffState.ON else OnOffState.OFF
    )

    /**
     * The integer power is widened to a Double for HeaterMaxPower.
     */
    private fun createNumberOption(maximumPowerElectricalHeater: Int) = Value(
            HeaterMaxPower(maximumPowerElectricalHeater.toDouble())
    )

    /**
     * Emits the empty model unless the mode is LOCAL_DIAGNOSTIC_TESTER or the parameter is true.
     * Only in those cases is the heater configuration fetched and mapped.
     */
    override fun buildUseCaseObservable(parameter: Boolean): Observable<ElectricHeaterModel> =
        commonCommunicationRepository.getInstallationWizardInProgress(0)
            .flatMap { installationWizardInProgress ->
                if (isCommissioningAllowed(installationWizardInProgress, parameter)) {
                    Observable.just(ElectricHeaterModel.Empty)
                } else {
                    getElectricalHeaterConfiguration.execute().map {
                        createModel(it)
                    }
                }
            }

    /**
     * A true result sends buildUseCaseObservable to the empty model without loading the
     * configuration.
     */
    private fun isCommissioningAllowed(diagnosticMode: DiagnosticMode, commissioningStarted: Boolean) =
            diagnosticMode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER && !commissioningStarted
}
