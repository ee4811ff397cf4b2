package com.example

import android.app.Application
import android.content.Context
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.network.limas.data.model.DeviceKeyParameters
import device.DeviceStandIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/** The storage/inverter's grid-code step (EMCU), against the device stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GridCodePresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val thread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private val shown: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var device: DeviceStandIn
    private lateinit var repository: PowerGridDeviceRepository

    private val screen = object : ItemSelectionListener {
        override fun onClear() { shown += "picked" }
        override fun onSelected(selectedUseCase: GridConnectionStandard) { shown += "locked on $selectedUseCase" }
        override fun onDeselected(selectedUseCase: GridConnectionStandard) { shown += "current $selectedUseCase" }
        override fun onSelectionChanged(isSelectionEnabled: Boolean, added: Set<GridConnectionStandard>, removed: Set<GridConnectionStandard>) {
            shown += "enabled ${added.sorted()} of ${removed.size}"
        }
        override fun onCancel2() { shown += "saving" }
        override fun onNext() {}
        override fun onFinished() {}
        override fun onSkip() {}
        override fun onRetry() {}
        override fun onCancel() {}
        override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) {}
        override fun showDialog(url: String, message: String?, showImmediately: Boolean?) {}
    }

    @Before
    fun setUp() {
        device = DeviceStandIn(0)
        System.setProperty(NetworkDeviceConnection.BROADCAST_SETTING, "127.0.0.1")
        System.setProperty(NetworkDeviceConnection.PORT_SETTING, device.port.toString())
        val noKeys = object : AuthRepository {
            override fun downloadDeviceKey(sessionKeyParameters: DeviceKeyParameters, token: String) =
                Single.never<Optional<String>>()
        }
        repository = PowerGridDeviceRepository(NetworkDeviceConnection(), context.getSharedPreferences("keys", 0), noKeys, context)
        repository.observeConnection().filter { it }.blockingFirst()
    }

    @After
    fun tearDown() {
        repository.disconnect().blockingAwait(5, TimeUnit.SECONDS)
        device.close()
        System.clearProperty(NetworkDeviceConnection.BROADCAST_SETTING)
        System.clearProperty(NetworkDeviceConnection.PORT_SETTING)
    }

    private fun put(struct: BaseStruct) {
        val record = Buffer()
        struct.writeTo(record)
        device.putValue(struct.address, record.readByteArray())
    }

    /** The screen's calls come from the transport's thread: waits until [count] of them are in. */
    private fun awaitShown(count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (shown.size < count && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    @Test
    fun gridCodePickedAmongTheSupportedOnesIsWrittenToTheInverter() {
        put(InstallationWizardStruct().apply { response = InstallationWizardStruct.InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER })
        put(GridOperatorConfigurationLockVdd().apply { locked = false })
        put(SupportedCountryNorms().apply {
            norms = EnumSet.of(SupportedCountryNorms.CountryNorm.DE_VDE_NORM_ONE, SupportedCountryNorms.CountryNorm.AT_TOR_NORM_FOUR)
        })
        put(PowerGridCodeConfigurationVdd().apply { gridCode = GridConnectionStandard.DE_VDE_AR_HYPHENN_4105_COLON_2019 })

        GridCodePresenter(
            DeviceType2.VITOCHARGE,
            GridOperatorConfigurationLockUseCase(repository, executor, thread),
            SavePowerGridCodeConfigurationUseCase(repository, executor, thread),
            GetInstallationWizardInProgressUseCase(repository, executor, thread),
            EmcuInfoUseCase(repository, executor, thread),
            SupportedGridCodesUseCase(repository, executor, thread)
        ).apply {
            attachView(screen)
            observeInstallationWizard()
            awaitShown(2)
            // the codes the inverter does not support are listed disabled
            assertEquals(listOf(
                "enabled [DE_VDE_AR_HYPHENN_4105_COLON_2019, AT_TOR_D_4_COLON_2019] of 6",
                "current DE_VDE_AR_HYPHENN_4105_COLON_2019"), shown)

            selectGridCode(GridConnectionStandard.AT_TOR_D_4_COLON_2019)
            refresh()
        }
        awaitShown(4)
        assertEquals(listOf("picked", "saving"), shown.drop(2))
        val deadline = System.currentTimeMillis() + 10_000
        while (repository.loadSchedules().blockingFirst() != GridConnectionStandard.AT_TOR_D_4_COLON_2019 &&
            System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals(GridConnectionStandard.AT_TOR_D_4_COLON_2019, repository.loadSchedules().blockingFirst())
    }
}
