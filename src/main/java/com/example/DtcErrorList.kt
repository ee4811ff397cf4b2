/*
 * Struct for the DTC error-list feature; its errors are read through StructList16 using
 * DtcErrorStructFactory.
 */
package com.example

import com.zenbetor.vicommunication.structures.DtcErrorStruct

@Feature(FeatureId.ERROR_DTC_LIST)
internal class DtcErrorList : BaseStruct() {

    val errors: List<DtcErrorStruct> by StructList16(10, DtcErrorStructFactory)
}
