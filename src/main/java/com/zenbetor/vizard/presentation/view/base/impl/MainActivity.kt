package com.zenbetor.vizard.presentation.view.base.impl

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.example.BaseActivity
import com.example.Logger
import com.example.OnboardingFragment
import com.example.OnboardingVersionCheckUseCase
import com.example.UserLandingPageFragment
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

/**
 * The launcher activity. It opens on the onboarding while the user has not seen its current
 * version, and goes on from there.
 */
class MainActivity : BaseActivity() {

    @Inject
    lateinit var onboardingVersionCheckUseCase: OnboardingVersionCheckUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    /** Shows [text] with [icon] at the bottom of the screen. */
    fun showSnackbar(@StringRes text: Int, @DrawableRes icon: Int) =
        com.example.showSnackbar(ActivityCompat.requireViewById<View>(this, R.id.container), R.id.container, text, icon)

    private fun showScreen(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onDestroy() {
        onboardingVersionCheckUseCase.dispose()
        super.onDestroy()
    }

    private companion object {
        /** The onboarding version that OnboardingViewModel saves once the onboarding is done. */
        const val ONBOARDING_VERSION = 2
    }
}
