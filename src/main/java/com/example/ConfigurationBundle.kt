package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ConfigurationBundle(configurationList: List<DeviceConfiguration2>) : Serializable {
    @SerializedName("list")
    private val configurations: List<DeviceConfiguration2> = configurationList

    /**
     * Returns the constructor's list instance, so later changes to that list show through.
     */
    fun asList() = configurations
}
