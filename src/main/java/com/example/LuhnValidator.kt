/*
 * Accepts only a string of exactly sixteen ASCII digits whose last digit equals a check digit
 * computed from position-weighted digits.
 */
package com.example

class LuhnValidator {

    fun isValid(value: String?): Boolean {
        return when {
            value == null -> false
            !isNumeric(value) -> false
            !hasSixteenDigits(value) -> false
            else -> passesChecksum(value)
        }
    }

    private fun isNumeric(value: String): Boolean {
        return "[0-9]+".toRegex().matches(value)
    }

    private fun hasSixteenDigits(value: String): Boolean {
        return value.length == 16
    }

    private fun passesChecksum(value: String): Boolean {
        // Each weight multiplies the digit at the same position and the products are summed. The
        // sum is then reduced to a check digit: a sum of 47 gives 7, then (10 - 7) % 10 = 3; a sum
        // of 50 gives 0.
        var products: Int = ALTERNATING_VALUES
            .withIndex()
            .mapTo(mutableListOf()) { (index, weight) ->
                digitValue(value[index]) * weight
            }
            .sum()
        products %= 10
        products = (10 - products) % 10

        val checksum = digitValue(value[value.lastIndex])

        return products == checksum
    }

    private fun digitValue(value: Char): Int {
        return Integer.parseInt(value.toString())
    }
}
