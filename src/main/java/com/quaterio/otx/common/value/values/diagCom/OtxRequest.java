/*
 * A message whose PDU can also be set, linked to its OtxDbRequest.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbRequest;

public interface OtxRequest extends OtxMessage {

    void setPdu(OtxByteField pdu);

    OtxDbRequest getRequestDbRequest();
}
