/*
 * Writes today's date to the HMU. It switches to the extended diagnostic session, sets the date,
 * then returns to the default session, and each step starts only after the previous one completes.
 */
package com.example

import java.util.Calendar

class ExtendedDiagnosticSessionUseCase @Inject constructor(
    val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Completable = hmuCommunicationRepository
        .changeSession(SessionType.EXTENDED_DIAGNOSTIC_SESSION)
        .andThen(hmuCommunicationRepository.setDate(createDate(Calendar.getInstance())))
        .andThen(hmuCommunicationRepository.changeSession(SessionType.DEFAULT_SESSION))

    /**
     * Calendar months are zero-based, so one is added: a January date gives month 1.
     */
    fun createDate(calendar: Calendar): DateValues = DateValues(
        day = calendar.get(Calendar.DAY_OF_MONTH),
        month = calendar.get(Calendar.MONTH) + 1,
        year = calendar.get(Calendar.YEAR)
    )
}
