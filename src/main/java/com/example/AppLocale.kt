package com.example

/**
 * The app's language as the SRC setup checks it ([isSrcSupportedLanguage]).
 */
class AppLocale {

    /** The app ships the SRC Lite texts in its default resources, which every language falls back to. */
    fun isSrcSupportedLanguage(): Boolean = true
}
