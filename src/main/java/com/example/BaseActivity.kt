package com.example

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenbetor.vizard.presentation.release.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Optional
import javax.inject.Inject

/**
 * Base of the app's activities: the activity is injected before it is created, and it injects
 * its fragments. Its screens stand in its container (R.id.container).
 */
abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = fragmentInjector

    /** The navigator that shows the wizard's screens, where one is bound; it holds this activity while it is in front. */
    @Inject
    lateinit var optionalWizardView: Optional<WizardView>

    fun getWizardView(): WizardView = optionalWizardView.get()

    /** The wizard's navigator (the bound [WizardView]). */
    val navigator: WizardView
        get() = getWizardView()

    /** Hands the end of the activity's wizard (completed or cancelled) to the activity. */
    val lifecycleHelper = LifecycleHelper()

    /** Binds [lifecycleHelper] to the activity; an activity with a wizard binds its ends here. */
    open fun bindLifecycleHelper() {}

    /** The user leaves the wizard before its end. */
    open fun onCancelRequested() = finish()

    /** The activity's progress indicator, where it shows one. */
    fun getProgressHandler(): ProgressHandler? = this as? ProgressHandler

    override fun onResume() {
        super.onResume()
        optionalWizardView.ifPresent { it.showInfo(this) }
    }

    override fun onPause() {
        optionalWizardView.ifPresent { it.showWarning(this) }
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        bindLifecycleHelper()
    }

    /** Shows [fragment] in front; the back button returns to the screen before it. */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /** Shows [fragment] over the current screen under [tag]; back returns to the screen before. */
    fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit()
    }

        /** Shows [fragment] in place of the current screen. */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /** The wizard screen in front, when the screen in front is one. */
    fun wizardFragment(): WizardScreenFragment? =
        supportFragmentManager.findFragmentById(R.id.container) as? WizardScreenFragment

    /** The handler on the main thread that screen refreshes are posted to. */
    fun refreshHandler(): Handler = Handler(Looper.getMainLooper())

    /** The user has signed in on one of this activity's screens. */
    open fun onLoggedIn() {}

    /** The user signs out from one of this activity's screens. */
    open fun logout() {}

    open fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }
}
