/*
 * Converts values between the HMUPersistentStorageSupplier75 model and
 * HMUPersistentStorageSupplierEntity, whose data is held in one struct reached through
 * getStruct(). Writing runs toPersistentStorage into buildStruct, which copies each model field
 * into a new HMUPersistentStorage75Struct that the entity then stores. Reading runs toModel, which
 * calls one getter per field; each getter walks entity, struct and value and stops at the first
 * null. Boxed values that come back null are skipped, flags pass through toNoYes and fromNoYes,
 * and primitive values fall back to 0 when entity or struct is missing.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.HMUPersistentStorageSupplier75;
import com.example.HMUPersistentStorageSupplierEntity;
import com.zenbetor.vicommunication.structures.HMUBasePersistentStorageStruct;
import com.zenbetor.vicommunication.structures.HMUPersistentStorage75Struct;
import com.zenbetor.vicommunication.structures.PersistentStorageStruct;
import com.zenbetor.vicommunication.structures.PersistentStorageStruct.NoYes;

/**
 * Concrete mapper that overrides the two conversion methods of
 * HMUPersistentStorageSupplier75Mapper and adds the getters they rely on. It declares no fields of
 * its own, so nothing it declares carries over from one call to the next. Each conversion builds
 * new objects (entity, struct or model) and only reads from its argument.
 */
public class HMUPersistentStorageSupplier75MapperImpl extends HMUPersistentStorageSupplier75Mapper {

    /**
     * Builds a new entity for the given model. The entity gets its data only from the struct that
     * buildStruct fills, so a model field that buildStruct does not copy never reaches the entity.
     * A null model yields a null entity, not an empty one, so callers must check the result.
     */
    @Override
    public HMUPersistentStorageSupplierEntity toPersistentStorage(HMUPersistentStorageSupplier75 hmuPersistentStorageSupplier75) {
        // Returning here also keeps buildStruct's own null branch from ever firing on this path.
        if ( hmuPersistentStorageSupplier75 == null ) {
            return null;
        }

        HMUPersistentStorageSupplierEntity hMUPersistentStorageSupplier = new HMUPersistentStorageSupplierEntity();

        // buildStruct runs only after the null check above, so on this path it always returns a
        // struct and setStruct never receives null from this method.
        hMUPersistentStorageSupplier.setStruct( buildStruct( hmuPersistentStorageSupplier75 ) );

        return hMUPersistentStorageSupplier;
    }

    /**
     * Rebuilds a model from an entity by reading each field back out of its struct. Every value is
     * fetched through its own getter, and each getter calls getStruct() again, so a null struct
     * makes each getter return null or 0 rather than throw. For example, an entity whose struct is
     * null gives a model on which no Short setter is called, each flag receives fromNoYes(null)
     * and each primitive field is set to 0.
     */
    @Override
    public HMUPersistentStorageSupplier75 toModel(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        // Null in, null out. After this check the entity-null branches inside the getters below
        // cannot fire from this method; only their struct-null and value-null branches can.
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }

        // Fields whose setters are skipped below keep whatever value this new model starts with,
        // so the model's own initial values decide what an absent stored value turns into.
        HMUPersistentStorageSupplier75 hMUPersistentStorageSupplier75 = new HMUPersistentStorageSupplier75();

        // Short fields follow one pattern: fetch through the null-safe getter, then call the
        // setter only for a non-null value. With a stored value of 12 the model receives 12; with
        // no struct, or a struct whose field is null, the setter is skipped instead of being
        // handed null.
        Short domesHotWaterPowerLimit = getDomesHotWaterPowerLimit( hmuPersistentStorageSupplier );
        if ( domesHotWaterPowerLimit != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterPowerLimit( domesHotWaterPowerLimit );
        }
        Short centrHeatiPowerLimit = getCentrHeatiPowerLimit( hmuPersistentStorageSupplier );
        if ( centrHeatiPowerLimit != null ) {
            hMUPersistentStorageSupplier75.setCentrHeatiPowerLimit( centrHeatiPowerLimit );
        }
        Short targeRpmPrimaCircuPump = getTargeRpmPrimaCircuPump( hmuPersistentStorageSupplier );
        if ( targeRpmPrimaCircuPump != null ) {
            hMUPersistentStorageSupplier75.setTargeRpmPrimaCircuPump( targeRpmPrimaCircuPump );
        }
        // Flags are not null-guarded here. The getter's result, which is null when the struct or
        // the flag is missing, goes straight into fromNoYes, and whatever fromNoYes returns is set
        // on the model, so null handling for flags rests on that conversion.
        hMUPersistentStorageSupplier75.setSuppoSolar( fromNoYes( getSuppoSolar( hmuPersistentStorageSupplier ) ) );
        Short domesHotWaterType = getDomesHotWaterType( hmuPersistentStorageSupplier );
        if ( domesHotWaterType != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterType( domesHotWaterType );
        }
        Short maximRpmPrimaCircuPumpAOne = getMaximRpmPrimaCircuPumpAOne( hmuPersistentStorageSupplier );
        if ( maximRpmPrimaCircuPumpAOne != null ) {
            hMUPersistentStorageSupplier75.setMaximRpmPrimaCircuPumpAOne( maximRpmPrimaCircuPumpAOne );
        }
        Short maximRpmPrimaCircuPumpMOne = getMaximRpmPrimaCircuPumpMOne( hmuPersistentStorageSupplier );
        if ( maximRpmPrimaCircuPumpMOne != null ) {
            hMUPersistentStorageSupplier75.setMaximRpmPrimaCircuPumpMOne( maximRpmPrimaCircuPumpMOne );
        }
        Short domesHotWaterTempeRangeMaxim = getDomesHotWaterTempeRangeMaxim( hmuPersistentStorageSupplier );
        if ( domesHotWaterTempeRangeMaxim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTempeRangeMaxim( domesHotWaterTempeRangeMaxim );
        }
        Short domesHotWaterTempeRangeMinim = getDomesHotWaterTempeRangeMinim( hmuPersistentStorageSupplier );
        if ( domesHotWaterTempeRangeMinim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTempeRangeMinim( domesHotWaterTempeRangeMinim );
        }
        Short domesHotWaterPowerAbsolMaxim = getDomesHotWaterPowerAbsolMaxim( hmuPersistentStorageSupplier );
        if ( domesHotWaterPowerAbsolMaxim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterPowerAbsolMaxim( domesHotWaterPowerAbsolMaxim );
        }
        Short centrHeatiPowerAbsolMaxim = getCentrHeatiPowerAbsolMaxim( hmuPersistentStorageSupplier );
        if ( centrHeatiPowerAbsolMaxim != null ) {
            hMUPersistentStorageSupplier75.setCentrHeatiPowerAbsolMaxim( centrHeatiPowerAbsolMaxim );
        }
        Short heatEnginPowerDomesHotWater = getHeatEnginPowerDomesHotWater( hmuPersistentStorageSupplier );
        if ( heatEnginPowerDomesHotWater != null ) {
            hMUPersistentStorageSupplier75.setHeatEnginPowerDomesHotWater( heatEnginPowerDomesHotWater );
        }
        Short defauRpmPrimaCircuPumpDomesHotWater = getDefauRpmPrimaCircuPumpDomesHotWater( hmuPersistentStorageSupplier );
        if ( defauRpmPrimaCircuPumpDomesHotWater != null ) {
            hMUPersistentStorageSupplier75.setDefauRpmPrimaCircuPumpDomesHotWater( defauRpmPrimaCircuPumpDomesHotWater );
        }
        Short domesHotWaterTapContrOffDiffe = getDomesHotWaterTapContrOffDiffe( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapContrOffDiffe != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapContrOffDiffe( domesHotWaterTapContrOffDiffe );
        }
        Short domesHotWaterTapContrOnDiffe = getDomesHotWaterTapContrOnDiffe( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapContrOnDiffe != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapContrOnDiffe( domesHotWaterTapContrOnDiffe );
        }
        Short domesHotWaterTapPostrTime = getDomesHotWaterTapPostrTime( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapPostrTime != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapPostrTime( domesHotWaterTapPostrTime );
        }
        Short domesHotWaterTapGain = getDomesHotWaterTapGain( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapGain != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapGain( domesHotWaterTapGain );
        }
        Short domesHotWaterTapResetTime = getDomesHotWaterTapResetTime( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapResetTime != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapResetTime( domesHotWaterTapResetTime );
        }
        Short domesHotWaterTapOffDiffe = getDomesHotWaterTapOffDiffe( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapOffDiffe != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapOffDiffe( domesHotWaterTapOffDiffe );
        }
        Short domesHotWaterTapComfoPumpPreruTime = getDomesHotWaterTapComfoPumpPreruTime( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapComfoPumpPreruTime != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapComfoPumpPreruTime( domesHotWaterTapComfoPumpPreruTime );
        }
        Short domesHotWaterTapComfoOffDiffe = getDomesHotWaterTapComfoOffDiffe( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapComfoOffDiffe != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapComfoOffDiffe( domesHotWaterTapComfoOffDiffe );
        }
        Short domesHotWaterTankInteg = getDomesHotWaterTankInteg( hmuPersistentStorageSupplier );
        if ( domesHotWaterTankInteg != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTankInteg( domesHotWaterTankInteg );
        }
        Short domesHotWaterTapComfoTempeMinim = getDomesHotWaterTapComfoTempeMinim( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapComfoTempeMinim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapComfoTempeMinim( domesHotWaterTapComfoTempeMinim );
        }
        Short domesHotWaterTapGainMinim = getDomesHotWaterTapGainMinim( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapGainMinim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapGainMinim( domesHotWaterTapGainMinim );
        }
        Short domesHotWaterTapResetTimeMinim = getDomesHotWaterTapResetTimeMinim( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapResetTimeMinim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapResetTimeMinim( domesHotWaterTapResetTimeMinim );
        }
        Short domesHotWaterTapComfoSensoType = getDomesHotWaterTapComfoSensoType( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapComfoSensoType != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapComfoSensoType( domesHotWaterTapComfoSensoType );
        }
        // Same flag path as SuppoSolar above: the raw NoYes, or null, goes to fromNoYes with no
        // guard in between.
        hMUPersistentStorageSupplier75.setCascaExhauSysteSuppo( fromNoYes( getCascaExhauSysteSuppo( hmuPersistentStorageSupplier ) ) );
        // The two switch-on flow thresholds and the switch-off threshold are copied as three
        // separate values; the mapper takes each as stored and does not compare them with one
        // another.
        Short domesHotWaterTapSwitcOnThresVolumFlowMinim = getDomesHotWaterTapSwitcOnThresVolumFlowMinim( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapSwitcOnThresVolumFlowMinim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapSwitcOnThresVolumFlowMinim( domesHotWaterTapSwitcOnThresVolumFlowMinim );
        }
        Short domesHotWaterTapSwitcOnThresVolumFlowMaxim = getDomesHotWaterTapSwitcOnThresVolumFlowMaxim( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapSwitcOnThresVolumFlowMaxim != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapSwitcOnThresVolumFlowMaxim( domesHotWaterTapSwitcOnThresVolumFlowMaxim );
        }
        Short domesHotWaterTapSwitcOffThresVolumFlow = getDomesHotWaterTapSwitcOffThresVolumFlow( hmuPersistentStorageSupplier );
        if ( domesHotWaterTapSwitcOffThresVolumFlow != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTapSwitcOffThresVolumFlow( domesHotWaterTapSwitcOffThresVolumFlow );
        }
        Short domesHotWaterTankPostrTime = getDomesHotWaterTankPostrTime( hmuPersistentStorageSupplier );
        if ( domesHotWaterTankPostrTime != null ) {
            hMUPersistentStorageSupplier75.setDomesHotWaterTankPostrTime( domesHotWaterTankPostrTime );
        }
        // Last of the guarded Short fields; everything set after this is either a flag or a
        // primitive short, and none of those setters is ever skipped.
        Short electPrimaEnergConsuMaxim = getElectPrimaEnergConsuMaxim( hmuPersistentStorageSupplier );
        if ( electPrimaEnergConsuMaxim != null ) {
            hMUPersistentStorageSupplier75.setElectPrimaEnergConsuMaxim( electPrimaEnergConsuMaxim );
        }
        // From here on the primitive values are set unconditionally. Their getters return 0 when
        // the struct is null, so a model built from an entity without a struct holds 0 in each
        // field, which looks the same as a stored 0.
        hMUPersistentStorageSupplier75.setDevicType( getDevicType( hmuPersistentStorageSupplier ) );
        hMUPersistentStorageSupplier75.setModulInterPump( getModulInterPump( hmuPersistentStorageSupplier ) );
        // Three flags whose getters read through the HMUBasePersistentStorageStruct type; each
        // result is passed to fromNoYes without a null guard, as with the earlier flags.
        hMUPersistentStorageSupplier75.setWaterPressSensoSuppo( fromNoYes( getWaterPressSensoSuppo( hmuPersistentStorageSupplier ) ) );
        hMUPersistentStorageSupplier75.setDeltaTRoomOnOffSuppo( fromNoYes( getDeltaTRoomOnOffSuppo( hmuPersistentStorageSupplier ) ) );
        hMUPersistentStorageSupplier75.setDeltaTRoomModulSuppo( fromNoYes( getDeltaTRoomModulSuppo( hmuPersistentStorageSupplier ) ) );
        hMUPersistentStorageSupplier75.setDefauSolar( fromNoYes( getDefauSolar( hmuPersistentStorageSupplier ) ) );
        // Set unconditionally like DevicType, so a missing struct gives 0 here as well.
        hMUPersistentStorageSupplier75.setMaxInitiIntegCompoInstaHotWaterHeate( getMaxInitiIntegCompoInstaHotWaterHeate( hmuPersistentStorageSupplier ) );
        // The XOne and XTwo groups (flow, gain, reset time) are copied as six independent
        // primitive values, each with its own getter call and its own getStruct() call.
        hMUPersistentStorageSupplier75.setFlowXOne( getFlowXOne( hmuPersistentStorageSupplier ) );
        hMUPersistentStorageSupplier75.setGainXOne( getGainXOne( hmuPersistentStorageSupplier ) );
        hMUPersistentStorageSupplier75.setResetTimeXOne( getResetTimeXOne( hmuPersistentStorageSupplier ) );
        hMUPersistentStorageSupplier75.setFlowXTwo( getFlowXTwo( hmuPersistentStorageSupplier ) );
        hMUPersistentStorageSupplier75.setGainXTwo( getGainXTwo( hmuPersistentStorageSupplier ) );
        hMUPersistentStorageSupplier75.setResetTimeXTwo( getResetTimeXTwo( hmuPersistentStorageSupplier ) );
        // These two setters take values from the only getters in this class that read through the
        // HMUPersistentStorage75Struct type; they still fall back to 0 when the struct is missing.
        hMUPersistentStorageSupplier75.setModulIncreTimeo( getModulIncreTimeo( hmuPersistentStorageSupplier ) );
        hMUPersistentStorageSupplier75.setModulDecreTimeo( getModulDecreTimeo( hmuPersistentStorageSupplier ) );

        // A new model is returned on every call. This method calls only getters on the entity and
        // its struct, so the entity is left as it was.
        return hMUPersistentStorageSupplier75;
    }

    /**
     * Reads CascaExhauSysteSuppo for toModel by walking entity, struct and flag, returning null at
     * the first missing link. An absent struct and an unset flag both give null, so the result
     * alone cannot tell them apart.
     */
    public final PersistentStorageStruct.NoYes getCascaExhauSysteSuppo(HMUPersistentStorageSupplierEntity hMUPersistentStorageSupplier75) {
        if ( hMUPersistentStorageSupplier75 == null ) {
            return null;
        }
        // getStruct() is called afresh inside every getter rather than passed in by toModel, so
        // each getter carries out its own navigation and null checks and can be used on its own.
        PersistentStorageStruct persistentStorageStruct = hMUPersistentStorageSupplier75.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        NoYes cascaExhauSysteSuppo = persistentStorageStruct.getCascaExhauSysteSuppo();
        if ( cascaExhauSysteSuppo == null ) {
            return null;
        }
        return cascaExhauSysteSuppo;
    }

    /**
     * Same null-safe walk for DefauSolar, read through the HMUBasePersistentStorageStruct type: a
     * null entity, null struct or null flag returns null, which toModel then hands to fromNoYes.
     */
    public final NoYes getDefauSolar(HMUPersistentStorageSupplierEntity hMUPersistentStorageSupplier75) {
        if ( hMUPersistentStorageSupplier75 == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hMUPersistentStorageSupplier75.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return null;
        }
        NoYes defauSolar = hMUBasePersistentStorageStruct.getDefauSolar();
        if ( defauSolar == null ) {
            return null;
        }
        return defauSolar;
    }

    /**
     * Null-safe read of DeltaTRoomModulSuppo; returns null when the entity, its struct or the flag
     * is missing, and otherwise returns the stored NoYes as is.
     */
    public final NoYes getDeltaTRoomModulSuppo(HMUPersistentStorageSupplierEntity hMUPersistentStorageSupplier75) {
        if ( hMUPersistentStorageSupplier75 == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hMUPersistentStorageSupplier75.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return null;
        }
        NoYes deltaTRoomModulSuppo = hMUBasePersistentStorageStruct.getDeltaTRoomModulSuppo();
        if ( deltaTRoomModulSuppo == null ) {
            return null;
        }
        return deltaTRoomModulSuppo;
    }

    /**
     * Null-safe read of DeltaTRoomOnOffSuppo, with the same three null exits as the other flag
     * getters.
     */
    public final NoYes getDeltaTRoomOnOffSuppo(HMUPersistentStorageSupplierEntity hMUPersistentStorageSupplier75) {
        if ( hMUPersistentStorageSupplier75 == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hMUPersistentStorageSupplier75.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return null;
        }
        NoYes deltaTRoomOnOffSuppo = hMUBasePersistentStorageStruct.getDeltaTRoomOnOffSuppo();
        if ( deltaTRoomOnOffSuppo == null ) {
            return null;
        }
        return deltaTRoomOnOffSuppo;
    }

    /**
     * Builds the struct that toPersistentStorage stores in the entity, copying the model fields in
     * a fixed order. Boxed numeric fields are copied only when non-null and converted with
     * shortValue(), flags go through toNoYes, and primitive values are cast to short and always
     * written. It is public and can be called on its own; a null model gives null rather than an
     * empty struct.
     */
    public HMUPersistentStorage75Struct buildStruct(HMUPersistentStorageSupplier75 hmuPersistentStorageSupplier75) {
        if ( hmuPersistentStorageSupplier75 == null ) {
            return null;
        }

        // A new struct per call, so entities built by separate calls never share one. Any boxed
        // field that is null on the model keeps whatever value this constructor leaves in the
        // struct.
        HMUPersistentStorage75Struct hMUPersistentStorage75Struct = new HMUPersistentStorage75Struct();

        // Boxed fields get a null guard, then shortValue() produces the primitive value passed to
        // the struct setter. If a model getter returns a wider boxed type such as Integer,
        // shortValue() keeps only the low 16 bits, so 70000 would be stored as 4464; a Short
        // passes through unchanged. The getter is called twice, once for the check and once for
        // the value.
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterPowerLimit() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterPowerLimit( hmuPersistentStorageSupplier75.getDomesHotWaterPowerLimit().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getCentrHeatiPowerLimit() != null ) {
            hMUPersistentStorage75Struct.setCentrHeatiPowerLimit( hmuPersistentStorageSupplier75.getCentrHeatiPowerLimit().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getTargeRpmPrimaCircuPump() != null ) {
            hMUPersistentStorage75Struct.setTargeRpmPrimaCircuPump( hmuPersistentStorageSupplier75.getTargeRpmPrimaCircuPump().shortValue() );
        }
        // Flags are not guarded: the model's value, null included, goes straight to toNoYes and
        // its result is set on the struct, so toNoYes alone decides how an unset flag is stored.
        hMUPersistentStorage75Struct.setSuppoSolar( toNoYes( hmuPersistentStorageSupplier75.getSuppoSolar() ) );
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterType() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterType( hmuPersistentStorageSupplier75.getDomesHotWaterType().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getMaximRpmPrimaCircuPumpAOne() != null ) {
            hMUPersistentStorage75Struct.setMaximRpmPrimaCircuPumpAOne( hmuPersistentStorageSupplier75.getMaximRpmPrimaCircuPumpAOne().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getMaximRpmPrimaCircuPumpMOne() != null ) {
            hMUPersistentStorage75Struct.setMaximRpmPrimaCircuPumpMOne( hmuPersistentStorageSupplier75.getMaximRpmPrimaCircuPumpMOne().shortValue() );
        }
        // The maximum and minimum of the DomesHotWaterTempeRange pair are copied independently;
        // neither is checked against the other here.
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTempeRangeMaxim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTempeRangeMaxim( hmuPersistentStorageSupplier75.getDomesHotWaterTempeRangeMaxim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTempeRangeMinim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTempeRangeMinim( hmuPersistentStorageSupplier75.getDomesHotWaterTempeRangeMinim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterPowerAbsolMaxim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterPowerAbsolMaxim( hmuPersistentStorageSupplier75.getDomesHotWaterPowerAbsolMaxim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getCentrHeatiPowerAbsolMaxim() != null ) {
            hMUPersistentStorage75Struct.setCentrHeatiPowerAbsolMaxim( hmuPersistentStorageSupplier75.getCentrHeatiPowerAbsolMaxim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getHeatEnginPowerDomesHotWater() != null ) {
            hMUPersistentStorage75Struct.setHeatEnginPowerDomesHotWater( hmuPersistentStorageSupplier75.getHeatEnginPowerDomesHotWater().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDefauRpmPrimaCircuPumpDomesHotWater() != null ) {
            hMUPersistentStorage75Struct.setDefauRpmPrimaCircuPumpDomesHotWater( hmuPersistentStorageSupplier75.getDefauRpmPrimaCircuPumpDomesHotWater().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapContrOffDiffe() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapContrOffDiffe( hmuPersistentStorageSupplier75.getDomesHotWaterTapContrOffDiffe().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapContrOnDiffe() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapContrOnDiffe( hmuPersistentStorageSupplier75.getDomesHotWaterTapContrOnDiffe().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapPostrTime() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapPostrTime( hmuPersistentStorageSupplier75.getDomesHotWaterTapPostrTime().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapGain() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapGain( hmuPersistentStorageSupplier75.getDomesHotWaterTapGain().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapResetTime() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapResetTime( hmuPersistentStorageSupplier75.getDomesHotWaterTapResetTime().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapOffDiffe() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapOffDiffe( hmuPersistentStorageSupplier75.getDomesHotWaterTapOffDiffe().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoPumpPreruTime() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapComfoPumpPreruTime( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoPumpPreruTime().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoOffDiffe() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapComfoOffDiffe( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoOffDiffe().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTankInteg() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTankInteg( hmuPersistentStorageSupplier75.getDomesHotWaterTankInteg().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoTempeMinim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapComfoTempeMinim( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoTempeMinim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapGainMinim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapGainMinim( hmuPersistentStorageSupplier75.getDomesHotWaterTapGainMinim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapResetTimeMinim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapResetTimeMinim( hmuPersistentStorageSupplier75.getDomesHotWaterTapResetTimeMinim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoSensoType() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapComfoSensoType( hmuPersistentStorageSupplier75.getDomesHotWaterTapComfoSensoType().shortValue() );
        }
        // An unguarded flag in the middle of the Short fields; a null model value reaches toNoYes
        // just as it does for SuppoSolar above.
        hMUPersistentStorage75Struct.setCascaExhauSysteSuppo( toNoYes( hmuPersistentStorageSupplier75.getCascaExhauSysteSuppo() ) );
        // The flow thresholds and the remaining boxed values repeat the guard-and-shortValue
        // pattern, so a null on the model leaves the struct's value as constructed.
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapSwitcOnThresVolumFlowMinim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapSwitcOnThresVolumFlowMinim( hmuPersistentStorageSupplier75.getDomesHotWaterTapSwitcOnThresVolumFlowMinim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapSwitcOnThresVolumFlowMaxim() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapSwitcOnThresVolumFlowMaxim( hmuPersistentStorageSupplier75.getDomesHotWaterTapSwitcOnThresVolumFlowMaxim().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTapSwitcOffThresVolumFlow() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTapSwitcOffThresVolumFlow( hmuPersistentStorageSupplier75.getDomesHotWaterTapSwitcOffThresVolumFlow().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getDomesHotWaterTankPostrTime() != null ) {
            hMUPersistentStorage75Struct.setDomesHotWaterTankPostrTime( hmuPersistentStorageSupplier75.getDomesHotWaterTankPostrTime().shortValue() );
        }
        if ( hmuPersistentStorageSupplier75.getElectPrimaEnergConsuMaxim() != null ) {
            hMUPersistentStorage75Struct.setElectPrimaEnergConsuMaxim( hmuPersistentStorageSupplier75.getElectPrimaEnergConsuMaxim().shortValue() );
        }
        // Primitive values are written with no null guard and narrowed by a (short) cast. If the
        // model getter returns int, the cast keeps the low 16 bits, so 40000 becomes -25536 and
        // 65536 becomes 0, while values from -32768 to 32767 survive. If it returned a boxed Short
        // instead, a null would throw a NullPointerException here during unboxing.
        hMUPersistentStorage75Struct.setDevicType( (short) hmuPersistentStorageSupplier75.getDevicType() );
        hMUPersistentStorage75Struct.setModulInterPump( (short) hmuPersistentStorageSupplier75.getModulInterPump() );
        // The last four flags are converted with toNoYes without null guards, the same way as
        // SuppoSolar and CascaExhauSysteSuppo.
        hMUPersistentStorage75Struct.setWaterPressSensoSuppo( toNoYes( hmuPersistentStorageSupplier75.getWaterPressSensoSuppo() ) );
        hMUPersistentStorage75Struct.setDeltaTRoomOnOffSuppo( toNoYes( hmuPersistentStorageSupplier75.getDeltaTRoomOnOffSuppo() ) );
        hMUPersistentStorage75Struct.setDeltaTRoomModulSuppo( toNoYes( hmuPersistentStorageSupplier75.getDeltaTRoomModulSuppo() ) );
        hMUPersistentStorage75Struct.setDefauSolar( toNoYes( hmuPersistentStorageSupplier75.getDefauSolar() ) );
        // From here to the end each value is cast to short and always written, overwriting
        // whatever the struct constructor set.
        hMUPersistentStorage75Struct.setMaxInitiIntegCompoInstaHotWaterHeate( (short) hmuPersistentStorageSupplier75.getMaxInitiIntegCompoInstaHotWaterHeate() );
        hMUPersistentStorage75Struct.setFlowXOne( (short) hmuPersistentStorageSupplier75.getFlowXOne() );
        hMUPersistentStorage75Struct.setGainXOne( (short) hmuPersistentStorageSupplier75.getGainXOne() );
        hMUPersistentStorage75Struct.setResetTimeXOne( (short) hmuPersistentStorageSupplier75.getResetTimeXOne() );
        hMUPersistentStorage75Struct.setFlowXTwo( (short) hmuPersistentStorageSupplier75.getFlowXTwo() );
        hMUPersistentStorage75Struct.setGainXTwo( (short) hmuPersistentStorageSupplier75.getGainXTwo() );
        hMUPersistentStorage75Struct.setResetTimeXTwo( (short) hmuPersistentStorageSupplier75.getResetTimeXTwo() );
        // The two timeout values are written last; toModel reads them back through
        // getModulIncreTimeo and getModulDecreTimeo.
        hMUPersistentStorage75Struct.setModulIncreTimeo( (short) hmuPersistentStorageSupplier75.getModulIncreTimeo() );
        hMUPersistentStorage75Struct.setModulDecreTimeo( (short) hmuPersistentStorageSupplier75.getModulDecreTimeo() );

        // toPersistentStorage passes this exact object to setStruct, so the caller of this method
        // owns the returned struct.
        return hMUPersistentStorage75Struct;
    }

    /**
     * Null-safe read used by toModel: returns null when the entity, its struct or the stored value
     * is missing, and otherwise returns the stored Short object itself. toModel treats null as
     * leave the model field alone, so a missing struct and an unset value have the same effect.
     */
    public final Short getDomesHotWaterPowerLimit(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        // The struct is held in a PersistentStorageStruct variable, the type through which all the
        // Short getters in this class read their values.
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterPowerLimit = persistentStorageStruct.getDomesHotWaterPowerLimit();
        if ( domesHotWaterPowerLimit == null ) {
            return null;
        }
        return domesHotWaterPowerLimit;
    }

    /**
     * Null-safe read of CentrHeatiPowerLimit; like every Short getter here it returns null for a
     * missing entity, struct or value, and toModel skips the setter in each of those cases.
     */
    public final Short getCentrHeatiPowerLimit(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short centrHeatiPowerLimit = persistentStorageStruct.getCentrHeatiPowerLimit();
        if ( centrHeatiPowerLimit == null ) {
            return null;
        }
        return centrHeatiPowerLimit;
    }

    /**
     * Returns the stored TargeRpmPrimaCircuPump value, or null at the first missing link; the
     * value is handed on unchanged, with no range check.
     */
    public final Short getTargeRpmPrimaCircuPump(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short targeRpmPrimaCircuPump = persistentStorageStruct.getTargeRpmPrimaCircuPump();
        if ( targeRpmPrimaCircuPump == null ) {
            return null;
        }
        return targeRpmPrimaCircuPump;
    }

    /**
     * Flag read for SuppoSolar. Unlike the Short getters, its null result is not filtered by
     * toModel but goes straight into fromNoYes.
     */
    public final NoYes getSuppoSolar(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        NoYes suppoSolar = persistentStorageStruct.getSuppoSolar();
        if ( suppoSolar == null ) {
            return null;
        }
        return suppoSolar;
    }

    /**
     * Null-safe read of DomesHotWaterType; the Short is returned as stored, and any meaning of its
     * numbers is left to the code that uses the model.
     */
    public final Short getDomesHotWaterType(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterType = persistentStorageStruct.getDomesHotWaterType();
        if ( domesHotWaterType == null ) {
            return null;
        }
        return domesHotWaterType;
    }

    /**
     * Reads MaximRpmPrimaCircuPumpAOne; it and the MOne getter below feed two separate model
     * fields, and the mapper never compares them.
     */
    public final Short getMaximRpmPrimaCircuPumpAOne(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short maximRpmPrimaCircuPumpAOne = persistentStorageStruct.getMaximRpmPrimaCircuPumpAOne();
        if ( maximRpmPrimaCircuPumpAOne == null ) {
            return null;
        }
        return maximRpmPrimaCircuPumpAOne;
    }

    /**
     * Reads MaximRpmPrimaCircuPumpMOne with the same three null exits as the AOne getter above.
     */
    public final Short getMaximRpmPrimaCircuPumpMOne(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short maximRpmPrimaCircuPumpMOne = persistentStorageStruct.getMaximRpmPrimaCircuPumpMOne();
        if ( maximRpmPrimaCircuPumpMOne == null ) {
            return null;
        }
        return maximRpmPrimaCircuPumpMOne;
    }

    /**
     * Reads the upper value of the DomesHotWaterTempeRange pair; the struct is fetched again here,
     * independent of the fetch in any other getter.
     */
    public final Short getDomesHotWaterTempeRangeMaxim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTempeRangeMaxim = persistentStorageStruct.getDomesHotWaterTempeRangeMaxim();
        if ( domesHotWaterTempeRangeMaxim == null ) {
            return null;
        }
        return domesHotWaterTempeRangeMaxim;
    }

    /**
     * Reads the lower value of the same pair; a null struct makes both this and the upper getter
     * return null, so toModel leaves both model fields untouched.
     */
    public final Short getDomesHotWaterTempeRangeMinim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTempeRangeMinim = persistentStorageStruct.getDomesHotWaterTempeRangeMinim();
        if ( domesHotWaterTempeRangeMinim == null ) {
            return null;
        }
        return domesHotWaterTempeRangeMinim;
    }

    /**
     * Null-safe read of DomesHotWaterPowerAbsolMaxim; toModel copies it next to
     * DomesHotWaterPowerLimit but never checks one against the other.
     */
    public final Short getDomesHotWaterPowerAbsolMaxim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterPowerAbsolMaxim = persistentStorageStruct.getDomesHotWaterPowerAbsolMaxim();
        if ( domesHotWaterPowerAbsolMaxim == null ) {
            return null;
        }
        return domesHotWaterPowerAbsolMaxim;
    }

    /**
     * Null-safe read of CentrHeatiPowerAbsolMaxim; any Short, negative values included, is handed
     * back exactly as stored.
     */
    public final Short getCentrHeatiPowerAbsolMaxim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short centrHeatiPowerAbsolMaxim = persistentStorageStruct.getCentrHeatiPowerAbsolMaxim();
        if ( centrHeatiPowerAbsolMaxim == null ) {
            return null;
        }
        return centrHeatiPowerAbsolMaxim;
    }

    /**
     * Returns HeatEnginPowerDomesHotWater or null; toModel calls it once per conversion.
     */
    public final Short getHeatEnginPowerDomesHotWater(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short heatEnginPowerDomesHotWater = persistentStorageStruct.getHeatEnginPowerDomesHotWater();
        if ( heatEnginPowerDomesHotWater == null ) {
            return null;
        }
        return heatEnginPowerDomesHotWater;
    }

    /**
     * Reads DefauRpmPrimaCircuPumpDomesHotWater through the PersistentStorageStruct type, like the
     * other Short getters.
     */
    public final Short getDefauRpmPrimaCircuPumpDomesHotWater(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short defauRpmPrimaCircuPumpDomesHotWater = persistentStorageStruct.getDefauRpmPrimaCircuPumpDomesHotWater();
        if ( defauRpmPrimaCircuPumpDomesHotWater == null ) {
            return null;
        }
        return defauRpmPrimaCircuPumpDomesHotWater;
    }

    /**
     * First of the DomesHotWaterTap getters, read by toModel right after
     * DefauRpmPrimaCircuPumpDomesHotWater; each returns null for a missing entity, struct or
     * value.
     */
    public final Short getDomesHotWaterTapContrOffDiffe(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapContrOffDiffe = persistentStorageStruct.getDomesHotWaterTapContrOffDiffe();
        if ( domesHotWaterTapContrOffDiffe == null ) {
            return null;
        }
        return domesHotWaterTapContrOffDiffe;
    }

    /**
     * Reads DomesHotWaterTapContrOnDiffe; it and the ContrOffDiffe value above are copied
     * separately and never compared.
     */
    public final Short getDomesHotWaterTapContrOnDiffe(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapContrOnDiffe = persistentStorageStruct.getDomesHotWaterTapContrOnDiffe();
        if ( domesHotWaterTapContrOnDiffe == null ) {
            return null;
        }
        return domesHotWaterTapContrOnDiffe;
    }

    /**
     * Null-safe read of DomesHotWaterTapPostrTime, returned unchanged when present.
     */
    public final Short getDomesHotWaterTapPostrTime(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapPostrTime = persistentStorageStruct.getDomesHotWaterTapPostrTime();
        if ( domesHotWaterTapPostrTime == null ) {
            return null;
        }
        return domesHotWaterTapPostrTime;
    }

    /**
     * Reads DomesHotWaterTapGain; its Minim counterpart further down is a separate field and is
     * not used to bound this one.
     */
    public final Short getDomesHotWaterTapGain(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapGain = persistentStorageStruct.getDomesHotWaterTapGain();
        if ( domesHotWaterTapGain == null ) {
            return null;
        }
        return domesHotWaterTapGain;
    }

    /**
     * Reads DomesHotWaterTapResetTime, with the usual null result when entity, struct or value is
     * missing.
     */
    public final Short getDomesHotWaterTapResetTime(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapResetTime = persistentStorageStruct.getDomesHotWaterTapResetTime();
        if ( domesHotWaterTapResetTime == null ) {
            return null;
        }
        return domesHotWaterTapResetTime;
    }

    /**
     * Null-safe read of DomesHotWaterTapOffDiffe.
     */
    public final Short getDomesHotWaterTapOffDiffe(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapOffDiffe = persistentStorageStruct.getDomesHotWaterTapOffDiffe();
        if ( domesHotWaterTapOffDiffe == null ) {
            return null;
        }
        return domesHotWaterTapOffDiffe;
    }

    /**
     * Reads DomesHotWaterTapComfoPumpPreruTime; null means toModel leaves the model field at its
     * initial value.
     */
    public final Short getDomesHotWaterTapComfoPumpPreruTime(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapComfoPumpPreruTime = persistentStorageStruct.getDomesHotWaterTapComfoPumpPreruTime();
        if ( domesHotWaterTapComfoPumpPreruTime == null ) {
            return null;
        }
        return domesHotWaterTapComfoPumpPreruTime;
    }

    /**
     * Null-safe read of DomesHotWaterTapComfoOffDiffe.
     */
    public final Short getDomesHotWaterTapComfoOffDiffe(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapComfoOffDiffe = persistentStorageStruct.getDomesHotWaterTapComfoOffDiffe();
        if ( domesHotWaterTapComfoOffDiffe == null ) {
            return null;
        }
        return domesHotWaterTapComfoOffDiffe;
    }

    /**
     * Reads DomesHotWaterTankInteg, the one non-Tap value toModel copies between the Tap fields.
     */
    public final Short getDomesHotWaterTankInteg(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTankInteg = persistentStorageStruct.getDomesHotWaterTankInteg();
        if ( domesHotWaterTankInteg == null ) {
            return null;
        }
        return domesHotWaterTankInteg;
    }

    /**
     * Null-safe read of DomesHotWaterTapComfoTempeMinim; any Short value is passed through as
     * stored.
     */
    public final Short getDomesHotWaterTapComfoTempeMinim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapComfoTempeMinim = persistentStorageStruct.getDomesHotWaterTapComfoTempeMinim();
        if ( domesHotWaterTapComfoTempeMinim == null ) {
            return null;
        }
        return domesHotWaterTapComfoTempeMinim;
    }

    /**
     * Reads DomesHotWaterTapGainMinim, copied independently of DomesHotWaterTapGain.
     */
    public final Short getDomesHotWaterTapGainMinim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapGainMinim = persistentStorageStruct.getDomesHotWaterTapGainMinim();
        if ( domesHotWaterTapGainMinim == null ) {
            return null;
        }
        return domesHotWaterTapGainMinim;
    }

    /**
     * Reads DomesHotWaterTapResetTimeMinim, copied independently of DomesHotWaterTapResetTime.
     */
    public final Short getDomesHotWaterTapResetTimeMinim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapResetTimeMinim = persistentStorageStruct.getDomesHotWaterTapResetTimeMinim();
        if ( domesHotWaterTapResetTimeMinim == null ) {
            return null;
        }
        return domesHotWaterTapResetTimeMinim;
    }

    /**
     * Null-safe read of DomesHotWaterTapComfoSensoType; the Short is returned as stored, with no
     * mapping of its values.
     */
    public final Short getDomesHotWaterTapComfoSensoType(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapComfoSensoType = persistentStorageStruct.getDomesHotWaterTapComfoSensoType();
        if ( domesHotWaterTapComfoSensoType == null ) {
            return null;
        }
        return domesHotWaterTapComfoSensoType;
    }

    /**
     * Reads the switch-on flow threshold minimum; null at any step leaves the model field
     * untouched.
     */
    public final Short getDomesHotWaterTapSwitcOnThresVolumFlowMinim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapSwitcOnThresVolumFlowMinim = persistentStorageStruct.getDomesHotWaterTapSwitcOnThresVolumFlowMinim();
        if ( domesHotWaterTapSwitcOnThresVolumFlowMinim == null ) {
            return null;
        }
        return domesHotWaterTapSwitcOnThresVolumFlowMinim;
    }

    /**
     * Reads the switch-on flow threshold maximum with the same three null exits.
     */
    public final Short getDomesHotWaterTapSwitcOnThresVolumFlowMaxim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapSwitcOnThresVolumFlowMaxim = persistentStorageStruct.getDomesHotWaterTapSwitcOnThresVolumFlowMaxim();
        if ( domesHotWaterTapSwitcOnThresVolumFlowMaxim == null ) {
            return null;
        }
        return domesHotWaterTapSwitcOnThresVolumFlowMaxim;
    }

    /**
     * Reads DomesHotWaterTapSwitcOffThresVolumFlow; it is not compared with either switch-on
     * threshold.
     */
    public final Short getDomesHotWaterTapSwitcOffThresVolumFlow(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTapSwitcOffThresVolumFlow = persistentStorageStruct.getDomesHotWaterTapSwitcOffThresVolumFlow();
        if ( domesHotWaterTapSwitcOffThresVolumFlow == null ) {
            return null;
        }
        return domesHotWaterTapSwitcOffThresVolumFlow;
    }

    /**
     * Null-safe read of DomesHotWaterTankPostrTime.
     */
    public final Short getDomesHotWaterTankPostrTime(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short domesHotWaterTankPostrTime = persistentStorageStruct.getDomesHotWaterTankPostrTime();
        if ( domesHotWaterTankPostrTime == null ) {
            return null;
        }
        return domesHotWaterTankPostrTime;
    }

    /**
     * Last of the Short getters; like the others it reads through the PersistentStorageStruct type
     * and returns null at the first missing link.
     */
    public final Short getElectPrimaEnergConsuMaxim(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        PersistentStorageStruct persistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( persistentStorageStruct == null ) {
            return null;
        }
        Short electPrimaEnergConsuMaxim = persistentStorageStruct.getElectPrimaEnergConsuMaxim();
        if ( electPrimaEnergConsuMaxim == null ) {
            return null;
        }
        return electPrimaEnergConsuMaxim;
    }

    /**
     * Primitive getters differ from the Short ones: because the return type is short, a null
     * entity or null struct yields 0 instead of null. The stored value is returned with no further
     * check, so toModel always sets DevicType, and a missing struct and a stored 0 both come back
     * as 0.
     */
    public final short getDevicType(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        // No null check on the value itself is needed, since a primitive short cannot be null.
        short devicType = hMUBasePersistentStorageStruct.getDevicType();
        return devicType;
    }

    /**
     * Same two 0 exits as getDevicType, reading through the HMUBasePersistentStorageStruct type.
     */
    public final short getModulInterPump(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short modulInterPump = hMUBasePersistentStorageStruct.getModulInterPump();
        return modulInterPump;
    }

    /**
     * A flag getter among the primitive ones; it keeps the null-returning pattern, so toModel gets
     * null here, not 0, when the struct is missing.
     */
    public final NoYes getWaterPressSensoSuppo(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return null;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return null;
        }
        NoYes waterPressSensoSuppo = hMUBasePersistentStorageStruct.getWaterPressSensoSuppo();
        if ( waterPressSensoSuppo == null ) {
            return null;
        }
        return waterPressSensoSuppo;
    }

    /**
     * Returns 0 for a missing entity or struct; toModel sets the value unconditionally.
     */
    public final short getMaxInitiIntegCompoInstaHotWaterHeate(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short maxInitiIntegCompoInstaHotWaterHeate = hMUBasePersistentStorageStruct.getMaxInitiIntegCompoInstaHotWaterHeate();
        return maxInitiIntegCompoInstaHotWaterHeate;
    }

    /**
     * First of the XOne group; 0 for a missing entity or struct, otherwise the stored short.
     */
    public final short getFlowXOne(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short flowXOne = hMUBasePersistentStorageStruct.getFlowXOne();
        return flowXOne;
    }

    /**
     * Returns GainXOne, or 0 when the entity or struct is missing.
     */
    public final short getGainXOne(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short gainXOne = hMUBasePersistentStorageStruct.getGainXOne();
        return gainXOne;
    }

    /**
     * Returns ResetTimeXOne, or 0 when the entity or struct is missing.
     */
    public final short getResetTimeXOne(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short resetTimeXOne = hMUBasePersistentStorageStruct.getResetTimeXOne();
        return resetTimeXOne;
    }

    /**
     * First of the XTwo group, with the same 0 fallbacks as the XOne getters.
     */
    public final short getFlowXTwo(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short flowXTwo = hMUBasePersistentStorageStruct.getFlowXTwo();
        return flowXTwo;
    }

    /**
     * Returns GainXTwo, or 0 when the entity or struct is missing.
     */
    public final short getGainXTwo(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short gainXTwo = hMUBasePersistentStorageStruct.getGainXTwo();
        return gainXTwo;
    }

    /**
     * Returns ResetTimeXTwo, or 0 when the entity or struct is missing.
     */
    public final short getResetTimeXTwo(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUBasePersistentStorageStruct hMUBasePersistentStorageStruct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUBasePersistentStorageStruct == null ) {
            return 0;
        }
        short resetTimeXTwo = hMUBasePersistentStorageStruct.getResetTimeXTwo();
        return resetTimeXTwo;
    }

    /**
     * One of two getters that read through the HMUPersistentStorage75Struct type. Like the other
     * primitive getters it returns 0 when the entity or struct is null, so after a round trip a
     * missing struct and a stored 0 look the same to the model.
     */
    public final short getModulIncreTimeo(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUPersistentStorage75Struct hMUPersistentStorage75Struct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUPersistentStorage75Struct == null ) {
            return 0;
        }
        short modulIncreTimeo = hMUPersistentStorage75Struct.getModulIncreTimeo();
        return modulIncreTimeo;
    }

    /**
     * Same pattern as getModulIncreTimeo for ModulDecreTimeo, with the same 0 fallbacks.
     */
    public final short getModulDecreTimeo(HMUPersistentStorageSupplierEntity hmuPersistentStorageSupplier) {
        if ( hmuPersistentStorageSupplier == null ) {
            return 0;
        }
        HMUPersistentStorage75Struct hMUPersistentStorage75Struct = hmuPersistentStorageSupplier.getStruct();
        if ( hMUPersistentStorage75Struct == null ) {
            return 0;
        }
        short modulDecreTimeo = hMUPersistentStorage75Struct.getModulDecreTimeo();
        return modulDecreTimeo;
    }
}
