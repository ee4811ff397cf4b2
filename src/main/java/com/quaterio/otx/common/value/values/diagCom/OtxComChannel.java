/*
 * Communication channel contract that joins ComChannelValue with OtxValue. It reports the
 * channel's names, state and variant lists, reads and writes communication parameters, creates
 * diagnostic services and flash jobs, sends raw hex requests and identifies the variant.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.diagnostics.runtime.types.ComChannelValue;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagComPlus.enumeration.ComChannelStateEnum;
import com.quaterio.otx.common.value.values.flash.OtxFlashJob;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.DirectionEnum;

public interface OtxComChannel extends ComChannelValue, OtxValue {

    void closeComChannel();

    OtxString getComChannelEcuVariantName();

    OtxString getComChannelBaseVariantName();

    OtxString getComChannelFunctionalGroupName();

    OtxString getComChannelName();

    ComChannelStateEnum getComChannelState();

    OtxParameter getComParameter(OtxString i_ParameterName,
            boolean i_GetOriginalValue);

    OtxList<OtxString> getDiagServiceList();

    /**
     * Returns service objects, whereas getDiagServiceList returns only their names as strings.
     */
    OtxList<OtxDiagService> getDiagServiceListBySemantic(
            OtxString i_SemanticId);

    OtxList<OtxString> getEcuVariantList();

    OtxBoolean isVariant(OtxString i_ECU_VariantName);

    OtxString identifyAndSelectVariant();

    void setComParameter(OtxString i_ParameterName, OtxValue i_value);

    OtxByteField executeHexDiagService(OtxByteField i_HexRequest);

    /**
     * Written with its full package because this package declares its own OtxDbComChannel with the
     * same simple name.
     */
    com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel getComChannelDbComChannel();

    OtxDiagService createDiagServiceByName(
            OtxString i_DiagServicename);

    OtxDiagService createDiagServiceBySemantic(
            OtxString i_SemanticId);

    /**
     * Both flash-job factories take an OtxFlashSession along with the job's name or semantic ID.
     */
    OtxFlashJob createFlashJobByName(OtxString i_jobName, OtxFlashSession flashSession);

    OtxFlashJob createFlashJobBySemantic(OtxString i_SemanticId, OtxFlashSession flashSession);

    /**
     * Returns flash session names as strings for the given DirectionEnum and AudienceEnum.
     */
    OtxList<OtxString> getListOfValidFlashSessions(DirectionEnum direction, AudienceEnum audience);
}
