package com.example

import java.text.SimpleDateFormat

interface DateFormatProvider {
    fun getDateFormat(): SimpleDateFormat
    fun getTimeFormat(): SimpleDateFormat
    /**
     * The report as an HTML page; a null contractor leaves the contractor's block out.
     */
    fun formatLabel(reportData: DeviceReport2, contractor: Contractor?): String
}
