/*
 * Holds a collection of special data groups on top of In2sMCDCollection, which supplies
 * getObjectByIndex, unsafeGet, iterator, getCount and the serialized format. This class adds a
 * type check on lookup, equality that depends on order, and a hash that is computed once and
 * cached in its own private holder. readExternal and writeExternal only delegate, so the stream
 * layout is entirely the superclass's.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbSpecialDataGroup;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDException;

import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Represents a collection of Special Data Groups.
 */
public class In2sMCDDbSpecialDataGroups extends In2sMCDCollection implements MCDDbSpecialDataGroups {
    /**
     * The generated serial version id for backwards compatibility
     */
    private static final long serialVersionUID = 1L;

    /**
     * Cached HashCode
     */
    private SerHelpInt hashCode = null;

    /**
     * Constructor
     */
    public In2sMCDDbSpecialDataGroups() {
        super();
    }

    @Override
    public boolean equals(Object collection) {
        if (collection instanceof In2sMCDDbSpecialDataGroups) {
            final In2sMCDDbSpecialDataGroups other = (In2sMCDDbSpecialDataGroups) collection;
            // Comparing the cached hashes first rejects most unequal collections cheaply before
            // elements are compared one by one.
            if (hashCode() != other.hashCode()) return false;
            try {
                if (getCount() == other.getCount()) {
                    // Elements are compared pairwise by position, so the same groups in a
                    // different order are not equal.
                    for (int idx = 0, max = (int) getCount(); idx < max; idx++)
                        if (!unsafeGet(idx).equals(other.unsafeGet(idx))) return false;
                    return true;
                }
            }
            catch (MCDException e) {
                // If the count cannot be determined, the error is logged and the collections count
                // as unequal.
                In2sLogger.log(IExternalizer.class, In2sLogger.LEVEL_ERROR, "Not able to determine collection getCount().");
            }
        }
        // Also reached for a null argument or any other type, and when the counts differ.
        return false;
    }

    /**
     * Searches for the element with the specified index and returns the element if it was found.
     *
     * @param index index used to search for the requested element
     */
    @Override
    public MCDDbSpecialDataGroup getItemByIndex(long index) throws In2sMCDParameterizationException,
            In2sMCDProgramViolationException {

        Object returnObject = getObjectByIndex(index);
        MCDDbSpecialDataGroup result;
        // Anything other than an MCDDbSpecialDataGroup at that position is reported as an internal
        // error.
        if (returnObject instanceof MCDDbSpecialDataGroup) {
            result = (MCDDbSpecialDataGroup) returnObject;
        }
        else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                    "Only objects of type MCDDbSpecialDataGroup allowed in MCDDbSpecialDataGroups.");
        }
        return result;
    }

    @Override
    public int getObjectType() throws In2sMCDSystemException {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
    }

    @Override
    public int hashCode() {
        if (hashCode == null) {
            final int prime = 31;
            int result = 1;
            // The hash follows iteration order: an empty collection hashes to 1, and a single
            // element with hash 5 gives 31*1 + 5 = 36.
            for (Iterator it = iterator(); it.hasNext();)
                result = prime * result + it.next().hashCode();
            // Once cached, the hash no longer follows later changes to the collection.
            hashCode = SerHelpInt.valueOf(result);
        }
        return hashCode.getHash();
    }

    @Override
    public void readExternal (ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // Adds nothing to the superclass format, so reading and writing stay symmetric.
        super.readExternal(objectInput);
    }

    @Override
    public void writeExternal (ObjectOutput objectOutput) throws IOException {
        super.writeExternal(objectOutput);
    }

    @Override
    public byte getExtObjType() {
        // Type tag for this class; the single group class uses 95.
        return 97;
    }
}
