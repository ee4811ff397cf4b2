package com.zenbetor.vizard.presentation.view.base.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.example.BaseActivity
import com.example.CommissioningDevicesFragment
import com.example.ConfigurableDemoModel2
import com.example.CountryListFragment
import com.example.CountrySearchViewModel
import com.example.DeviceTestView
import com.example.DeviceType2
import com.example.FlowType
import com.example.InstallationActionsFragment
import com.example.InstallationActionsHost
import com.example.Logger
import com.example.LogoutUserHandler
import com.example.MainScreenView
import com.example.OnboardingFragment
import com.example.OnboardingVersionCheckUseCase
import com.example.UserLandingPageFragment
import com.example.WizardActivity
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.demo.DemoActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The launcher activity. It opens on the onboarding while the user has not seen its current
 * version, and goes on from there: the landing page, and after the sign-in the installation
 * actions ([InstallationActionsFragment]), whose flows start through the wizard's navigator.
 */
class MainActivity : BaseActivity(), MainScreenView, WizardActivity, InstallationActionsHost {

    @Inject
    lateinit var onboardingVersionCheckUseCase: OnboardingVersionCheckUseCase

    @Inject
    lateinit var logoutUserHandler: LogoutUserHandler

    private val disposables = CompositeDisposable()

    /** The flow of the action chosen, which the product list ([CommissioningDevicesFragment]) starts. */
    private var flowType = FlowType.COMMISSIONING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addFragmentOnAttachListener { _, fragment -> (fragment as? CommissioningDevicesFragment)?.flowType = flowType }
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            onboardingVersionCheckUseCase.execute(
                ONBOARDING_VERSION,
                onError = { Logger.logError(it); goOn() },
                onNext = { shouldShow -> if (shouldShow) showScreen(OnboardingFragment.newInstance()) else goOn() }
            )
        }
    }

    /**
     * Closes the screen in front (the onboarding once it is done or skipped) and goes on to the
     * landing page.
     */
    fun closeWizard() {
        supportFragmentManager.findFragmentById(R.id.container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        goOn()
    }

    private fun goOn() {
        supportActionBar?.show()
        showScreen(UserLandingPageFragment.newInstance())
    }

    /** The user has signed in on the landing page: the installation actions. */
    override fun proceedAfterLogin() = showScreen(InstallationActionsFragment.create())

    override fun openNextStep() = showScreen(InstallationActionsFragment.create())

    /** Each commissioning begins on the list of the products to commission. */
    override fun startSingleCommissioning() = startFlow(FlowType.COMMISSIONING)

    override fun startOneClickCommissioning() = startFlow(FlowType.VI_PLAN)

    override fun startFlow(flowType: FlowType) {
        this.flowType = flowType
        navigator.showScreen(WizardScreen.COMMISSIONING)
    }

    /** The storage's self-test runs in its own activity ([SelfTestActivity]), from its connection on. */
    override fun openSelfTest() = navigator.startSelfTest(SELF_TEST_REQUEST, false, DeviceType2.VITOCHARGE, false)

    override fun openSpareParts() = navigator.showScreen(WizardScreen.CHOOSE_SPARE_PART)

    override fun openHelp() = navigator.showScreen(WizardScreen.HELP)

    override fun openSettings() = navigator.showScreen(WizardScreen.MORE)

    /** Signs the user out and goes back to the landing page. */
    override fun logout() {
        logoutUserHandler.logout(disposables)
        goOn()
    }

    /** Shows [text] with [icon] at the bottom of the screen. */
    fun showSnackbar(@StringRes text: Int, @DrawableRes icon: Int) =
        com.example.showSnackbar(ActivityCompat.requireViewById<View>(this, R.id.container), R.id.container, text, icon)

    private fun showScreen(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** The units and location screen's country: the list of countries to change it. */
    override fun changeCountry(isoCountryName: String) =
        addFragment(CountryListFragment.newInstance(CountrySearchViewModel.SearchType.ChangeLoginCountry(isoCountryName)))

    /** The product and demo values picked in the training mode ([DemoActivity]) go to the landing page, which starts its wizard (the result comes before onResume: the navigator is handed this activity first). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        navigator.showInfo(this)
        if (requestCode == DEMO_REQUEST && resultCode == RESULT_OK) {
            val deviceType = data?.getSerializableExtra(DemoActivity.EXTRA_DEVICE_TYPE) as? DeviceType2 ?: return
            val options = data.getSerializableExtra(DemoActivity.EXTRA_CONFIGURABLE_DEMO_MODEL) as? ConfigurableDemoModel2
            (supportFragmentManager.findFragmentById(R.id.container) as? DeviceTestView)?.showDeviceType(deviceType, options)
        }
    }

    override fun onDestroy() {
        onboardingVersionCheckUseCase.dispose()
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** The onboarding version that OnboardingViewModel saves once the onboarding is done. */
        private const val ONBOARDING_VERSION = 2

        /** The request the landing page starts [DemoActivity] under. */
        const val DEMO_REQUEST = 667

        /** The request the installation actions start the self-test run under. */
        const val SELF_TEST_REQUEST = 671
    }
}
