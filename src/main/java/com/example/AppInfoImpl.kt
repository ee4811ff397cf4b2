package com.example

import android.content.Context

/** [AppInfo] of the application that [context] belongs to. */
class AppInfoImpl(private val context: Context) : AppInfo
