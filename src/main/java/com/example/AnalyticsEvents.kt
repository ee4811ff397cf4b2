package com.example

/** Events of the app's flows, by flow. */
object AnalyticsEvents {
    object Flow {
        object SrcLite {
            /** A device was picked on the SRC Lite start screen. */
            object DeviceTypeSelected : AnalyticsEvent("src_lite", null, "select_device", "src_lite_device_type_selected")
        }
    }
}
