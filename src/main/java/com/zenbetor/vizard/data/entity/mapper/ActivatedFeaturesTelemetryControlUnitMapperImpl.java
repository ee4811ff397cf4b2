/*
 * Converts between the SystemCapabilities entity and the ActivatedFeaturesTelemetryControlUnitDto
 * transfer object. toDto sets the transfer feature list from toDtoFeatures and casts thirteen
 * flags, B through N, to short. toEntity casts the same flags to byte and then adds the mapped
 * features into the collection that the new entity already holds, since it calls no feature
 * setter. Each element goes through a name-for-name switch, null maps to null at every level, and
 * an unmapped constant throws IllegalArgumentException. The class keeps no fields.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTelemetryControlUnitDto;
import com.example.ActivatedFeaturesTelemetryControlUnitTypes.TelemetryControlUnitFeatureType;
import com.example.SystemCapabilities;
import com.example.SystemCapabilities.Feature;

import java.util.HashSet;
import java.util.Set;

public class ActivatedFeaturesTelemetryControlUnitMapperImpl implements ActivatedFeaturesTelemetryControlUnitMapper {

    /**
     * Flag getters and setters pair letter for letter, B to B through N to N; toEntity relies on
     * the same pairing for a round trip to hold.
     */
    @Override
    public ActivatedFeaturesTelemetryControlUnitDto toDto(SystemCapabilities systemCapabilities) {
        // A null entity yields null, not an empty transfer object.
        if ( systemCapabilities == null ) {
            return null;
        }

        ActivatedFeaturesTelemetryControlUnitDto activatedFeaturesTelemetryControlUnitDto = new ActivatedFeaturesTelemetryControlUnitDto();

        // If getFeatures returns null, the transfer feature list is set to null rather than to an
        // empty set.
        activatedFeaturesTelemetryControlUnitDto.setFeatureList( toDtoFeatures( systemCapabilities.getFeatures() ) );
        // If getFlagB returns a byte, the short cast keeps its sign, so a stored -1 reaches the
        // transfer object as -1, not 255.
        activatedFeaturesTelemetryControlUnitDto.setFlagB( (short) systemCapabilities.getFlagB() );
        activatedFeaturesTelemetryControlUnitDto.setFlagC( (short) systemCapabilities.getFlagC() );
        activatedFeaturesTelemetryControlUnitDto.setFlagD( (short) systemCapabilities.getFlagD() );
        activatedFeaturesTelemetryControlUnitDto.setFlagE( (short) systemCapabilities.getFlagE() );
        activatedFeaturesTelemetryControlUnitDto.setFlagF( (short) systemCapabilities.getFlagF() );
        activatedFeaturesTelemetryControlUnitDto.setFlagG( (short) systemCapabilities.getFlagG() );
        activatedFeaturesTelemetryControlUnitDto.setFlagH( (short) systemCapabilities.getFlagH() );
        activatedFeaturesTelemetryControlUnitDto.setFlagI( (short) systemCapabilities.getFlagI() );
        activatedFeaturesTelemetryControlUnitDto.setFlagJ( (short) systemCapabilities.getFlagJ() );
        activatedFeaturesTelemetryControlUnitDto.setFlagK( (short) systemCapabilities.getFlagK() );
        activatedFeaturesTelemetryControlUnitDto.setFlagL( (short) systemCapabilities.getFlagL() );
        activatedFeaturesTelemetryControlUnitDto.setFlagM( (short) systemCapabilities.getFlagM() );
        activatedFeaturesTelemetryControlUnitDto.setFlagN( (short) systemCapabilities.getFlagN() );

        return activatedFeaturesTelemetryControlUnitDto;
    }

    /**
     * Unlike toDto, this calls no feature setter and instead adds into the entity's own
     * collection, so the result depends on what the SystemCapabilities constructor puts there.
     */
    @Override
    public SystemCapabilities toEntity(ActivatedFeaturesTelemetryControlUnitDto activatedFeaturesTelemetryControlUnitDto) {
        // A null transfer object yields null, not an empty entity.
        if ( activatedFeaturesTelemetryControlUnitDto == null ) {
            return null;
        }

        SystemCapabilities systemCapabilities = new SystemCapabilities();

        // If getFlagB returns a wider integer type, the byte cast keeps the low eight bits: 255
        // becomes -1, and 300 becomes 300 - 256 = 44.
        systemCapabilities.setFlagB( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagB() );
        systemCapabilities.setFlagC( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagC() );
        systemCapabilities.setFlagD( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagD() );
        systemCapabilities.setFlagE( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagE() );
        systemCapabilities.setFlagF( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagF() );
        systemCapabilities.setFlagG( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagG() );
        systemCapabilities.setFlagH( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagH() );
        systemCapabilities.setFlagI( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagI() );
        systemCapabilities.setFlagJ( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagJ() );
        systemCapabilities.setFlagK( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagK() );
        systemCapabilities.setFlagL( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagL() );
        systemCapabilities.setFlagM( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagM() );
        systemCapabilities.setFlagN( (byte) activatedFeaturesTelemetryControlUnitDto.getFlagN() );
        // Features are copied only when the new entity already has a collection; if getFeatures
        // returns null, the transfer feature list is dropped without any error.
        if ( systemCapabilities.getFeatures() != null ) {
            // Mapping runs before addAll, so a throw for an unmapped constant leaves the entity's
            // collection untouched, though the exception still ends toEntity.
            Set<Feature> set = toEntityFeatures( activatedFeaturesTelemetryControlUnitDto.getFeatureList() );
            // A null transfer feature list maps to null and adds nothing.
            if ( set != null ) {
                // addAll merges rather than replaces, so anything already in the freshly built
                // entity's collection stays alongside the mapped features.
                systemCapabilities.getFeatures().addAll( set );
            }
        }

        return systemCapabilities;
    }

    /**
     * Maps transfer feature types to entity features element by element; null gives null, and an
     * empty set gives an empty set.
     */
    public Set<Feature> toEntityFeatures(Set<TelemetryControlUnitFeatureType> set) {
        if ( set == null ) {
            return null;
        }

        // Initial capacity keeps the set under the default 0.75 load factor: 20 elements give
        // (int) (20 / 0.75) + 1 = 26 + 1 = 27, while up to 11 elements use the floor of 16.
        Set<Feature> set1 = new HashSet<Feature>( Math.max( (int) ( set.size() / .75f ) + 1, 16 ) );
        for ( TelemetryControlUnitFeatureType telemetryControlUnitFeatureType : set ) {
            // Every case is one-to-one, so the output keeps the input's size; a null element
            // becomes a single null entry.
            set1.add( toEntityFeature( telemetryControlUnitFeatureType ) );
        }

        return set1;
    }

    /**
     * Inverse of toEntityFeatures with the same null handling and sizing; toDto uses it for the
     * feature list.
     */
    public Set<TelemetryControlUnitFeatureType> toDtoFeatures(Set<Feature> set) {
        if ( set == null ) {
            return null;
        }

        Set<TelemetryControlUnitFeatureType> set1 = new HashSet<TelemetryControlUnitFeatureType>( Math.max( (int) ( set.size() / .75f ) + 1, 16 ) );
        for ( Feature feature2 : set ) {
            set1.add( toDtoFeature( feature2 ) );
        }

        return set1;
    }

    /**
     * Maps one transfer constant to the Feature of the same name; these 19 cases must mirror the
     * 19 in toDtoFeature.
     */
    public Feature toEntityFeature(TelemetryControlUnitFeatureType telemetryControlUnitFeatureType) {
        if ( telemetryControlUnitFeatureType == null ) {
            return null;
        }

        Feature feature2;

        switch ( telemetryControlUnitFeatureType ) {
            case NOTHING: feature2 = Feature.NOTHING;
            break;
            case WIFI_LOCAL: feature2 = Feature.WIFI_LOCAL;
            break;
            case WIFI_ZENBETOR_CLOUD: feature2 = Feature.WIFI_ZENBETOR_CLOUD;
            break;
            case LAN_LOCAL: feature2 = Feature.LAN_LOCAL;
            break;
            case LAN_ZENBETOR_CLOUD: feature2 = Feature.LAN_ZENBETOR_CLOUD;
            break;
            case EEBUS: feature2 = Feature.EEBUS;
            break;
            case ZIG_BEE: feature2 = Feature.ZIG_BEE;
            break;
            case OVER_THE_AIR_UPDATE: feature2 = Feature.OVER_THE_AIR_UPDATE;
            break;
            case OVER_THE_AIT_UPDATE_ECU_MANAG: feature2 = Feature.OVER_THE_AIT_UPDATE_ECU_MANAG;
            break;
            case SAND_BOX: feature2 = Feature.SAND_BOX;
            break;
            case HOME_ENERGY_MONITORING_SYSTEM: feature2 = Feature.HOME_ENERGY_MONITORING_SYSTEM;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_ONE: feature2 = Feature.SMART_ROOM_CONTROL_APARTMENT_ONE;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_TWO: feature2 = Feature.SMART_ROOM_CONTROL_APARTMENT_TWO;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_THREE: feature2 = Feature.SMART_ROOM_CONTROL_APARTMENT_THREE;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_FOUR: feature2 = Feature.SMART_ROOM_CONTROL_APARTMENT_FOUR;
            break;
            case REMOTE_DIAGNOSTIC: feature2 = Feature.REMOTE_DIAGNOSTIC;
            break;
            case NARROW_BAND_INTERNET_OF_THING: feature2 = Feature.NARROW_BAND_INTERNET_OF_THING;
            break;
            case DELTA_TEMPERATURE_ROOM_ON_OFF: feature2 = Feature.DELTA_TEMPERATURE_ROOM_ON_OFF;
            break;
            case DELTA_TEMPERATURE_ROOM_MODULATION: feature2 = Feature.DELTA_TEMPERATURE_ROOM_MODULATION;
            break;
            // An unlisted constant throws here, stopping toEntityFeatures and with it toEntity
            // before addAll runs.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + telemetryControlUnitFeatureType );
        }

        return feature2;
    }

    /**
     * Maps one Feature back to the transfer constant of the same name, the inverse of
     * toEntityFeature; null maps to null.
     */
    public TelemetryControlUnitFeatureType toDtoFeature(Feature feature2) {
        if ( feature2 == null ) {
            return null;
        }

        TelemetryControlUnitFeatureType telemetryControlUnitFeatureType;

        // A Feature constant with no case here throws, which makes toDto fail for the whole
        // SystemCapabilities object.
        switch ( feature2 ) {
            case NOTHING: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.NOTHING;
            break;
            case WIFI_LOCAL: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.WIFI_LOCAL;
            break;
            case WIFI_ZENBETOR_CLOUD: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.WIFI_ZENBETOR_CLOUD;
            break;
            case LAN_LOCAL: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.LAN_LOCAL;
            break;
            case LAN_ZENBETOR_CLOUD: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.LAN_ZENBETOR_CLOUD;
            break;
            case EEBUS: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.EEBUS;
            break;
            case ZIG_BEE: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.ZIG_BEE;
            break;
            case OVER_THE_AIR_UPDATE: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.OVER_THE_AIR_UPDATE;
            break;
            case OVER_THE_AIT_UPDATE_ECU_MANAG: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.OVER_THE_AIT_UPDATE_ECU_MANAG;
            break;
            case SAND_BOX: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.SAND_BOX;
            break;
            case HOME_ENERGY_MONITORING_SYSTEM: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.HOME_ENERGY_MONITORING_SYSTEM;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_ONE: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.SMART_ROOM_CONTROL_APARTMENT_ONE;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_TWO: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.SMART_ROOM_CONTROL_APARTMENT_TWO;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_THREE: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.SMART_ROOM_CONTROL_APARTMENT_THREE;
            break;
            case SMART_ROOM_CONTROL_APARTMENT_FOUR: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.SMART_ROOM_CONTROL_APARTMENT_FOUR;
            break;
            case REMOTE_DIAGNOSTIC: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.REMOTE_DIAGNOSTIC;
            break;
            case NARROW_BAND_INTERNET_OF_THING: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.NARROW_BAND_INTERNET_OF_THING;
            break;
            case DELTA_TEMPERATURE_ROOM_ON_OFF: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.DELTA_TEMPERATURE_ROOM_ON_OFF;
            break;
            case DELTA_TEMPERATURE_ROOM_MODULATION: telemetryControlUnitFeatureType = TelemetryControlUnitFeatureType.DELTA_TEMPERATURE_ROOM_MODULATION;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + feature2 );
        }

        return telemetryControlUnitFeatureType;
    }
}
