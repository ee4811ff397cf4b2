package com.zenbetor.vizard.presentation.otx.commissioning

import android.util.Log
import androidx.work.impl.WorkManagerImpl
import com.example.BaseApplication
import com.example.DeviceType2
import com.example.OtxSetupUseCase
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi
import com.quaterio.diagnostic.zenbetor.exception.AuthenticationException
import com.zenbetor.vizard.presentation.release.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import timber.log.Timber
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The OTX commissioning screen of the running app: the diagnostic stack set up from the app's
 * assets, the screen connects to the device through it and stops at the licence.
 */
@RunWith(RobolectricTestRunner::class)
class OtxCommissioningActivityTest {

    private val errors = CopyOnWriteArrayList<Throwable>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority == Log.ERROR && t != null) errors.add(t)
        }
    }

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        Timber.plant(tree)
    }

    @After
    fun tearDown() = Timber.uproot(tree)

    @Test
    fun connectingStopsWithoutTheLicenceFile() {
        val app = setUpStack()
        val activity = startCommissioning(app)

        val error = awaitError()
        // The licence file that the LIMAS download keeps is not there: the stack is not reached.
        assertTrue(error.toString(), error is NoSuchFileException)
        assertEquals(File(app.filesDir, "license.bin").path, (error as NoSuchFileException).file.path)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.main_container))
    }

    @Test
    fun aLicenceFileThatDoesNotValidateIsRefused() {
        val app = setUpStack()
        File(app.filesDir, "license.bin").writeText("not a licence")
        val activity = startCommissioning(app)

        val error = awaitError()
        // The file is handed to the stack, whose licence check refuses it before the stack starts.
        assertTrue(error.toString(), error is AuthenticationException)
        assertTrue(File(app.filesDir, "License/license.bin").exists())
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.main_container))
    }

    /** The stack's set-up as the app runs it once the diagnostic data is there (in the app's files). */
    private fun setUpStack(): BaseApplication {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.applicationComponent.otxSetupUseCase()
            .buildUseCaseCompletable(OtxSetupUseCase.OtxSetupParams(1, app.filesDir.path)).blockingAwait()
        assertTrue(File(app.filesDir, "PDUAPI_KPIT.ini").isFile)
        assertTrue(In2sMCDServerApi.getPduApiIniFilePath().endsWith("PDUAPI_KPIT.ini"))
        return app
    }

    private fun startCommissioning(app: BaseApplication) = Robolectric.buildActivity(
        OtxCommissioningActivity::class.java,
        OtxCommissioningActivity.createIntent(app, DeviceType2.VITODENS_100)
    ).setup().get()

    private fun awaitError(): Throwable {
        var rounds = 0
        while (errors.isEmpty() && rounds++ < 600) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        return errors.first()
    }
}
