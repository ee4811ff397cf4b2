package com.example

import io.reactivex.Observable
import javax.inject.Inject

/** The boiler's filling and venting function, as its HMU reports it. */
class GetFillingVentingHmuImpl @Inject constructor(
    private val hmuCommunicationRepository: HmuCommunicationRepository
) : FillingVentingUseCase {
    override fun execute(): Observable<DeviceStatus> = hmuCommunicationRepository.getFillingVentingHmu()
}
