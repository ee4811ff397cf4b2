/*
 * Holds an argument that is both passed in and read back: the source parameter name, the value
 * given at construction, and a variable reference that carries the current value.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.argument;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.variable.AbstractReference;
import com.quaterio.otx.common.variable.OtxVariable;

public class OtxExternalInOutArgument {

    private OtxString sourceParamName;

    private OtxValue targetValue;

    /**
     * Created for each instance before the constructor body runs and never reassigned, so the
     * reference always exists.
     */
    private AbstractReference targetVariable = new OtxVariable<>();

    public OtxExternalInOutArgument(OtxString sourceName, OtxValue targetValue) {

        this.sourceParamName = sourceName;

        // A null argument leaves targetValue at its default of null, so the variable then starts
        // out holding null.
        if (targetValue != null) {
            this.targetValue = targetValue;
        }
        targetVariable.setValue(this.targetValue);
    }

    public OtxString getSourceParamName() {
        return this.sourceParamName;
    }

    public OtxValue getTargetValue() {
        return this.targetValue;
    }

    public AbstractReference getTargetVariable() {
        return this.targetVariable;
    }

    public void setSourceParamName(OtxString sourceParamName) {
        this.sourceParamName = sourceParamName;
    }

    /**
     * Writes only into the variable; getTargetValue and toString keep reporting the value from
     * construction.
     */
    public void setTargetVariable(OtxValue targetVariable) {

        this.targetVariable.setValue(targetVariable);
    }

    @Override
    public String toString() {
        return this.sourceParamName + "=" + (this.targetValue != null ? this.targetValue.toOtxString() : this.targetValue);
    }
}
