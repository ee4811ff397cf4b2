/*
 * Base class for OTX screens. Each update from the presenter clears the item container, and the
 * subclass redraws it through the builder helpers, which append views in call order and send every
 * input to presenter.onInput. On each resume the presenter gets this view and subscribes to the
 * screens; it is disposed with the fragment.
 */
package com.example

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.zenbetor.vizard.presentation.release.R

/**
 * An OTX screen drawn from its items: labels, choices, a switch and buttons, each sending its
 * input to the running sequence through the presenter.
 */
abstract class OtxScreenFragment<Screen, Input> : BaseMvpFragment<OtxScreenPresenter<Screen, Input>>(),
    OtxScreenView<Screen> {

    override fun getTitle(context: Context): String = ""

    override fun getLayoutResource() = R.layout.fragment_otx_screen

    /** Draws [screen]'s items in order. */
    abstract fun drawScreen(screen: Screen)

    override fun showScreen(screen: Screen) {
        // Clearing first keeps successive updates from stacking. Once the view is gone, items() is
        // null and nothing is added.
        items()?.removeAllViews()
        drawScreen(screen)
    }

    override fun onResume() {
        super.onResume()
        // The view is set before the presenter's onResume, so the first emitted screen already has
        // a view to reach.
        presenter.view = this
        presenter.onResume()
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    /** A result screen is the host's to open. */
    override fun showResult(result: WizardStep?) {
        (activity as? ErrorHandlerView)?.showResult(result)
    }

    private fun items(): LinearLayout? = view?.findViewById(R.id.otx_screen_items)

    private fun <V : View> add(view: V, hide: Boolean): V = view.also {
        it.visibility = if (hide) View.GONE else View.VISIBLE
        items()?.addView(it)
    }

    fun label(item: LabelItem) = add(TextView(requireContext()).apply { text = item.text }, item.hide)

    fun button(item: ButtonItem, input: Input) = add(Button(requireContext()).apply {
        text = item.text
        setOnClickListener { presenter.onInput(input) }
    }, item.hide)

    fun switch(item: SwitchItem, input: Input) = add(Switch(requireContext()).apply {
        text = item.text
        // Any nonzero value counts as on.
        isChecked = item.value != 0
        // Any toggle sends the same fixed input, whatever the new state.
        setOnCheckedChangeListener { _, _ -> presenter.onInput(input) }
    }, item.hide)

    fun row(item: ScreenListItem<String>, input: (String) -> Input) {
        label(item.label)
        // The cast throws ClassCastException when the editable part is not a SelectItem.
        val select = item.editable as SelectItem
        add(Spinner(requireContext()).apply {
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, select.options)
            // A value missing from the options gives indexOf -1, which is raised to 0, so the
            // first option shows; false means the jump is not animated.
            setSelection(select.options.indexOf(select.value).coerceAtLeast(0), false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Only a change away from the current value is sent, so the spinner's first
                    // selection callback does not echo the value back.
                    if (select.options[position] != select.value) presenter.onInput(input(select.options[position]))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }, select.hide)
    }
}
