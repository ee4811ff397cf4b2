/*
 * Serializable holder of one email address, empty by default.
 */
package com.example

import java.io.Serializable

data class CustomerEmail(var email: String = "") : Serializable
