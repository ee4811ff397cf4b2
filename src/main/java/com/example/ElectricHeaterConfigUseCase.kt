package com.example

import com.example.ElectricHeater.Model.Option.ChooseOption
import com.example.ElectricHeater.Model.Option.NumberOption

class ElectricHeaterConfigUseCase(private val commonCommunicationRepository: CommonCommunicationRepository,
                                  private val getElectricalHeaterConfiguration: GetElectricalHeaterConfiguration,
                                  threadExecutor: ThreadExecutor,
                                  postExecutionThread: PostExecutionThread) :
        UseCase2<ElectricHeater, Boolean>(threadExecutor, postExecutionThread) {

    private fun createModel(configuration: ElectricalHeaterConfiguration): ElectricHeater.Model {
        // listOfNotNull drops the max power option when it is absent, so the model holds either
        // two or three options.
        return ElectricHeater.Model(listOfNotNull(
                createChooseOption(configuration.electricHeaterConfiguration, ElectricHeaterConfiguration.Param.DOMESTIC_HOT_WATER_SUPPLY),
                createChooseOption(configuration.electricHeaterConfiguration, ElectricHeaterConfiguration.Param.SPACE_CLIMATE_HEATING),
                if (configuration.maximumPowerElectricalHeater != null) createNumberOption(configuration.maximumPowerElectricalHeater) else null
        ))
    }

    private fun createChooseOption(electricalHeaterConfiguration: ElectricHeaterConfiguration, function: ElectricHeaterConfiguration.Param) = ChooseOption(function,
            if (electricalHeaterConfiguration.functions.contains(function)) OnOffState.ON else OnOffState.OFF
    )

    private fun createNumberOption(maximumPowerElectricalHeater: HeaterMaxPower) = NumberOption(
            HeaterMaxPower(maximumPowerElectricalHeater.calculateGuiValue)
    )

    /**
     * Emits NotInCommissioningModeError unless the mode is LOCAL_DIAGNOSTIC_TESTER or the
     * parameter is true. Only in those cases is the heater configuration fetched and mapped.
     */
    public override fun buildUseCaseObservable(parameter: Boolean): Observable<ElectricHeater> =
        commonCommunicationRepository.getInstallationWizardInProgress(0)
            .flatMap { installationWizardInProgress ->
                if (isCommissioningAllowed(installationWizardInProgress, parameter)) {
                    Observable.just(ElectricHeater.NotInCommissioningModeError)
                } else {
                    getElectricalHeaterConfiguration.execute().map {
                        createModel(it)
                    }
                }
            }

    private fun isCommissioningAllowed(diagnosticMode: DiagnosticMode, commissioningStarted: Boolean) =
            diagnosticMode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER && !commissioningStarted
}
