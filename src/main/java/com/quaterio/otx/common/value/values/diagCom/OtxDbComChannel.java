/*
 * Deprecated name-only view of a channel: its names, its service and variant lists, and a variant
 * test. Each method has a same-named counterpart on OtxComChannel, whose getComChannelDbComChannel
 * returns the diagDataBrowsingPlus type of this simple name instead.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

@Deprecated
public interface OtxDbComChannel extends OtxValue {

    @Deprecated
    public OtxList<OtxString> getDiagServiceList();

    @Deprecated
    public OtxList<OtxString> getEcuVariantList();

    @Deprecated
    public OtxString getComChannelBaseVariantName();

    @Deprecated
    public OtxString getComChannelEcuVariantName();

    @Deprecated
    public OtxString getComChannelFunctionalGroupName();

    @Deprecated
    public OtxString getComChannelName();

    @Deprecated
    public OtxBoolean isVariant(OtxString i_ECU_VariantName);
}
