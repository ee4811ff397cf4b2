package com.example

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LuhnValidatorTest {

    private val validator = LuhnValidator()

    @Test
    fun aSparePartVinIsCheckedByItsLastDigit() {
        // weights 3,1,3,... over the first fifteen digits give 128, so the check digit is 10 - 8
        assertTrue(validator.isValid("1234567890123452"))
        assertFalse(validator.isValid("1234567890123453"))
        // a weighted sum of 140 gives the check digit 0
        assertTrue(validator.isValid("1234567890123490"))
    }

    @Test
    fun onlySixteenDigitsAreChecked() {
        assertFalse(validator.isValid("123456789012345"))
        assertFalse(validator.isValid("12345678901234A2"))
        assertFalse(validator.isValid(null))
    }
}
