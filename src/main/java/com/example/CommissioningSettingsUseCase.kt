/*
 * Loads device settings and the time schedule together, wraps them in one ScheduleSettings, then
 * fetches a grouping type and stores it on that same object before emitting it.
 */
package com.example

import io.reactivex.Observable

class CommissioningSettingsUseCase(private val repository: HmuCommunicationRepository,
                                   private val commissioningSessionRepository: CommissioningSessionRepository,
                                   threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) :
        UseCase<ScheduleSettings, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<ScheduleSettings> {
        // zipWith pairs the n-th settings value with the n-th schedule value, so nothing is
        // emitted until both have produced one; each pair then waits on its grouping type lookup.
        return repository.getSettings().zipWith(repository.getTimeSchedule(),
                { fetchedSettings, fetchedTimeSchedule ->
                    combineSettings(fetchedSettings, fetchedTimeSchedule)
                })
                .flatMap { scheduleSettings -> commissioningSessionRepository.getGroupingType(70).map { setGroupingType(scheduleSettings, it) } }
    }

    companion object {
        private fun combineSettings(fetchedSettings: LevelConfig,
                                    fetchedTimeSchedule: TimeSchedule): ScheduleSettings {
            val scheduleSettings = ScheduleSettings()
            // let here only scopes the two assignments; the object itself is returned below.
            scheduleSettings.let {
                it.settings = fetchedSettings
                it.schedule = fetchedTimeSchedule
            }
            return scheduleSettings
        }

        /**
         * Mutates and returns the given instance, so the flatMap result is the object
         * combineSettings built.
         */
        private fun setGroupingType(configuration: ScheduleSettings, groupingType: TimeSchedule.GroupingType): ScheduleSettings {
            configuration.groupingType = groupingType
            return configuration
        }
    }
}
