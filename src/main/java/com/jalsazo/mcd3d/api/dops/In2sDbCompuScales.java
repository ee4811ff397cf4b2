/*
 * Collects the compu scales of a compu method and keeps a text table beside the indexed collection
 * that maps each constant text to a scale. buildTextTable fills that table one scale at a time,
 * and In2sDbCompuMethod.getCompuScales drives it over all scales when the table is empty.
 * getItemByName reads only this table, while getItemByIndex and getIntervalElemtents use the
 * underlying collection. Reading and writing are left to In2sMCDCollection.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbCompuScales;
import com.jalsazo.interfaces.dm.IDbIntervalElement;
import com.jalsazo.mcd3d.api.d.In2sMCDCollection;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.List;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sDbCompuScales extends In2sMCDCollection implements IDbCompuScales
{
    private static final long serialVersionUID = 1L;

    /**
     * Keyed by constant text, with an In2sDbCompuScale as each value; it starts empty and is
     * filled only through buildTextTable.
     */
    public Hashtable myTextTable = new Hashtable(0);

    public void buildTextTable(In2sDbCompuScale scale)
    {
        if (scale == null)
            return;

        // Scales without a constant text are never entered.
        String key = scale.getCompuConstText();
        if (key == null)
            return;

        // A scale with an explicit inverse value always replaces any earlier entry for the same
        // text, so the later scale wins; an error is logged when the two inverse values differ.
        if (scale.getInverseValueInt() != null)
        {
            final In2sDbCompuScale old = (In2sDbCompuScale) myTextTable.put(key, scale);
            if (old != null && !scale.getInverseValueInt().equals(old.getInverseValueInt()))
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "An InverseValue is ambiguous: " + key + ": " + scale.getInverseValueInt() + " - " + old.getInverseValueInt());
        } else if (scale.getLowerLimit() != null && scale.getLowerLimit().equals(scale.getUpperLimit()))
        {
            // A scale without an inverse value is used only if it is a single point (lower equals
            // upper) and no entry exists yet. It then takes its lower limit as its inverse value:
            // a scale "On" with limits 1..1 is stored with inverse "1", though a later scale with
            // an explicit value for "On" overwrites it.
            if (!myTextTable.containsKey(key))
            {
                scale.setInverseValue(scale.getLowerLimit());
                myTextTable.put(key, scale);
            }
        }
    }

    @Override
    public List getIntervalElemtents()
    {
        return (super.getUnModifieableList());
    }

    @Override
    public IDbIntervalElement getItemByIndex(long aIndex) throws In2sMCDParameterizationException,
            In2sMCDProgramViolationException
    {
        Object item = super.getObjectByIndex(aIndex);
        // Any element that isn't an IDbIntervalElement is reported as an internal error rather
        // than as a parameter error.
        if (!(item instanceof IDbIntervalElement))
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
                    "Only objects of type IDbIntervalElement allowed in IDbCompuScales.");
        return (IDbIntervalElement) item;
    }

    /**
     * @see IDbCompuScales#getItemByName(String)
     */
    @Override
    public IDbCompuScale getItemByName(String aName) throws In2sMCDParameterizationException
    {
        // A null name yields null rather than an exception. Any other name absent from the text
        // table throws ePAR_ITEM_NOT_FOUND, so only scales accepted by buildTextTable can be found
        // by name.
        if (aName == null)
            return (null);

        Object ret = myTextTable.get(aName);
        if (!(ret instanceof IDbCompuScale))
        {
            String error = "No TEXTTABLE entry: \"" + aName + "\" found for TEXTTABLE";
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
                    In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING, error);
        }
        return (IDbCompuScale) ret;
    }

    @Override
    public int getObjectType() throws In2sMCDSystemException
    {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
    }

    @Override
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
    {
        // Only the superclass collection is read; this method adds nothing to myTextTable, which
        // getCompuScales fills when it finds it empty.
        super.readExternal(oi);
    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException
    {
        super.writeExternal(oo);
    }

    @Override
    public byte getExtObjType()
    {
        return -83;
    }
}
