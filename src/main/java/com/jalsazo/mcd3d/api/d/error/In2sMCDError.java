/*
 * Error record holding a code, severity, vendor code and two descriptions, each kept both as text
 * and as an id interned in SerialHelper's string table. Constructors derive severity and code
 * description from the error code, and vendor text from the vendor code. Serialization writes five
 * variable-length ints (vendor code, vendor description id, severity, code, code description id)
 * and reads them back in that order, resolving text from the ids.
 */
package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDError;
import asam.d.MCDObject;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Implementation of the asam.d.MCDError interface.
 */
public class In2sMCDError implements MCDError, IExternalizable {

	private static final long serialVersionUID = 1L;

	public static final In2sMCDError EMPTY = new In2sMCDError(0x0000, 0);

	/**
	 * These defaults of -1 and empty text stay in place after the no-argument constructor until
	 * readExternal fills them.
	 */
	private int vendorCode  = -1;
	private int vendorDescriptionId = -1;
    private String vendorCodeDescription = "";
	private int severity   = -1;
	private int code       = -1;
	private int codeDescriptionId = -1;
    private String codeDescription = "";

	public In2sMCDError() {
	}

	public In2sMCDError(int error, int vendorCode) {
		this.vendorCode   = vendorCode;
		// The nested assignment stores the text and interns that same text in one expression,
		// keeping the field and the id in step.
		this.vendorDescriptionId = SerialHelper.internString( 
								this.vendorCodeDescription = 
									In2sMCDErrorVendorCodes.getErrorMessage(vendorCode));
		this.severity     = In2sMCDErrorCodes.getErrorCategory(error);
		this.code         = error; 
		this.codeDescriptionId = SerialHelper.internString(
                                this.codeDescription = In2sMCDErrorCodes.describeError(error) );
	}

	public In2sMCDError(int error, int vendorCode,
			String errorMessage) {
		this.vendorCode   = vendorCode;
		this.vendorCodeDescription = In2sMCDErrorVendorCodes.getErrorMessage(vendorCode);		
		// A null or empty message leaves the vendor text as it is; otherwise vendor text "X" with
		// message "timeout" becomes "X (timeout)".
		if (errorMessage != null && !"".equals(errorMessage)) {
			this.vendorCodeDescription = this.vendorCodeDescription + " ("
					+ errorMessage + ")";
		}
		this.vendorDescriptionId = SerialHelper.internString(this.vendorCodeDescription);
		this.severity     = In2sMCDErrorCodes.getErrorCategory(error);
		this.code         = error;
		this.codeDescriptionId = SerialHelper.internString( 
		                           this.codeDescription = 
                                    In2sMCDErrorCodes.describeError(error) );
	}

	/**
	 * Replaces the text and its id together.
	 */
	public void setVendorDescription(String errorMessage) {
		this.vendorDescriptionId = SerialHelper.internString(this.vendorCodeDescription = errorMessage);		
	}
	
	/**
	 * Returns false and changes nothing for null. Otherwise appends in parentheses and interns
	 * again, so "X" plus "retry" becomes "X (retry)" with a new id.
	 */
	public boolean appendVendorDescription(String errorMessage) {
		if(errorMessage == null) {
            return false;
        }
		
		this.vendorDescriptionId = SerialHelper.internString(
				this.vendorCodeDescription = this.getVendorCodeDescription() + " (" + errorMessage + ")");
		return true;
	}
	
	public byte getExtObjType() {
		return 0;
	}

	public int getCode() {
		return this.code;
	}

	public String getCodeDescription() {
		return this.codeDescription;
	}

	public int getObjectType() {
		return MCDObjectType.eMCDERROR;
	}

	public MCDObject getParent() {
		return null;
	}

	public int getSeverity() {
		return this.severity;
	}

	public int getVendorCode() {
		return this.vendorCode;
	}

	public String getVendorCodeDescription() {
		return this.vendorCodeDescription;
	}

	/**
	 * No object id is stored: setOID does nothing and getOID returns 0.
	 */
	public void setOID(final int id) {
		// ignore
	}

	public int getOID() {
		return 0;
	}
	
	/**
	 * Must mirror writeExternal's order. Texts come from SerialHelper.getString, so the reading
	 * side's table must hold the written ids.
	 */
	public void readExternal(ObjectInput in) throws IOException {
		this.vendorCode = SerialHelper.readVarInt(in);
		this.vendorCodeDescription = SerialHelper.getString(this.vendorDescriptionId = SerialHelper.readVarInt(in));
		this.severity	= SerialHelper.readVarInt(in);
		this.code 		= SerialHelper.readVarInt(in);
        this.codeDescription = SerialHelper.getString(this.codeDescriptionId = SerialHelper.readVarInt(in));
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeVarInt(out, vendorCode);
		SerialHelper.writeVarInt(out, vendorDescriptionId);
		SerialHelper.writeVarInt(out, severity);
		SerialHelper.writeVarInt(out, code);
        SerialHelper.writeVarInt(out, codeDescriptionId);		
    }

    /**
     * Reads both descriptions through their ids, so the output depends on SerialHelper's string
     * table rather than the text fields.
     */
    public String toString() {
        return "\nErrorCode: 0x"
                + Integer.toHexString(code)
                + "\nErrorDescription: " + SerialHelper.getString(codeDescriptionId)
                + "\nSeverity: " + In2sMCDSeverity.getSeverityName(severity)
                + "\nVendorCode: 0x" + Integer.toHexString(vendorCode)
                + "\nVendorDescription: "
                + SerialHelper.getString(vendorDescriptionId);
    }
}
