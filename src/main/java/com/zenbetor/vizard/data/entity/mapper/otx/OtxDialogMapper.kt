package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.ButtonItem
import com.example.DialogScreen.DialogAction
import com.example.DialogScreen
import com.example.DialogTextParameters
import com.example.InputParameter
import com.example.LabelItem

/**
 * Dialog Mapper
 */
object OtxDialogMapper {

    /**
     * maps the DialogTextParameters result (new dialog to display)
     */
    fun toDialog(source: DialogTextParameters): DialogScreen {
        // Arguments are positional: text label, Yes, No, Prev, Next. Swapping them swaps the
        // buttons shown.
        return DialogScreen(
            LabelItem(
                source.label_Dialog_text,
                source.label_Dialog_hide
            ),
            ButtonItem(
                source.button_Dialog_Yes_text,
                source.button_Dialog_Yes_hide,
            ),
            ButtonItem(
                source.button_Dialog_No_text,
                source.button_Dialog_No_hide,
            ),
            ButtonItem(
                source.button_Prev_text,
                source.button_Prev_hide,
            ),
            ButtonItem(
                source.button_Next_text,
                source.button_Next_hide,
            )
        )
    }

    /**
     * Maps a dialog action to its button input value
     * @param item the dialog action
     * @return the input name and value for the action
     */
    fun toDialogButtonValue(item: DialogAction): InputParameter<*> = when {
        // The when has no subject and compares with ==. Any action not listed falls to else and
        // throws IllegalStateException.
        item == DialogAction.YesAction -> InputParameter("button_Dialog_Yes_value", 1)
        item == DialogAction.NoAction -> InputParameter("button_Dialog_No_value", 1)
        // The Prev and Next keys are the same as on the basic configuration and venting screens.
        // Each press sends 1.
        item == DialogAction.PreviousAction -> InputParameter("button_Prev_value", 1)
        item == DialogAction.NextAction -> InputParameter("button_Next_value", 1)
        else -> throw IllegalStateException("Unknown item")
    }

}
