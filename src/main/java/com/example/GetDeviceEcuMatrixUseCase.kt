/*
 * Builds a bus matrix from the main controller's identification number and its stored device
 * topology. The two repository streams are joined with combineLatest, so a new emission from
 * either rebuilds the matrix. buildEcuMatrix walks the rows in order: master-type rows set the
 * lead entry, slave-type rows become lag entries, and every other row is ignored.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class GetDeviceEcuMatrixUseCase(
    private val mainEcuCommunicationRepository: MainEcuRepository,
    private val deviceType: DeviceType2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<EcuMatrix, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<EcuMatrix> {
        val topology = mainEcuCommunicationRepository.getIdentificationNumber()
        return Observable.combineLatest(
            topology,
            mainEcuCommunicationRepository.getDeviceTopology(deviceType.busTopology?.count ?: 0),
            BiFunction<String, List<StoredDevice>, EcuMatrix> { tpg, mtx ->
                buildEcuMatrix(tpg, mtx)
            }
        )
    }


    private companion object {


        /**
         * Row order matters. A slave row before any master row, a slave row without a serial, or a
         * topology with no master throws IllegalArgumentException, which reaches subscribers as an
         * error. A later master row replaces an earlier one. The lead entry uses the
         * identification number, and each lag entry uses its own serial.
         */
        private fun buildEcuMatrix(vin: String, matrix: List<StoredDevice>): EcuMatrix {
            var leadListItem: BusScan? = null

            val lagListItems = ArrayList<BusScan>()

            for (moduleRow in matrix) {
                when (moduleRow.deviceObjectProperty) {
                    DeviceType.HMUMASTER,
                    DeviceType.HPMUMASTER,
                    DeviceType.EMCUMASTER,
                    DeviceType.VCUMASTER,
                    DeviceType.HBMU ->
                        leadListItem = BusScan(vin, createController(moduleRow))

                    DeviceType.HMUSLAVE,
                    DeviceType.HPMUSLAVE,
                    DeviceType.EMCUSLAVE,
                    DeviceType.VCUSLAVE ->
                        lagListItems.add(
                            BusScan(
                                moduleRow.serial
                                    ?: throw IllegalArgumentException("Required value was null."),
                                createController(
                                    moduleRow.copy(
                                        deviceType = (leadListItem
                                            ?: throw IllegalArgumentException("Required value was null.")).device.deviceType ?: DeviceType2.NOTHING
                                    )
                                )
                            )
                        )

                    else -> {}
                }
            }

            return EcuMatrix(
                leadListItem
                    ?: throw IllegalArgumentException("Required value was null."), lagListItems
            )
        }
    }


}
