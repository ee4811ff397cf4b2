package com.example

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's country (the ISO code that the settings keep) as a [ConfigurationStore]; every store
 * of the app tells its observers when the country changes.
 */
class CountryStore(private val settings: GlobalSettingsRepository) : ConfigurationStore {

    override var name: String?
        get() = settings.getCountry()
        set(value) {
            settings.setCountry(value.orEmpty())
            changes.onNext(Unit)
        }

    override fun observeName(): Observable<Optional<String>> = changes.startWith(Unit).map { name.toOptional() }

    override fun clear() {
        name = null
    }

    private companion object {
        val changes: PublishSubject<Unit> = PublishSubject.create()
    }
}
