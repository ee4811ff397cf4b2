package com.quaterio.otx.common.value.values.diagDataBrowsingPlus;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * OtxInterval has methods that retrieve information about the lower limit and upper limit like lower limit specified with String,
 * upper limit given with string, lower limit type specified with string and upper limit type specified with string.
 */
public interface OtxInterval extends OtxValue {

    /**
     * Both limits and their types are strings; nothing here converts them to numbers.
     */
    OtxString getIntervalUpperLimitAsString();

    OtxString getIntervalUpperLimitTypeAsString();

    OtxString getIntervalLowerLimitAsString();

    OtxString getIntervalLowerLimitTypeAsString();
}
