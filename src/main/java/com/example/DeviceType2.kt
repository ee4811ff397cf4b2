package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R
import java.io.Serializable

/**
 * The product a commissioning is for (as opposed to [DeviceType], a node's type on the bus).
 * The boilers follow the heat generator types that [NodeId.BoilerModel] lists.
 */
enum class DeviceType2(
    /** How many bus topology matrix blocks the product's controller holds; null where it has none. */
    val busTopology: BusTopology? = null,
    /** The heating circuits (hydraulic scheme slots from index 0) the product drives; null where it has none. */
    val circuitConfiguration: CircuitConfiguration? = null,
    /** The product's demo device in the training mode; null where the product has none of its own. */
    val deviceProvider: DeviceProvider? = null,
) {
    NOTHING,
    VITODENS_300(BusTopology.HMU, CircuitConfiguration(4)),
    VITOVALOR(BusTopology.HMU, CircuitConfiguration(4)),
    VITODENS_200(BusTopology.HMU, CircuitConfiguration(4)),
    VITOLIGNO_300(BusTopology.HMU, CircuitConfiguration(4)),
    VITOVALOR_STANDALONE(BusTopology.HMU, CircuitConfiguration(4), SimulatedHmuDevice),
    VITODENS_100(BusTopology.HMU, CircuitConfiguration(2)),
    VITODENS_050(BusTopology.HMU, CircuitConfiguration(1), HeatingSetupState),
    VITODENS_200_NORTH_AMERICA(BusTopology.HMU, CircuitConfiguration(4)),
    VITODENS_100_NORTH_AMERICA(BusTopology.HMU),
    VITOCROSSAL_200_SINGLE(BusTopology.HMU, CircuitConfiguration(4)),
    VITOCROSSAL_200_DOUBLE(BusTopology.HMU, CircuitConfiguration(4)),
    VITOCROSSAL_200_TRIPLE(BusTopology.HMU, CircuitConfiguration(4)),
    VITOCHARGE(BusTopology.EMS, deviceProvider = VitoconnectDevice),
    VITOCAL_250(BusTopology.EMS, CircuitConfiguration(4), VitocalDevice),
    VIAIR_F_330(BusTopology.HMU);

    /** The product's name as the report prints it. */
    @StringRes
    fun getName(): Int = when (this) {
        NOTHING -> R.string.device_name_none
        VITODENS_300 -> R.string.device_name_vitodens_300
        VITOVALOR, VITOVALOR_STANDALONE -> R.string.device_name_vitovalor
        VITODENS_200, VITODENS_200_NORTH_AMERICA -> R.string.device_name_vitodens_200
        VITOLIGNO_300 -> R.string.device_name_vitoligno_300
        VITODENS_100, VITODENS_100_NORTH_AMERICA -> R.string.device_name_vitodens_100
        VITODENS_050 -> R.string.device_name_vitodens_050
        VITOCROSSAL_200_SINGLE, VITOCROSSAL_200_DOUBLE, VITOCROSSAL_200_TRIPLE -> R.string.device_name_vitocrossal_200
        VITOCHARGE -> R.string.device_name_vitocharge
        VITOCAL_250 -> R.string.device_name_vitocal_250
        VIAIR_F_330 -> R.string.device_name_viair
    }

    /** The product's name in the training mode's product list. */
    val displayName: String
        get() = name

    /** The number the session and the report store the type under (its place in [NodeId.BoilerModel] order). */
    val code: Int
        get() = ordinal

    /** The product's name on the commissioning start screen. */
    @get:StringRes
    val deviceNameRes: Int
        get() = getName()

    /** The line under the product's name on the commissioning start screen. */
    @get:StringRes
    val deviceDescriptionRes: Int
        get() = R.string.screen_commissioning_devices_description

    /** The product's picture on the commissioning start screen. */
    @get:DrawableRes
    val deviceImageRes: Int
        get() = R.drawable.ic_device

    /** The bus topology matrix blocks ([DataPointId.BusTopologyMatrix] and its successors) a product holds. */
    data class BusTopology(val count: Int) : Serializable {
        companion object {
            /** Matrices one to five (0x3BA, 0x506 to 0x509). */
            val HMU = BusTopology(5)

            /** Matrices one to ten (six to ten at 0x9E6 to 0x9EA), read by the energy management devices. */
            val EMS = BusTopology(10)
        }
    }

    /** The product's heating circuits: slots 0 until [circuitCount] of the hydraulic scheme. */
    data class CircuitConfiguration(val circuitCount: Int) : Serializable

    companion object {
        /** The type stored under [code]; NOTHING for a code no type has. */
        @JvmStatic
        fun fromCode(code: Int): DeviceType2 = values().getOrElse(code) { NOTHING }

        /** Every product the app can commission, in declaration order. */
        @JvmStatic
        fun supportedDevices(): List<DeviceType2> = values().filter { it != NOTHING }
    }
}

/**
 * How many of [circuits] (the hydraulic scheme's slots) are heating circuits of [deviceType]: its
 * circuit count, or every slot for a product without a circuit configuration.
 */
fun getMaxCircuitCount(deviceType: DeviceType2, circuits: List<*>): Int =
    deviceType.circuitConfiguration?.circuitCount ?: circuits.size
