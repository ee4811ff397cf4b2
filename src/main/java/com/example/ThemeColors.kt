package com.example

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

/** The color resource that the context's theme gives the attribute [attr]. */
@ColorRes
fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int =
    TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.resourceId
