package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * OtxTextTableElement interface has a method to get the information about the TextTableElement
 */

public interface OtxTextTableElement extends OtxValue {

    OtxString getTextTableElementLongNameID();

    OtxString getTextTableElementLongName();

    /**
     * Each element pairs a long name and its ID with an interval.
     */
    OtxInterval getTextTableElementInterval();
}
