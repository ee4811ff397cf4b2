package com.example

import androidx.annotation.StringRes
import java.io.File

/** The screen showing the OMA consent document: the downloaded file, or a message why it is missing. */
interface OmaConsentView {
    fun onConsentFileLoaded(file: File)
    fun showMessage(@StringRes message: Int)
}
