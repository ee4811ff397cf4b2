/*
 * Starts MainActivity and swaps the registered-devices fragment into its container. It waits for
 * the adapter to fill, then checks the offered types against supportedDevices minus five. It
 * clicks the VITODENS 300 row, confirms the dialog, and checks the activity started and its
 * device-type extra. idle() is the polling step between these stages.
 */
package com.example

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.InstallationRegistrationActivity
import com.zenbetor.vizard.presentation.view.base.impl.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The registered devices screen (CHOOSE_REGISTERED_DEVICE), injected in MainActivity, lists the
 * products offered for an installation's registration; a product picked and the registration
 * confirmed saves the registration's first run and starts its registration.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseRegisteredDeviceScreenTest {

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @Test
    fun aProductPickedAndConfirmedStartsItsRegistration() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = ChooseRegisteredDeviceFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, screen).commitNow()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.deviceList)!!
        // Idles up to 100 times while the adapter is still empty, since its list arrives
        // asynchronously.
        repeat(100) { if (screen.adapter.itemCount == 0) idle() }

        val notYetReleased = setOf(DeviceType2.VITOCAL_250, DeviceType2.VIAIR_F_330, DeviceType2.VITOCROSSAL_200_SINGLE,
            DeviceType2.VITOCROSSAL_200_DOUBLE, DeviceType2.VITOCROSSAL_200_TRIPLE)
        // The screen must offer every supported type except the five listed above.
        assertEquals(DeviceType2.supportedDevices() - notYetReleased, screen.adapter.currentList.map { it.deviceType })

        // Exact measure and layout make the RecyclerView bind its rows, so a view holder can be
        // found for the VITODENS 300 position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        val row = screen.adapter.currentList.indexOfFirst { it.deviceType == DeviceType2.VITODENS_300 }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the confirmed registration 20 idle rounds to start its activity.
        repeat(20) { idle() }

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InstallationRegistrationActivity::class.java.name, started.intent.component!!.className)
        assertEquals(DeviceType2.VITODENS_300, started.intent.getSerializableExtra("extra_device_type"))
    }

    /**
     * Advances the main looper by 50 ms, running tasks due by then, and sleeps 10 ms so background
     * threads can progress.
     */
    private fun idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}
