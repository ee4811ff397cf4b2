/*
 * Declares the diagnostic parts a caller reads only through interface types, so an implementation
 * such as DefaultDiagnosticComponents can hand back concrete controllers and a configuration.
 */
package com.example

import com.quaterio.diagnostic.zenbetor.interfaces.IConfiguration
import com.quaterio.diagnostic.zenbetor.interfaces.IDiagnosticServiceController
import com.quaterio.diagnostic.zenbetor.interfaces.IGenericOtxExecutorController
import com.quaterio.diagnostic.zenbetor.interfaces.IScreenController
import com.quaterio.diagnostic.zenbetor.interfaces.InitModel

interface DiagnosticComponents {

    val genericOtxExecutorController: IGenericOtxExecutorController

    val initModel: InitModel

    val screenController: IScreenController

    val configuration: IConfiguration

    val diagnosticServiceController: IDiagnosticServiceController
}
