/*
 * Gives the locale's country code uppercased by locale-independent rules.
 */
package com.example

import java.util.Locale

fun Locale.getUpperCaseCountry(): String{
    return this.country.uppercase(Locale.ROOT)
}
