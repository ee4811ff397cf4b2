/*
 * Supplies a string as a Single by forwarding to the store's observeNames.
 */
package com.example

import io.reactivex.Single

class IamSessionTokenProvider(private val iamSessionRepository: DeviceStore) : StringSupplier {
    override fun get(): Single<String> =  iamSessionRepository.observeNames()
}
