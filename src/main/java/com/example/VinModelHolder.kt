/*
 * Holds the current VIN model; new subscribers immediately receive the latest value, None until
 * set.
 */
package com.example

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class VinModelHolder {

    /**
     * Pushes None, so observers see the model removed rather than completion.
     */
    fun clear() = vinModelSubject.onNext(None)

    private val vinModelSubject = BehaviorSubject.createDefault<Optional<VinModel>>(None)

    val vinModel: Observable<Optional<VinModel>>
        get() = vinModelSubject

    fun setVinModel(vinModel: VinModel) {
        vinModelSubject.onNext(Optional.of(vinModel))
    }
}
