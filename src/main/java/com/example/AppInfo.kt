package com.example

/** What the app tells about itself; [AppModule] provides it over the application's context. */
interface AppInfo
