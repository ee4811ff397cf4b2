/*
 * Runs OmaConsentPresenter over the real fetch use case, consent repository and backend
 * repository, recording the view's callbacks in ConsentScreen. load builds the whole chain for a
 * given base URL, attaches the view and loads. With the inline executor and trampoline scheduler,
 * the callback has arrived by the time load returns. The test loads once from a started backend
 * holding the consent document and once from a host under the .invalid domain, which never
 * resolves. It expects no file and the no-internet message from the second.
 */
package com.example

import android.app.Application
import cloud.BackendStandIn
import com.zenbetor.vizard.presentation.release.R
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The OMA consent screen gets the backend's consent document; without the backend's host it says there is no internet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OmaConsentPresenterTest {
    private val context = RuntimeEnvironment.getApplication()

    private class ConsentScreen : OmaConsentView {
        // Null means the matching callback never came.
        var file: File? = null
        var message: Int? = null
        override fun onConsentFileLoaded(file: File) { this.file = file }
        override fun showMessage(message: Int) { this.message = message }
    }

    private fun load(backendUrl: String): ConsentScreen {
        val gateway = backendGateway(context, backendUrl)
        val screen = ConsentScreen()
        OmaConsentPresenter(
            FetchOmaConsentFileUseCase(
                ConsentRepositoryImpl(AppContextProvider(context), NetworkBackendRepositoryImpl(gateway)),
                object : ThreadExecutor { override fun execute(command: Runnable) = command.run() },
                object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
            )
        ).apply {
            // The view is attached before loading, so the result has somewhere to go.
            attachView(screen)
            loadConsentFile()
        }
        return screen
    }

    @Test
    fun theConsentDocumentIsShownAndAnUnreachableBackendIsNoInternet() {
        BackendStandIn(null, null).use { backend ->
            backend.start()
            backend.putDocument("oma-consent", "%PDF consent".toByteArray())

            val shown = load(backend.baseUrl())
            assertEquals("%PDF consent", shown.file?.readText())
            assertNull(shown.message)
        }

        // Runs after the use block has closed the backend. Only the unresolvable host is involved
        // here.
        val offline = load("http://backend.invalid/")
        assertNull(offline.file)
        assertEquals(R.string.common_no_internet_connection, offline.message)
    }
}
