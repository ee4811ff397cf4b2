package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeedInLimitationPoint : Serializable {

    /**
     * Value a devices active power is limited to at the feed in limitation point.
     * */
    @SerializedName("l")
    var limit: Int = 0

    /**
     * A new point starts DEACTIVATED with limit 0.
     */
    @SerializedName("a")
    var activation = Activation.DEACTIVATED

    @SerializedName("t")
    var limitType: LimitType = LimitType.STATIC

    enum class Activation {
        /**
         * Setting is inactive. Limitation point is not active.
         * */
        DEACTIVATED,

        /**
         * Setting is active. Power Limitation is in [limit]
         * */
        ACTIVATED,

        /**
         * Remote system control is active and will override any locally set activation status.
         * The system can be controlled by backend server over the Internet.
         */
        REMOTE,

        /**
         * The heat pump can be controlled by the local Home Energy Management System.
         */
        HOME_ENERGY_MANAGEMENT_SYSTEM,

        /**
         * Remote and Local control are active and will override any locally set activation status.
         */
        REMOTE_AND_HOME_ENERGY_MANAGEMENT_SYSTEM
    }

    enum class LimitType {
        STATIC, DYNAMIC
    }


    /**
     * Shows all three fields on one line, e.g. "active DEACTIVATED limit 0 limitType STATIC" for a
     * new instance.
     */
    override fun toString(): String {
        return "active $activation limit $limit limitType $limitType"
    }
}
