package com.example

import java.text.SimpleDateFormat

interface DateFormatProvider {
    fun getDateFormat(): SimpleDateFormat
    fun getTimeFormat(): SimpleDateFormat
    /**
     * Either argument may be null, yet a non-null String is returned.
     */
    fun formatLabel(reportData: DeviceReportData?, contractor: Contractor?): String
}
