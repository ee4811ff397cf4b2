package com.example

import dagger.Module
import dagger.Provides

/**
 * No scope, so each injection builds a new instance.
 */
@Module
class RepositoryModule {

    @Provides
    fun provideNetworkRepository(
        networkBackendRepository: NetworkGateway,
    ): NetworkBackendRepository {
        return NetworkBackendRepositoryImpl(networkBackendRepository)
    }

    @Provides
    internal fun provideIamRepository(iamSessionRepository: IamSessionRepository2,): StringSupplier {
        return IamSessionTokenProvider(iamSessionRepository)
    }
}
