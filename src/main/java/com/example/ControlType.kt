/*
 * Maps each control kind to the lowercase string exposed as its realValue.
 */
package com.example

enum class ControlType(override val realValue: String) : StringValue {
        command("command"),
        checkBox("checkbox"),
        radio("radio")
    }
