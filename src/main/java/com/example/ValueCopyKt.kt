package com.example

/**
 * Returns a copy of this parameter with [newValue] as its value.
 */
fun <T : Number> PowerGridParam<T>.copyWithValue(newValue: T): PowerGridParam<T> =
        PowerGridParam<T>().also {
            // A fresh instance gets all the listed metadata, so only value differs. Fields not
            // listed keep the defaults of the new instance.
            it.value = newValue
            it.minim = this.minim
            it.maxim = this.maxim
            it.stepWidth = this.stepWidth
            it.defauValue = this.defauValue
            it.decimals = this.decimals
            it.editable = this.editable
            it.visible = this.visible
        }
