/*
 * Exposes a read-only vin string backed by a UTF8String(16) delegate.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.ZENBETOR_IDENTIFICATION_NUMBER)
class VinConfiguration: BaseStruct() {

    private val vinStruct = UTF8String(16)
    val vin: String by vinStruct
    }
