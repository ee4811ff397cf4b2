/*
 * Drives a configuration file from upload to commissioning. A project list is served by
 * BackendStandIn, a file is uploaded to project P-1 through the GraphQL service, and the view
 * model from CloudScreensModule loads that project's details and downloads the file. The view
 * model reads the backend through NetworkBackendRepositoryImpl and keeps the project id in
 * PreferencesStorage. Its executor and trampoline scheduler run every step inline, so each call
 * has finished when it returns. The test then checks the header, the written file, the stored id
 * and the last event.
 */
package com.example

import android.app.Application
import android.content.Context
import cloud.BackendStandIn
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigurationFileViewModelTest {

    @Test
    fun aProjectsFileIsDownloadedAndItsDeviceCommissioned() {
        // The one project here, P-1 in COMMISSIONING with boilerFamily VITOCHARGE, is what both
        // the header and the StartCommissioning event are expected to carry.
        val projects = File.createTempFile("projects", ".json").apply {
            writeText("""[{"id": "P-1", "phase": "COMMISSIONING", "lastEditBy": "Anna", "heatGeneration": {"boilerFamily": "VITOCHARGE"}}]""")
        }
        // use closes the backend when the block ends, even when an assertion fails.
        BackendStandIn(projects, null).use { backend ->
            backend.start()
            val service = EverestService.create(backend.baseUrl(), IamSessionTokenProvider(tokenSessions))
            // Attaches a configuration file whose data is {"circuits": 2} to P-1; blockingGet
            // waits for the answer, so the file exists before the view model asks for it.
            service.graphql(ObjectMapper().readTree("""{"operationName": "uploadFiles", "variables": {"id": "P-1",
                "files": {"configuration": {"fileName": "vitocharge.json", "mimeType": "application/json", "data": "{\"circuits\": 2}"}}}}""")).blockingGet()
            val context = RuntimeEnvironment.getApplication()
            // The repository chain shares tokenSessions with the service, so both calls work with
            // the same sessions.
            val backendRepository = NetworkBackendRepositoryImpl(EverestNetworkRepository(
                LoginIamApiImpl(service),
                context.getSharedPreferences("user", Context.MODE_PRIVATE),
                object : EnvironmentSource {
                    // Sources that never emit or complete: this test neither supplies nor saves an
                    // environment.
                    override fun getEnvironment(): Single<NetworkBackendEnvironment> = Single.never()
                    override fun setEnvironment(environment: NetworkBackendEnvironment): Completable = Completable.never()
                },
                tokenSessions
            ))
            // The store that the download records the project id in; it is read back after
            // downloadFile.
            val globalSettings = PreferencesStorage(context.getSharedPreferences("global_settings", Context.MODE_PRIVATE), Gson())
            val viewModel = CloudScreensModule.ConfigurationFileDetails.provideConfigurationFileViewModel(
                context, backendRepository, globalSettings,
                object : ThreadExecutor { override fun execute(command: Runnable) = command.run() },
                object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
            )

            // The header, naming the device family and the project, is expected as the first item.
            viewModel.loadFileDetails("P-1")
            assertEquals(ConfigurationListItem.Header(DeviceType2.VITOCHARGE, "P-1"), viewModel.items.value.first())

            viewModel.downloadFile("P-1")
            // The uploaded data is expected unchanged in filesDir/viplan/configuration_file.json.
            assertEquals("{\"circuits\": 2}", File(context.filesDir, "viplan/configuration_file.json").readText())
            assertEquals("P-1", globalSettings.getViplanProjectId())
            // Takes the content of each replayed event, skips null ones, and checks the newest.
            assertEquals(
                ConfigurationFileViewModel.ViewEvent.StartCommissioning(DeviceType2.VITOCHARGE),
                viewModel.events.replayCache.mapNotNull { it.take() }.last()
            )
        }
    }
}
