/*
 * Supplies the concrete diagnostic parts: a new InitModel, the shared DevelopmentConfiguration
 * instance, two controllers built from that configuration, and the shared ScreenControllerImpl
 * instance.
 */
package com.example

import com.quaterio.diagnostic.zenbetor.configuration.DevelopmentConfiguration
import com.quaterio.diagnostic.zenbetor.impl.DiagnosticServiceControllerImpl
import com.quaterio.diagnostic.zenbetor.impl.GenericOtxExecutorControllerImpl
import com.quaterio.diagnostic.zenbetor.impl.ScreenControllerImpl
import com.quaterio.diagnostic.zenbetor.interfaces.InitModel

class DefaultDiagnosticComponents : DiagnosticComponents {

    override val initModel: InitModel = InitModel()

    /**
     * Must stay above the two controllers, because property initializers run in declaration order
     * and both controllers are constructed with this value.
     */
    override val configuration: DevelopmentConfiguration = DevelopmentConfiguration.getInstance()

    override val diagnosticServiceController: DiagnosticServiceControllerImpl =
        DiagnosticServiceControllerImpl(configuration)

    override val genericOtxExecutorController: GenericOtxExecutorControllerImpl =
        GenericOtxExecutorControllerImpl(configuration)

    override val screenController: ScreenControllerImpl = ScreenControllerImpl.getInstance()
}
