package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * OtxDbSpecialDataElement interface has methods to get the information about the Special Data Elements
 * i.e Text Id, Symantic Information and Special Data Element Content
 */
public interface OtxDbSpecialDataElement extends OtxValue {

    /**
     * Extends OtxValue, not OtxDbObject, so an element has no UOID or names; its content is a
     * plain string.
     */
    OtxString getDbSpecialDataElementTextId();

    OtxString getDbSpecialDataElementSemanticInformation();

    OtxString getDbSpecialDataElementContent();
}
