package com.example

import android.content.Context
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The spare-part VIN screen: a typed VIN with a right check digit may be confirmed and is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SparePartVinPresenterTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("spare_part_session", Context.MODE_PRIVATE)
    private val executor = object : ThreadExecutor { override fun execute(command: Runnable) = command.run() }
    private val postExecutionThread = object : PostExecutionThread { override val scheduler = Schedulers.trampoline() }
    private val confirmable = mutableListOf<Boolean>()
    private val screen = object : ScreenView {
        override fun setProgressVisible(visibility: Boolean) { confirmable += visibility }
        override fun showEmptyState() {}
        override fun showTitle(title: String) {}
        override fun showItems(dataSource: List<ActionItemModel>) {}
        override fun hideProgress() {}
        override fun onPrevious() {}
    }
    private lateinit var presenter: SparePartVinPresenter

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val saveVin = SaveSparePartsVinUseCase(SparePartSessionRepository(preferences, Gson()), executor, postExecutionThread)
        presenter = SparePartVinPresenter(VinModelHolder(), DeviceType2.fromCode(3), SparePart.HMU_VITODENS200, LuhnValidator(), saveVin)
        presenter.attachView(screen)
        presenter.subscribe()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aVinWithItsCheckDigitIsAcceptedAndSaved() {
        presenter.dispatchCommand(SparePartVinPresenter.Command.EnteredVin("1234567890123452"))
        assertTrue(confirmable.last())

        presenter.dispatchCommand(SparePartVinPresenter.Command.ConfirmCommand)
        assertEquals("1234567890123452", preferences.getString("spare_parts_vin", null))
    }

    @Test
    fun aVinWithAWrongCheckDigitCannotBeConfirmed() {
        presenter.dispatchCommand(SparePartVinPresenter.Command.EnteredVin("1234567890123453"))
        assertFalse(confirmable.last())
        assertNull(preferences.getString("spare_parts_vin", null))
    }
}
