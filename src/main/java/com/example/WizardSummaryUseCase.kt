/*
 * Builds a wizard summary BasicConfiguration from six repository reads plus the caller's display
 * settings. Observable.zip pairs one item from each source per emission. It ends when any source
 * ends, and an error from any source fails it.
 */
package com.example

open class WizardSummaryUseCase(
    private val repository: HmuCommunicationRepository
) {

    fun buildSummary(unitsAndFormats: DisplaySettings): Observable<BasicConfiguration> =
        Observable.zip(
            repository.getBuildingType(),
            repository.getLanguage(),
            repository.getCountry(),
            repository.getDeviceDateTime(),
            repository.getDate(),
            repository.getDaylightSavingConfig(),
            SummaryCombiner(unitsAndFormats)
        )

    /**
     * Generic only in name: apply casts each argument by its position, so reordering the zip
     * sources makes these casts throw.
     */
    private class SummaryCombiner<T1, T2, T3, T4, T5, T6, R>(
        private val unitsAndFormats: DisplaySettings
    ) : Function6<T1, T2, T3, T4, T5, T6, R> {
        override fun apply(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6) =
            BasicConfiguration().apply {
                deviceConfig = t1 as BuildingType
                settings = unitsAndFormats
                language = t2 as Language
                country = t3 as ContactDetails.Country
                circuit = t4 as Time
                module = t5 as DateSetting
                // The daylight saving read arrives wrapped in OptionalValue, and only its inner
                // value is stored.
                accessory = (t6 as OptionalValue<DaylightSavingConfig>).value
            } as R
    }
}
