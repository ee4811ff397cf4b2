/*
 * Holds the identifier, name and parameter description of a provider constructor signature as
 * plain mutable fields, with no validation and no equality logic.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.externalServiceProvider.parameter.OtxServiceParameter;

public class OtxConstructorSignature {
    private OtxString sigId;

    private OtxString sigName;

    private OtxServiceParameter srvcParam;

    /**
     * The no-argument form starts id and name as new empty OtxString values, so their getters do
     * not return null. srvcParam stays null until it is set.
     */
    public OtxConstructorSignature() {

        this.setSigId(new OtxString(""));

        this.setSigName(new OtxString(""));
    }

    public OtxString getSigId() {
        return sigId;
    }

    public OtxString getSigName() {
        return sigName;
    }

    public OtxServiceParameter getSrvcParam() {
        return srvcParam;
    }

    public void setSigId(OtxString sigId) {
        this.sigId = sigId;
    }

    public void setSigName(OtxString sigName) {
        this.sigName = sigName;
    }

    public void setSrvcParam(OtxServiceParameter srvcParam) {
        this.srvcParam = srvcParam;
    }

    /**
     * Delegates to the setters, so every value, null included, is stored as given.
     */
    public OtxConstructorSignature(OtxString sigId, OtxString sigName, OtxServiceParameter srvcParam) {

        this.setSigId(sigId);

        this.setSigName(sigName);

        this.setSrvcParam(srvcParam);
    }

}
