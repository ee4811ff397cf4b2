/*
 * Contract for one diagnostic service on a channel, which can be read back through
 * getOtxComChannel. A caller fills the request from getRequest and runs the service with
 * executeDiagService, or runs a simulation with given response bytes; either one yields an
 * OtxResult. Results are read with getAllResults, getFirstResult and hasResult, or taken with
 * getAllResultsAndClear, and registered listeners receive OtxDiagServiceResultListener callbacks.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.path.OtxPathValueStructure;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagService;
import com.quaterio.otx.common.value.values.job.enumeration.ResultTypeEnum;
import com.quaterio.otx.common.value.values.job.enumeration.SeverityEnum;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;

public interface OtxDiagService extends OtxValue {

    OtxDbDiagService getDiagServiceDbDiagService();

    OtxComChannel getOtxComChannel();

    OtxString getDiagServiceName();

    OtxRequest getRequest();

    OtxString getSemantic();

    OtxList<OtxString> getRequestParameterList();

    OtxList<OtxString> getResponseParameterList();

    OtxList<OtxResult> getAllResults();

    OtxResult getFirstResult();

    OtxBoolean hasResult();

    OtxList<OtxResult> getAllResultsAndClear();

    /**
     * Two flags ask to suppress a positive response or not to receive one. Request values come as
     * a path-value structure, and response values as OtxResponseParameters keyed by response name.
     */
    OtxResult executeDiagService(
            OtxBoolean i_SuppressPositiveResponse,
            OtxBoolean i_DoNotReceiveResponse,
            OtxPathValueStructure i_RequestParameters,
            OtxResponseParameters i_ResponseParameters);

    // In case of multiple responses.
    OtxResult executeSimulation(
            OtxMap<OtxString, OtxByteField> i_Responses);

    // In case of a single response.
    OtxResult executeSimulation(OtxByteField i_Responses);

    OtxBoolean isExecutable();

    void addResultListener(OtxDiagServiceResultListener i_ResultListener);

    void removeResultListener(
            OtxDiagServiceResultListener i_ResultListener);

    /**
     * Builds an OtxResult from a name, a description, a ResultTypeEnum, a SeverityEnum and two
     * OtxInteger codes.
     */
    OtxResult createResult(OtxString i_ResultName,
            OtxString i_ResultDescription,
            ResultTypeEnum i_ResultType,
            SeverityEnum i_ResultSeverity, OtxInteger i_FunctionGroup,
            OtxInteger i_Description);

    /**
     * The repetition time accepts any OtxNumeric in milliseconds, but getRepetitionTime reads it
     * back as an OtxInteger.
     */
    void setRepetitionTime(
            OtxNumeric i_SlaveTelegramRepetitionTimeInMillisec);

    OtxInteger getRepetitionTime();

    void startRepeatedExecution();

    void stopRepeatedExceution();

    OtxBoolean isRepeated();

    OtxInteger getJobProgress();

    OtxString getJobInfo();
    
    OtxList<OtxSpecialDataGroup> getSDGsForDiagService();
}
