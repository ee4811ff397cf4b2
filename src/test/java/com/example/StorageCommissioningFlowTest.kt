package com.example

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The storage/inverter's (Vitocharge) commissioning as the device list starts it: CommissioningActivity
 * opens its wizard's first screen, the grid code, injected with its presenter.
 */
@RunWith(RobolectricTestRunner::class)
class StorageCommissioningFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @Test
    fun commissioningOpensAtTheGridCodeScreen() {
        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue("GridCodeFragment expected, $screen shown", screen is GridCodeFragment)
        val gridCode = screen as GridCodeFragment
        assertEquals(1, gridCode.getScreenNumber())
        assertEquals(FlowType.COMMISSIONING, gridCode.flowType)
        assertTrue(gridCode.presenter is GridCodePresenter)
    }
}
