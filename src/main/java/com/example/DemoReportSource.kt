package com.example

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The report session of the training mode: the report of the last demo run, kept as JSON in its
 * own preferences, and the auto-upload switch.
 */
class DemoReportSource(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : DeviceReportSource {

    override val isAutoUpload: Boolean
        get() = preferences.getBoolean(KEY_AUTO_UPLOAD, false)

    override fun setAutoUpload(value: Boolean): Boolean =
        preferences.edit().putBoolean(KEY_AUTO_UPLOAD, value).commit()

    /** The kept report, read when subscribed to; none before a demo run has kept one. */
    override fun observeReports(): Observable<OptionalValue<DeviceReport>> = Observable.fromCallable {
        OptionalValue.of(preferences.getString(KEY_REPORT, null)?.let { gson.fromJson(it, DeviceReport::class.java) })
    }

    /** Keeps [report] as the one to upload; emits whether it was stored. */
    override fun isReportUploadable(report: DeviceReport): Observable<Boolean> = Observable.fromCallable {
        preferences.edit().putString(KEY_REPORT, gson.toJson(report)).commit()
    }

    /** The training mode has no backend: its upload ends the kept report. */
    override fun uploadReport(): Completable = Completable.fromAction {
        preferences.edit().remove(KEY_REPORT).commit()
    }

    override fun isReportReadyToShow(): Boolean = preferences.getBoolean(KEY_READY, false)

    override fun setReportReadyToShow(ready: Boolean): Boolean =
        preferences.edit().putBoolean(KEY_READY, ready).commit()

    private companion object {
        const val KEY_REPORT = "demo_report"
        const val KEY_READY = "report_ready"
        const val KEY_AUTO_UPLOAD = "auto_upload"
    }
}
