package com.example

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

/**
 * Base of the screens that bind their layout and take their view model from [viewModelFactory].
 * A wizard screen, injected when it is attached; the host's toolbar follows [isToolbarVisible] and
 * [navigation].
 */
abstract class BaseViewBindingFragment<VM : ViewModel>(@LayoutRes layoutId: Int) : WizardScreenFragment(layoutId) {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<VM>

    abstract val screen: WizardScreen

    override val wizardScreen: WizardScreen
        get() = screen

    override fun isLastStep() = false

    override fun isValidStep() = true

    open val navigation: ToolbarNavigation.Type = ToolbarNavigation.Type.Presets.DEFAULT

    abstract val viewModel: VM

    open fun isToolbarVisible() = true

    /** How the host's toolbar is shown for this screen. */
    open val trackingScreen: NavigationHint = NavigationHint.Toolbar2.DefaultToolbar

    /** The toolbar's subtitle for this screen. */
    open fun getSubtitle(context: Context): String = ""

    /** The wizard's navigator of the hosting activity. */
    val navigator: WizardView
        get() = (requireActivity() as BaseActivity).navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            if (isToolbarVisible()) show() else hide()
            setDisplayHomeAsUpEnabled(navigation == ToolbarNavigation.Type.BACK)
        }
    }

    /**
     * Logs the error and tells the user that something went wrong.
     */
    open fun showError(throwable: Throwable) {
        Logger.logError(throwable)
        view?.let { Snackbar.make(it, R.string.common_unexpected_error, Snackbar.LENGTH_LONG).show() }
    }
}
