/*
 * Converts ActivatedFeaturesTypes into HeatingFeatureSettings through a chain of three methods.
 * toEntity wraps the result, toEntityFeatures copies the feature set element by element, and
 * toEntityFeature translates each constant to the Feature constant of the same name. The 29 switch
 * cases must stay in step with ActivatedFeatureType, because any constant without a case throws
 * IllegalArgumentException and aborts the whole conversion. The class holds no state, so its
 * methods can be called in any order.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActivatedFeaturesTypes;
import com.example.HeatingFeatureSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds a HeatingFeatureSettings from the activated feature types. Only the struct-to-entity direction is
 * offered here.
 */
public class SupportedFeaturesMapperImpl implements SupportedFeaturesMapper {

    @Override
    public HeatingFeatureSettings toEntity(ActivatedFeaturesTypes activatedFeaturesTypes) {
        // Null input returns null rather than an empty HeatingFeatureSettings.
        if (activatedFeaturesTypes == null) {
            return null;
        }

        HeatingFeatureSettings featureSet = new HeatingFeatureSettings();

        // When the input's feature set is null, setFeatures receives null, so the result carries a
        // null set rather than an empty one.
        featureSet.setFeatures(toEntityFeatures(activatedFeaturesTypes.getFeatures()));

        return featureSet;
    }

    public Set<HeatingFeatureSettings.Feature> toEntityFeatures(Set<ActivatedFeaturesTypes.ActivatedFeatureType> features) {
        if (features == null) {
            return null;
        }

        // Sized to size/0.75 + 1 with a floor of 16, so all mapped features fit without rehashing
        // at the default load factor. For 11 features the formula gives 15 and the floor applies;
        // for 12 it gives 17.
        Set<HeatingFeatureSettings.Feature> set = new HashSet<>(Math.max((int) (features.size() / .75f) + 1, 16));
        for (ActivatedFeaturesTypes.ActivatedFeatureType activatedFeatureType : features) {
            // The switch maps distinct names to distinct constants, so no two inputs collide and
            // the output set keeps the input's size. The new HashSet's iteration order need not
            // match the source's.
            set.add(toEntityFeature(activatedFeatureType));
        }

        return set;
    }

    /**
     * Returns null for null and otherwise the constant with the identical name, e.g. BASIC_SOLAR
     * to Feature.BASIC_SOLAR.
     */
    public HeatingFeatureSettings.Feature toEntityFeature(ActivatedFeaturesTypes.ActivatedFeatureType activatedFeatureType) {
        if (activatedFeatureType == null) {
            return null;
        }

        HeatingFeatureSettings.Feature feature2;

        switch (activatedFeatureType) {
            case NOTHING:
                feature2 = HeatingFeatureSettings.Feature.NOTHING;
                break;
            case BASIC_SOLAR:
                feature2 = HeatingFeatureSettings.Feature.BASIC_SOLAR;
                break;
            case EXTEND_SOLAR_STEP_ONE:
                feature2 = HeatingFeatureSettings.Feature.EXTEND_SOLAR_STEP_ONE;
                break;
            case AUTOMATIC_GATEWAY_BASIC:
                feature2 = HeatingFeatureSettings.Feature.AUTOMATIC_GATEWAY_BASIC;
                break;
            case FLUE_GAS_CASCADE_BASIC:
                feature2 = HeatingFeatureSettings.Feature.FLUE_GAS_CASCADE_BASIC;
                break;
            case CONSTANT_CONTROL_BASIC:
                feature2 = HeatingFeatureSettings.Feature.CONSTANT_CONTROL_BASIC;
                break;
            case SOLAR_INTER_FUNC:
                feature2 = HeatingFeatureSettings.Feature.SOLAR_INTER_FUNC;
                break;
            case WEATH_COMPE_WITH_THERM:
                feature2 = HeatingFeatureSettings.Feature.WEATH_COMPE_WITH_THERM;
                break;
            case WATER_PRESSURE_CONFIGURATION:
                feature2 = HeatingFeatureSettings.Feature.WATER_PRESSURE_CONFIGURATION;
                break;
            case DAILY_HYGIE_FUNCT_EXECU:
                feature2 = HeatingFeatureSettings.Feature.DAILY_HYGIE_FUNCT_EXECU;
                break;
            case CIRCU_PUMP_CONTR:
                feature2 = HeatingFeatureSettings.Feature.CIRCU_PUMP_CONTR;
                break;
            case EXTER_LOCK_VISUA:
                feature2 = HeatingFeatureSettings.Feature.EXTER_LOCK_VISUA;
                break;
            case CENTR_HEATI_PUMPMODE:
                feature2 = HeatingFeatureSettings.Feature.CENTR_HEATI_PUMPMODE;
                break;
            case THREE_WAY_VALVE_DEFAU_POSIT_CONFI:
                feature2 = HeatingFeatureSettings.Feature.THREE_WAY_VALVE_DEFAU_POSIT_CONFI;
                break;
            case SOLAR_CIRCU_PUMP_MINIM_MAXIM_CONFI:
                feature2 = HeatingFeatureSettings.Feature.SOLAR_CIRCU_PUMP_MINIM_MAXIM_CONFI;
                break;
            case ADDIT_DIAGN_SENSO_VALUE:
                feature2 = HeatingFeatureSettings.Feature.ADDIT_DIAGN_SENSO_VALUE;
                break;
            case EXPAN_CONTA_INFO:
                feature2 = HeatingFeatureSettings.Feature.EXPAN_CONTA_INFO;
                break;
            case UPDAT_DIO_CONFI:
                feature2 = HeatingFeatureSettings.Feature.UPDAT_DIO_CONFI;
                break;
            case EXTER_HEATI_CIRCU_HOOKU:
                feature2 = HeatingFeatureSettings.Feature.EXTER_HEATI_CIRCU_HOOKU;
                break;
            case LOW_LOSS_HEADER_WITHOUT_SENSOR:
                feature2 = HeatingFeatureSettings.Feature.LOW_LOSS_HEADER_WITHOUT_SENSOR;
                break;
            case AIR_QUALI_TEMPE_HUMID:
                feature2 = HeatingFeatureSettings.Feature.AIR_QUALI_TEMPE_HUMID;
                break;
            case AIR_QUALI_VOLAT_ORGAN_COMPO:
                feature2 = HeatingFeatureSettings.Feature.AIR_QUALI_VOLAT_ORGAN_COMPO;
                break;
            case AIR_QUALI_DUST:
                feature2 = HeatingFeatureSettings.Feature.AIR_QUALI_DUST;
                break;
            case CENTRAL_HEATING_PUMP_MODE_HEATDEMANMODUL_SETPO_DRIVE:
                feature2 = HeatingFeatureSettings.Feature.CENTRAL_HEATING_PUMP_MODE_HEATDEMANMODUL_SETPO_DRIVE;
                break;
            case DELTA_TEMPERATURE_ROOM_ON_OFF:
                feature2 = HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_ON_OFF;
                break;
            case DELTA_TEMPERATURE_ROOM_MODULATION:
                feature2 = HeatingFeatureSettings.Feature.DELTA_TEMPERATURE_ROOM_MODULATION;
                break;
            case ULTRA_LOW_NOX_MODE:
                feature2 = HeatingFeatureSettings.Feature.ULTRA_LOW_NOX_MODE;
                break;
            case REMOTE_WEATHER_SERVICE_LICENCE:
                feature2 = HeatingFeatureSettings.Feature.REMOTE_WEATHER_SERVICE_LICENCE;
                break;
            case COMMON_VENTI_AND_LIQUID_GAS:
                feature2 = HeatingFeatureSettings.Feature.COMMON_VENTI_AND_LIQUID_GAS;
                break;
            // Reached only by a constant missing from the cases above. The exception propagates
            // through toEntityFeatures and toEntity, so no partial feature set is returned.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + activatedFeatureType);
        }

        return feature2;
    }
}
