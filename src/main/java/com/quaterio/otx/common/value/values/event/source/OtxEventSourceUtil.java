/*
 * Closes every event source held in an OTX list, in the list's order.
 */
package com.quaterio.otx.common.value.values.event.source;

import com.quaterio.otx.common.value.values.core.OtxList;

public class OtxEventSourceUtil
{
    public static void closeEventSources(OtxList<OtxEventSource> list) {
        list.getListValue().forEach(s -> s.close());
    }
}
