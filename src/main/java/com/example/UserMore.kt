/*
 * Holds user-level settings, namely developer mode, the selected device type, the list of
 * selectable device types, the environment and an optional login state.
 */
package com.example

/**
 * The default list appends VITOCAL_250 and VITOCROSSAL_200_SINGLE a second time, and distinct()
 * drops those repeats while keeping first-seen order, so it holds nine entries.
 */
data class UserMore 
/**
 * Generates Java constructor overloads, so Java callers can also leave out trailing defaulted
 * parameters.
 */
@JvmOverloads
constructor(var developerModeActive : Boolean = false,
            var deviceType : DeviceType2 = DeviceType2.VITODENS_300,
            val deviceTypes: List<DeviceType2> = (listOf(
                                                        DeviceType2.VITODENS_300,
                                                        DeviceType2.VITODENS_200,
                                                        DeviceType2.VITODENS_100,
                                                        DeviceType2.VITODENS_050,
                                                        DeviceType2.VITOCHARGE,
                                                        DeviceType2.VITODENS_100_NORTH_AMERICA,
                                                        DeviceType2.VITODENS_200_NORTH_AMERICA,
                                                        DeviceType2.VITOCAL_250,
                                                        DeviceType2.VITOCROSSAL_200_SINGLE) +
                        listOf(
                            DeviceType2.VITOCAL_250,
                            DeviceType2.VITOCROSSAL_200_SINGLE,
                        )).distinct(),
            var environment: Environment = Environment.Production,
            val userInfo: LoginState? = null,
)
