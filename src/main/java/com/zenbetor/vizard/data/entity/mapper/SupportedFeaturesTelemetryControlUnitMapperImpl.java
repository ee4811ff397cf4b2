/*
 * Builds a SystemCapabilities entity from ActivatedFeaturesTelemetryControlUnitTypes. toEntity
 * narrows each flag to byte. When the new entity already holds a feature collection, toEntity
 * fills it with the output of toEntityConnectivities, which maps each element through
 * toEntityConnectivity by identical constant name. Only this struct-to-entity direction is
 * present. Null input at any level returns null, and an unmatched feature constant throws
 * IllegalArgumentException.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTelemetryControlUnitTypes;
import com.example.SystemCapabilities;

import java.util.HashSet;
import java.util.Set;

/**
 * Converts activated telemetry control unit types into SystemCapabilities: thirteen flags
 * plus a feature set.
 */
public class SupportedFeaturesTelemetryControlUnitMapperImpl implements SupportedFeaturesTelemetryControlUnitMapper {

    @Override
    public SystemCapabilities toEntity(ActivatedFeaturesTelemetryControlUnitTypes activatedFeaturesTelemetryControlUnitTypes) {
        if (activatedFeaturesTelemetryControlUnitTypes == null) {
            return null;
        }

        SystemCapabilities energyManagementSettings = new SystemCapabilities();

        // Each flag is cast to byte, keeping the low eight bits: an int of 255 becomes -1 and 256
        // becomes 0.
        energyManagementSettings.setFlagB((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagB());
        energyManagementSettings.setFlagC((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagC());
        energyManagementSettings.setFlagD((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagD());
        energyManagementSettings.setFlagE((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagE());
        energyManagementSettings.setFlagF((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagF());
        energyManagementSettings.setFlagG((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagG());
        energyManagementSettings.setFlagH((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagH());
        energyManagementSettings.setFlagI((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagI());
        energyManagementSettings.setFlagJ((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagJ());
        energyManagementSettings.setFlagK((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagK());
        energyManagementSettings.setFlagL((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagL());
        energyManagementSettings.setFlagM((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagM());
        energyManagementSettings.setFlagN((byte) activatedFeaturesTelemetryControlUnitTypes.getFlagN());

        // Features are added to the collection that the freshly constructed SystemCapabilities
        // already holds, rather than assigned with a setter. When the constructor leaves that
        // collection null, the input features are not copied and the result has no feature set.
        if (energyManagementSettings.getFeatures() != null) {
            Set<SystemCapabilities.Feature> set =
                    toEntityConnectivities(activatedFeaturesTelemetryControlUnitTypes.getFeatures());

            // A null set comes back only when the input features are null; the existing collection
            // is then left unchanged.
            if (set != null) {
                energyManagementSettings.getFeatures().addAll(set);
            }
        }

        return energyManagementSettings;
    }

    public Set<SystemCapabilities.Feature> toEntityConnectivities(Set<ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType> features) {
        if (features == null) {
            return null;
        }

        // A capacity of size/0.75 + 1, floored at 16, lets the set take every mapped feature
        // without resizing: 19 features give 26, while 10 give 14 and so get 16.
        Set<SystemCapabilities.Feature> set =
                new HashSet<>(Math.max((int) (features.size() / .75f) + 1, 16));

        for (ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType telemetryControlUnitFeatureType : features) {
            // A null element maps to null and is stored as a null member. Distinct non-null inputs
            // map to distinct outputs, so the size matches the input.
            set.add(toEntityConnectivity(telemetryControlUnitFeatureType));
        }

        return set;
    }

    /**
     * Translates one feature by identical constant name across 19 cases, e.g. WIFI_LOCAL to
     * Feature.WIFI_LOCAL. Each new TelemetryControlUnitFeatureType constant needs a case here.
     */
    public SystemCapabilities.Feature toEntityConnectivity(ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType telemetryControlUnitFeatureType) {
        if (telemetryControlUnitFeatureType == null) {
            return null;
        }

        SystemCapabilities.Feature energyManagementType;

        switch (telemetryControlUnitFeatureType) {
            case NOTHING:
                energyManagementType = SystemCapabilities.Feature.NOTHING;
                break;
            case WIFI_LOCAL:
                energyManagementType = SystemCapabilities.Feature.WIFI_LOCAL;
                break;
            case WIFI_ZENBETOR_CLOUD:
                energyManagementType = SystemCapabilities.Feature.WIFI_ZENBETOR_CLOUD;
                break;
            case LAN_LOCAL:
                energyManagementType = SystemCapabilities.Feature.LAN_LOCAL;
                break;
            case LAN_ZENBETOR_CLOUD:
                energyManagementType = SystemCapabilities.Feature.LAN_ZENBETOR_CLOUD;
                break;
            case EEBUS:
                energyManagementType = SystemCapabilities.Feature.EEBUS;
                break;
            case ZIG_BEE:
                energyManagementType = SystemCapabilities.Feature.ZIG_BEE;
                break;
            case OVER_THE_AIR_UPDATE:
                energyManagementType = SystemCapabilities.Feature.OVER_THE_AIR_UPDATE;
                break;
            case OVER_THE_AIT_UPDATE_ECU_MANAG:
                energyManagementType = SystemCapabilities.Feature.OVER_THE_AIT_UPDATE_ECU_MANAG;
                break;
            case SAND_BOX:
                energyManagementType = SystemCapabilities.Feature.SAND_BOX;
                break;
            case HOME_ENERGY_MONITORING_SYSTEM:
                energyManagementType = SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM;
                break;
            case SMART_ROOM_CONTROL_APARTMENT_ONE:
                energyManagementType = SystemCapabilities.Feature.SMART_ROOM_CONTROL_APARTMENT_ONE;
                break;
            case SMART_ROOM_CONTROL_APARTMENT_TWO:
                energyManagementType = SystemCapabilities.Feature.SMART_ROOM_CONTROL_APARTMENT_TWO;
                break;
            case SMART_ROOM_CONTROL_APARTMENT_THREE:
                energyManagementType = SystemCapabilities.Feature.SMART_ROOM_CONTROL_APARTMENT_THREE;
                break;
            case SMART_ROOM_CONTROL_APARTMENT_FOUR:
                energyManagementType = SystemCapabilities.Feature.SMART_ROOM_CONTROL_APARTMENT_FOUR;
                break;
            case REMOTE_DIAGNOSTIC:
                energyManagementType = SystemCapabilities.Feature.REMOTE_DIAGNOSTIC;
                break;
            case NARROW_BAND_INTERNET_OF_THING:
                energyManagementType = SystemCapabilities.Feature.NARROW_BAND_INTERNET_OF_THING;
                break;
            case DELTA_TEMPERATURE_ROOM_ON_OFF:
                energyManagementType = SystemCapabilities.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF;
                break;
            case DELTA_TEMPERATURE_ROOM_MODULATION:
                energyManagementType = SystemCapabilities.Feature.DELTA_TEMPERATURE_ROOM_MODULATION;
                break;
            // Thrown after the flags are already set on the entity under construction. The
            // exception escapes toEntity, so the caller receives no partly filled
            // SystemCapabilities.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + telemetryControlUnitFeatureType);
        }

        return energyManagementType;
    }
}
