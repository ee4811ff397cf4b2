/*
 * Result of a diagnostic service call, as returned by OtxDiagService.executeDiagService. It refers
 * back to its service, gives its responses singly or as a list, and has a name and a
 * ResultStateEnum state. It can also create a response for a given ResponseStateEnum.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;

public interface OtxResult extends OtxValue {

    OtxDiagService getDiagService();

    OtxResponse createResponse(
            ResponseStateEnum i_DiagServiceCallResult);

    OtxResponse getFirstResponse();

    OtxList<OtxResponse> getAllResponses();

    OtxString getResultName();

    ResultStateEnum getResultState();

}
