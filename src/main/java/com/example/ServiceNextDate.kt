/*
 * Struct for the next-service-date feature: day, month and year are Unsigned8 fields held as
 * Short, followed by the service interval.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.SERVICE_DATE_NEXT)
internal class ServiceNextDate : BaseStruct() {

    var day: Short by Unsigned8()

    var month: Short by Unsigned8()

    var year: Short by Unsigned8()

    var interval: ServiceInterval by Enum8(ServiceInterval.values())
}
