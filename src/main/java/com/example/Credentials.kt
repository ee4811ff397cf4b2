/*
 * Mutable holder for a username and password, both null until set.
 */
package com.example

class Credentials {
    var username: String? = null
    var password: String? = null
}
