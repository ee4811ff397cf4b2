package com.example

import android.content.Context
import android.widget.Button
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.SelfTestActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A storage's self-test as the actions menu starts it: SelfTestActivity opens the preparation, whose continue opens the start, injected. */
@RunWith(RobolectricTestRunner::class)
class SelfTestActivityWalkTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        WorkManagerImpl.setDelegate(null)
        FakeAndroidKeyStore.install()
    }

    @Test
    fun preparationLeadsToTheStartScreen() {
        val intent = SelfTestActivity.createIntent(context, false, DeviceType2.VITOCHARGE, false)
        val activity = Robolectric.buildActivity(SelfTestActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val preparation = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue("preparation expected, $preparation shown", preparation is SelfTestPreparationFragment)

        val sheet = preparation!!.requireView().findViewById<BottomSheetView>(R.id.bottomSheet)!!
        // the action button takes one click a second, counted from the clock's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()
        ShadowLooper.idleMainLooper()

        val start = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue("start expected, $start shown", start is StartSelfTestFragment)
        assertEquals(2, (start as StartSelfTestFragment).getScreenNumber())
        assertEquals(DeviceType2.VITOCHARGE, start.presenter.deviceType)
    }
}
