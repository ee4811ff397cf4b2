package com.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import javax.inject.Inject

/**
 * Base for presenter-driven wizard fragments. presenter is injected when the fragment is
 * attached, before any other lifecycle callback, since reading an unset lateinit throws.
 */
abstract class BasePresenterFragment<P : BasePresenter<*>>(
    @LayoutRes layoutResId: Int = 0
) : WizardScreenFragment(layoutResId) {
    @Inject
    lateinit var presenter: P

    override fun isValidStep() = presenter.isValid

    override fun isLastStep() = presenter.isLast

    override fun onReset() {
        // NOP
    }

    /**
     * Extension to add view from layout as list view footer
     */
    fun ListView.addFooterViewFromLayout(@LayoutRes id: Int) {
        // With attachToRoot false, the ListView only supplies layout params, and addFooterView
        // does the attaching.
        addFooterView(LayoutInflater.from(context).inflate(id, this, false))
    }

    /**
     * Extension to add view from layout as list view header
     */
    fun ListView.addHeaderViewFromLayout(@LayoutRes id: Int) {
        addHeaderView(LayoutInflater.from(context).inflate(id, this, false))
    }

    fun trackScreen() =
        activity?.let { AnalyticsFacade.trackScreen(it, presenter.getScreenName(), javaClass.simpleName) }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
        // The screen is tracked on every start, after presenter.onStart().
        trackScreen()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses overriding this must call super, or the presenter never gets its screen and
        // number.
        presenter.wizardScreen = wizardScreen
        presenter.setScreenNumber(getScreenNumber())
        flowTypeOrNull()?.let { presenter.flowType = it }
    }

    override fun onDestroyView() {
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

}
