/*
 * Represents one service instance of an external provider as an OtxValue. It holds its id,
 * instance and signature names, argument values, running and terminated flags, and the owning
 * provider. ESPUtility reads getSrvcProIns to find the runtime provider when a service is executed
 * or terminated. Equality is identity in both isEqualTo and equals, and the boolean and numeric
 * conversions return fixed defaults. toString builds text from the provider's type name and the
 * three argument lists.
 */
package com.quaterio.otx.common.value.values.externalServiceProvider;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.externalServiceProvider.ExternalServiceProviderTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxExternalInArgument;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxExternalInOutArgument;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxExternalOutArgument;
import com.quaterio.otx.common.value.values.externalServiceProvider.argument.OtxServiceArgument;

public class OtxService<T> implements OtxValue {

    /**
     * The default is null, so an unset service value holds no object.
     */
    public static final OtxService<?> DEFAULT_VALUE = null;

    /**
     * Like the other fields, these flags are null until a setter runs, since no constructor
     * initialises them.
     */
    private OtxBoolean isServiceRunning;

    private OtxBoolean isTerminated;

    private OtxServiceArgument srvcArgval;

    private OtxString srvcId;

    private OtxString srvcInsName;

    /**
     * Owning provider, used by ESPUtility and by toString; while it is null, toString returns an
     * empty string.
     */
    private OtxServiceProvider<T> srvcProIns;

    private OtxString srvcSigName;

    public OtxBoolean getIsServiceRunning() {
        return isServiceRunning;
    }

    public OtxBoolean getIsTerminated() {
        return isTerminated;
    }

    public OtxServiceArgument getSrvcArgval() {
        return srvcArgval;
    }

    public OtxString getSrvcId() {
        return srvcId;
    }

    public OtxString getSrvcInstName() {
        return srvcInsName;
    }

    public OtxServiceProvider<T> getSrvcProIns() {
        return srvcProIns;
    }

    public OtxString getSrvcSigName() {
        return srvcSigName;
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue otherValue) {

        // A non-service value is never equal; null is included, because instanceof is false for
        // null.
        if (!(otherValue instanceof OtxService)) {
            return OtxBoolean.fromBoolean(false);
        }

        // Only the very same instance counts as equal; two services with identical fields are not.
        if (this == (OtxService<?>) (otherValue)) {
            return OtxBoolean.fromBoolean(true);
        }

        return OtxBoolean.fromBoolean(false);
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue otherValue) {

        // Defined as the negation of isEqualTo, so the two always agree.
        if (isEqualTo(otherValue).getValue())
            return OtxBoolean.fromBoolean(false);

        return OtxBoolean.fromBoolean(true);

    }

    public void setIsServiceRunning(OtxBoolean isServiceRunning) {
        this.isServiceRunning = isServiceRunning;
    }

    public void setIsTerminated(OtxBoolean isTerminated) {
        this.isTerminated = isTerminated;
    }

    public void setSrvcArgval(OtxServiceArgument srvcArgval) {
        this.srvcArgval = srvcArgval;
    }

    public void setSrvcId(OtxString srvcId) {
        this.srvcId = srvcId;
    }

    public void setSrvcInsName(OtxString srvcInsName) {
        this.srvcInsName = srvcInsName;
    }

    public void setSrvcProIns(OtxServiceProvider<T> srvcProIns) {
        this.srvcProIns = srvcProIns;
    }

    public void setSrvcSigName(OtxString srvcSigName) {
        this.srvcSigName = srvcSigName;
    }

    @Override
    public OtxBoolean toOtxBoolean() {

        // Conversions carry no meaning for a service: the boolean form is FALSE and the numeric
        // forms are new default values.
        return OtxBoolean.FALSE;

    }

    @Override
    public OtxByteField toOtxByteField() {

        return new OtxByteField();

    }

    @Override
    public OtxFloat toOtxFloat() {

        return new OtxFloat();

    }

    @Override
    public OtxInteger toOtxInteger() {

        return new OtxInteger();

    }

    @Override
    public OtxString toOtxString() {

        return new OtxString(toString());

    }

    @Override
    public String toString() {

        StringBuilder stringbuilder = new StringBuilder();

        // Without a provider nothing is appended, and the result is empty.
        if (this.srvcProIns != null) {
            // The output is the provider's signature name followed by one bracketed group. The
            // group holds one bracketed entry per argument: inputs first, then outputs, then
            // in-out arguments.
            stringbuilder.append(this.srvcProIns.getProviderType().getSrvcProName());

            stringbuilder.append("[");

            for (OtxExternalInArgument inArg : this.srvcArgval.getInArgList()) {
                stringbuilder.append("[");

                stringbuilder.append(inArg.toString());

                // After each entry, as many commas are appended as its list has elements. With two
                // input arguments a and b, the input part reads [a,,][b,,].
                for (int i = 0; i <= ((this.srvcArgval.getInArgList()).size() - 1); i++) {
                    stringbuilder.append(",");
                }

                stringbuilder.append("]");
            }

            for (OtxExternalOutArgument outArg : this.srvcArgval.getOutArgList()) {
                stringbuilder.append("[");

                stringbuilder.append(outArg.toString());

                for (int i = 0; i <= ((this.srvcArgval.getOutArgList()).size() - 1); i++) {
                    stringbuilder.append(",");
                }

                stringbuilder.append("]");
            }

            for (OtxExternalInOutArgument inOutArg : this.srvcArgval.getInOutArgList()) {
                stringbuilder.append("[");

                stringbuilder.append(inOutArg.toString());

                for (int i = 0; i <= ((this.srvcArgval.getInOutArgList()).size() - 1); i++) {
                    stringbuilder.append(",");
                }

                stringbuilder.append("]");
            }

            stringbuilder.append("]");
        }

        return stringbuilder.toString();
    }

    public OtxDataType getOtxDataType() {

        return ExternalServiceProviderTypes.Service;

    }

    // Equality of services is by identity, as in isEqualTo.
    @Override
    public boolean equals(Object o) {

        return this == o;

    }
}
