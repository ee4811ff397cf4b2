/*
 * A layout that shows an error or success result and swaps it into a given root view with an
 * animated scene change. Each show method builds a Scene from the root and this view, fills the
 * icon, title and description, and then plays it. Reportable exceptions are mapped to fuel-cell
 * condition texts under the generic unexpected-error title.
 */
package com.example

import android.content.Context
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Scene
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.zenbetor.vizard.domain.exception.ReportableException
import com.zenbetor.vizard.presentation.databinding.ViewResultAnimationBinding
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.component.NotificationView

class ResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The whole view_result layout is inflated into this view, but only its animationLayout child
     * is bound, so the binding fields refer to views inside that child.
     */
    private val binding = ViewResultAnimationBinding.bind(
        inflate(context, R.layout.view_result, this).findViewById(R.id.animationLayout)
    )

    /**
     * RegenerationTime and N2Error share one text. Any exception type not listed gets the generic
     * unexpected-error description.
     */
    private fun getErrorTextRes(exception: ReportableException) =
        when (exception) {
            is ReportableException.FuelCell.RegenerationTime,
            is ReportableException.FuelCell.N2Error ->
                R.string.screen_fuel_cell_condition_regeneration_time
            is ReportableException.FuelCell.EmergencyStop ->
                R.string.screen_fuel_cell_condition_emergency_stop
            is ReportableException.FuelCell.SevereHighTemperature ->
                R.string.screen_fuel_cell_condition_severe_high_temperature
            is ReportableException.FuelCell.FullOfHotWater ->
                R.string.screen_fuel_cell_condition_full_of_hot_water
            is ReportableException.FuelCell.OutOfOrder ->
                R.string.screen_fuel_cell_condition_out_of_order
            else -> R.string.screen_unexpected_error_description
        }

    private fun playAnimation(transition: Scene) {
        // TransitionManager.go removes the root's current children and adds this view. The set
        // runs its two fades and the bounds change in parallel, which is the TransitionSet
        // default, and each lasts 500 ms.
        TransitionManager.go(transition, TransitionSet().apply {
            addTransition(Fade(Fade.OUT))
            addTransition(ChangeBounds())
            addTransition(Fade(Fade.IN))
            setDuration(500)
        })
    }

    fun showError(rootView: ViewGroup, @StringRes title: Int, @StringRes description: Int) {
        val transition = Scene(rootView, this)

        binding.icon.setImageResource(R.drawable.ic_error)
        binding.title.setText(title)
        binding.description.setText(description)

        playAnimation(transition)
    }

    fun showErrorWithDisclaimer(rootView: ViewGroup, @StringRes title: Int, @StringRes description: Int, disclaimer: String?) {
        val transition = Scene(rootView, this)

        binding.icon.setImageResource(R.drawable.ic_error)
        binding.title.setText(title)
        binding.description.setText(description)
        binding.disclaimer.apply {
            // A null disclaimer leaves the text and visibility as the layout or an earlier call
            // set them.
            if (disclaimer != null) {
                text = context.getString(R.string.screen_fuel_cell_error_disclaimer, disclaimer)
                isVisible = true
            }
        }

        playAnimation(transition)
    }

    /**
     * The title is always the unexpected-error title; only the description depends on the
     * exception type.
     */
    fun showException(rootView: ViewGroup, exception: ReportableException, disclaimer: String?) =
        showErrorWithDisclaimer(
            rootView,
            R.string.screen_unexpected_error_title,
            getErrorTextRes(exception),
            disclaimer
        )

    /**
     * Takes the message before the title, the reverse of showError.
     */
    fun showSuccess(rootView: ViewGroup, @StringRes messageRes: Int, @StringRes titleRes: Int) {
        val transition = Scene(rootView, this)

        binding.icon.setImageResource(R.drawable.ic_success)
        binding.title.setText(titleRes)
        binding.description.setText(messageRes)

        playAnimation(transition)
    }
}
