/*
 * Contract for the user session: the current session, saving with a Boolean result, username
 * validation and lookup, and the CascadeState it extends.
 */
package com.example

interface UserRepository : CascadeState {

    val currentSession: UserSession?

    fun saveSession(session: UserSession): Boolean

    fun isUsernameValid(username: String): Boolean

    fun getUsername(): String?
}
