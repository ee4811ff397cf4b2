/*
 * Wraps a list of heating circuit configurations that Gson serializes under the key "list"; asList
 * and circuits both return that same list.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ConfigurationBundle(configurationList: List<HeatingCircuitConfig>) : Serializable {
    @SerializedName("list")
    private val configurations: List<HeatingCircuitConfig> = configurationList

    fun asList() = configurations

    /** The heating circuits' settings. */
    val circuits: List<HeatingCircuitConfig>
        get() = configurations
}
