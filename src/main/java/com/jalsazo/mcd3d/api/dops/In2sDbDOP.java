package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Abstract base for DOPs. It adds no serialized fields, so readExternal and writeExternal only
 * defer to the superclass.
 */
public abstract class In2sDbDOP extends In2sMCDDbObject implements IDbDop {

    private static final long serialVersionUID = 1;
    
    public In2sDbDOP(){
    }
    
    /**
     * Always throws. Subclasses with a concrete object type must override this.
     */
    public int getObjectType() throws In2sMCDSystemException {
    	throw new In2sMCDSystemException(58643, 1102);
    }
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);	
    }
    
}
