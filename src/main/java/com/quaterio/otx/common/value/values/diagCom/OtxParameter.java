/*
 * Contract for one diagnostic parameter. It is itself an OtxParameterContainer and an
 * IfdParameter, so nested parameters can be reached through it. The is*Parameter checks report the
 * parameter's kind. The getParameterValueAs* and getDefaultParameterValueAs* methods read the
 * current and default values in a chosen type, and setParameterValue writes any OtxValue. Further
 * getters expose limits, radix, precision, text-table entries, trouble-code details, and the
 * linked OtxDbParameter and OtxDbDiagTroubleCode.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.diagnostics.runtime.types.IfdParameter;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagTroubleCode;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbParameter;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;

public interface OtxParameter extends OtxParameterContainer, IfdParameter {

    OtxString getParameterName();

    OtxString getParameterSemantic();

    OtxBoolean isBooleanParameter();

    OtxBoolean isStringParameter();

    OtxBoolean isIntegerParameter();

    OtxBoolean isComplexParameter();

    OtxBoolean isNumericParameter();

    OtxBoolean isFloatParameter();

    OtxBoolean isByteFieldParameter();

    OtxBoolean isTextTableParameter();

    OtxByteField getParameterValueAsByteField();

    OtxBoolean getParameterValueAsBoolean();

    OtxString getParameterValueAsString();

    OtxFloat getParameterValueAsFloat();

    OtxInteger getParameterValueAsInteger();

    OtxDataType getParameterOtxDatatype();

    OtxString getParameterDisplayUnitAsString();

    OtxQuantity getParameterValueAsQuantity();

    OtxList<OtxTexttableEntry> getTextTableEntries();

    OtxString getParameterTextId();

    OtxInteger GetParameterDecimalPlaces();

    void setParameterValue(OtxValue i_Paramvalue);

    /**
     * Defaults come in the same six types as the current-value getters above: byte field, boolean,
     * string, float, integer and quantity.
     */
    OtxByteField getDefaultParameterValueAsByteField();

    OtxBoolean getDefaultParameterValueAsBoolean();

    OtxString getDefaultParameterValueAsString();

    OtxFloat getDefaultParameterValueAsFloat();

    OtxInteger getDefaultParameterValueAsInteger();

    OtxQuantity getDefaultParameterValueAsQuantity();

    OtxBoolean isParameterConstant();

    OtxList<OtxString> getAllowedParameterValueList();

    OtxInteger getMinNumberOfItems();

    OtxInteger getMaxNumberOfItems();

    OtxInteger getPrecision();

    OtxInteger getRadix();

    OtxInteger getParameterRadix();

    OtxInteger getDTCLevel();

    OtxString getDTCText();

    OtxString getDOPName();

    OtxInteger getTroubleCode();

    OtxDbParameter getParameterDbParameter();

    OtxDbDiagTroubleCode getParameterDbDiagTroubleCode();

    OtxString getDisplayTroubleCode();
}
