package com.example

import io.reactivex.Observable
import io.reactivex.Single

/** The signed-in user as the app's screens see it. */
interface UserRepository2 {

    /** The user as they stand now (signed in or out). */
    fun getLoginState(): Single<LoginState>

    /** The user now and on every sign-in and sign-out. */
    fun observeLoginState(): Observable<LoginState>
}
