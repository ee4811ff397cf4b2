/*
 * Context helpers that turn a colour resource or a theme attribute into a usable colour value, and
 * that unwrap ContextWrapper layers to reach the FragmentActivity behind a context.
 */
package com.example

import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** The colour resource as a CSS colour, "#RRGGBB". */
fun Context.getColorString(colorRes: Int): String =
    String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(this, colorRes))

/**
 * Goes through the attribute's resource id, so the attribute must point at a colour resource.
 */
fun Context.getColorFromAttr(attrColor: Int): Int =
    ContextCompat.getColor(this, resolveThemeAttrResourceId(attrColor))

fun Context.findActivity(): FragmentActivity? {
    var context = this
    // Each pass strips one ContextWrapper layer; a context that is neither a FragmentActivity nor
    // a wrapper ends the search with null.
    while (context !is FragmentActivity) {
        if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            return null
        }
    }
    return context
}

fun Context.resolveThemeAttrResourceId(attr: Int): Int {
    val typedValue = TypedValue()
    return theme.resolveAttribute(attr, typedValue, true).run { typedValue.resourceId }
}
