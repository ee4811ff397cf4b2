/*
 * Static helper that forwards a channel-list query to a DiagComAdapter.
 */
package com.quaterio.otx.common.value.values.diagCom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;

public class OtxDiagcomUtil {
    private static final Logger logger =
            LoggerFactory.getLogger(OtxDiagcomUtil.class);

    public static OtxList<OtxString> getcomchannelList(
            DiagComAdapter diagComAdapter, ComChannelCategoryEnum i_Category) {
        // Returns the adapter's list unchanged; a null adapter causes a NullPointerException here.
        return diagComAdapter.getComChannelList(i_Category);
    }
}
