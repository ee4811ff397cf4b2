/*
 * Reads the installation wizard progress value from the device, once or repeated every i, and maps
 * its raw value to a DiagnosticMode with InstallationWizardInProgressMapper.
 */
package com.example

import com.zenbetor.vizard.data.entity.mapper.odx.InstallationWizardInProgressMapper

class InstallationWizardRepository(connection: DeviceConnection, private val node: Provider2<Int>) : DeviceRepositoryBase(connection), HbmuCommunicationRepository {

    companion object {
        val toDiagnosticMode = { it: WizardValues.WizardProgress -> InstallationWizardInProgressMapper.transform(it.value) }
    }

    public override fun getWizardProgress(): Observable<DiagnosticMode> {
        return readData(WizardValues.WizardProgress()).map(toDiagnosticMode)
    }

    public override fun getWizardProgressPeriodic(i: Int): Observable<DiagnosticMode> {
        return readData(WizardValues.WizardProgress()).compose(repeatEvery(i)).map(toDiagnosticMode)
    }
}
