/*
 * Lookup contract shared by messages and parameters. A parameter can be found by semantic ID or by
 * OtxPath, listed, or reached through PathProvider typed to OtxParameter, and the attached special
 * data groups can be listed as well.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.PathProvider;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;

public interface OtxParameterContainer extends OtxValue,
        PathProvider<OtxParameter> {

    OtxParameter getParameterBySemantic(OtxString i_SemanticId);

    OtxList<OtxParameter> getParameterAsList();

    OtxParameter getParameterByPath(OtxPath i_ParamPath);

    OtxList<OtxSpecialDataGroup> getSDGsForParameterContainer();

}
