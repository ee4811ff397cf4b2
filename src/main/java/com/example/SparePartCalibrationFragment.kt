/*
 * Runs the spare part calibration step. It binds the layout, sets up a scene for the progress
 * layout, wires the bottom sheet button to presenter.startCalibration, and then attaches itself to
 * the presenter and starts it. The presenter calls back through showCalibrationStarted, which
 * animates into the progress scene, and through showResult, which updates progress and shows
 * success or failure. When the animation ends, the fragment rebinds the progress views and calls
 * presenter.onAnimationFinished.
 */
package com.example

import android.os.Bundle
import android.view.View
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentSparePartCalibrationBinding
import com.zenbetor.vizard.presentation.databinding.IncludeCalibrationProgressBinding
import com.zenbetor.vizard.presentation.release.R

class SparePartCalibrationFragment :
    BasePresenterFragment<SparePartCalibrationPresenter>(R.layout.fragment_spare_part_calibration),
    SparePartCalibrationView {

    private var binding: FragmentSparePartCalibrationBinding? = null
    /**
     * Points at the progress views currently inside animationLayout. It is replaced after each
     * scene transition because entering the scene puts new views in that layout.
     */
    var progressBinding: IncludeCalibrationProgressBinding? = null
    /**
     * Set in onViewCreated. Running startCalibrationAnimation before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScene: Scene

    /**
     * This is evaluated on every read, so the reported screen switches to the COMPLETED variant as
     * soon as the presenter says it is completed.
     */
    override val wizardScreen: WizardScreen
        get() = if (presenter.isCompleted()) {
            WizardScreen.SPARE_PART_CALIBRATION_COMPLETED
        } else {
            WizardScreen.SPARE_PART_CALIBRATION
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSparePartCalibrationBinding.bind(view).also { binding ->
            binding.bottomSheet.setActionButtonEnabled(false)
            // Builds a scene that inflates include_calibration_progress into animationLayout when
            // it is entered.
            defaultScene =
                Scene.getSceneForLayout(binding.animationLayout, R.layout.include_calibration_progress, binding.root.context)
            progressBinding = IncludeCalibrationProgressBinding.bind(binding.animationLayout)
            binding.bottomSheet.setOnActionButtonClickListener { presenter.startCalibration() }
        }
        // Bindings and defaultScene are already set here, so the presenter may call back as soon
        // as it starts.
        presenter.setView(this)
        presenter.start()
    }

    /**
     * Disables the button, shows continue text and sets the listener again before the animation.
     * The listener still calls startCalibration, as it does at every stage.
     */
    override fun showCalibrationStarted() {
        binding?.bottomSheet?.let { bottomSheet ->
            bottomSheet.setActionButtonEnabled(false)
            bottomSheet.setActionButtonText(bottomSheet.context.getString(R.string.common_continue_button))
            bottomSheet.setOnActionButtonClickListener { presenter.startCalibration() }
        }

        startCalibrationAnimation()
    }

    /**
     * Bindings are cleared before the presenter is detached. Later showResult or
     * showCalibrationStarted calls then reach null through the safe calls and do nothing.
     */
    override fun onDestroyView() {
        binding = null
        progressBinding = null
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * Maps each result to progress: Idle to 0, Progress33 to 33, Progress66 to 66, Success to 100.
     * Failure leaves the progress bar as it is. Idle is matched as an object, the others by type.
     */
    override fun showResult(result: CalibrationResult) {
        when (result) {
            CalibrationResult.Idle -> {
                progressBinding?.progressBar?.setProgress(0)
            }
            is CalibrationResult.Progress33 -> {
                progressBinding?.progressBar?.setProgress(33)
            }
            is CalibrationResult.Progress66 -> {
                progressBinding?.progressBar?.setProgress(66)
            }
            is CalibrationResult.Success -> {
                progressBinding?.progressBar?.setProgress(100)
                // Shows the success view inside animationLayout and enables the button with
                // continue text.
                binding?.let { binding ->
                    ResultView(binding.root.context)
                        .showSuccess(
                            binding.animationLayout,
                            R.string.spare_part_calibration_succeed_description,
                            R.string.spare_part_calibration_succeed_title
                        )
                    binding.bottomSheet.apply {
                        setActionButtonEnabled(true)
                        setActionButtonText(binding.root.context.getString(R.string.common_continue_button))
                    }
                }
            }
            is CalibrationResult.Failure -> {
                // Shows the error view and enables the button with try-again text. A click then
                // calls startCalibration again.
                binding?.let { binding ->
                    ResultView(binding.root.context)
                        .showError(
                            binding.animationLayout,
                            R.string.spare_part_calibration_failed_title,
                            R.string.spare_part_calibration_failed_description
                        )
                    binding.bottomSheet.apply {
                        setActionButtonEnabled(true)
                        setActionButtonText(binding.root.context.getString(R.string.common_try_again))
                    }
                }
            }
        }
    }

    private fun startCalibrationAnimation() {
        val scene = defaultScene
        // TransitionSet plays its children together by default, so fade-out, bounds change and
        // fade-in all run over the same 1500 ms.
        val transitionSet = TransitionSet().apply {
            addTransition(Fade(Fade.OUT))
            addTransition(ChangeBounds())
            addTransition(Fade(Fade.IN))
            duration = 1500L
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    // Entering the scene replaced the views in the scene root, so the old
                    // progressBinding would point at detached views. The code rebinds, resets
                    // progress to 0, and only then notifies the presenter.
                    IncludeCalibrationProgressBinding.bind(defaultScene.sceneRoot).also {
                        it.progressBar.progress = 0
                        progressBinding = it
                    }
                    presenter.onAnimationFinished()
                }
            })
        }
        TransitionManager.go(scene, transitionSet)
    }

    companion object Factory {
        fun newInstance(screenNumber: Int, screenCount: Int): SparePartCalibrationFragment =
            SparePartCalibrationFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
