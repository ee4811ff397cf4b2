/*
 * Asks the connected device for a node's status and maps the reply to a DiagnosticMode with
 * InstallationWizardInProgressMapper. The node id is read from the provider on each call rather
 * than stored.
 */
package com.example

import com.zenbetor.vizard.data.entity.mapper.odx.InstallationWizardInProgressMapper
import io.reactivex.Observable

class InstallationInProgressUseCase(
    connection: DeviceConnection,
    private val node: Provider2<Int>
) : DeviceUseCase(connection), HmuCommunicationRepository {

    override fun observeInProgress(): Observable<DiagnosticMode> {
        val currentNode = node.get()
        return send(NodeStatus(currentNode)).map {
            InstallationWizardInProgressMapper.toWizardInProgress(
                it.response
            )
        }
    }

    /**
     * The same mapping as in observeInProgress, written as a function so observeInProgressFor can
     * pass it by reference.
     */
    private fun toInProgressLegacy(it: NodeStatus) = InstallationWizardInProgressMapper.toWizardInProgress(
        it.response
    )

    override fun observeInProgressFor(nodeCode: Int): Observable<DiagnosticMode> {
        // The request always targets the provider's node; nodeCode is used only by statusFor.
        return send(NodeStatus(node.get()))
            .u(statusFor(nodeCode))
            .map(::toInProgressLegacy)
    }
}
