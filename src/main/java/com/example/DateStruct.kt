/*
 * Holds a date as separate day, month and year Short properties, each delegated to Unsigned8.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.DATE)
class DateStruct() : BaseStruct() {
    var day: Short by Unsigned8()

    var month: Short by Unsigned8()

    var year: Short by Unsigned8()
}
