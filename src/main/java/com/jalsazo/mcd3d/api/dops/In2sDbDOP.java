/*
 * Abstract base for data object properties that adds no fields of its own. Both serialization
 * methods pass straight to the parent, so subclasses write their own fields after the parent's
 * data and read them back in the same order.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public abstract class In2sDbDOP extends In2sMCDDbObject implements IDbDop {

    private static final long serialVersionUID = 1;
    
    public In2sDbDOP(){
    }
    
    /**
     * Always throws a method-not-supported system exception unless a subclass overrides it.
     */
    public int getObjectType() throws In2sMCDSystemException {
    	throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
    }
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);	
    }
    
}
