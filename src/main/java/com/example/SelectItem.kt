package com.example

/**
 * A choice among [options] on an OTX screen, [value] being the one chosen.
 */
data class SelectItem(
    override val value: String,
    val options: List<String>,
    override val hide: Boolean
) : EditableItem<String>
