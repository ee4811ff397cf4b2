/*
 * Works out which device types to offer for a given flow. The stored country picks a base set. The
 * first current user emitted, treated as logged out if fetching fails, then removes devices that
 * need full rights. Devices not yet available in the release are removed last, so the three steps
 * apply in that order to one combined emission.
 */
package com.example

import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser as User
import io.reactivex.Observable
import java.util.EnumSet
import java.util.Locale

class DeviceTypesUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val networkBackendRepository: LoginIamApi2
) : UseCase2<Set<DeviceType2>, FlowType>(threadExecutor, postExecutionThread) {

    companion object {

        /** Devices only offered to users with the required rights */
        private val vitocal250Only = setOf(DeviceType2.VITOCAL_250)

        /** Devices not yet available in the release */
        private val DEVICES_NOT_YET_AVAILABLE_IN_RELEASE = setOf(
            DeviceType2.VITOCAL_250,
            DeviceType2.VIAIR_F_330,
            DeviceType2.VITOCROSSAL_200_SINGLE,
            DeviceType2.VITOCROSSAL_200_DOUBLE,
            DeviceType2.VITOCROSSAL_200_TRIPLE
        )
    }

    /**
     * fromCallable yields one set and take(1) yields one user, so zipWith pairs them once and
     * emits a single result; e.g. a lite user with base set {VITODENS_050, VITOCAL_250} ends with
     * {VITODENS_050}.
     */
    override fun buildUseCaseObservable(parameter: FlowType) =
        Observable
            .fromCallable {
                // With no stored country, every type is kept; a stored country that matches none
                // of the listed codes uses the else branch of getDeviceListPerCountry.
                globalSettingsRepository.getCountry()
                    ?.let { country -> getDeviceListPerCountry(country, parameter) }
                    // No chosen country: all devices
                    ?: EnumSet.allOf(DeviceType2::class.java)
            }
            .zipWith(
                networkBackendRepository
                    .getCurrentUser()
                    .onErrorReturnItem(User.LoggedOut)
                    .take(1)
            ) { devicesList: Set<DeviceType2>, user: User ->
                filterDevicesByUserRights(devicesList, user)
            }
            .map { list -> list - DEVICES_NOT_YET_AVAILABLE_IN_RELEASE }

    /**
     * Logged-out and lite users lose VITOCAL_250; only a logged-in user whose isLite is false or
     * null keeps it.
     */
    fun filterDevicesByUserRights(list: Set<DeviceType2>, user: User) =
        if (user.hasFullAccess()) {
            list
        } else {
            list - vitocal250Only
        }

    fun getDeviceListPerCountry(country: String, flowType: FlowType): Set<DeviceType2> =
        when (country) {
            Locale.CHINA.getUpperCaseCountry() -> setOf(DeviceType2.VITODENS_050, DeviceType2.VITODENS_100)
            Locale.US.getUpperCaseCountry(), Locale.CANADA.getUpperCaseCountry() -> setOf(
                DeviceType2.VITODENS_100_NORTH_AMERICA,
                DeviceType2.VITODENS_200_NORTH_AMERICA,
                DeviceType2.VITOCROSSAL_200_SINGLE
            )
            else -> {
                // A new EnumSet is built on each call, so these removals never leak into another
                // result; VITOCHARGE is dropped only for installation registration.
                val list = EnumSet.allOf(DeviceType2::class.java)
                list.apply {
                    remove(DeviceType2.VITODENS_200_NORTH_AMERICA)
                    remove(DeviceType2.VITODENS_100_NORTH_AMERICA)
                    remove(DeviceType2.VITOCROSSAL_200_SINGLE)
                    remove(DeviceType2.VITOCROSSAL_200_DOUBLE)
                    remove(DeviceType2.VITOCROSSAL_200_TRIPLE)
                    if (flowType == FlowType.INSTALLATION_REGISTRATION) {
                        remove(DeviceType2.VITOCHARGE)
                    }
                }
            }
        }
}

/** A signed-in user whose account is not a lite one. */
private fun User.hasFullAccess() = this is User.LoggedIn && isLite != true
