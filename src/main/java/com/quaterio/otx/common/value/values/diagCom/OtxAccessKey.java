/*
 * Read-only view of an access key: the functional group, ECU variant, base variant and protocol as
 * strings, plus OtxBoolean link flags for the first three.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;

public interface OtxAccessKey extends OtxValue {

    OtxString getFunctionalGroup();

    OtxBoolean isFunctionalLink();

    OtxString getEcuVariant();

    OtxBoolean isEcuVariantLink();

    OtxString getBaseVariant();

    OtxBoolean isBaseVariantLink();

    OtxString getProtocol();

    OtxString getAccessKey();

}
