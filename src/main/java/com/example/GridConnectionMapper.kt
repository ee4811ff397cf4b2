package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R

class GridConnectionMapper(
    private val context: Context,
    private val gridSettingHeaderProvider: ScreenFactory
) {

    fun mapModel(model: PowerGridCodeState.Loaded) = buildItems(model)

    private fun buildItems(model: PowerGridCodeState.Loaded): List<WizardItem> {
        // The header always comes first; when no connection yields an item, one empty-state item
        // follows instead.
        return createHeaderForModel(model) + (mapConnections(
            model.powerGridCodeSettings,
            !model.isFullEditable
        ).takeIf { it.isNotEmpty() } ?: createNoSettingsItems())
    }

    private fun createHeaderForModel(model: PowerGridCodeState.Loaded): List<WizardItem> =
        listOf(gridSettingHeaderProvider.createScreen(model))

    private fun createHeaderList(): List<WizardItem.HeaderItem> =
        listOf(gridSettingHeaderProvider.getScreenArgs())

    private fun createNoSettingsItems(): List<WizardItem> =
        listOf(WizardItem.EmptyItem(R.string.grid_connection_settings_no_settings))

    /**
     * Items keep the order of connections; connections that cannot be mapped are left out.
     */
    private fun mapConnections(connections: List<PowerGridSetting2>, isEditable: Boolean): List<WizardItem> =
        connections.mapNotNull {
            mapConnection(
                it,
                isEditable
            )
        }

    private fun mapConnection(connection: PowerGridSetting2, isEditable: Boolean): WizardItem? {
        // Connections without category text are skipped.
        val category = connection.categoryText(context) ?: return null
        val value = mapConnectionValue(connection) ?: return null
        return WizardItem.SelectorItem(
            connection.nameAsText.compose(context),
            category,
            value,
            isEditable
        )
    }

    /**
     * Returns null if the progression, current step or formatter is missing.
     */
    private fun mapConnectionValue(connection: PowerGridSetting2): WizardItem.SelectorItem.SelectorType? {
        return WizardItem.SelectorItem.SelectorType(
            connection,
            connection.toStringProgression ?: return null,
            connection.currentStep ?: return null,
            connection.stepFormatter ?: return null)
    }
}
