package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequestParameter;
import asam.d.MCDDbStartCommunication;

import com.jalsazo.interfaces.IDBSuppressPositiveResponseCapability;
import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Represents a start communication object.
 */
public class In2sMCDDbStartCommunication extends In2sMCDDbControlPrimitive implements
        MCDDbStartCommunication, IDBSuppressPositiveResponseCapability {

    /**
     * generated
     * 
     */
    private static final long serialVersionUID = 1L;

    /**
     * Request Parameter object to suppress the positive diagnostic response
     */
    public In2sMCDDbRequestParameter suppressPosResponseParam = null;

    /**
     * list of ESS Paths in order to access the parameter object that must be set to 1 to avoid the
     * positive diagnostic response from the ECU
     */
    public String[] snPathToSuppressParam = null;

    /**
     * gets the path in order to access the parameter object that must be set to 1 to avoid a
     * diagnostic response for the current diagnostic service request primitive
     * 
     * @return Array of SN Paths
     */
    @Override
    public String[] getSNPathToSuppressParam() {
        // Returns the stored array itself, so changes by the caller affect this object.
        return snPathToSuppressParam;
    }

    /**
     * checks whether the positive diagnostic response of this diagnostic service request primitive
     * can be suppressed.
     * 
     * @return true if a diagnostic response can be suppressed false if a diagnostic response cannot
     *         be suppressed
     */
    @Override
    public boolean hasSuppressPositiveResponseCapability() {
        // Both the parameter and the path must be set; the setters set them independently.
        return suppressPosResponseParam != null && snPathToSuppressParam != null;
    }

    @Override
    public boolean isNoOperation() {
        String sn = getShortName();
        // A short name starting with "#RT_GEN_" marks a no-operation; a null short name does not.
        return sn != null && sn.startsWith("#RT_GEN_");
    }

    @Override
    public void readExternal (ObjectInput objectInput) throws IOException, ClassNotFoundException {
        super.readExternal(objectInput);
        suppressPosResponseParam = (In2sMCDDbRequestParameter) SerialHelper
                .readObject(objectInput);
        // The count is one unsigned byte (0–255). At end of stream read() returns -1, which is
        // handled like 0.
        int len = objectInput.read();
        if (len > 0) {
            snPathToSuppressParam = new String[len];
            for (int i = 0; i < len; i++)
                snPathToSuppressParam[i] = (String) objectInput.readObject();
        }
        else {
            // Counts of 0 or below leave no array, so a written empty array reads back as null.
            snPathToSuppressParam = null;
        }
    }

    /**
     * sets the path in order to access the parameter object that must be set to 1 to avoid a
     * diagnostic response for the current diagnostic service request primitive
     * 
     * @param snPathToSuppressParam
     */
    @Override
    public void setSNPathToSuppressParam(String[] snPathToSuppressParam) {
        this.snPathToSuppressParam = snPathToSuppressParam;
    }

    /**
     * sets a Request Parameter object to suppress the positive diagnostic response
     * 
     * @param parameter
     */
    @Override
    public void setSuppressPosResponseParam(MCDDbRequestParameter parameter) {
        // Any other MCDDbRequestParameter implementation throws ClassCastException here.
        this.suppressPosResponseParam = (In2sMCDDbRequestParameter) parameter;
    }

    @Override
    public void writeExternal (ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
        SerialHelper.writeExternalizable(objectOutput, suppressPosResponseParam);
        // Null and empty arrays are both written as count 0. The stream layout must stay the same
        // as readExternal's and In2sMCDDbStopCommunication's.
        if (snPathToSuppressParam != null && snPathToSuppressParam.length != 0) {
            // write(int) keeps only the low 8 bits of the length.
            objectOutput.write(snPathToSuppressParam.length);
            for (int i = 0; i < snPathToSuppressParam.length; i++)
                objectOutput.writeObject(snPathToSuppressParam[i]);
        }
        else {
            objectOutput.write(0);
        }
    }

    @Override
    public byte getExtObjType() {
        return 98;
    }

    @Override
    public int getObjectType() {
        // Distinct from In2sMCDDbStopCommunication, which returns 1181.
        return MCDObjectType.eMCDDBSTARTCOMMUNICATION;
    }
}
