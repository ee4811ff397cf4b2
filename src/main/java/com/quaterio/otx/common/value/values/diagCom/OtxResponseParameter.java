/*
 * Pairs a response name with an OtxPathValueStructure in two public fields that can be reassigned.
 */
package com.quaterio.otx.common.value.values.diagCom;

import com.quaterio.otx.common.value.values.core.path.OtxPathValueStructure;

public class OtxResponseParameter {

    public String responseName;
    public OtxPathValueStructure otxPathValueStructure;

    /**
     * Stores both references as given, with no null checks.
     */
    public OtxResponseParameter(String responseName,
            OtxPathValueStructure otxPathValueStructure) {
        this.responseName = responseName;
        this.otxPathValueStructure = otxPathValueStructure;
    }

}
