/*
 * Extension that creates an AutoClearedValue bound to the receiving fragment.
 */
package com.example

import androidx.fragment.app.Fragment
import com.zenbetor.vizard.presentation.util.AutoClearedValue

fun <T> Fragment.autoClearedValue() = AutoClearedValue<T>(this)
