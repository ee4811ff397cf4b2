/*
 * Holds the database description of an access level: the diag-com primitive behind it, a numeric
 * level, and an external access method kept as an int key that SerialHelper.getString resolves.
 * The getters turn a missing primitive or an unresolved method into an MCDException built by
 * In2sLogger, and hasExternalAccessMethod tests the same condition without throwing. readExternal
 * and writeExternal handle the three fields after the superclass data, in matching order.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbAccessLevel;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sMCDDbAccessLevel extends In2sMCDDbObject implements MCDDbAccessLevel {
    private static final long serialVersionUID = 1L;

    /**
     * Null until deserialization or other code sets it; getAccessDiagComPrimitive throws while it
     * is null.
     */
    public In2sMCDDbDiagComPrimitive myAccessDC;
    public long myAccessLevel;
    /**
     * Key passed to SerialHelper.getString to obtain the method text; a null lookup result means
     * there is no method.
     */
    public int myExtMethod;

    public In2sMCDDbAccessLevel () {
        super();
        myAccessDC = null;
        myAccessLevel = 10;
        myExtMethod = -2;
    }

    public MCDDbDiagComPrimitive getAccessDiagComPrimitive() throws MCDException {
        if (this.myAccessDC == null) {
            throw In2sLogger.createException(MCDErrorCodes.eRT_NO_DATA_COM_PRIMITIVE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine AccessDiagComPrimitive in DbAccessLevel.");
        }
        return this.myAccessDC;
    }

    public long getAccessLevelValue() {
        return this.myAccessLevel;
    }

    /**
     * Throws rather than returning null, so a caller that may meet a level without a method should
     * ask hasExternalAccessMethod first.
     */
    public String getExternalAccessMethod() throws MCDException {
        final String tmpExtMethod = SerialHelper.getString(myExtMethod);
        if (tmpExtMethod == null) {
            throw In2sLogger.createException(MCDErrorCodes.eRT_NO_EXTERNAL_ACCESS_METHOD, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine ExternalAccessMethod in DbAccessLevel.");
        }
        return tmpExtMethod;
    }

    public boolean hasExternalAccessMethod() throws MCDException {
        return SerialHelper.getString(myExtMethod) != null;
    }

    /**
     * Reads the fields in the order writeExternal writes them; changing one side without the other
     * misaligns the stream.
     */
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        this.myAccessDC = (In2sMCDDbDiagComPrimitive) SerialHelper.readObject(in);
        this.myAccessLevel = SerialHelper.readVarLong(in);
        this.myExtMethod = SerialHelper.readVarInt(in);
    }

    /**
     * Parts that cannot be resolved are left out, because any exception from
     * getExternalAccessMethod or getShortName is swallowed.
     */
    public String toString() {
        String strRet = super.toString();
        strRet += " AccessLevel: " + this.myAccessLevel;
        try {
            if (this.getExternalAccessMethod() != null) {
                strRet += " ExtMethod: " + this.getExternalAccessMethod();
            }
        }
        catch (final MCDException e) {
            // ignored
        }
        if (this.myAccessDC != null) {
            try {
                strRet += " AccessDC: " + this.myAccessDC.getShortName();
            }
            catch (final MCDException e) {
                // ignored
            }
        }
        return strRet;
    }

    public void writeExternal(final ObjectOutput out) throws IOException {
        super.writeExternal(out);
        SerialHelper.writeExternalizable(out, myAccessDC);
        SerialHelper.writeVarLong(out, this.myAccessLevel);
        SerialHelper.writeVarInt(out, this.myExtMethod);
    }

    public byte getExtObjType() {
        return 11;
    }

    public int getObjectType() {
        return MCDObjectType.eMCDDBACCESSLEVEL;
    }
}
