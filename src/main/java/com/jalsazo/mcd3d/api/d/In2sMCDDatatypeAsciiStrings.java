/*
 * Collects String items on top of In2sMCDCollection. Lookups by index go through getObjectByIndex
 * and reject any element that is not a String. Removals check bounds before delegating, and
 * serialization, clearing and toString pass straight to the superclass.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDatatypeAsciiStrings;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Set;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDatatypeAsciiStrings extends In2sMCDCollection implements MCDDatatypeAsciiStrings {
    private static final long serialVersionUID = 1L;


    public In2sMCDDatatypeAsciiStrings () {
        super();
    }


    public void add (String stringItem) {
        super.add(stringItem);
    }


    /**
     * Index handling is left to getObjectByIndex. A non-String element, such as one added through
     * the Set constructor, raises an internal error.
     */
    public String getItemByIndex (long index) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        final Object obj = this.getObjectByIndex(index);
        final String strRet;
        if (obj instanceof String) {
            strRet = (String) obj;
        }
        else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE, "Only objects of type String allowed in In2sMCDDatatypeAsciiStrings.");
        }
        return strRet;
    }


    public void readExternal (final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }


    public void removeAll () {
        super.clear();
    }


    /**
     * Valid indices run from 0 to getCount() minus 1. With 3 items, index 2 removes the last one
     * and index 3 throws.
     */
    public void removeItemByIndex (final long index) throws In2sMCDParameterizationException {
        final int intIndex = (int) index; // cast to int
        if (intIndex < 0 || intIndex >= this.getCount()) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, "Invalid Parameter index: " + intIndex + " out of range!!!");
        }

        super.remove(intIndex);
    }


    public String toString () {
        return super.toString();
    }


    public void writeExternal (final ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }


    /**
     * Copies every element of the set whatever its type; a null set gives an empty collection.
     */
    public In2sMCDDatatypeAsciiStrings (final Set theSet) {
        super();
        if (theSet != null) {
            addAll(theSet);
        }
    }


    /**
     * This tag, 10, differs from the tags of the other classes here (11, 12, -41, -42), while
     * getObjectType reports the generic collection type.
     */
    public byte getExtObjType () {
        return 10;
    }


    public int getObjectType () {
        return MCDObjectType.eMCDCOLLECTION;
    }
}
