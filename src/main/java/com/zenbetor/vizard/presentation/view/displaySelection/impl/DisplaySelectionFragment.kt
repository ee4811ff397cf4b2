/*
 * Shows two buttons that pass the user's display choice to the presenter, each together with the
 * connection type read back from the fragment arguments. newInstance stores the screen number,
 * screen count and connection type in that bundle. On view creation the presenter is attached, the
 * listeners are bound and then the shown event is reported.
 */
package com.zenbetor.vizard.presentation.view.displaySelection.impl

import android.content.Context
import android.os.Bundle
import android.view.View
import com.example.BasePresenterFragment
import com.example.ConnectionType
import com.example.DisplaySelectionPresenter
import androidx.core.os.bundleOf
import com.example.viewBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentDisplaySelectionBinding
import com.zenbetor.vizard.presentation.release.R

/**
 * Screen that lets the user choose between the primary and the secondary display to connect to.
 *
 * @see [DisplaySelectionPresenter]
 */
internal class DisplaySelectionFragment :
    BasePresenterFragment<DisplaySelectionPresenter>(R.layout.fragment_display_selection) {

    override val wizardScreen: WizardScreen = WizardScreen.DISPLAY_SELECTION
    override fun getStepLabel(context: Context): String = context.getString(R.string.common_connect)
    private val binding by viewBinding(FragmentDisplaySelectionBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching first means the presenter already has its view when onDisplaySelectionShown
        // runs two lines later.
        presenter.attachView(this)
        bindClickListeners()
        presenter.onDisplaySelectionShown()
    }

    private fun bindClickListeners() {
        with(binding) {
            primaryButton.setOnClickListener {
                presenter.onTouchScreenSelected(connectionType)
            }
            secondaryButton.setOnClickListener {
                presenter.onWithButtonsSelected(connectionType)
            }
        }
    }

    /**
     * Read on each click rather than cached. The cast to a non-null type throws if the arguments
     * are absent or hold no ConnectionType under this key.
     */
    private val connectionType: ConnectionType
        get() = arguments?.getSerializable(ARGUMENT_CONNECTION_TYPE) as ConnectionType

    companion object {
        private const val ARGUMENT_CONNECTION_TYPE = "arg_connection_type"

        fun newInstance(
            screenNumber: Int,
            screenCount: Int,
            connectionType: ConnectionType
        ): DisplaySelectionFragment = DisplaySelectionFragment().apply {
            // connectionType is stored under the same key the getter reads it back with
            // getSerializable.
            arguments = bundleOf(
                "screen_number" to screenNumber,
                "screen_count" to screenCount,
                ARGUMENT_CONNECTION_TYPE to connectionType
            )
        }
    }
}
