/*
 * Wraps an optional logged-in user that Gson stores under a short JSON key.
 */
package com.example

import com.zenbetor.vizard.network.loginiam.data.model.NetworkUser.LoggedIn
import com.google.gson.annotations.SerializedName

data class WizardUser(
    @SerializedName("u_l_i")
    val user: LoggedIn?,
)
