/*
 * One text-table entry of a parameter, as listed by OtxParameter.getTextTableEntries: names,
 * label, description, their text IDs, and lower and upper limits with their limit types, all as
 * OtxString.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

public interface OtxTexttableEntry extends OtxValue {

    OtxString getLongName();

    OtxString getShortName();

    OtxString getShortLabel();

    OtxString getDescription();

    OtxString getLongNameTi();

    OtxString getDescriptionTi();

    OtxString getLowerLimit();

    OtxString getUpperLimit();

    OtxString getUpperLimitType();

    OtxString getLowerLimitType();

    OtxString getTexttableTextId();

}
