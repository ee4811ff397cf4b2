package com.example

/**
 * Holds an option together with its label text.
 */
class Selection(val option: SelectionOption, val label: String) {
}
