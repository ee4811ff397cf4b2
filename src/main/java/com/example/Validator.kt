/*
 * Declares string validation checks and a nested factory that builds a Validator from rule and
 * message lists.
 */
package com.example

interface Validator {
    fun isValid(field: String): Boolean
    fun matches(priceUnitId: Int, string: String?): Boolean
    interface Factory {
        fun create(ruleList: ValidationRuleList, validationMessageList: ValidationMessageList): Validator
    }
}
