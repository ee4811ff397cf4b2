/*
 * Converts feature settings both ways between the ActivatedFeatureSettings transfer object and the
 * HeatingFeatureSettings entity. toEntity and toDto each copy the feature set through
 * toEntityFeatures or toDtoFeatures, which map every element through the matching single-value
 * switch. They then copy twelve numeric values, narrowing to byte on the way in and casting to
 * short on the way out. A null argument yields null at every level, and a constant missing from a
 * switch throws IllegalArgumentException, which ends the whole conversion. The class keeps no
 * fields, so calls share no state.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeatureSettings;
import com.example.ActivatedFeaturesTypes.ActivatedFeatureType;
import com.example.HeatingFeatureSettings;
import com.example.HeatingFeatureSettings.Feature;

import java.util.HashSet;
import java.util.Set;

/**
 * The set and element helpers are public, so callers can use them directly as well as through
 * toEntity and toDto.
 */
public class ActivatedFeaturesMapperImpl implements ActivatedFeaturesMapper {

    /**
     * The numeric getters pair with entity setters by position, Five with solar through Sixte with
     * nox; toDto must keep the same pairing, or a round trip would swap values between fields.
     */
    @Override
    public HeatingFeatureSettings toEntity(ActivatedFeatureSettings activatedFeaturesDto) {
        // A null transfer object maps to null rather than to an empty entity, so callers must
        // null-check the result.
        if ( activatedFeaturesDto == null ) {
            return null;
        }

        // The entity is filled field by field; any field with no setter call below keeps whatever
        // the no-argument constructor gives it.
        HeatingFeatureSettings heatingFeatureSettings = new HeatingFeatureSettings();

        // If getFeatureList returns null, the entity's features are set to null, not to an empty
        // set.
        heatingFeatureSettings.setFeatures( toEntityFeatures( activatedFeaturesDto.getFeatureList() ) );
        // If the getter returns a wider integer type, the byte cast keeps only the low eight bits:
        // 200 becomes 200 - 256 = -56, and toDto's short cast later gives back -56, not 200.
        heatingFeatureSettings.setSolarValue( (byte) activatedFeaturesDto.getSuppoFeatuFive() );
        heatingFeatureSettings.setGatewayValue( (byte) activatedFeaturesDto.getSuppoFeatuSix() );
        heatingFeatureSettings.setHygieneValue( (byte) activatedFeaturesDto.getSuppoFeatuSeven() );
        heatingFeatureSettings.setPumpValue( (byte) activatedFeaturesDto.getSuppoFeatuEight() );
        heatingFeatureSettings.setLockValue( (byte) activatedFeaturesDto.getSuppoFeatuNine() );
        heatingFeatureSettings.setHeatingValue( (byte) activatedFeaturesDto.getSuppoFeatuTen() );
        heatingFeatureSettings.setValveValue( (byte) activatedFeaturesDto.getSuppoFeatuEleve() );
        heatingFeatureSettings.setSensorValue( (byte) activatedFeaturesDto.getSuppoFeatuTwelv() );
        heatingFeatureSettings.setAirValue( (byte) activatedFeaturesDto.getSuppoFeatuThirt() );
        heatingFeatureSettings.setVentiValue( (byte) activatedFeaturesDto.getSuppoFeatuFourt() );
        heatingFeatureSettings.setDeltaValue( (byte) activatedFeaturesDto.getSuppoFeatuFifte() );
        heatingFeatureSettings.setNoxValue( (byte) activatedFeaturesDto.getSuppoFeatuSixte() );

        return heatingFeatureSettings;
    }

    /**
     * Reverse of toEntity: a new transfer object receives the mapped feature set and the twelve
     * entity values, with the same field pairing.
     */
    @Override
    public ActivatedFeatureSettings toDto(HeatingFeatureSettings activatedFeaturesEntity) {
        // A null entity yields null, not an empty transfer object.
        if ( activatedFeaturesEntity == null ) {
            return null;
        }

        ActivatedFeatureSettings activatedFeatureSettings = new ActivatedFeatureSettings();

        // Goes through toDtoFeatures, so a Feature with no case in toDtoFeature makes this whole
        // call throw.
        activatedFeatureSettings.setFeatureList( toDtoFeatures( activatedFeaturesEntity.getFeatures() ) );
        // If getSolarValue returns a byte, the short cast keeps its sign, so a stored -56 comes
        // back as -56 rather than 200.
        activatedFeatureSettings.setSuppoFeatuFive( (short) activatedFeaturesEntity.getSolarValue() );
        activatedFeatureSettings.setSuppoFeatuSix( (short) activatedFeaturesEntity.getGatewayValue() );
        activatedFeatureSettings.setSuppoFeatuSeven( (short) activatedFeaturesEntity.getHygieneValue() );
        activatedFeatureSettings.setSuppoFeatuEight( (short) activatedFeaturesEntity.getPumpValue() );
        activatedFeatureSettings.setSuppoFeatuNine( (short) activatedFeaturesEntity.getLockValue() );
        activatedFeatureSettings.setSuppoFeatuTen( (short) activatedFeaturesEntity.getHeatingValue() );
        activatedFeatureSettings.setSuppoFeatuEleve( (short) activatedFeaturesEntity.getValveValue() );
        activatedFeatureSettings.setSuppoFeatuTwelv( (short) activatedFeaturesEntity.getSensorValue() );
        activatedFeatureSettings.setSuppoFeatuThirt( (short) activatedFeaturesEntity.getAirValue() );
        activatedFeatureSettings.setSuppoFeatuFourt( (short) activatedFeaturesEntity.getVentiValue() );
        activatedFeatureSettings.setSuppoFeatuFifte( (short) activatedFeaturesEntity.getDeltaValue() );
        activatedFeatureSettings.setSuppoFeatuSixte( (short) activatedFeaturesEntity.getNoxValue() );

        return activatedFeatureSettings;
    }

    /**
     * Maps transfer feature types to entity features element by element; null gives null, and an
     * empty set gives an empty set.
     */
    public Set<Feature> toEntityFeatures(Set<ActivatedFeatureType> set) {
        if ( set == null ) {
            return null;
        }

        // Sizes the HashSet so every element fits under the default 0.75 load factor without
        // rehashing: 30 elements give 30 / 0.75 + 1 = 41, while 0 to 11 elements fall back to the
        // floor of 16.
        Set<Feature> set1 = new HashSet<Feature>( Math.max( (int) ( set.size() / .75f ) + 1, 16 ) );
        for ( ActivatedFeatureType activatedFeatureType : set ) {
            // Each case maps to a distinct constant, so the result has as many elements as the
            // input; a null element maps to null and is kept as one null entry.
            set1.add( toEntityFeature( activatedFeatureType ) );
        }

        return set1;
    }

    /**
     * Mirror of toEntityFeatures for the entity-to-transfer direction, with the same null handling
     * and sizing.
     */
    public Set<ActivatedFeatureType> toDtoFeatures(Set<Feature> set) {
        if ( set == null ) {
            return null;
        }

        Set<ActivatedFeatureType> set1 = new HashSet<ActivatedFeatureType>( Math.max( (int) ( set.size() / .75f ) + 1, 16 ) );
        for ( Feature feature2 : set ) {
            set1.add( toDtoFeature( feature2 ) );
        }

        return set1;
    }

    /**
     * Maps one transfer constant to the entity constant of the same name; null maps to null.
     */
    public Feature toEntityFeature(ActivatedFeatureType activatedFeatureType) {
        if ( activatedFeatureType == null ) {
            return null;
        }

        Feature feature2;

        // These 29 cases must stay in step with the 29 in toDtoFeature; a constant of
        // ActivatedFeatureType without a case here falls to default.
        switch ( activatedFeatureType ) {
            case NOTHING: feature2 = Feature.NOTHING;
            break;
            case BASIC_SOLAR: feature2 = Feature.BASIC_SOLAR;
            break;
            case EXTEND_SOLAR_STEP_ONE: feature2 = Feature.EXTEND_SOLAR_STEP_ONE;
            break;
            case AUTOMATIC_GATEWAY_BASIC: feature2 = Feature.AUTOMATIC_GATEWAY_BASIC;
            break;
            case FLUE_GAS_CASCADE_BASIC: feature2 = Feature.FLUE_GAS_CASCADE_BASIC;
            break;
            case CONSTANT_CONTROL_BASIC: feature2 = Feature.CONSTANT_CONTROL_BASIC;
            break;
            case SOLAR_INTER_FUNC: feature2 = Feature.SOLAR_INTER_FUNC;
            break;
            case WEATH_COMPE_WITH_THERM: feature2 = Feature.WEATH_COMPE_WITH_THERM;
            break;
            case WATER_PRESSURE_CONFIGURATION: feature2 = Feature.WATER_PRESSURE_CONFIGURATION;
            break;
            case DAILY_HYGIE_FUNCT_EXECU: feature2 = Feature.DAILY_HYGIE_FUNCT_EXECU;
            break;
            case CIRCU_PUMP_CONTR: feature2 = Feature.CIRCU_PUMP_CONTR;
            break;
            case EXTER_LOCK_VISUA: feature2 = Feature.EXTER_LOCK_VISUA;
            break;
            case CENTR_HEATI_PUMPMODE: feature2 = Feature.CENTR_HEATI_PUMPMODE;
            break;
            case THREE_WAY_VALVE_DEFAU_POSIT_CONFI: feature2 = Feature.THREE_WAY_VALVE_DEFAU_POSIT_CONFI;
            break;
            case SOLAR_CIRCU_PUMP_MINIM_MAXIM_CONFI: feature2 = Feature.SOLAR_CIRCU_PUMP_MINIM_MAXIM_CONFI;
            break;
            case ADDIT_DIAGN_SENSO_VALUE: feature2 = Feature.ADDIT_DIAGN_SENSO_VALUE;
            break;
            case EXPAN_CONTA_INFO: feature2 = Feature.EXPAN_CONTA_INFO;
            break;
            case UPDAT_DIO_CONFI: feature2 = Feature.UPDAT_DIO_CONFI;
            break;
            case EXTER_HEATI_CIRCU_HOOKU: feature2 = Feature.EXTER_HEATI_CIRCU_HOOKU;
            break;
            case LOW_LOSS_HEADER_WITHOUT_SENSOR: feature2 = Feature.LOW_LOSS_HEADER_WITHOUT_SENSOR;
            break;
            case AIR_QUALI_TEMPE_HUMID: feature2 = Feature.AIR_QUALI_TEMPE_HUMID;
            break;
            case AIR_QUALI_VOLAT_ORGAN_COMPO: feature2 = Feature.AIR_QUALI_VOLAT_ORGAN_COMPO;
            break;
            case AIR_QUALI_DUST: feature2 = Feature.AIR_QUALI_DUST;
            break;
            case CENTRAL_HEATING_PUMP_MODE_HEATDEMANMODUL_SETPO_DRIVE: feature2 = Feature.CENTRAL_HEATING_PUMP_MODE_HEATDEMANMODUL_SETPO_DRIVE;
            break;
            case DELTA_TEMPERATURE_ROOM_ON_OFF: feature2 = Feature.DELTA_TEMPERATURE_ROOM_ON_OFF;
            break;
            case DELTA_TEMPERATURE_ROOM_MODULATION: feature2 = Feature.DELTA_TEMPERATURE_ROOM_MODULATION;
            break;
            case ULTRA_LOW_NOX_MODE: feature2 = Feature.ULTRA_LOW_NOX_MODE;
            break;
            case REMOTE_WEATHER_SERVICE_LICENCE: feature2 = Feature.REMOTE_WEATHER_SERVICE_LICENCE;
            break;
            case COMMON_VENTI_AND_LIQUID_GAS: feature2 = Feature.COMMON_VENTI_AND_LIQUID_GAS;
            break;
            // Throwing aborts toEntityFeatures and with it toEntity; the half-built entity is a
            // local and is discarded, so no partial result escapes.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + activatedFeatureType );
        }

        return feature2;
    }

    /**
     * Maps one entity Feature to the transfer constant of the same name, the inverse of
     * toEntityFeature; null maps to null.
     */
    public ActivatedFeatureType toDtoFeature(Feature feature2) {
        if ( feature2 == null ) {
            return null;
        }

        ActivatedFeatureType activatedFeatureType;

        // A Feature constant with no case here reaches default and throws, even if it maps fine
        // in the other direction.
        switch ( feature2 ) {
            case NOTHING: activatedFeatureType = ActivatedFeatureType.NOTHING;
            break;
            case BASIC_SOLAR: activatedFeatureType = ActivatedFeatureType.BASIC_SOLAR;
            break;
            case EXTEND_SOLAR_STEP_ONE: activatedFeatureType = ActivatedFeatureType.EXTEND_SOLAR_STEP_ONE;
            break;
            case AUTOMATIC_GATEWAY_BASIC: activatedFeatureType = ActivatedFeatureType.AUTOMATIC_GATEWAY_BASIC;
            break;
            case FLUE_GAS_CASCADE_BASIC: activatedFeatureType = ActivatedFeatureType.FLUE_GAS_CASCADE_BASIC;
            break;
            case CONSTANT_CONTROL_BASIC: activatedFeatureType = ActivatedFeatureType.CONSTANT_CONTROL_BASIC;
            break;
            case SOLAR_INTER_FUNC: activatedFeatureType = ActivatedFeatureType.SOLAR_INTER_FUNC;
            break;
            case WEATH_COMPE_WITH_THERM: activatedFeatureType = ActivatedFeatureType.WEATH_COMPE_WITH_THERM;
            break;
            case WATER_PRESSURE_CONFIGURATION: activatedFeatureType = ActivatedFeatureType.WATER_PRESSURE_CONFIGURATION;
            break;
            case DAILY_HYGIE_FUNCT_EXECU: activatedFeatureType = ActivatedFeatureType.DAILY_HYGIE_FUNCT_EXECU;
            break;
            case CIRCU_PUMP_CONTR: activatedFeatureType = ActivatedFeatureType.CIRCU_PUMP_CONTR;
            break;
            case EXTER_LOCK_VISUA: activatedFeatureType = ActivatedFeatureType.EXTER_LOCK_VISUA;
            break;
            case CENTR_HEATI_PUMPMODE: activatedFeatureType = ActivatedFeatureType.CENTR_HEATI_PUMPMODE;
            break;
            case THREE_WAY_VALVE_DEFAU_POSIT_CONFI: activatedFeatureType = ActivatedFeatureType.THREE_WAY_VALVE_DEFAU_POSIT_CONFI;
            break;
            case SOLAR_CIRCU_PUMP_MINIM_MAXIM_CONFI: activatedFeatureType = ActivatedFeatureType.SOLAR_CIRCU_PUMP_MINIM_MAXIM_CONFI;
            break;
            case ADDIT_DIAGN_SENSO_VALUE: activatedFeatureType = ActivatedFeatureType.ADDIT_DIAGN_SENSO_VALUE;
            break;
            case EXPAN_CONTA_INFO: activatedFeatureType = ActivatedFeatureType.EXPAN_CONTA_INFO;
            break;
            case UPDAT_DIO_CONFI: activatedFeatureType = ActivatedFeatureType.UPDAT_DIO_CONFI;
            break;
            case EXTER_HEATI_CIRCU_HOOKU: activatedFeatureType = ActivatedFeatureType.EXTER_HEATI_CIRCU_HOOKU;
            break;
            case LOW_LOSS_HEADER_WITHOUT_SENSOR: activatedFeatureType = ActivatedFeatureType.LOW_LOSS_HEADER_WITHOUT_SENSOR;
            break;
            case AIR_QUALI_TEMPE_HUMID: activatedFeatureType = ActivatedFeatureType.AIR_QUALI_TEMPE_HUMID;
            break;
            case AIR_QUALI_VOLAT_ORGAN_COMPO: activatedFeatureType = ActivatedFeatureType.AIR_QUALI_VOLAT_ORGAN_COMPO;
            break;
            case AIR_QUALI_DUST: activatedFeatureType = ActivatedFeatureType.AIR_QUALI_DUST;
            break;
            case CENTRAL_HEATING_PUMP_MODE_HEATDEMANMODUL_SETPO_DRIVE: activatedFeatureType = ActivatedFeatureType.CENTRAL_HEATING_PUMP_MODE_HEATDEMANMODUL_SETPO_DRIVE;
            break;
            case DELTA_TEMPERATURE_ROOM_ON_OFF: activatedFeatureType = ActivatedFeatureType.DELTA_TEMPERATURE_ROOM_ON_OFF;
            break;
            case DELTA_TEMPERATURE_ROOM_MODULATION: activatedFeatureType = ActivatedFeatureType.DELTA_TEMPERATURE_ROOM_MODULATION;
            break;
            case ULTRA_LOW_NOX_MODE: activatedFeatureType = ActivatedFeatureType.ULTRA_LOW_NOX_MODE;
            break;
            case REMOTE_WEATHER_SERVICE_LICENCE: activatedFeatureType = ActivatedFeatureType.REMOTE_WEATHER_SERVICE_LICENCE;
            break;
            case COMMON_VENTI_AND_LIQUID_GAS: activatedFeatureType = ActivatedFeatureType.COMMON_VENTI_AND_LIQUID_GAS;
            break;
            // The exception propagates through toDtoFeatures and then toDto, and its message names
            // the offending constant.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + feature2 );
        }

        return activatedFeatureType;
    }
}
