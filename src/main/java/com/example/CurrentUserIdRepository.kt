/*
 * Emits a logged-in user's id; other user types make Maybe.cast fail, and a null id completes
 * empty.
 */
package com.example

import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Maybe

class CurrentUserIdRepository(private val everestApi: LoginIamApi) : TextSource {

    override val text: Maybe<String> get() = everestApi.getCurrentUser()
        .cast(NetworkUser.LoggedIn::class.java)
        .filter { it.id != null }
        .map { requireNotNull(it.id) }
}
