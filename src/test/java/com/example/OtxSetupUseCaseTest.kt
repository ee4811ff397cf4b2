package com.example

import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The diagnostic stack's set-up as the app binds it: its resources are copied again only for another set-up version. */
@RunWith(RobolectricTestRunner::class)
class OtxSetupUseCaseTest {

    @Before
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun resourcesAreCopiedAgainOnlyForAnotherSetupVersion() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val setup = app.applicationComponent.otxSetupUseCase()
        val ini = File(app.filesDir, "PDUAPI_KPIT.ini")

        setup.buildUseCaseCompletable(OtxSetupUseCase.OtxSetupParams(1, app.filesDir.path)).blockingAwait()
        assertTrue(ini.isFile)

        ini.delete()
        setup.buildUseCaseCompletable(OtxSetupUseCase.OtxSetupParams(1, app.filesDir.path)).blockingAwait()
        assertFalse(ini.exists())

        setup.buildUseCaseCompletable(OtxSetupUseCase.OtxSetupParams(2, app.filesDir.path)).blockingAwait()
        assertTrue(ini.isFile)
    }
}
