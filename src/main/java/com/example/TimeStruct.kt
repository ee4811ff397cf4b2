/*
 * Device clock time: hours, minutes, seconds, each an unsigned byte.
 */
package com.example

@Feature(FeatureId.TIME)
class TimeStruct : BaseStruct() {
    var hours: Short by Unsigned8()
    var minutes: Short by Unsigned8()
    var seconds: Short by Unsigned8()
}
