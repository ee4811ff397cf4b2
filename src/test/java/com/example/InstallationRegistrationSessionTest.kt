/*
 * Checks the installation registration kept by InstallationSessionRepository across its use cases,
 * all run on the test thread. Enabling the registration and then updating its address and customer
 * email must make the email readable through CustomerEmailUseCase and the address through the
 * repository. It must also set WizardScreenProvider2's configSession. Disabling must clear both
 * the stored configuration and that session.
 */
package com.example

import android.content.Context
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The registration screens' address and email land in the one registration the flow keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InstallationRegistrationSessionTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Two preference files are used: one holds the registration itself, the other backs the
     * wizard's session store.
     */
    private val repository = InstallationSessionRepository(
        context.getSharedPreferences("installation_registration_session", Context.MODE_PRIVATE),
        Gson(),
        SharedPreferencesSessionStore(context.getSharedPreferences("installation_registration_wizard", Context.MODE_PRIVATE), Gson())
    )
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }

    /**
     * Each call builds a fresh use case and blocks until it completes.
     */
    private fun enable(isEnabled: Boolean) = SetInstallationRegistrationEnabledUseCase(executor, postExecutionThread, InstallationRegistrationUseCase(repository))
        .buildUseCaseObservable(SetInstallationRegistrationEnabledUseCase.Params(isEnabled)).blockingAwait()

    @Test
    fun anEnabledRegistrationKeepsItsAddressAndEmailUntilDisabled() {
        enable(true)
        val address = Address().apply { street = "Hauptstrasse"; houseNumber = "7"; zipCode = "34117"; city = "Kassel" }
        UpdateInstallationRegistrationUseCase(repository, executor, postExecutionThread).buildUseCaseObservable(address).blockingAwait()
        UpdateInstallationRegistrationUseCase2(repository, executor, postExecutionThread).buildUseCaseObservable(CustomerEmail("owner@example.com")).blockingAwait()

        val email = CustomerEmailUseCase(repository, executor, postExecutionThread).buildUseCaseObservable(Unit).blockingFirst()
        assertEquals(CustomerEmail("owner@example.com"), email.orNull)
        assertEquals("Kassel", repository.getInstallationRegistrationConfiguration()?.address?.city)
        // configSession is static state on WizardScreenProvider2, shared with any other code in
        // the same process.
        assertNotNull(WizardScreenProvider2.configSession)

        enable(false)
        // Disabling drops the stored configuration, and with it the address read above.
        assertNull(repository.getInstallationRegistrationConfiguration())
        assertNull(WizardScreenProvider2.configSession)
    }
}
