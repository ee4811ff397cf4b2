package com.example

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Lets the device's gateway scan for Wi-Fi networks: the scan is switched on, its status asked
 * every second until the gateway reports it done, then the networks it sees are read (five pairs).
 */
class DiscoverDeviceNetworksUseCase(
    private val repository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DeviceNetwork, DeviceType2>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DeviceType2): Observable<DeviceNetwork> =
        repository.setGatewayRemoteScanNetwork(GatewayRemoteScanNetwork().apply { active = true })
            .andThen(Observable.interval(0, 1, TimeUnit.SECONDS))
            .concatMap { repository.getGatewayRemoteScanNetwork() }
            .filter { it.status }
            .take(1)
            .flatMap { repository.getGatewayRemoteVisible((0 until VISIBLE_PAIRS).toList()) }
            .map { pairs -> DeviceNetwork.Available(pairs.flatten().distinct().map { NetworkItemData(it) }) }

    companion object {
        private const val VISIBLE_PAIRS = 5
    }
}
