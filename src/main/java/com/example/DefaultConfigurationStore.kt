package com.example

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** A [ConfigurationStore] in memory: it holds a name from when it is set until it is cleared. */
class DefaultConfigurationStore : ConfigurationStore {

    private val names = BehaviorSubject.createDefault<Optional<String>>(NoneOption)

    override var name: String? = null
        set(value) {
            field = value
            names.onNext(OptionalValue.of(value))
        }

    override fun observeName(): Observable<Optional<String>> = names

    override fun clear() {
        name = null
    }
}
