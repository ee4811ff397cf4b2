package com.example

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.zenbetor.vizard.presentation.release.R
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * No scope, so each injection builds a new instance; only the sign-in session and the user that
 * the backend gives for it, the device connection and the device repositories on it are kept once
 * for the application.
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

    @Provides
    fun provideSessionConfiguration(): SessionConfiguration = SessionConfiguration(CloudSettings.iamBaseUrl)

    @Provides
    @Singleton
    fun provideIamSessionRepository(context: Context, configuration: SessionConfiguration): IamSessionRepository2 =
        IamSessionRepository2(AndroidAccountSessionStorage(AccountManager.get(context), context.packageName), configuration)

    @Provides
    internal fun provideLoginIamApi(token: StringSupplier): LoginIamApi =
        LoginIamApiImpl(EverestService.create(CloudSettings.backendBaseUrl, token))

    @Provides
    @Singleton
    internal fun provideNetworkGateway(
        context: Context,
        loginIamApi: LoginIamApi,
        iamSessionRepository: IamSessionRepository2
    ): NetworkGateway = EverestNetworkRepository(
        loginIamApi,
        context.getSharedPreferences("network_user", Context.MODE_PRIVATE),
        PreferencesEnvironmentSource(
            context.getSharedPreferences("network_environment", Context.MODE_PRIVATE),
            NetworkBackendEnvironment(CloudSettings.backendBaseUrl)
        ),
        iamSessionRepository
    )

    /** The signed-in user, as the backend's gateway keeps it. */
    @Provides
    fun provideUserRepository(networkGateway: NetworkGateway): UserRepository2 = networkGateway

    @Provides
    fun provideLimasService(): LimasService = LimasApiFactory.createLimasService(
        LimasApiFactory.createRetrofit(LimasApiFactory.createHttpClient(), LimasCredentials(CloudSettings.limasBaseUrl))
    )

    @Provides
    internal fun provideCurrentUserId(loginIamApi: LoginIamApi): TextSource = CurrentUserIdRepository(loginIamApi)

    /** The connection to the device on Wi-Fi (DoIP); every device repository shares it. */
    @Provides
    @Singleton
    fun provideDeviceConnection(): DeviceConnection = NetworkDeviceConnection()

    @Provides
    @Singleton
    fun provideVizardValueRepository(
        connection: DeviceConnection,
        keyApi: AuthRepository,
        context: Context,
        @Named("encryptedPreferences") encryptedPrefs: SharedPreferences
    ): VizardValueRepository = VizardValueRepository(connection, keyApi, context, encryptedPrefs)

    /** The boiler's values, gated by what the connected device's release supports. */
    @Provides
    @Singleton
    fun provideHmuCommunicationRepository(repository: VizardValueRepository): HmuCommunicationRepository =
        FeatureGatedDelegate(repository)

    @Provides
    fun provideCommonCommunicationRepository(repository: VizardValueRepository): CommonCommunicationRepository =
        repository

    /** The storage's (EMCU) values on the same connection. */
    @Provides
    @Singleton
    fun providePowerGridRepository(
        connection: DeviceConnection,
        keyApi: AuthRepository,
        context: Context,
        @Named("encryptedPreferences") encryptedPrefs: SharedPreferences
    ): PowerGridRepository = PowerGridDeviceRepository(connection, encryptedPrefs, keyApi, context)
}
