/*
 * A list item for a configuration file, with value equality over all five fields.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class ConfigurationFileItem(
    val id: String,
    val name: String?,
    val projectId: String,
    val date: String,
    val address: String
) : ListItem {
    /**
     * The view type is the layout resource id, so every item of this class shares one type.
     */
    override val itemType: Int = R.layout.item_configuration_file
    /**
     * This depends only on id, whereas equals also compares name, projectId, date and address.
     */
    override val itemId = id.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfigurationFileItem) return false

        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.projectId != other.projectId) return false
        if (this.date != other.date) return false
        if (this.address != other.address) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Uses the usual 31-multiplier combination over the same fields as equals, so equal items
        // hash alike. A null name contributes 0.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + projectId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConfigurationFileItem(id=$id, name=$name, projectId=$projectId, date=$date, address=$address)"
    }
}
