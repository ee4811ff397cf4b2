/*
 * Both methods build an InProgress request for the value node holds at call time and execute it on
 * the connection. A lambda then turns each reply's data into a DiagnosticMode through
 * InstallationWizardInProgressMapper.toWizardInProgress.
 */
package com.example

import com.zenbetor.vizard.data.entity.mapper.odx.InstallationWizardInProgressMapper
import io.reactivex.Observable

class InstallationWizardInProgressUseCase(
    connection: DeviceConnection,
    private val node: e7a<Int>,
) : BaseConnectionRepository(connection), EmcuCommunicationRepository {

    override fun buildInProgressStream(): Observable<DiagnosticMode> {
        val wizardInProgressLoader = InstallationWizardRequest.InProgress(node.get())
        return execute(wizardInProgressLoader)
            .z0 { reply: InstallationWizardRequest.InProgress ->
                InstallationWizardInProgressMapper.toWizardInProgress(reply.data)
            }
    }

    /**
     * Same request as buildInProgressStream, but delay(delayMs) is also applied to the stream
     * before the reply is converted.
     */
    override fun buildInProgressStreamAfterDelay(delayMs: Int): Observable<DiagnosticMode> {
        val wizardInProgressLoader = InstallationWizardRequest.InProgress(node.get())
        return execute(wizardInProgressLoader)
            .u(delay(delayMs))
            .z0 { reply: InstallationWizardRequest.InProgress ->
                InstallationWizardInProgressMapper.toWizardInProgress(reply.data)
            }
    }
}
