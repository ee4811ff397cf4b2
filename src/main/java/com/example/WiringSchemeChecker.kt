/*
 * Waits for a wiring scheme to take effect in two stages. If requiresEebusConnection is true for
 * the scheme, it first waits until the connection status reports connected. It then waits until
 * the bus topology has addresses. Each stage takes the first value from the repository, delays it
 * one second, and turns a not-ready result into a bus-identification exception, which retryWhen
 * answers by resubscribing up to that stage's limit. Any other error ends the Completable at once.
 */
package com.example

import com.zenbetor.vizard.domain.exception.ReportableException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

class WiringSchemeChecker(
    private val repository: PowerGridRepository
) {

    // Polls once a second and retries while the bus is not identified yet, up to the attempt limit
    private fun waitForConnection(wiringScheme: ElectricalWiringOption): Single<Boolean> =
        if (WiringSchemeSetup.requiresEebusConnection(wiringScheme)) {
            // Declared outside the chain, so the count persists across resubscriptions. doOnError
            // raises it before retryWhen checks it, so the 31st failure (31 > 30) is passed on,
            // giving 30 retries and 31 attempts.
            var retryIterator = 0

            repository.loadConnectionStatus()
                .firstOrError()
                .delay(1, TimeUnit.SECONDS)
                .map {
                    if (it.getIsConnected()) true
                    else throw ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException()
                }
                .doOnError { retryIterator++ }
                .retryWhen { errors ->
                    errors.flatMap { error ->
                        if (error is ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException && retryIterator <= 30) {
                            // Emitting an item tells retryWhen to resubscribe, which reads a fresh
                            // connection status.
                            Flowable.just(true)
                        } else {
                            Flowable.error(error)
                        }
                    }
                }
        } else {
            // Schemes without the connection requirement go straight to the topology stage.
            Single.just(true)
        }

    fun awaitWiringScheme(wiringScheme: ElectricalWiringOption): Completable =
        waitForConnection(wiringScheme)
            .flatMap {
                // Starts at zero for each value from waitForConnection. The 11th failed topology
                // read (11 > 10) ends the wait with the error.
                var retryIterator = 0

                // A null address list counts as not yet identified and is retried. The addresses
                // themselves are discarded by ignoreElement.
                repository.getBusTopology()
                    .firstOrError()
                    .delay(1, TimeUnit.SECONDS)
                    .map { busTopology ->
                        busTopology.addresses
                            ?: throw ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException()
                    }
                    .doOnError { retryIterator++ }
                    .retryWhen { errors ->
                        errors.flatMap { error ->
                            if (error is ReportableException.Vitocharge.SetWiringSchemeBusIdentificationException && retryIterator <= 10) {
                                Flowable.just(true)
                            } else {
                                Flowable.error(error)
                            }
                        }
                    }
            }
            .ignoreElement()
}
