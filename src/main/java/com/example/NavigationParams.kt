package com.example

/** A scanned code that the scanner's strategy accepted ([NavigationContract.findDevice]). */
data class NavigationParams(val code: String)
