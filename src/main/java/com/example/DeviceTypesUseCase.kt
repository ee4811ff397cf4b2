package com.example

import java.util.EnumSet
import java.util.Locale

/**
 * Emits the device types to offer for a flow: filtered by chosen country, then by user rights,
 * then with unreleased devices removed.
 */
class DeviceTypesUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val networkBackendRepository: NetworkBackendRepository
) : UseCase2<Set<DeviceType>, FlowType>(threadExecutor, postExecutionThread) {

    companion object {

        /** Devices only offered to users with the required rights */
        private val vitocal250Only = setOf(DeviceType.VITOCAL_250)

        /** Devices not yet available in the release */
        private val DEVICES_NOT_YET_AVAILABLE_IN_RELEASE = setOf(
            DeviceType.VITOCAL_250,
            DeviceType.VIAIR_F_330,
            DeviceType.VITOCROSSAL_200_SINGLE,
            DeviceType.VITOCROSSAL_200_DOUBLE,
            DeviceType.VITOCROSSAL_200_TRIPLE
        )
    }

    /**
     * The release exclusion runs last, so it overrides the country and rights steps. For example,
     * US and Canada list VITOCROSSAL_200_SINGLE, but it is never emitted.
     */
    override fun buildUseCaseObservable(parameter: FlowType) =
        Observable
            .fromCallable {
                // If fetching the user fails, the user counts as logged out. Only the first user
                // is zipped, so this emits once.
                globalSettingsRepository.getChosenCountry()
                    ?.let { country -> getDeviceListPerCountry(country, parameter) }
                    // No chosen country: all devices
                    ?: EnumSet.allOf(DeviceType::class.java)
            }
            .zipWith(
                networkBackendRepository
                    .getCurrentUser()
                    .onErrorReturnItem(User.LoggedOut)
                    .take(1)
            ) { devicesList: Set<DeviceType>, user: User ->
                filterDevicesByUserRights(devicesList, user)
            }
            .map { list -> list - DEVICES_NOT_YET_AVAILABLE_IN_RELEASE }

    /**
     * Without full access, VITOCAL_250 is dropped; all other devices pass through unchanged.
     */
    fun filterDevicesByUserRights(list: Set<DeviceType>, user: User) =
        if (user.hasFullAccess()) {
            list
        } else {
            list - vitocal250Only
        }

    fun getDeviceListPerCountry(country: String, flowType: FlowType): Set<DeviceType> =
        when (country) {
            // The country must equal these values exactly; any other string gets the else branch.
            getUpperCaseCountry(Locale.CHINA) -> setOf(DeviceType.VITODENS_050, DeviceType.VITODENS_100)
            getUpperCaseCountry(Locale.US), getUpperCaseCountry(Locale.CANADA) -> setOf(
                DeviceType.VITODENS_100_NORTH_AMERICA,
                DeviceType.VITODENS_200_NORTH_AMERICA,
                DeviceType.VITOCROSSAL_200_SINGLE
            )
            else -> {
                // EnumSet.allOf builds a fresh mutable set on each call, so these removals never
                // leak into other results.
                val list = EnumSet.allOf(DeviceType::class.java)
                list.apply {
                    remove(DeviceType.VITODENS_200_NORTH_AMERICA)
                    remove(DeviceType.VITODENS_100_NORTH_AMERICA)
                    remove(DeviceType.VITOCROSSAL_200_SINGLE)
                    remove(DeviceType.VITOCROSSAL_200_DOUBLE)
                    remove(DeviceType.VITOCROSSAL_200_TRIPLE)
                    // VITOCHARGE is excluded only for installation registration; other flows keep
                    // it.
                    if (flowType == FlowType.INSTALLATION_REGISTRATION) {
                        remove(DeviceType.VITOCHARGE)
                    }
                }
            }
        }
}
