package com.example

import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser
import io.reactivex.Observable

/**
 * The signed-in user as the app follows it (EverestNetworkRepository).
 */
interface LoginIamApi2 {
    fun getCurrentUser(): Observable<NetworkUser>
}
