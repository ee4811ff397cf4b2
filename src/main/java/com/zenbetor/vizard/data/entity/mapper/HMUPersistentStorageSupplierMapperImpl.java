/*
 * Converts between the stored PersistentStorageEntity and the SizeBounds model in both directions.
 * mapToModel reads each field it maps through a public helper that walks entity → getStruct() →
 * field, widens Short values to int, and passes NoYes flags through fromNoYes. mapToStorage calls
 * toStruct, which narrows model values back to short and converts flags with toNoYes, then wraps
 * the new struct in a fresh entity. The helpers come in two kinds. The boxed ones return null when
 * any link is missing, so mapToModel skips the setter. The primitive ones return 0, so those model
 * fields are always written. The class declares no fields of its own, and each call allocates its
 * own result objects.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.PersistentStorageEntity;
import com.example.SizeBounds;
import com.zenbetor.vicommunication.structures.HMUBasePersistentStorageStruct;
import com.zenbetor.vicommunication.structures.HMUPersistentStorageStruct;
import com.zenbetor.vicommunication.structures.PersistentStorageStruct;

/**
 * Supplies the two overrides of HMUPersistentStorageSupplierMapper. fromNoYes and toNoYes are
 * called unqualified and are not declared in this class, so they come from a supertype.
 */
public class HMUPersistentStorageSupplierMapperImpl extends HMUPersistentStorageSupplierMapper {

    /**
     * A null payload gives null. A payload whose struct is null still yields a non-null
     * SizeBounds: every boxed field stays at its constructor default, every NoYes flag receives
     * fromNoYes(null), and every primitive field from getDevicType onward is set to 0.
     */
    @Override
    public SizeBounds mapToModel(PersistentStorageEntity payload) {
        // This is the only entity null check in this method. The helpers repeat it, which matters
        // when they are called directly, since they are public; from here only their struct and
        // field checks can trigger.
        if ( payload == null ) {
            return null;
        }

        // A new model is built on every call. Any field that is not set below keeps whatever the
        // SizeBounds constructor gives it.
        SizeBounds sizeBounds = new SizeBounds();

        // Each boxed field follows this pattern: fetch through the helper, and call the setter
        // only when the result is non-null. A missing struct or field therefore leaves the model
        // value untouched instead of writing 0. intValue widens without loss, so a stored Short of
        // -5 arrives as int -5.
        Short domesHotWaterPowerLimit = getDomesHotWaterPowerLimit( payload );
        if ( domesHotWaterPowerLimit != null ) {
            sizeBounds.setDomesHotWaterPowerLimit( domesHotWaterPowerLimit.intValue() );
        }
        Short centrHeatiPowerLimit = getCentrHeatiPowerLimit( payload );
        if ( centrHeatiPowerLimit != null ) {
            sizeBounds.setCentrHeatiPowerLimit( centrHeatiPowerLimit.intValue() );
        }
        Short targeRpmPrimaCircuPump = getTargeRpmPrimaCircuPump( payload );
        if ( targeRpmPrimaCircuPump != null ) {
            sizeBounds.setTargeRpmPrimaCircuPump( targeRpmPrimaCircuPump.intValue() );
        }
        // Unlike the Short fields, the flag is handed to fromNoYes without a null test, and the
        // setter always runs. When the struct or flag is missing, the model gets whatever
        // fromNoYes returns for null.
        sizeBounds.setSuppoSolar( fromNoYes( getSuppoSolar( payload ) ) );
        Short domesHotWaterType = getDomesHotWaterType( payload );
        if ( domesHotWaterType != null ) {
            sizeBounds.setDomesHotWaterType( domesHotWaterType.intValue() );
        }
        Short maximRpmPrimaCircuPumpAOne = getMaximRpmPrimaCircuPumpAOne( payload );
        if ( maximRpmPrimaCircuPumpAOne != null ) {
            sizeBounds.setMaximRpmPrimaCircuPumpAOne( maximRpmPrimaCircuPumpAOne.intValue() );
        }
        Short maximRpmPrimaCircuPumpMOne = getMaximRpmPrimaCircuPumpMOne( payload );
        if ( maximRpmPrimaCircuPumpMOne != null ) {
            sizeBounds.setMaximRpmPrimaCircuPumpMOne( maximRpmPrimaCircuPumpMOne.intValue() );
        }
        // The range maximum and the minimum on the next step are copied independently. Nothing
        // here checks that the minimum is at most the maximum, and either may be absent while the
        // other is set.
        Short domesHotWaterTempeRangeMaxim = getDomesHotWaterTempeRangeMaxim( payload );
        if ( domesHotWaterTempeRangeMaxim != null ) {
            sizeBounds.setDomesHotWaterTempeRangeMaxim( domesHotWaterTempeRangeMaxim.intValue() );
        }
        Short domesHotWaterTempeRangeMinim = getDomesHotWaterTempeRangeMinim( payload );
        if ( domesHotWaterTempeRangeMinim != null ) {
            sizeBounds.setDomesHotWaterTempeRangeMinim( domesHotWaterTempeRangeMinim.intValue() );
        }
        Short domesHotWaterPowerAbsolMaxim = getDomesHotWaterPowerAbsolMaxim( payload );
        if ( domesHotWaterPowerAbsolMaxim != null ) {
            sizeBounds.setDomesHotWaterPowerAbsolMaxim( domesHotWaterPowerAbsolMaxim.intValue() );
        }
        Short centrHeatiPowerAbsolMaxim = getCentrHeatiPowerAbsolMaxim( payload );
        if ( centrHeatiPowerAbsolMaxim != null ) {
            sizeBounds.setCentrHeatiPowerAbsolMaxim( centrHeatiPowerAbsolMaxim.intValue() );
        }
        Short heatEnginPowerDomesHotWater = getHeatEnginPowerDomesHotWater( payload );
        if ( heatEnginPowerDomesHotWater != null ) {
            sizeBounds.setHeatEnginPowerDomesHotWater( heatEnginPowerDomesHotWater.intValue() );
        }
        Short defauRpmPrimaCircuPumpDomesHotWater = getDefauRpmPrimaCircuPumpDomesHotWater( payload );
        if ( defauRpmPrimaCircuPumpDomesHotWater != null ) {
            sizeBounds.setDefauRpmPrimaCircuPumpDomesHotWater( defauRpmPrimaCircuPumpDomesHotWater.intValue() );
        }
        Short domesHotWaterTapContrOffDiffe = getDomesHotWaterTapContrOffDiffe( payload );
        if ( domesHotWaterTapContrOffDiffe != null ) {
            sizeBounds.setDomesHotWaterTapContrOffDiffe( domesHotWaterTapContrOffDiffe.intValue() );
        }
        Short domesHotWaterTapContrOnDiffe = getDomesHotWaterTapContrOnDiffe( payload );
        if ( domesHotWaterTapContrOnDiffe != null ) {
            sizeBounds.setDomesHotWaterTapContrOnDiffe( domesHotWaterTapContrOnDiffe.intValue() );
        }
        Short domesHotWaterTapPostrTime = getDomesHotWaterTapPostrTime( payload );
        if ( domesHotWaterTapPostrTime != null ) {
            sizeBounds.setDomesHotWaterTapPostrTime( domesHotWaterTapPostrTime.intValue() );
        }
        Short domesHotWaterTapGain = getDomesHotWaterTapGain( payload );
        if ( domesHotWaterTapGain != null ) {
            sizeBounds.setDomesHotWaterTapGain( domesHotWaterTapGain.intValue() );
        }
        Short domesHotWaterTapResetTime = getDomesHotWaterTapResetTime( payload );
        if ( domesHotWaterTapResetTime != null ) {
            sizeBounds.setDomesHotWaterTapResetTime( domesHotWaterTapResetTime.intValue() );
        }
        Short domesHotWaterTapOffDiffe = getDomesHotWaterTapOffDiffe( payload );
        if ( domesHotWaterTapOffDiffe != null ) {
            sizeBounds.setDomesHotWaterTapOffDiffe( domesHotWaterTapOffDiffe.intValue() );
        }
        Short domesHotWaterTapComfoPumpPreruTime = getDomesHotWaterTapComfoPumpPreruTime( payload );
        if ( domesHotWaterTapComfoPumpPreruTime != null ) {
            sizeBounds.setDomesHotWaterTapComfoPumpPreruTime( domesHotWaterTapComfoPumpPreruTime.intValue() );
        }
        Short domesHotWaterTapComfoOffDiffe = getDomesHotWaterTapComfoOffDiffe( payload );
        if ( domesHotWaterTapComfoOffDiffe != null ) {
            sizeBounds.setDomesHotWaterTapComfoOffDiffe( domesHotWaterTapComfoOffDiffe.intValue() );
        }
        Short domesHotWaterTankInteg = getDomesHotWaterTankInteg( payload );
        if ( domesHotWaterTankInteg != null ) {
            sizeBounds.setDomesHotWaterTankInteg( domesHotWaterTankInteg.intValue() );
        }
        Short domesHotWaterTapComfoTempeMinim = getDomesHotWaterTapComfoTempeMinim( payload );
        if ( domesHotWaterTapComfoTempeMinim != null ) {
            sizeBounds.setDomesHotWaterTapComfoTempeMinim( domesHotWaterTapComfoTempeMinim.intValue() );
        }
        Short domesHotWaterTapGainMinim = getDomesHotWaterTapGainMinim( payload );
        if ( domesHotWaterTapGainMinim != null ) {
            sizeBounds.setDomesHotWaterTapGainMinim( domesHotWaterTapGainMinim.intValue() );
        }
        Short domesHotWaterTapResetTimeMinim = getDomesHotWaterTapResetTimeMinim( payload );
        if ( domesHotWaterTapResetTimeMinim != null ) {
            sizeBounds.setDomesHotWaterTapResetTimeMinim( domesHotWaterTapResetTimeMinim.intValue() );
        }
        Short domesHotWaterTapComfoSensoType = getDomesHotWaterTapComfoSensoType( payload );
        if ( domesHotWaterTapComfoSensoType != null ) {
            sizeBounds.setDomesHotWaterTapComfoSensoType( domesHotWaterTapComfoSensoType.intValue() );
        }
        // This is the second NoYes flag in the boxed block. Like getSuppoSolar, its possibly-null
        // result goes straight into fromNoYes, and the setter runs unconditionally.
        sizeBounds.setCascaExhauSysteSuppo( fromNoYes( getCascaExhauSysteSuppo( payload ) ) );
        // The switch-on minimum and maximum, and the switch-off value after them, each follow the
        // null-skip pattern on their own. A struct holding only one of them produces a model with
        // just that one set.
        Short domesHotWaterTapSwitcOnThresVolumFlowMinim = getDomesHotWaterTapSwitcOnThresVolumFlowMinim( payload );
        if ( domesHotWaterTapSwitcOnThresVolumFlowMinim != null ) {
            sizeBounds.setDomesHotWaterTapSwitcOnThresVolumFlowMinim( domesHotWaterTapSwitcOnThresVolumFlowMinim.intValue() );
        }
        Short domesHotWaterTapSwitcOnThresVolumFlowMaxim = getDomesHotWaterTapSwitcOnThresVolumFlowMaxim( payload );
        if ( domesHotWaterTapSwitcOnThresVolumFlowMaxim != null ) {
            sizeBounds.setDomesHotWaterTapSwitcOnThresVolumFlowMaxim( domesHotWaterTapSwitcOnThresVolumFlowMaxim.intValue() );
        }
        Short domesHotWaterTapSwitcOffThresVolumFlow = getDomesHotWaterTapSwitcOffThresVolumFlow( payload );
        if ( domesHotWaterTapSwitcOffThresVolumFlow != null ) {
            sizeBounds.setDomesHotWaterTapSwitcOffThresVolumFlow( domesHotWaterTapSwitcOffThresVolumFlow.intValue() );
        }
        Short domesHotWaterTankPostrTime = getDomesHotWaterTankPostrTime( payload );
        if ( domesHotWaterTankPostrTime != null ) {
            sizeBounds.setDomesHotWaterTankPostrTime( domesHotWaterTankPostrTime.intValue() );
        }
        // This is the last boxed field. Everything after this point is written unconditionally.
        Short electPrimaEnergConsuMaxim = getElectPrimaEnergConsuMaxim( payload );
        if ( electPrimaEnergConsuMaxim != null ) {
            sizeBounds.setElectPrimaEnergConsuMaxim( electPrimaEnergConsuMaxim.intValue() );
        }
        // From here the helpers return primitive short and yield 0 when the struct is missing.
        // These setters therefore always run, and the model cannot tell a stored 0 from an absent
        // struct.
        sizeBounds.setDevicType( getDevicType( payload ) );
        sizeBounds.setModulInterPump( getModulInterPump( payload ) );
        // These four flags are read through helpers that hold the struct as
        // HMUBasePersistentStorageStruct. They follow the same null-to-fromNoYes path as the
        // earlier flags.
        sizeBounds.setWaterPressSensoSuppo( fromNoYes( getWaterPressSensoSuppo( payload ) ) );
        sizeBounds.setDeltaTRoomOnOffSuppo( fromNoYes( getDeltaTRoomOnOffSuppo( payload ) ) );
        sizeBounds.setDeltaTRoomModulSuppo( fromNoYes( getDeltaTRoomModulSuppo( payload ) ) );
        sizeBounds.setDefauSolar( fromNoYes( getDefauSolar( payload ) ) );
        // The value is a primitive short copied as is. A missing struct gives 0, as traced through
        // getMaxInitiIntegCompoInstaHotWaterHeate.
        sizeBounds.setMaxInitiIntegCompoInstaHotWaterHeate( getMaxInitiIntegCompoInstaHotWaterHeate( payload ));
        // The XOne and XTwo triples are copied one-to-one into same-named model properties.
        // toStruct later narrows each back with a (short) cast.
        sizeBounds.setFlowXOne( getFlowXOne( payload ));
        sizeBounds.setGainXOne( getGainXOne( payload ));
        sizeBounds.setResetTimeXOne( getResetTimeXOne( payload ));
        sizeBounds.setFlowXTwo( getFlowXTwo( payload ));
        sizeBounds.setGainXTwo( getGainXTwo( payload ));
        sizeBounds.setResetTimeXTwo( getResetTimeXTwo( payload ));

        // The four delta temperature settings are stored on the model's top, left, bottom and
        // right properties. toStruct reads them back with the same pairing: top to SwitcOff, left
        // to SwitcOn, bottom to PropoGain, right to IntegGain. Changing the pairing on one side
        // only would swap these values on a round trip.
        sizeBounds.setTop( getDeltaTempeRoomModulLowFlowTempeSwitcOff( payload ));
        sizeBounds.setLeft( getDeltaTempeRoomModulLowFlowTempeSwitcOn( payload ));
        sizeBounds.setBottom( getDeltaTempeRoomModulPropoGain( payload ));
        // IntegGain is the only one of the four read as int rather than short. setRight therefore
        // receives an int, and toStruct writes it back without a cast.
        sizeBounds.setRight( getDeltaTempeRoomModulIntegGain( payload ));

        // The result is never null once payload is non-null, even if every helper came back empty.
        return sizeBounds;
    }

    /**
     * Null maps to null. Otherwise the result is always a new entity carrying only the struct
     * built by toStruct, so nothing from any earlier entity for the same data is carried over.
     */
    @Override
    public PersistentStorageEntity mapToStorage(SizeBounds model) {
        if ( model == null ) {
            return null;
        }

        // A new entity is created on every call; the model is not merged into an existing one.
        PersistentStorageEntity persistentStorageEntity = new PersistentStorageEntity();

        // toStruct is reached only with a non-null model here, so its own null check never fires
        // on this path.
        persistentStorageEntity.setStruct( toStruct( model ) );

        return persistentStorageEntity;
    }

    /**
     * This is the shape shared by every boxed helper. A null entity, null struct or null field
     * returns null; otherwise the stored Short is returned unchanged. mapToModel uses the null to
     * skip its setter, and toStruct writes the value back with shortValue.
     */
    public final Short getDomesHotWaterPowerLimit(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        // Every helper calls getStruct() afresh. mapToModel therefore fetches the struct once per
        // field rather than once for the whole mapping.
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterPowerLimit = persistentStorageStructure.getDomesHotWaterPowerLimit();
        // A null field passes through as null. mapToModel treats that as "leave the model field
        // alone," not as zero.
        if ( domesHotWaterPowerLimit == null ) {
            return null;
        }
        return domesHotWaterPowerLimit;
    }

    /**
     * Consumed by mapToModel for setCentrHeatiPowerLimit. Its counterpart in toStruct narrows the
     * model value with shortValue, which is lossless for any value that originally came from here.
     */
    public final Short getCentrHeatiPowerLimit(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short centrHeatiPowerLimit = persistentStorageStructure.getCentrHeatiPowerLimit();
        if ( centrHeatiPowerLimit == null ) {
            return null;
        }
        return centrHeatiPowerLimit;
    }

    /**
     * Null on any missing link. Otherwise it returns the stored Short that mapToModel widens to
     * int for setTargeRpmPrimaCircuPump.
     */
    public final Short getTargeRpmPrimaCircuPump(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short targeRpmPrimaCircuPump = persistentStorageStructure.getTargeRpmPrimaCircuPump();
        if ( targeRpmPrimaCircuPump == null ) {
            return null;
        }
        return targeRpmPrimaCircuPump;
    }

    /**
     * Returns the NoYes flag, or null on any missing link. Unlike the Short helpers, mapToModel
     * passes this result to fromNoYes without checking for null.
     */
    public final PersistentStorageStruct.NoYes getSuppoSolar(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        PersistentStorageStruct.NoYes suppoSolar = persistentStorageStructure.getSuppoSolar();
        if ( suppoSolar == null ) {
            return null;
        }
        return suppoSolar;
    }

    /**
     * Same null-on-missing rule. The stored Short is returned as is, and its meaning is left to
     * the SizeBounds consumer.
     */
    public final Short getDomesHotWaterType(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterType = persistentStorageStructure.getDomesHotWaterType();
        if ( domesHotWaterType == null ) {
            return null;
        }
        return domesHotWaterType;
    }

    /**
     * AOne and the MOne value in the next helper are read from separate struct getters. Either may
     * be null while the other is present.
     */
    public final Short getMaximRpmPrimaCircuPumpAOne(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short maximRpmPrimaCircuPumpAOne = persistentStorageStructure.getMaximRpmPrimaCircuPumpAOne();
        if ( maximRpmPrimaCircuPumpAOne == null ) {
            return null;
        }
        return maximRpmPrimaCircuPumpAOne;
    }

    public final Short getMaximRpmPrimaCircuPumpMOne(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short maximRpmPrimaCircuPumpMOne = persistentStorageStructure.getMaximRpmPrimaCircuPumpMOne();
        if ( maximRpmPrimaCircuPumpMOne == null ) {
            return null;
        }
        return maximRpmPrimaCircuPumpMOne;
    }

    /**
     * Both range helpers, this one and the next, return null independently. No relation between
     * the two values is enforced on either read or write.
     */
    public final Short getDomesHotWaterTempeRangeMaxim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTempeRangeMaxim = persistentStorageStructure.getDomesHotWaterTempeRangeMaxim();
        if ( domesHotWaterTempeRangeMaxim == null ) {
            return null;
        }
        return domesHotWaterTempeRangeMaxim;
    }

    /**
     * Returns the minimum side of the range, or null on any missing link.
     */
    public final Short getDomesHotWaterTempeRangeMinim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTempeRangeMinim = persistentStorageStructure.getDomesHotWaterTempeRangeMinim();
        if ( domesHotWaterTempeRangeMinim == null ) {
            return null;
        }
        return domesHotWaterTempeRangeMinim;
    }

    /**
     * The absolute-maximum value is returned as is. toStruct writes it back only when the model
     * value is non-null.
     */
    public final Short getDomesHotWaterPowerAbsolMaxim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterPowerAbsolMaxim = persistentStorageStructure.getDomesHotWaterPowerAbsolMaxim();
        if ( domesHotWaterPowerAbsolMaxim == null ) {
            return null;
        }
        return domesHotWaterPowerAbsolMaxim;
    }

    public final Short getCentrHeatiPowerAbsolMaxim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short centrHeatiPowerAbsolMaxim = persistentStorageStructure.getCentrHeatiPowerAbsolMaxim();
        if ( centrHeatiPowerAbsolMaxim == null ) {
            return null;
        }
        return centrHeatiPowerAbsolMaxim;
    }

    /**
     * Null on a missing entity, struct or field. The Short is returned unchanged for mapToModel to
     * widen.
     */
    public final Short getHeatEnginPowerDomesHotWater(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short heatEnginPowerDomesHotWater = persistentStorageStructure.getHeatEnginPowerDomesHotWater();
        if ( heatEnginPowerDomesHotWater == null ) {
            return null;
        }
        return heatEnginPowerDomesHotWater;
    }

    /**
     * The same three-step guard as the other boxed helpers. The result feeds
     * setDefauRpmPrimaCircuPumpDomesHotWater only when non-null.
     */
    public final Short getDefauRpmPrimaCircuPumpDomesHotWater(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short defauRpmPrimaCircuPumpDomesHotWater = persistentStorageStructure.getDefauRpmPrimaCircuPumpDomesHotWater();
        if ( defauRpmPrimaCircuPumpDomesHotWater == null ) {
            return null;
        }
        return defauRpmPrimaCircuPumpDomesHotWater;
    }

    /**
     * The off and on values, here and in the next helper, are separate fields with independent
     * null handling.
     */
    public final Short getDomesHotWaterTapContrOffDiffe(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapContrOffDiffe = persistentStorageStructure.getDomesHotWaterTapContrOffDiffe();
        if ( domesHotWaterTapContrOffDiffe == null ) {
            return null;
        }
        return domesHotWaterTapContrOffDiffe;
    }

    public final Short getDomesHotWaterTapContrOnDiffe(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapContrOnDiffe = persistentStorageStructure.getDomesHotWaterTapContrOnDiffe();
        if ( domesHotWaterTapContrOnDiffe == null ) {
            return null;
        }
        return domesHotWaterTapContrOnDiffe;
    }

    /**
     * Returns the stored Short or null. A stored 0 is returned as 0, which mapToModel
     * distinguishes from null by still calling the setter.
     */
    public final Short getDomesHotWaterTapPostrTime(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapPostrTime = persistentStorageStructure.getDomesHotWaterTapPostrTime();
        if ( domesHotWaterTapPostrTime == null ) {
            return null;
        }
        return domesHotWaterTapPostrTime;
    }

    /**
     * The gain and its minimum, returned by getDomesHotWaterTapGainMinim, are read separately. No
     * ordering between them is checked here.
     */
    public final Short getDomesHotWaterTapGain(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapGain = persistentStorageStructure.getDomesHotWaterTapGain();
        if ( domesHotWaterTapGain == null ) {
            return null;
        }
        return domesHotWaterTapGain;
    }

    /**
     * Null on any missing link. The reset time minimum comes from its own helper further down.
     */
    public final Short getDomesHotWaterTapResetTime(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapResetTime = persistentStorageStructure.getDomesHotWaterTapResetTime();
        if ( domesHotWaterTapResetTime == null ) {
            return null;
        }
        return domesHotWaterTapResetTime;
    }

    public final Short getDomesHotWaterTapOffDiffe(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapOffDiffe = persistentStorageStructure.getDomesHotWaterTapOffDiffe();
        if ( domesHotWaterTapOffDiffe == null ) {
            return null;
        }
        return domesHotWaterTapOffDiffe;
    }

    /**
     * The boxed pattern again: entity, then struct, then field, each null short-circuiting to
     * null.
     */
    public final Short getDomesHotWaterTapComfoPumpPreruTime(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapComfoPumpPreruTime = persistentStorageStructure.getDomesHotWaterTapComfoPumpPreruTime();
        if ( domesHotWaterTapComfoPumpPreruTime == null ) {
            return null;
        }
        return domesHotWaterTapComfoPumpPreruTime;
    }

    public final Short getDomesHotWaterTapComfoOffDiffe(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapComfoOffDiffe = persistentStorageStructure.getDomesHotWaterTapComfoOffDiffe();
        if ( domesHotWaterTapComfoOffDiffe == null ) {
            return null;
        }
        return domesHotWaterTapComfoOffDiffe;
    }

    /**
     * The value is returned unchanged. toStruct's shortValue brings it back unchanged on a round
     * trip, since it never left short range.
     */
    public final Short getDomesHotWaterTankInteg(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTankInteg = persistentStorageStructure.getDomesHotWaterTankInteg();
        if ( domesHotWaterTankInteg == null ) {
            return null;
        }
        return domesHotWaterTankInteg;
    }

    /**
     * Null on any missing link. Otherwise it returns the comfort minimum as stored.
     */
    public final Short getDomesHotWaterTapComfoTempeMinim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapComfoTempeMinim = persistentStorageStructure.getDomesHotWaterTapComfoTempeMinim();
        if ( domesHotWaterTapComfoTempeMinim == null ) {
            return null;
        }
        return domesHotWaterTapComfoTempeMinim;
    }

    public final Short getDomesHotWaterTapGainMinim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapGainMinim = persistentStorageStructure.getDomesHotWaterTapGainMinim();
        if ( domesHotWaterTapGainMinim == null ) {
            return null;
        }
        return domesHotWaterTapGainMinim;
    }

    public final Short getDomesHotWaterTapResetTimeMinim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapResetTimeMinim = persistentStorageStructure.getDomesHotWaterTapResetTimeMinim();
        if ( domesHotWaterTapResetTimeMinim == null ) {
            return null;
        }
        return domesHotWaterTapResetTimeMinim;
    }

    /**
     * A boxed Short like the others. mapToModel widens it to int rather than treating it as a
     * flag.
     */
    public final Short getDomesHotWaterTapComfoSensoType(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapComfoSensoType = persistentStorageStructure.getDomesHotWaterTapComfoSensoType();
        if ( domesHotWaterTapComfoSensoType == null ) {
            return null;
        }
        return domesHotWaterTapComfoSensoType;
    }

    /**
     * This is the second NoYes helper in the boxed block. Its result, null included, is passed
     * straight to fromNoYes.
     */
    public final PersistentStorageStruct.NoYes getCascaExhauSysteSuppo(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        PersistentStorageStruct.NoYes cascaExhauSysteSuppo = persistentStorageStructure.getCascaExhauSysteSuppo();
        if ( cascaExhauSysteSuppo == null ) {
            return null;
        }
        return cascaExhauSysteSuppo;
    }

    /**
     * Minimum, maximum and switch-off values come from three separate getters. Each may be null on
     * its own.
     */
    public final Short getDomesHotWaterTapSwitcOnThresVolumFlowMinim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapSwitcOnThresVolumFlowMinim = persistentStorageStructure.getDomesHotWaterTapSwitcOnThresVolumFlowMinim();
        if ( domesHotWaterTapSwitcOnThresVolumFlowMinim == null ) {
            return null;
        }
        return domesHotWaterTapSwitcOnThresVolumFlowMinim;
    }

    public final Short getDomesHotWaterTapSwitcOnThresVolumFlowMaxim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapSwitcOnThresVolumFlowMaxim = persistentStorageStructure.getDomesHotWaterTapSwitcOnThresVolumFlowMaxim();
        if ( domesHotWaterTapSwitcOnThresVolumFlowMaxim == null ) {
            return null;
        }
        return domesHotWaterTapSwitcOnThresVolumFlowMaxim;
    }

    public final Short getDomesHotWaterTapSwitcOffThresVolumFlow(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTapSwitcOffThresVolumFlow = persistentStorageStructure.getDomesHotWaterTapSwitcOffThresVolumFlow();
        if ( domesHotWaterTapSwitcOffThresVolumFlow == null ) {
            return null;
        }
        return domesHotWaterTapSwitcOffThresVolumFlow;
    }

    /**
     * The same boxed guard. Null here means the model's tank value is left at its default.
     */
    public final Short getDomesHotWaterTankPostrTime(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short domesHotWaterTankPostrTime = persistentStorageStructure.getDomesHotWaterTankPostrTime();
        if ( domesHotWaterTankPostrTime == null ) {
            return null;
        }
        return domesHotWaterTankPostrTime;
    }

    /**
     * This is the last boxed helper. mapToModel skips setElectPrimaEnergConsuMaxim when it returns
     * null.
     */
    public final Short getElectPrimaEnergConsuMaxim(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStructure = persistentStorageEntity.getStruct();
        if ( persistentStorageStructure == null ) {
            return null;
        }
        Short electPrimaEnergConsuMaxim = persistentStorageStructure.getElectPrimaEnergConsuMaxim();
        if ( electPrimaEnergConsuMaxim == null ) {
            return null;
        }
        return electPrimaEnergConsuMaxim;
    }


    /**
     * This is a primitive helper: it returns 0, not null, when the entity or struct is missing.
     * The struct is held in a variable typed HMUBasePersistentStorageStruct, which compiles only
     * because getStruct()'s result is assignable to that type. The getter's value is returned as a
     * short.
     */
    public final short getDevicType(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getDevicType();
    }

    /**
     * Same as getDevicType: 0 on a missing entity or struct, otherwise the struct's value.
     */
    public final short getModulInterPump(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getModulInterPump();
    }

    /**
     * Reads a NoYes flag through the HMUBasePersistentStorageStruct-typed variable. Unlike the
     * primitive helpers around it, it returns null rather than 0 when anything is missing.
     */
    public final PersistentStorageStruct.NoYes getWaterPressSensoSuppo(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();

        if ( persistentStorageEntityData == null ) {
            return null;
        }
        PersistentStorageStruct.NoYes isWaterPressSensoSuppo = persistentStorageEntityData.getWaterPressSensoSuppo();
        if ( isWaterPressSensoSuppo == null ) {
            return null;
        }
        return isWaterPressSensoSuppo ;
    }

    /**
     * Null on a missing entity, struct or flag. mapToModel passes the result to fromNoYes either
     * way.
     */
    public final PersistentStorageStruct.NoYes getDeltaTRoomOnOffSuppo(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return null;
        }
        PersistentStorageStruct.NoYes isDeltaTRoomOnOffSuppo = persistentStorageEntityData.getDeltaTRoomOnOffSuppo();
        if ( isDeltaTRoomOnOffSuppo == null ) {
            return null;
        }
        return isDeltaTRoomOnOffSuppo;
    }

    /**
     * Same null chain as getDeltaTRoomOnOffSuppo, reading the modulation flag instead.
     */
    public final PersistentStorageStruct.NoYes getDeltaTRoomModulSuppo(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData2 = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData2 == null ) {
            return null;
        }
        PersistentStorageStruct.NoYes isDeltaTRoomModulSuppo = persistentStorageEntityData2.getDeltaTRoomModulSuppo();
        if ( isDeltaTRoomModulSuppo == null ) {
            return null;
        }
        return isDeltaTRoomModulSuppo;
    }

    /**
     * Null on any missing link. The flag goes to fromNoYes in mapToModel and comes back through
     * toNoYes in toStruct.
     */
    public final PersistentStorageStruct.NoYes getDefauSolar(PersistentStorageEntity persistentStorageEntity) {
        if ( persistentStorageEntity == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData2 = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData2 == null ) {
            return null;
        }
        PersistentStorageStruct.NoYes isDefauSolar = persistentStorageEntityData2.getDefauSolar();
        if ( isDefauSolar == null ) {
            return null;
        }
        return isDefauSolar;
    }

    /**
     * Returns 0 for a missing entity or struct, so the model always receives a value for this
     * field.
     */
    public final short getMaxInitiIntegCompoInstaHotWaterHeate(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getMaxInitiIntegCompoInstaHotWaterHeate();
    }

    /**
     * This is the first of two triples (flow, gain and reset time) indexed XOne and XTwo. Each
     * helper returns 0 when the entity or struct is missing.
     */
    public final short getFlowXOne(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getFlowXOne();
    }

    /**
     * Returns 0 on a missing link; otherwise the struct's gain for XOne.
     */
    public final short getGainXOne(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getGainXOne();
    }

    /**
     * Returns 0 on a missing link; otherwise the struct's reset time for XOne.
     */
    public final short getResetTimeXOne(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getResetTimeXOne();
    }


    /**
     * The XTwo triple mirrors XOne field for field. A missing struct zeroes all six values alike.
     */
    public final short getFlowXTwo(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getFlowXTwo();
    }
    /**
     * Returns 0 on a missing link; otherwise the struct's gain for XTwo.
     */
    public final short getGainXTwo(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getGainXTwo();
    }

    /**
     * Returns 0 on a missing link; otherwise the struct's reset time for XTwo.
     */
    public final short getResetTimeXTwo(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getResetTimeXTwo();
    }

    /**
     * The four delta temperature helpers hold the struct as HMUPersistentStorageStruct, the type
     * toStruct builds. Each returns 0 on a missing link. This one feeds setTop in mapToModel.
     */
    public final short getDeltaTempeRoomModulLowFlowTempeSwitcOff(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUPersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getDeltaTempeRoomModulLowFlowTempeSwitcOff();
    }
    /**
     * Feeds setLeft. toStruct reads getLeft back into the SwitcOn field.
     */
    public final short getDeltaTempeRoomModulLowFlowTempeSwitcOn(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUPersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getDeltaTempeRoomModulLowFlowTempeSwitcOn();
    }
    /**
     * Feeds setBottom. toStruct reads getBottom back into the PropoGain field.
     */
    public final short getDeltaTempeRoomModulPropoGain(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUPersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getDeltaTempeRoomModulPropoGain();
    }
    /**
     * Returns int, unlike its three siblings. mapToModel stores it via setRight, and toStruct
     * writes getRight() back without a cast, so this value is never narrowed to 16 bits.
     */
    public final int getDeltaTempeRoomModulIntegGain(PersistentStorageEntity persistentStorageEntity){
        if ( persistentStorageEntity == null ) {
            return 0;
        }
        HMUPersistentStorageStruct persistentStorageEntityData = persistentStorageEntity.getStruct();
        if ( persistentStorageEntityData == null ) {
            return 0;
        }
        return persistentStorageEntityData.getDeltaTempeRoomModulIntegGain();
    }

    /**
     * Builds an HMUPersistentStorageStruct field by field, and returns null for a null model. Null
     * boxed fields are skipped and keep the new struct's defaults. Non-null ones are narrowed with
     * shortValue, which keeps only the low 16 bits, so 40000 becomes -25536 (40000 − 65536). Any
     * value that came from mapToModel is already in short range and returns unchanged.
     */
    public HMUPersistentStorageStruct toStruct(SizeBounds sizeBounds ) {
        if ( sizeBounds == null ) {
            return null;
        }

        // Despite its name, this local is the struct. The entity wrapper is created in
        // mapToStorage.
        HMUPersistentStorageStruct persistentStorageEntity = new HMUPersistentStorageStruct();

        // The getter is called twice, once for the test and once for the value. Both calls are
        // assumed to return the same number.
        if ( sizeBounds.getDomesHotWaterPowerLimit() != null ) {
            persistentStorageEntity.setDomesHotWaterPowerLimit( sizeBounds.getDomesHotWaterPowerLimit().shortValue() );
        }
        if ( sizeBounds.getCentrHeatiPowerLimit() != null ) {
            persistentStorageEntity.setCentrHeatiPowerLimit( sizeBounds.getCentrHeatiPowerLimit().shortValue() );
        }
        if ( sizeBounds.getTargeRpmPrimaCircuPump() != null ) {
            persistentStorageEntity.setTargeRpmPrimaCircuPump( sizeBounds.getTargeRpmPrimaCircuPump().shortValue() );
        }
        // toNoYes receives the model flag even when it is null, and the setter always runs. The
        // struct therefore stores whatever toNoYes returns for null.
        persistentStorageEntity.setSuppoSolar( toNoYes( sizeBounds.getSuppoSolar() ) );
        if ( sizeBounds.getDomesHotWaterType() != null ) {
            persistentStorageEntity.setDomesHotWaterType( sizeBounds.getDomesHotWaterType().shortValue() );
        }
        if ( sizeBounds.getMaximRpmPrimaCircuPumpAOne() != null ) {
            persistentStorageEntity.setMaximRpmPrimaCircuPumpAOne( sizeBounds.getMaximRpmPrimaCircuPumpAOne().shortValue() );
        }
        if ( sizeBounds.getMaximRpmPrimaCircuPumpMOne() != null ) {
            persistentStorageEntity.setMaximRpmPrimaCircuPumpMOne( sizeBounds.getMaximRpmPrimaCircuPumpMOne().shortValue() );
        }
        // The range maximum and the minimum below it are narrowed separately. If the model holds
        // them out of short range, each wraps on its own and their order can flip; for example,
        // 33000 becomes -32536.
        if ( sizeBounds.getDomesHotWaterTempeRangeMaxim() != null ) {
            persistentStorageEntity.setDomesHotWaterTempeRangeMaxim( sizeBounds.getDomesHotWaterTempeRangeMaxim().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTempeRangeMinim() != null ) {
            persistentStorageEntity.setDomesHotWaterTempeRangeMinim( sizeBounds.getDomesHotWaterTempeRangeMinim().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterPowerAbsolMaxim() != null ) {
            persistentStorageEntity.setDomesHotWaterPowerAbsolMaxim( sizeBounds.getDomesHotWaterPowerAbsolMaxim().shortValue() );
        }
        if ( sizeBounds.getCentrHeatiPowerAbsolMaxim() != null ) {
            persistentStorageEntity.setCentrHeatiPowerAbsolMaxim( sizeBounds.getCentrHeatiPowerAbsolMaxim().shortValue() );
        }
        if ( sizeBounds.getHeatEnginPowerDomesHotWater() != null ) {
            persistentStorageEntity.setHeatEnginPowerDomesHotWater( sizeBounds.getHeatEnginPowerDomesHotWater().shortValue() );
        }
        if ( sizeBounds.getDefauRpmPrimaCircuPumpDomesHotWater() != null ) {
            persistentStorageEntity.setDefauRpmPrimaCircuPumpDomesHotWater( sizeBounds.getDefauRpmPrimaCircuPumpDomesHotWater().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapContrOffDiffe() != null ) {
            persistentStorageEntity.setDomesHotWaterTapContrOffDiffe( sizeBounds.getDomesHotWaterTapContrOffDiffe().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapContrOnDiffe() != null ) {
            persistentStorageEntity.setDomesHotWaterTapContrOnDiffe( sizeBounds.getDomesHotWaterTapContrOnDiffe().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapPostrTime() != null ) {
            persistentStorageEntity.setDomesHotWaterTapPostrTime( sizeBounds.getDomesHotWaterTapPostrTime().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapGain() != null ) {
            persistentStorageEntity.setDomesHotWaterTapGain( sizeBounds.getDomesHotWaterTapGain().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapResetTime() != null ) {
            persistentStorageEntity.setDomesHotWaterTapResetTime( sizeBounds.getDomesHotWaterTapResetTime().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapOffDiffe() != null ) {
            persistentStorageEntity.setDomesHotWaterTapOffDiffe( sizeBounds.getDomesHotWaterTapOffDiffe().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapComfoPumpPreruTime() != null ) {
            persistentStorageEntity.setDomesHotWaterTapComfoPumpPreruTime( sizeBounds.getDomesHotWaterTapComfoPumpPreruTime().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapComfoOffDiffe() != null ) {
            persistentStorageEntity.setDomesHotWaterTapComfoOffDiffe( sizeBounds.getDomesHotWaterTapComfoOffDiffe().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTankInteg() != null ) {
            persistentStorageEntity.setDomesHotWaterTankInteg( sizeBounds.getDomesHotWaterTankInteg().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapComfoTempeMinim() != null ) {
            persistentStorageEntity.setDomesHotWaterTapComfoTempeMinim( sizeBounds.getDomesHotWaterTapComfoTempeMinim().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapGainMinim() != null ) {
            persistentStorageEntity.setDomesHotWaterTapGainMinim( sizeBounds.getDomesHotWaterTapGainMinim().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapResetTimeMinim() != null ) {
            persistentStorageEntity.setDomesHotWaterTapResetTimeMinim( sizeBounds.getDomesHotWaterTapResetTimeMinim().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapComfoSensoType() != null ) {
            persistentStorageEntity.setDomesHotWaterTapComfoSensoType( sizeBounds.getDomesHotWaterTapComfoSensoType().shortValue() );
        }
        // This is the second flag in the boxed block, handled like SuppoSolar: converted with
        // toNoYes and always set.
        persistentStorageEntity.setCascaExhauSysteSuppo( toNoYes( sizeBounds.getCascaExhauSysteSuppo() ) );
        if ( sizeBounds.getDomesHotWaterTapSwitcOnThresVolumFlowMinim() != null ) {
            persistentStorageEntity.setDomesHotWaterTapSwitcOnThresVolumFlowMinim( sizeBounds.getDomesHotWaterTapSwitcOnThresVolumFlowMinim().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapSwitcOnThresVolumFlowMaxim() != null ) {
            persistentStorageEntity.setDomesHotWaterTapSwitcOnThresVolumFlowMaxim( sizeBounds.getDomesHotWaterTapSwitcOnThresVolumFlowMaxim().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTapSwitcOffThresVolumFlow() != null ) {
            persistentStorageEntity.setDomesHotWaterTapSwitcOffThresVolumFlow( sizeBounds.getDomesHotWaterTapSwitcOffThresVolumFlow().shortValue() );
        }
        if ( sizeBounds.getDomesHotWaterTankPostrTime() != null ) {
            persistentStorageEntity.setDomesHotWaterTankPostrTime( sizeBounds.getDomesHotWaterTankPostrTime().shortValue() );
        }
        // This is the last null-guarded field. Everything after it is written unconditionally.
        if ( sizeBounds.getElectPrimaEnergConsuMaxim() != null ) {
            persistentStorageEntity.setElectPrimaEnergConsuMaxim( sizeBounds.getElectPrimaEnergConsuMaxim().shortValue() );
        }
        // Primitive fields are cast with (short) unconditionally. When the model getter yields a
        // wider value, only the low 16 bits survive, so 70000 is stored as 4464 (70000 − 65536). A
        // model that never had these set writes whatever its getters return.
        persistentStorageEntity.setDevicType((short) sizeBounds.getDevicType() );
        persistentStorageEntity.setModulInterPump((short) sizeBounds.getModulInterPump() );
        // The four flags read through HMUBasePersistentStorageStruct helpers in mapToModel are
        // converted back here with toNoYes, null included.
        persistentStorageEntity.setWaterPressSensoSuppo( toNoYes( sizeBounds.getWaterPressSensoSuppo() ) );
        persistentStorageEntity.setDeltaTRoomOnOffSuppo( toNoYes( sizeBounds.getDeltaTRoomOnOffSuppo() ) );
        persistentStorageEntity.setDeltaTRoomModulSuppo( toNoYes( sizeBounds.getDeltaTRoomModulSuppo() ) );
        persistentStorageEntity.setDefauSolar( toNoYes( sizeBounds.getDefauSolar() ) );
        persistentStorageEntity.setMaxInitiIntegCompoInstaHotWaterHeate((short) sizeBounds.getMaxInitiIntegCompoInstaHotWaterHeate() );

        // The XOne triple and the XTwo triple below it are narrowed with the same cast, mirroring
        // the primitive helpers.
        persistentStorageEntity.setFlowXOne((short) sizeBounds.getFlowXOne() );
        persistentStorageEntity.setGainXOne((short) sizeBounds.getGainXOne() );
        persistentStorageEntity.setResetTimeXOne((short) sizeBounds.getResetTimeXOne() );

        persistentStorageEntity.setFlowXTwo((short) sizeBounds.getFlowXTwo() );
        persistentStorageEntity.setGainXTwo((short) sizeBounds.getGainXTwo() );
        persistentStorageEntity.setResetTimeXTwo((short) sizeBounds.getResetTimeXTwo() );

        persistentStorageEntity.setDeltaTempeRoomModulLowFlowTempeSwitcOff((short) sizeBounds.getTop());
        persistentStorageEntity.setDeltaTempeRoomModulLowFlowTempeSwitcOn((short) sizeBounds.getLeft());
        persistentStorageEntity.setDeltaTempeRoomModulPropoGain((short) sizeBounds.getBottom());
        // No cast is applied here, matching the int-typed getDeltaTempeRoomModulIntegGain, so the
        // full int value is stored.
        persistentStorageEntity.setDeltaTempeRoomModulIntegGain(sizeBounds.getRight());


        // The struct is returned unwrapped. mapToStorage is the caller that places it in an
        // entity.
        return persistentStorageEntity;
    }
}
