/*
 * Shows a kept report and exports it. Injection runs before super.onCreate, then the report from
 * the intent is turned into HTML once, using the bar-unit setting and the contractor. That HTML is
 * both loaded into the page and kept in reportHtml. Export converts the same HTML to a PDF named
 * after the serial, records the serial as pending and starts the upload, and a toast confirms
 * completion. The upload use case is disposed with the activity.
 */
package com.zenbetor.vizard.presentation.view.history.details.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.DateFormatProvider
import com.example.FileConverter
import com.example.GlobalSettingsRepository
import com.example.PdfExportUseCase
import com.example.ReportGenerator
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.presentation.databinding.ActivityHistoryDetailsBinding
import com.zenbetor.vizard.presentation.release.R
import dagger.android.AndroidInjection
import java.io.File
import javax.inject.Inject

/**
 * A kept report, opened from the history: its pages (ReportGenerator) printed as HTML. Export writes
 * the report as `<serial>.pdf` and uploads it to the backend (PdfExportUseCase, the pending
 * report serial).
 */
class HistoryDetailsActivity : AppCompatActivity() {

    @Inject
    lateinit var reportGenerator: ReportGenerator

    @Inject
    lateinit var reportFormatter: DateFormatProvider

    @Inject
    lateinit var globalSettings: GlobalSettingsRepository

    @Inject
    lateinit var fileConverter: FileConverter

    @Inject
    lateinit var pdfExportUseCase: PdfExportUseCase

    private lateinit var binding: ActivityHistoryDetailsBinding

    /**
     * Read from the intent on each access. The cast throws if the extra is missing, but
     * createIntent always sets it.
     */
    val deviceReport: DeviceReport
        get() = intent.getSerializableExtra(EXTRA_DEVICE_REPORT) as DeviceReport

    /**
     * False when the extra is absent.
     */
    val isDemo: Boolean
        get() = intent.getBooleanExtra(EXTRA_DEMO, false)

    /** The report page as it is shown and exported. */
    lateinit var reportHtml: String
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger's Android injection for activities is done before super.onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val report = reportGenerator.createReport(deviceReport, globalSettings.isUseBar())
        reportHtml = reportFormatter.formatLabel(report, globalSettings.getContractor())
        // A null base URL loads the HTML as standalone data, with no page to resolve relative
        // links against.
        binding.reportPage.loadDataWithBaseURL(null, reportHtml, "text/html", "UTF-8", null)
        binding.exportReport.setOnClickListener { exportReport() }
    }

    /** Writes the report file, then uploads it; returns the file. */
    fun exportReport(): File {
        val serial = deviceReport.serialNumber
        // For serial "123" the file is "123.pdf".
        val file = fileConverter.toFile("$serial.pdf")
        fileConverter.convert(reportHtml, file)
        // The upload takes no parameters (Unit). The serial is stored in the global settings just
        // before the upload starts.
        globalSettings.setPendingReportSerial(serial)
        pdfExportUseCase.execute(
            params = Unit,
            onComplete = { Toast.makeText(this, R.string.report_exported, Toast.LENGTH_SHORT).show() },
        )
        // Returns as soon as the upload has been started, without waiting for it to complete.
        return file
    }

    override fun onDestroy() {
        pdfExportUseCase.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Private keys, so createIntent is the one way to fill them.
         */
        private const val EXTRA_DEVICE_REPORT = "extra_device_report"
        private const val EXTRA_DEMO = "extra_demo"

        fun createIntent(context: Context, deviceReport: DeviceReport, isDemo: Boolean): Intent =
            Intent(context, HistoryDetailsActivity::class.java)
                .putExtra(EXTRA_DEVICE_REPORT, deviceReport)
                .putExtra(EXTRA_DEMO, isDemo)
    }
}
