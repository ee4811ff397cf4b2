/*
 * Holds one COMPU-METHOD from the database: two optional program-code objects keyed by conversion
 * direction, a collection of compu scales, and three attributes kept as int handles that
 * SerialHelper.getString turns into strings. getCompuScales is the entry point for the scales: it
 * creates the collection if it is absent and fills the collection's text table from the scales
 * before handing it out, so name lookups on the collection depend on going through it.
 * writeExternal and readExternal stream the same fields in the same order after the superclass
 * data, so the two must be changed together. getObjectType always throws, while getExtObjType
 * supplies the stream type tag.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.dm.ICompuMethod;
import com.jalsazo.interfaces.dm.IDbCompuScales;
import com.jalsazo.interfaces.dm.IDbProgCode;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sDbProgCode;
import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Database representation of a "COMPU-METHOD".
 */
public class In2sDbCompuMethod extends In2sMCDDbObject implements ICompuMethod
{

	private static final long serialVersionUID = 1L;

	/**
	 * The "COMPU-PHYS-TO-INTERNAL" {@link In2sDbProgCode}.
	 */
	public In2sDbProgCode myCompuPhysToInternalProgCode = null;

	/**
	 * The "COMPU-INTERNAL-TO-PHYS" {@link In2sDbProgCode}.
	 */
	public In2sDbProgCode myCompuInternalToPhysProgCode = null;

	/**
	 * The {@link In2sDbCompuScales} object.
	 */
	public In2sDbCompuScales myDbCompuScales = null;

	/**
	 * The Category attribute of the COMPU-METHOD.
	 */
	public int myCategory = -2;

	/**
	 * The CompuDefaultValue attribute of the COMPU-METHOD.
	 */
	public int myCompuDefaultValue = -2;

	/**
	 * The UnionValue attribute of the COMPU-METHOD.
	 */
	public int myUnionValue = -2;

    /**
     * @see ICompuMethod#getCategory()
     */
    @Override
    public String getCategory()
    {
        // Resolves the stored int handle to its text through SerialHelper; the field itself never
        // holds the string.
        return SerialHelper.getString(myCategory);
    }

    /**
     * @return the CompuDefaultValue
     */
    public String getCompuDefaultValue()
    {
	    return SerialHelper.getString(myCompuDefaultValue);
	}

    /**
     * @see ICompuMethod#getCompuScales()
     */
    @Override
    public IDbCompuScales getCompuScales()
    {
        // Lazily creates an empty collection, so this method never returns null, and toString or a
        // later write sees a non-null scales object.
        if (myDbCompuScales == null)
            myDbCompuScales = new In2sDbCompuScales();

        // The text table is filled only here: when it is empty, every scale is passed to
        // buildTextTable, which keys scales by constant text. If no scale qualifies, the table
        // stays empty and this scan repeats on each call.
        if (myDbCompuScales.myTextTable.size() == 0)
        {
            Iterator it = myDbCompuScales.iterator();
            while (it.hasNext())
                myDbCompuScales.buildTextTable((In2sDbCompuScale) it.next());
        }
        return myDbCompuScales;
    }

    public int getMyCategory()
    {
        return myCategory;
    }

    /**
     * Returns the raw field, which may be null and whose text table may not be built yet, unlike
     * getCompuScales.
     */
    public In2sDbCompuScales getMyDbCompuScales()
    {
        return myDbCompuScales;

    }

    @Override
    public int getObjectType() throws In2sMCDSystemException
    {
        // Callers must not ask this object for its type; the call always fails with a system
        // exception.
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
    }

    /**
     * @see ICompuMethod#getProgCode(String)
     */
    @Override
    public IDbProgCode getProgCode(String aProgCodeType)
    {
        // Only the two exact direction strings are accepted. A known direction with no program
        // code returns null without logging, while any other string, including null, is logged at
        // debug level and also yields null.
        if ("COMPU-INTERNAL-TO-PHYS".equals(aProgCodeType))
        {
            if (myCompuInternalToPhysProgCode != null)
                return myCompuInternalToPhysProgCode;
        } else if ("COMPU-PHYS-TO-INTERNAL".equals(aProgCodeType))
        {
            if (myCompuPhysToInternalProgCode != null)
                return myCompuPhysToInternalProgCode;
        } else
            In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Could not determine Prog-Code due to an invalid direction ("
                    + aProgCodeType
                    + "). Only COMPU-INTERNAL-TO-PHYS or COMPU-PHYS-TO-INTERNAL are allowed as directions!");
        return null;
    }

    /**
     * @return the unionValue
     */
    public String getUnionValue()
    {
	    return SerialHelper.getString(myUnionValue);
	}

    @Override
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
    {
        super.readExternal(oi);
        // Reads in exactly the order writeExternal writes: superclass data, phys-to-internal code,
        // internal-to-phys code, scales, then the three varint handles.
        myCompuPhysToInternalProgCode = (In2sDbProgCode) SerialHelper.readObject(oi);
        myCompuInternalToPhysProgCode = (In2sDbProgCode) SerialHelper.readObject(oi);
        myDbCompuScales = (In2sDbCompuScales) SerialHelper.readObject(oi);
        myCategory = SerialHelper.readVarInt(oi);
        myCompuDefaultValue = SerialHelper.readVarInt(oi);
        myUnionValue = SerialHelper.readVarInt(oi);
    }

    public void setCategory(int aCategory)
    {
        myCategory = aCategory;
    }

    public void setMyCategory(int myCategory)
    {
        this.myCategory = myCategory;
    }

    public void setMyDbCompuScales(In2sDbCompuScales myDbCompuScales)
    {
        this.myDbCompuScales = myDbCompuScales;
    }

    @Override
    public String toString()
    {
        // Each attribute is appended in its own try block, so a failure resolving one handle still
        // leaves the others in the text.
        String retVal = super.toString();
        try
        {
            retVal = retVal + " Category: " + getCategory();
        } catch (Exception ex)
        {
        }
        try
        {
            retVal = retVal + " CDefVal: " + getCompuDefaultValue();
        } catch (Exception ex)
        {
        }
        try
        {
            retVal = retVal + " UVal: " + getUnionValue();
        } catch (Exception ex)
        {
        }
        if (myCompuPhysToInternalProgCode != null)
            retVal = retVal + "\n" + myCompuPhysToInternalProgCode.toString();
        if (myCompuInternalToPhysProgCode != null)
            retVal = retVal + "\n" + myCompuInternalToPhysProgCode.toString();
        // getCompuScales never returns null, so this test always passes; it also creates the
        // scales collection and builds its text table as a side effect.
        if (getCompuScales() != null)
            retVal = retVal + myDbCompuScales.toString();
        return retVal;
    }

    /**
     * Writes the compu method to the given output.
     */
    @Override
    public void writeExternal(ObjectOutput oo) throws IOException
    {
        // The field order here is the stream format and must stay in step with readExternal.
        super.writeExternal(oo);
        SerialHelper.writeExternalizable(oo, myCompuPhysToInternalProgCode);
        SerialHelper.writeExternalizable(oo, myCompuInternalToPhysProgCode);
        SerialHelper.writeExternalizable(oo, myDbCompuScales);
        SerialHelper.writeVarInt(oo, myCategory);
        SerialHelper.writeVarInt(oo, myCompuDefaultValue);
        SerialHelper.writeVarInt(oo, myUnionValue);
    }

    @Override
    public byte getExtObjType()
    {
        // Type tag for this class in the externalized stream; each class in this package returns
        // its own value.
        return -86;
    }
}
