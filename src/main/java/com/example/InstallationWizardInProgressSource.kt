/*
 * Reads the wizard progress value from a device node over the connection and maps each ReadRequest
 * response to a DiagnosticMode through InstallationWizardInProgressMapper.
 */
package com.example

import com.zenbetor.vizard.data.entity.mapper.odx.InstallationWizardInProgressMapper
import io.reactivex.Observable

internal class InstallationWizardInProgressSource(
    connection: DeviceConnection,
    private val node: Provider<Int>,
) : DeviceSource(connection), HmuCommunicationContract {

    override fun observeInProgress(): Observable<DiagnosticMode> {
        // node.get() runs each time this method is called, so the stream reads whichever node the
        // provider supplies at that moment.
        return sendRequest(ReadRequest(node.get())).map(::mapInProgress)
    }

    override fun observeInProgressAt(targetValue: Int): Observable<DiagnosticMode> {
        // stopAt(targetValue) is applied before mapping, so it sees the raw ReadRequest rather
        // than the DiagnosticMode.
        return sendRequest(ReadRequest(node.get()))
            .compose(stopAt(targetValue))
            .map(::mapInProgressOnRange)
    }

    companion object Mapper {

        private fun mapInProgress(it: ReadRequest): DiagnosticMode =
            InstallationWizardInProgressMapper.toWizardInProgress(it.response)

        private fun mapInProgressOnRange(it: ReadRequest): DiagnosticMode =
            InstallationWizardInProgressMapper.toWizardInProgress(it.response)
    }
}
