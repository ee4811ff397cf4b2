package com.example

import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.fragment.app.FragmentActivity

/**
 * Reads the values of the current theme's attributes.
 */
object ThemeUtils {

    /** The resource (a colour, a drawable, ...) that [attr] refers to in the theme of [context]. */
    fun resolveThemeAttrResourceId(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    /** The activity that [context] belongs to (through its wrappers), or null. */
    fun findActivity(context: Context): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
