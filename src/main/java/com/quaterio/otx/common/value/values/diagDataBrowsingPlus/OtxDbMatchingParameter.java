package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * Interface OtxDbMatchingParameter has methods that retrieve the expected value in the form of String of a Parameter.
 */
public interface OtxDbMatchingParameter extends OtxValue {

    /**
     * Extends OtxValue directly, so none of the OtxDbObject name or ID getters apply here.
     */
    OtxString getDbMatchingParameterExpectedValueAsString();
}
