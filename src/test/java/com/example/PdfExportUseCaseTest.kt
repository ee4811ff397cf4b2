package com.example

import android.app.Application
import android.content.Context
import cloud.BackendStandIn
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/**
 * A report printed as PDF (HtmlReportGenerator, FileConverter) is uploaded to the backend
 * stand-in by PdfExportUseCase for the pending serial number, which is then cleared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfExportUseCaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val settings = PreferencesStorage(context.getSharedPreferences("settings", Context.MODE_PRIVATE), Gson())
    private val converter = FileConverter(context.cacheDir)

    private fun useCase(backend: BackendStandIn): PdfExportUseCase {
        val gateway = backendGateway(context, backend.baseUrl())
        return PdfExportUseCase(
            NetworkBackendRepositoryImpl(gateway), settings, converter,
            object : ThreadExecutor { override fun execute(command: Runnable) = command.run() },
            object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
        )
    }

    @Test
    fun thePendingReportIsUploadedAsPdfAndThenCleared() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            val report = DeviceReport2(DeviceType2.VITODENS_300, Date(), Date(), "7654321012345678", "Vitodens", "Boiler room", emptyList())
            converter.convert(HtmlReportGenerator(context).formatLabel(report, null), converter.toFile("7654321012345678.pdf"))
            settings.setPendingReportSerial("7654321012345678")

            useCase(backend).buildUseCaseObservable(Unit).blockingAwait()

            val uploaded = String(backend.report("7654321012345678.pdf"), Charsets.ISO_8859_1)
            assertTrue(uploaded.startsWith("%PDF-1.4"))
            assertTrue(uploaded.contains("7654321012345678") && uploaded.contains("Boiler room"))
            assertNull(settings.getPendingReportSerial())
        }
    }

    @Test
    fun withoutAPendingSerialNothingIsUploaded() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            settings.setPendingReportSerial(null)

            useCase(backend).buildUseCaseObservable(Unit).blockingAwait()

            assertEquals(null, backend.report("null.pdf"))
        }
    }
}
