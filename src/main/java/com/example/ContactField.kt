/*
 * Lists the contact details as fixed constants: first and last name, email, address and company
 * number.
 */
package com.example

enum class ContactField {
    FIRST_NAME, 
    LAST_NAME, 
    EMAIL, 
    ADDRESS, 
    COMPANY_NUMBER
}
