/*
 * Joins username and password with one space, and a null part becomes empty.
 */
package com.example

val Credentials.userNameWithPassword: String
    get() = "${username ?: ""} ${password ?: ""}"
