/*
 * Puts an installation-wizard state, an unlocked grid-operator lock, two supported norms and a
 * current grid code on the device. It then shows GridCodeFragment with a GridCodePresenter inside
 * a CommissioningActivity whose wizard view records navigation. Use cases run inline but deliver
 * results by posting to the main looper, so the test waits until the list adapter appears. It
 * checks which rows are enabled and which is selected, then picks the Austrian code and confirms.
 * Finally it waits for one navigation and reads back the code the inverter now holds.
 */
package com.example

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.BottomSheetView
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import device.DeviceStandIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/** The storage/inverter's grid-code screen (GridCodeFragment, GridCodePresenter), against the device stand-in. */
@RunWith(RobolectricTestRunner::class)
class GridCodeScreenTest : PowerGridScreenTest() {
    /**
     * Runs each use case on the calling thread.
     */
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    /**
     * Posts each result to the main looper, so results arrive only when that looper is run.
     */
    private val mainThread = object : PostExecutionThread {
        override val scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }
    /**
     * Synchronized because the proxy appends while the await loop reads.
     */
    private val shown: MutableList<WizardScreen> = Collections.synchronizedList(mutableListOf())

    @Test
    fun gridCodePickedAmongTheSupportedOnesIsWrittenToTheInverter() {
        // The presenter reads this through GetInstallationWizardInProgressUseCase.
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        // Unlocked, so the operator configuration is open for a new code.
        put(GridOperatorConfigurationLockVdd().apply { locked = false })
        // Two supported norms; the test expects exactly two enabled rows,
        // DE_VDE_AR_HYPHENN_4105_COLON_2019 and AT_TOR_D_4_COLON_2019, to match them.
        put(SupportedCountryNorms().apply {
            norms = EnumSet.of(SupportedCountryNorms.CountryNorm.DE_VDE_NORM_ONE, SupportedCountryNorms.CountryNorm.AT_TOR_NORM_FOUR)
        })
        // The code the screen should show as selected at start.
        put(PowerGridCodeConfigurationVdd().apply { gridCode = GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019 })

        val intent = CommissioningActivity.createIntent(context, false, DeviceType2.VITOCHARGE)
        val activity = Robolectric.buildActivity(CommissioningActivity::class.java, intent).setup().get()
        // Records each screen passed to navigateTo and returns null for every call.
        activity.optionalWizardView = java.util.Optional.of(Proxy.newProxyInstance(WizardView::class.java.classLoader, arrayOf(WizardView::class.java)) { _, method, args ->
            if (method.name == "navigateTo") shown.add(args[0] as WizardScreen)
            null
        } as WizardView)
        val presenter = GridCodePresenter(
            DeviceType2.VITOCHARGE,
            GridOperatorConfigurationLockUseCase(repository, executor, mainThread),
            SavePowerGridCodeConfigurationUseCase(repository, executor, mainThread),
            GetInstallationWizardInProgressUseCase(repository, executor, mainThread),
            EmcuInfoUseCase(repository, executor, mainThread),
            SupportedGridCodesUseCase(repository, executor, mainThread)
        )
        // Only a GridCodeFragment is given the presenter.
        val host = InjectingHost { (it as? GridCodeFragment)?.presenter = presenter }
        activity.supportFragmentManager.beginTransaction().add(R.id.container, host).commitNow()
        // flowType is set before the fragment is added.
        val screen = GridCodeFragment.newInstance(1, 12).apply { flowType = FlowType.COMMISSIONING }
        host.childFragmentManager.beginTransaction().add(host.requireView().id, screen).commitNow()

        // every grid code but none is listed (after the header); the ones the inverter does not support are disabled
        val list = screen.requireView().findViewById<ListView>(R.id.grid_code_list_view)!!
        // The adapter is set only after posted results run, so the test waits for it.
        await { list.adapter != null }
        val codes = (list.adapter as android.widget.HeaderViewListAdapter).wrappedAdapter as RadioListAdapter<*>
        // One row per grid-code value minus one: with N values in GridConnectionStandard, N − 1
        // rows.
        assertEquals(GridConnectionStandard.values().size - 1, codes.count)
        assertEquals(listOf(GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019, GridConnectionStandard.AT_TOR_D_4_COLON_2019),
            codes.items.filter { !it.isDisabled }.map { it.value })
        // the current code stands selected
        assertEquals(GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019, codes.getItem(codes.selectedPosition).value)

        // getView builds the Austrian row's view, and a click on its container selects it.
        val austria = codes.items.indexOfFirst { it.value == GridConnectionStandard.AT_TOR_D_4_COLON_2019 }
        codes.getView(austria, null, list).findViewById<View>(R.id.container)!!.performClick()
        val sheet = screen.requireView().findViewById<BottomSheetView>(R.id.button_confirm_action_button)!!
        // The first Button among the sheet's direct children is taken as the confirm button.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (0 until sheet.childCount).map(sheet::getChildAt).filterIsInstance<Button>().first().performClick()

        // Confirming writes the code and then navigates; the navigation comes through posted work,
        // so the test waits for it.
        await { shown.isNotEmpty() }
        // loadSchedules returns the code the device now holds, which must be the Austrian one just
        // picked.
        assertEquals(GridConnectionStandard.AT_TOR_D_4_COLON_2019, repository.loadSchedules().blockingFirst())
        // Exactly one navigation follows the confirmation.
        assertEquals(1, shown.size)
    }
}
