/*
 * Checks the events of RegisterIamViewModel. Starting emits the registration page and clears
 * loading, and a followed link completes and closes the flow only when it leaves the registration
 * page.
 */
package com.example

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterIamViewModelTest {

    @Test
    fun registrationOpensThePageAndClosesOnceThePortalLoads() {
        val viewModel = RegisterIamViewModel(RuntimeEnvironment.getApplication(), GetRegisterIamParametersUseCase("http://127.0.0.1:9/register"))
        viewModel.startRegistration()
        // Idling the main looper lets the results of startRegistration reach the LiveData before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:9/register", viewModel.getRegistrationResult().value!!.take()!!.url)
        assertFalse(viewModel.isLoading().value!!)

        // A link that stays under the registration address, here with a query added, leaves
        // isCompleted false.
        viewModel.onLinkClicked("http://127.0.0.1:9/register?step=2")
        assertFalse(viewModel.isCompleted().value!!)
        viewModel.onLinkClicked("https://portal.example/")
        assertTrue(viewModel.isCompleted().value!!)
        assertNotNull(viewModel.getClosed().value!!.take())
    }
}
