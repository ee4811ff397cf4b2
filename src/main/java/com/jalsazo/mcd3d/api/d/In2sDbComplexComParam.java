/*
 * Adds a multiple-values flag and a default value to the inherited com-parameter data, and derives
 * the parameter-type code from the kind of DOP. Serialization appends the flag and the default
 * value after the superclass fields. Reading them back, superclass part included, happens only
 * when the "ComplexComparam" feature version is at least 1.8.0.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDValue;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbStructFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sDbComplexComParam extends ADbComParam {
	private static final long serialVersionUID = 1L;
	

	// ----- Fields -----
	//--------------------
	
	public boolean myAllowMultipleValues = true;
	public In2sMCDValue myDefaultValue = null;


	// ----- Public Methods -----
	//-------------------------
	
	public boolean getAllowMultipleValues() { return myAllowMultipleValues; }
	/**
	 * Returns the stored value itself, without cloning, and null when none was set.
	 */
	public MCDValue getDefaultValue() { return myDefaultValue; }
	
	
    /**
     * Example: a struct-field DOP gives 28, a structure DOP 17, and any other DOP or none gives
     * 255. The struct-field test comes first, so it wins for an object matching both.
     */
    public int getParameterType() {
    	final IDbDop dop = getDOP();
    	if (dop instanceof In2sDbStructFieldDOP) {
    		return 28;
    	} else if (dop instanceof In2sDbStructureDOP) {
    		return 17;
    	} else {
    		return 255;
    	}
    }

    
	
	// ----- Externalisation -----
	//---------------------------

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	// Below that version nothing is read, so the fields keep their initial values: true and
    	// null.
    	if (In2sStatics.getFeatureVersionComparator().isAtLeast(
    			"ComplexComparam",
    			new In2sMCDVersion(1L, 8L, 0L))) {
    		super.readExternal(in);
    		myAllowMultipleValues = SerialHelper.readBooleanObject(in);
    		myDefaultValue = (In2sMCDValue)SerialHelper.readObject(in);
    	}
    }


    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
    	SerialHelper.writeBooleanObject(out, Boolean.valueOf(myAllowMultipleValues));
    	SerialHelper.writeObject(out, myDefaultValue);
    }
	
    
	/**
	 * Stores the reference as given, so later changes to the value object show up through
	 * getDefaultValue.
	 */
	public void setDefaultValue(In2sMCDValue theDefVal) { myDefaultValue = theDefVal; }


}
