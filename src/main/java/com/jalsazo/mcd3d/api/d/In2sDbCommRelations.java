/*
 * Holds communication relations in a Vector and returns them by position or by relation-type
 * string. Name lookups go through a lazily built map from relation type to index. getNames fills
 * it from every element, getItemByName builds it on first use, and add discards it so the next
 * lookup rebuilds it. Only the vector is serialized, and neither readExternal nor writeExternal
 * involves the superclass, so the two must stay symmetric.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Collection of {@link In2sDbCommRelation} objects, addressable by index or relation type.
 */
public class In2sDbCommRelations extends In2sMCDObject {
    private static final long serialVersionUID = 1L;
    
	/**
	 * Raw Vector: add accepts any object. getItemByIndex and getItemByName check each element's
	 * type when returning it, while getNames casts without checking.
	 */
	private Vector myCommRelations = new Vector(0);
	/**
	 * Relation-type-to-index cache, built on first use by getNames. add resets it; readExternal does
	 * not, so after readExternal it reflects the contents at the time of the first lookup.
	 */
	private Hashtable relTypNames2Idx = null;
	
	/**
	 * Clearing the cache before adding keeps name lookups in line with the new contents.
	 */
	public boolean add(Object o) { relTypNames2Idx = null; return myCommRelations.add(o); }
	/**
	 * Treats a null vector as empty. Apart from getCount and toString, the other methods
	 * dereference it directly.
	 */
	public boolean contains(Object o) { return (myCommRelations==null) ? false : myCommRelations.contains(o); }
    
	
	/**
	 * A null vector, possible only if readExternal yields one, is reported as
	 * eDB_ELEMENT_NOT_AVAILABLE instead of a count.
	 */
	public long getCount() throws MCDException {
        if (myCommRelations!=null) {
            return myCommRelations.size();
        } else {
    		throw In2sLogger.createException(
                    MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                    In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                    "Could not determine count for com-relations: ");
        }		
	}


	/**
	 * An empty collection is reported first, as an internal program violation, whatever the index;
	 * otherwise the index is range-checked. Example: with three relations, index 2 returns the
	 * third, while index 3 or -1 throws ePAR_INDEX_OUT_OF_RANGE.
	 */
	public In2sDbCommRelation getItemByIndex(long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		if (!myCommRelations.isEmpty()) {
            if ((index < 0) || (index >= myCommRelations.size())) {
                final String message =
                    "Invalid Parameter index: " + index + " out of range!!!";
                throw new In2sMCDParameterizationException(
                        MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE,
                        In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                        message);
            }
            if (index>=Integer.MAX_VALUE) {
            	final String message = "Index >= Integer.MAX_VALUE not supported.";
            	In2sLogger.log(this, In2sLogger.LEVEL_ERROR, message);
            	throw new In2sMCDParameterizationException(
                        MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE,
                        In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                        message);
            }
            try {
                int i = (int)index;
                Object obj = myCommRelations.get(i);
                // A non-relation element at a valid index is an internal error, not a parameter
                // error.
                if (obj instanceof In2sDbCommRelation) {
                	return (In2sDbCommRelation) obj;
                } else {
                    throw new In2sMCDProgramViolationException(
                            MCDErrorCodes.eRT_INTERNAL_ERROR,
                            In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                            "Only objects of type CommRelation allowed in CommRelations.");
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
            	throw new In2sMCDParameterizationException(
                        MCDErrorCodes.ePAR_INDEX_OUT_OF_RANGE,
                        In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE);
            }
        } else {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.COLLECTION_EMPTY);
        }
	}
	

	/**
	 * Returns the CommRelation in the Collection specified by its relation-type.
	 */
	public In2sDbCommRelation getItemByName(String name) throws MCDException {
		// Checks run in order: empty collection, then a null or empty name, then the cache lookup.
		// An unknown relation type gives ePAR_ITEM_NOT_FOUND.
		In2sDbCommRelation result = null;
		
        if (!myCommRelations.isEmpty()) {
            if ((name==null) || ("".equals(name))) {
                final String message =
                    "Invalid Parameter: " + name + " null or \"\".";
                throw new In2sMCDParameterizationException(
                        MCDErrorCodes.ePAR_SHORTNAME_INVALID,
                        In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                        message);
            }
            // Builds the cache on first use; any exception from getNames propagates.
            if (relTypNames2Idx==null) {
            	getNames();
            }
            // The cached index is checked against the vector's current element type before the
            // element is returned.
            Integer idx = (Integer)relTypNames2Idx.get(name);
            result = ((idx!=null) && (myCommRelations.get(idx) instanceof In2sDbCommRelation)) ?
            			((In2sDbCommRelation) myCommRelations.get(idx)) :
            		null;
            if (result != null) {
                return result;
            } else {
                final String message = "No object found in the collection with the specified relation type: " + name;
                throw new In2sMCDParameterizationException(
                        MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
                        In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
                        message);
            }
        } else {
            throw new In2sMCDProgramViolationException(
                    MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.COLLECTION_EMPTY);
        }
	}



	/**
	 * Returns the map's live key set, a view backed by the cached Hashtable, not a copy.
	 */
	public Set getNames() throws MCDException {
		if (relTypNames2Idx==null) {
			Hashtable map = new Hashtable();
        	final int iSize = myCommRelations.size();
			// Every element must be an In2sDbCommRelation with a resolvable relation type,
			// otherwise the cast or getRelationType throws before the map is stored.
			for (int i=0; i<iSize; i++) {
				// A relation type seen twice keeps the later index. Example: types A, B, A at
				// positions 0 to 2 give {A=2, B=1}.
				map.put(((In2sDbCommRelation)myCommRelations.get(i)).getRelationType(), new Integer(i));
			}
			relTypNames2Idx = map;
		}
		// Equal sizes prove the relation types are distinct. In the example above the map holds 2
		// entries for 3 relations, so an exception is thrown, though the map stays cached.
		if ((relTypNames2Idx!=null) && (relTypNames2Idx.size() == myCommRelations.size())) {
			return relTypNames2Idx.keySet();
		} else {
			throw In2sLogger.createException(
                    MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                    In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                    "Could not determine relation type names for com-relation.");
		}
	}
	

	/**
	 * Always throws METHOD_MUST_NOT_BE_CALLED.
	 */
	public int getObjectType() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(
                MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
	}
	
	
	
    /**
     * Replaces the vector wholesale; only the vector was written, so only it is read.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	myCommRelations = SerialHelper.readVector(in);
    }


    /**
     * Appends each relation on its own line after the superclass text and ends with a newline,
     * also when the vector is empty or null.
     */
    public String toString() {
    	String result = super.toString();
        if (myCommRelations != null) {
            final int iSize = myCommRelations.size();
            for (int i=0; i<iSize; i++) {
            	result += "\n" + myCommRelations.get(i).toString();
            }
        }
        result += "\n";
        return result;
    }
	

    public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeVector(out, myCommRelations);
	}

    
    /**
     * Serialization type tag 2.
     */
    public byte getExtObjType() { return 2; }
}
