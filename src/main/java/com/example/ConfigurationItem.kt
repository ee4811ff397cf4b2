/*
 * List row whose itemId is the contact field's ordinal, not its id.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class ConfigurationItem(
    val id: Int,
    val label: String?,
    private val type: ContactField,
) : ListItem {

    override val itemId: Int = type.ordinal
    override val itemType: Int = R.layout.item_configuration
}
