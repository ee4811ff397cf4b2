/*
 * Describes one communication relation from the database with three parts. An integer
 * relation-type code is resolved to its string through SerialHelper.getString, a byte value type
 * is reported with a fixed offset, and the diagnostic service it refers to is kept. writeExternal
 * and readExternal handle the superclass fields, then the relation type as a variable-length int,
 * the value type byte and the service, in that order.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Database representation of a communication relation.
 */
public class In2sDbCommRelation extends In2sMCDDbObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Relation identifier (category)
     * 
     * The relationType attribute defines in short form the function of the relation.
     */
    public int			 	myRelationType =	-1;

    /**
     * 
     * Type of relation value, offset by 27649 in {@link #getValueType()}.
     * 
     */
    public byte 			myValueType =		-1;


    /**
     * The DbDiagComPrimitive referenced by this relation.
     */
    public In2sMCDDbDiagComPrimitive myDbDVService = null;
    
    
    
    public In2sMCDDbDiagComPrimitive getDbDVService()
    {
        return myDbDVService;
    }

    
    /**
     * Always throws METHOD_MUST_NOT_BE_CALLED, so callers cannot obtain an object type for this
     * class.
     */
    public int getObjectType() throws In2sMCDSystemException {
        throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
    }



    /**
     * A code SerialHelper cannot resolve gives eDB_ELEMENT_NOT_AVAILABLE. In2sDbCommRelations uses
     * the resolved string as its lookup key.
     */
    public String getRelationType() throws In2sMCDDatabaseException {
        final String result = SerialHelper.getString(myRelationType);
        if (result!=null) {
            return result;
        } else {
            throw new In2sMCDDatabaseException(
                    MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                    In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                    "Value of RELATION-TYPE could not be determined.");
        }
            
    }



    public int getValueType()
    {
        // Example: the unset value -1 yields 27648, and the byte range -128 to 127 maps to 27521
        // through 27776.
        return myValueType + 27649;
    }
    
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        myRelationType		= SerialHelper.readVarInt(in);
        myValueType			= in.readByte();
    	// The stored object must be an In2sMCDDbService or this cast throws ClassCastException,
    	// even though the field accepts any In2sMCDDbDiagComPrimitive.
    	myDbDVService = (In2sMCDDbService) SerialHelper.readObject(in);
    }


    public String toString() {
        String result = super.toString();
        try {
        	// Lookup failures are swallowed so toString always returns. The value type is printed
        	// raw, without the offset getValueType adds.
        	result += " RelType: " + getRelationType();
        } catch (Exception ex) {
        }
        result += " ValType: " + myValueType;
        if (myDbDVService != null) {
            try {
            	result += " DbService: " + myDbDVService.getShortName();
            } catch (Exception ex) {
            }
        }
        return result;
    }


    public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		SerialHelper.writeVarInt(out, myRelationType);
		out.writeByte(myValueType);
		SerialHelper.writeExternalizable(out, myDbDVService);
	}

    
    public byte getExtObjType() { return 1; }    
}
