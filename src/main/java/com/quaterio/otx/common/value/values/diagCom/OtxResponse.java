/*
 * A message taken from an OtxResult. It reports its ResponseStateEnum state, name, start and end
 * times, and whether it is positive. It also gives an address looked up by a type string, the
 * channel identifier and OtxAccessKey it carries, and its OtxDbResponse.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbResponse;

public interface OtxResponse extends OtxMessage {

    OtxDbResponse getResponseDbResponse();

    ResponseStateEnum getResponseState();

    OtxString getResponseName();

    OtxInteger getResponseStartTime();

    OtxInteger getResponseEndTime();

    OtxBoolean isPositive();

    OtxInteger getResponseAddress(OtxString i_Responsetype);

    OtxString getComChannelIdentifierFromResponse();

    OtxAccessKey getAccessKeyFromResponse();
}
