/*
 * Wraps updateSrcQrData in a Completable that runs the update on each subscription, not at
 * creation.
 */
package com.example

import io.reactivex.Completable

class UpdateSrcLiteQrDataUseCase(
        private val updateSrcLiteConfiguration: UpdateSrcLiteConfiguration
) {

    fun updateSrcQrData(srcLiteQrData: SrcLiteQrData): Completable =
            Completable.fromCallable { updateSrcLiteConfiguration.updateSrcQrData(srcLiteQrData) }
}
