package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdDataTypesEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.enumerations.McdParameterTypesEnum;

/**
 * Interface OtxDbParameter has methods that retrieve the MCD Data Type of variuos parameters like Length, Byte Position, Bit position , interval limits etc.
 * This methods provide information about particular parameter. This interface derived from OtxDbObject
 * The interface of a parameter consists mainly of two parts. One part defines in which way the parameter is encoded in the
 * payload. The second part is for some parameter types not part of the payload but is used to build up higher order parameter (structure, table, multiplexer) or define additional enabling audiences or additional keys (e.g. MainConstantTable, EnvDatas of DTCRecords etc.).
 */
public interface OtxDbParameter extends OtxDbObject {

    /**
     * Data type and parameter type are separate enums, McdDataTypesEnum and McdParameterTypesEnum.
     */
    McdDataTypesEnum getDbParameterDataType();

    OtxString getDbParameterSemantic();

    McdParameterTypesEnum getDbParameterMcdParameterType();

    /**
     * Positions and lengths are OtxInteger values; bytes and bits each have their own position and
     * length getters.
     */
    OtxInteger getDbParameterODXBytePos();

    OtxInteger getDbParameterByteLength();

    OtxInteger getDbParameterDisplayLevel();

    OtxInteger getDbParameterRadix();

    OtxInteger getDbParameterBitPos();

    OtxInteger getDbParameterBitLength();

    OtxInteger getDbParameterDecimalPlaces();

    OtxInteger getDbParameterMaxNumberOfItems();

    OtxString getDbParameterDisplayUnitAsString();

    OtxBoolean isDbParameterVariableLength();

    OtxBoolean isDbParameterConstant();

    /**
     * Two string forms of the default are offered: this one and the coded form next.
     */
    OtxString getDbParameterDefaultValueAsString();

    OtxString getDbParameterCodedDefaultValueAsString();

    /**
     * Child parameters are the same type, so a structure can nest to any depth through this list.
     */
    OtxList<OtxDbParameter> getDbParameters();

    /**
     * A table parameter reports a single key string, while the next getter returns a list of keys.
     */
    OtxString getDbTableParameterKeyAsString();

    OtxList<OtxString> getDbParameterKeysAsString();

    OtxList<OtxString> getDbParameterAudienceStates();

    OtxList<OtxString> getDbParameterEnabledAdditionalAudiences();

    OtxList<OtxString> getDbParameterDisabledAdditionalAudiences();

    OtxInteger getDbParameterMinLength();

    OtxInteger getDbParameterMaxLength();

    OtxList<OtxTextTableElement> getDbParameterTextTableElements();

    /**
     * Valid ranges are given twice, once in internal and once in physical terms, each as a list of
     * intervals.
     */
    OtxList<OtxInterval> getDbParameterValidInternalIntervals();

    OtxList<OtxInterval> getDbParameterValidPhysicalIntervals();

    /**
     * NRC constant values come as integers.
     */
    OtxList<OtxInteger> getDbParameterNrcConstValues();
}
