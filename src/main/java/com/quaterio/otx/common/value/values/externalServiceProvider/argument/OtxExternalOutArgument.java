/*
 * Describes an output argument: the service parameter to read from, the reference that receives
 * the value, and the expected data type. The value is not stored here; it is read and written
 * through the reference.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.argument;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.variable.Reference;

public class OtxExternalOutArgument {

    private OtxString sourceParamName;

    private Reference targetVariable;

    private OtxDataType otxDataType;

    /**
     * targetVariable must be non-null, because getTargetValue, setTargetValue and toString all go
     * straight to it.
     */
    public OtxExternalOutArgument(OtxString sourcePramName, Reference targetVariable,OtxDataType otxDataType) {
        
        setSourceParamName(sourcePramName);
        this.targetVariable = targetVariable;
        this.otxDataType = otxDataType;
    }

    public OtxDataType getOtxDataType() {
        return this.otxDataType;
    }

    public OtxString getSourceParamName() {
        return this.sourceParamName;
    }
    
    public OtxValue getTargetValue() {
        return this.targetVariable.getValue();
    }

    public void setSourceParamName(OtxString sourceParamName) {
        this.sourceParamName = sourceParamName;
    }

    public void setTargetValue(OtxValue targetValue) {
        this.targetVariable.setValue(targetValue);
    }

    @Override
    public String toString(){
        // Unlike the other argument classes, this prints the literal string null, as in
        // result=null. It calls getTargetValue twice, reading the reference each time.
        return this.sourceParamName + "=" + (this.getTargetValue() == null ? "null" : this.getTargetValue().toOtxString());
    }

}// End Of Class
