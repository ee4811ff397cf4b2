/*
 * Turns a loaded power-grid-code state into wizard list items: a header built by the
 * ScreenFactory, then one selector per visible setting, or a single empty-state item when none
 * remain. A selector is editable only when the model is unlocked and its parameter is itself
 * editable. Each selector carries a BigDecimal range from the parameter's minimum to its maximum
 * in steps of its step width, with values formatted in the setting's unit.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

class GridConnectionMapper(
    private val context: Context,
    private val gridSettingHeaderProvider: ScreenFactory
) {

    fun mapModel(model: PowerGridCodeState.Loaded) = buildItems(model)

    private fun buildItems(model: PowerGridCodeState.Loaded): List<WizardItem4> {
        // mapConnections drops hidden settings, so a list where every setting is hidden also falls
        // back to the no-settings item; for example, three settings with none visible give the
        // header plus one EmptyItem.
        return createHeaderForModel(model) + (mapConnections(
            model.powerGridCodeSettings,
            !model.isLocked
        ).takeIf { it.isNotEmpty() } ?: createNoSettingsItems())
    }

    private fun createHeaderForModel(model: PowerGridCodeState.Loaded): List<WizardItem4> =
        listOf(gridSettingHeaderProvider.createScreen(model))

    fun createDefaultList(): List<WizardItem4> =
        listOf(gridSettingHeaderProvider.getScreenArgs())

    private fun createNoSettingsItems(): List<WizardItem4> =
        listOf(WizardItem4.EmptyItem(R.string.grid_connection_settings_no_settings))

    private fun mapConnections(connections: List<PowerGridSetting>, isEditable: Boolean): List<WizardItem4> =
        connections.mapNotNull {
            mapConnection(
                it,
                isEditable
            )
        }

    private fun mapConnection(connection: PowerGridSetting, isEditable: Boolean): WizardItem4? {
        // Settings the inverter does not show are skipped.
        val category = connection.categoryText() ?: return null
        val value = mapConnectionValue(connection)
        return WizardItem4.SelectorItem(
            context.getString(gridParameterTextRes(connection)),
            category,
            value,
            isEditable && connection.param.editable
        )
    }

    /** The picker's values are the parameter's raw values (minimum to maximum by its step), shown with its unit. */
    private fun mapConnectionValue(connection: PowerGridSetting): WizardItem4.SelectorItem.Type {
        val param = connection.param
        val unit = parameterUnitText(connection)
        return WizardItem4.SelectorItem.Type(
            connection,
            BigDecimalProgression.create(param.minim.toBigDecimal(), param.maxim.toBigDecimal(), param.stepWidth.toBigDecimal()),
            param.value.toBigDecimal(),
        ) { param.formatValue(unit, it) }
    }

    /** The current value with its unit; null for a setting the inverter hides. */
    private fun PowerGridSetting.categoryText(): String? =
        param.takeIf { it.visible }?.formatValue(parameterUnitText(this))

    @Suppress("UNCHECKED_CAST")
    private val PowerGridSetting.param: PowerGridParam<Number>
        get() = property as PowerGridParam<Number>

    /**
     * Converting through the number's string form keeps a Double such as 0.1 as exactly 0.1,
     * instead of the long binary expansion that BigDecimal(Double) would produce.
     */
    private fun Number.toBigDecimal(): BigDecimal = BigDecimal(toString())
}
