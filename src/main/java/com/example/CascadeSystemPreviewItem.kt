package com.example

import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

/** A row of the cascade system preview: its header, then a row a device of the cascade. */
sealed class CascadeSystemPreviewItem : ListItem {
    object Header : CascadeSystemPreviewItem() {
        override val itemType = R.layout.item_cascade_system_preview_header
        override val itemId = R.layout.item_cascade_system_preview_header
    }

    data class Device(val model: CascadeSystemPreviewViewModel.ListItem.Model) : CascadeSystemPreviewItem() {
        override val itemType = R.layout.item_cascade_system_preview_device
        override val itemId = model.id
    }
}

/** Builds the preview's rows: the header alone until the devices are read, then a row a device. */
class CascadeSystemPreviewItemsFactory @Inject constructor() {
    fun createInitialItems(): List<CascadeSystemPreviewItem> = listOf(CascadeSystemPreviewItem.Header)

    fun createItems(models: List<CascadeSystemPreviewViewModel.ListItem.Model>): List<CascadeSystemPreviewItem> =
        createInitialItems() + models.map { CascadeSystemPreviewItem.Device(it) }
}
