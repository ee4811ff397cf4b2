/*
 * Collects OtxPathValueStructure values keyed by response name, in the form that
 * OtxDiagService.executeDiagService accepts.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.path.OtxPathValueStructure;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OtxResponseParameters {

    private Map<OtxString, OtxPathValueStructure> responseParameters = new HashMap<OtxString, OtxPathValueStructure>();

    /**
     * Returns this so that additions can be chained. Adding a name already present replaces its
     * structure, and OtxString equals and hashCode decide which names match.
     */
    public OtxResponseParameters addResponseParameters(OtxString responseName,
            OtxPathValueStructure responseParameter) {
        responseParameters.put(responseName, responseParameter);
        return this;
    }

    public Set<OtxString> getResponseNames() {
        // The key set is a live view of the map, so later additions appear in it.
        return responseParameters.keySet();
    }

    public OtxPathValueStructure getResponseParameters(OtxString responseName) {
        // Returns null for a name that was never added.
        return responseParameters.get(responseName);
    }

}
