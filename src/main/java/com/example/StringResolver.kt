package com.example

import android.content.Context

/** Turns a text the code names by its string resource into the text of [Context]'s locale. */
object StringResolver {
    fun resolve(resId: Int, context: Context): String = context.getString(resId)
}
