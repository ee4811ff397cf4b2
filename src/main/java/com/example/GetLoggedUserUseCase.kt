/*
 * Suspends on the IO dispatcher until the user stream emits a logged-in user and returns it,
 * skipping any logged-out emissions.
 */
package com.example

import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

class GetLoggedUserUseCase(
    private val networkBackendRepository: LoginIamApi2
) {
    /**
     * If the stream completes with no logged-in user, awaitFirst throws NoSuchElementException.
     */
    suspend fun execute(): NetworkUser = withContext(Dispatchers.IO) {
        networkBackendRepository.getCurrentUser()
            .filter(::isLoggedIn)
            .awaitFirst()
    }

    private fun isLoggedIn(user: NetworkUser): Boolean = user is NetworkUser.LoggedIn
}
