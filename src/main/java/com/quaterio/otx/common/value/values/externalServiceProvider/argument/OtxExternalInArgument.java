/*
 * Pairs an input value with the name of the parameter it is meant for.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider.argument;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;

public class OtxExternalInArgument {

    private OtxString targetName;

    private OtxValue argValue;

    public OtxExternalInArgument(OtxString targetName, OtxValue argValue) {

        this.targetName = targetName;
        this.argValue = argValue;
    }

    public OtxValue getArgValue() {
        return this.argValue;
    }

    public OtxString getTargetName() {
        return this.targetName;
    }

    public void setArgValue(OtxValue argValue) {
        this.argValue = argValue;
    }

    public void setTargetName(OtxString targetName) {
        this.targetName = targetName;
    }

    @Override
    public String toString() {
        // Prints name=value with the value in its OTX string form. A null value concatenates as
        // the text null, so a target named speed with no value gives speed=null.
        return this.targetName + "=" + (this.argValue != null ? this.argValue.toOtxString() : this.argValue);
    }
   

}// End OF Class
