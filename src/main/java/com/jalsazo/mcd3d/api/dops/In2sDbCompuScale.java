/*
 * Represents one compu scale: an interval with lower and upper limits and their interval types,
 * plus optional constant texts, an inverse value, a short label, a description and rational
 * coefficients. The string attributes are stored as int handles turned into text by
 * SerialHelper.getString, and the two interval types are bytes used as indexes into
 * In2sMCDInterval.limitTypes. equals and hashCode go through the same getters, so both cover the
 * same attributes. The hash is computed once and kept in hashCodeObj, which setHashCode can also
 * set directly. A per-object map caches lower and upper IValue pairs under an int key chosen by
 * the caller.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.interfaces.IGlobExtable;
import com.jalsazo.interfaces.dm.IDbCompuRationalCoeffs;
import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDInterval;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public class In2sDbCompuScale extends In2sMCDObject implements IGlobExtable, IDbCompuScale
{
    private static final long serialVersionUID = 1L;

    /**
     * Maps a caller-chosen int key to a two-element array of lower and upper limit values; it is
     * created on the first putInCache and is not part of the externalized form.
     */
    private HashMap<Integer, IValue[]> cache;

    /**
     * Hash codes of the last non-null lower and upper limit strings, updated as a side effect of
     * getLowerLimit and getUpperLimit; they stay at 0 until those getters have seen a non-null
     * value.
     */
    public int hCodeLowerStr;
    public int hCodeUpperStr;

    /**
     * Cached hash shared by hashCode, getHashCodeObj and setHashCode; once it is non-null, it is
     * never recomputed.
     */
    private SerHelpInt hashCodeObj;

    /**
     * The {@link In2sDbCompuRationalCoeffs} object.
     */
    public In2sDbCompuRationalCoeffs myCoeffs;

    /**
     * The short label attribute for the object.
     */
    public int myShortLable = -2;

    /**
     * The lower limit attribute for the object.
     */
    public int myLowerLimit = -2;

    /**
     * The upper Limit attribute for the object.
     */
    public int myUpperLimit = -2;

    /**
     * The inverse value attribute for the object.
     */
    public int myInverseValue = -2;

    /**
     * The constant text attribute for the object.
     */
    public int myCompuConstText = -2;

    /**
     * The constant text TI attribute for the object.
     */
    public int myCompuConstTextTI = -2;

    /**
     * The Description attribute for the object.
     */
    public int myDescription = -2;

    /**
     * The LowerLimitType attribute for the object.
     */
    public byte myLowerIntervalType = 1;
    /**
     * The UpperLimitType attribute for the object.
     */
    public byte myUpperIntervalType = 1;

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        In2sDbCompuScale other = (In2sDbCompuScale) obj;
        // Compares through the getters rather than the raw handles, so two scales whose handles
        // differ but resolve to the same strings are equal. Calling getLowerLimit and
        // getUpperLimit here also refreshes hCodeLowerStr and hCodeUpperStr.
        if (getLowerLimit() == null)
        {
            if (other.getLowerLimit() != null)
                return false;
        } else if (!getLowerLimit().equals(other.getLowerLimit()))
            return false;
        if (getUpperLimit() == null)
        {
            if (other.getUpperLimit() != null)
                return false;
        } else if (!getUpperLimit().equals(other.getUpperLimit()))
            return false;
        if (myLowerIntervalType != other.myLowerIntervalType)
            return false;
        if (myUpperIntervalType != other.myUpperIntervalType)
            return false;
        if (getCompuConstText() == null)
        {
            if (other.getCompuConstText() != null)
                return false;
        } else if (!getCompuConstText().equals(other.getCompuConstText()))
            return false;
        if (getCompuConstTextTI() == null)
        {
            if (other.getCompuConstTextTI() != null)
                return false;
        } else if (!getCompuConstTextTI().equals(other.getCompuConstTextTI()))
            return false;
        // The inverse value is compared as produced by getInverseValue(0xff); hashCode uses the
        // same argument (255), so the two stay consistent.
        if (getInverseValue(0xff) == null)
        {
            if (other.getInverseValue(0xff) != null)
                return false;
        } else if (!getInverseValue(0xff).equals(other.getInverseValue(0xff)))
            return false;
        if (getShortLable() == null)
        {
            if (other.getShortLable() != null)
                return false;
        } else if (!getShortLable().equals(other.getShortLable()))
            return false;
        // getDescription maps a missing description to an empty string, so this null branch is
        // never taken and a missing description equals an empty one.
        if (getDescription() == null)
        {
            if (other.getDescription() != null)
                return false;
        } else if (!getDescription().equals(other.getDescription()))
            return false;
        // Coefficients are compared with In2sDbCompuRationalCoeffs.equals. A scale with no
        // coefficient object differs from one holding an empty object, which
        // getCompuRationalCoeffs creates on its first call.
        if (myCoeffs == null)
        {
            if (other.myCoeffs != null)
                return false;
        } else if (!myCoeffs.equals(other.myCoeffs))
            return false;

        return true;
    }

    /**
     * @return the constant text
     */
    @Override
    public String getCompuConstText()
    {
        return (SerialHelper.getString(myCompuConstText));
    }

    @Override
    public String getCompuConstTextTI()
    {
        return (SerialHelper.getString(myCompuConstTextTI));
    }

    /**
     * @see IDbCompuScale#getCompuRationalCoeffs()
     */
    @Override
    public IDbCompuRationalCoeffs getCompuRationalCoeffs()
    {
        // Lazily attaches an empty coefficient object, so after this call myCoeffs is non-null,
        // and equals, toString and a not-yet-cached hashCode treat it as present.
        if (myCoeffs == null)
            myCoeffs = new In2sDbCompuRationalCoeffs();
        return myCoeffs;
    }

    /**
     * @return the description, or an empty string if there is none.
     */
    public String getDescription()
    {
        String ret = SerialHelper.getString(myDescription);
        if (ret == null)
            return ("");

        return (ret);
    }

    public Class getEquivalenceClass()
    {
        return In2sDbCompuScale.class;
    }

    @Override
    public IValue[] getFromCache(int hashCode)
    {
        // Before the first putInCache there is no map, so every lookup returns null.
        if (cache == null)
            return null;

        return (cache.get(hashCode));
    }

    @Override
    public IExternalizable getHashCodeObj()
    {
        // Wraps the current hash, computing and caching it through hashCode if needed; the
        // returned object is the same one hashCode reads.
        if (hashCodeObj == null)
            hashCodeObj = SerHelpInt.valueOf(hashCode());
        return hashCodeObj;
    }

    @Override
    public String getInverseValue(int aDataType)
    {
        // Returns null when no inverse value is stored. For a numeric data type other than 4 and
        // 5, the text is parsed as a double and truncated toward zero to a long, so "3.9" becomes
        // "3" and "-2.5" becomes "-2"; text that does not parse makes Double.valueOf throw
        // NumberFormatException. Other types get the text unchanged.
        String ret = getInverseValueInt();
        if (ret == null)
            return (null);

        // Is this a numerical scale?
        if (aDataType != 4 && aDataType != 5 && In2sMCDDataType.isNumericDataType(aDataType))
            return (String.valueOf(Double.valueOf(ret).longValue()));

        return (ret);
    }

    /**
     * Returns the raw inverse text without the numeric truncation done by getInverseValue;
     * buildTextTable uses this form.
     */
    public String getInverseValueInt()
    {
        return (SerialHelper.getString(myInverseValue));
    }

    @Override
    public int getLowerIntervalType()
    {
        // The stored byte is used as an index into In2sMCDInterval.limitTypes, so it must be a
        // valid index; the default of 1 selects the second entry.
        return (In2sMCDInterval.limitTypes[myLowerIntervalType]);
    }

    /**
     * @see IDbCompuScale#getLowerLimit()
     */
    @Override
    public String getLowerLimit()
    {
        // Besides returning the text, records its hash in hCodeLowerStr; a null result leaves the
        // previous value in place.
        String ret = SerialHelper.getString(myLowerLimit);
        if (ret != null)
            hCodeLowerStr = ret.hashCode();

        return (ret);
    }

    /**
     * @return the myCompuConstText
     */
    public int getMyCompuConstText()
    {
        return myCompuConstText;
    }

    /**
     * @return the myLowerIntervalType
     */
    public byte getMyLowerIntervalType()
    {
        return myLowerIntervalType;
    }

    /**
     * @return the myLowerLimit
     */
    public int getMyLowerLimit()
    {
        return myLowerLimit;
    }

    /**
     * @return the myUpperIntervalType
     */
    public byte getMyUpperIntervalType()
    {
        return myUpperIntervalType;
    }

    /**
     * @return the myUpperLimit
     */
    public int getMyUpperLimit()
    {
        return myUpperLimit;
    }

    /**
     * @see IDbCompuScale#getShortLable()
     */
    @Override
    public String getShortLable()
    {
        return (SerialHelper.getString(myShortLable));
    }

    @Override
    public int getUpperIntervalType()
    {
        return (In2sMCDInterval.limitTypes[myUpperIntervalType]);
    }

    /**
     * @see IDbCompuScale#getUpperLimit()
     */
    @Override
    public String getUpperLimit()
    {
        String ret = SerialHelper.getString(myUpperLimit);
        // Same side effect as getLowerLimit, recorded in hCodeUpperStr.
        if (ret != null)
            hCodeUpperStr = ret.hashCode();

        return (ret);
    }

    @Override
    public int hashCode()
    {
        // Computed only once: when hashCodeObj is already set, by an earlier call or by
        // setHashCode, it is returned as is, so attribute changes made after that don't change the
        // hash.
        if (hashCodeObj == null)
        {
            final int prime = 31;
            int result = 1;
            // Folds the attributes in a fixed order with the multiplier 31. The set matches what
            // equals compares, so equal scales get equal hashes as long as neither hash was set
            // through setHashCode.
            String attr = getCompuConstText();
            result = prime * result + (attr != null ? attr.hashCode() : 0);
            attr = getCompuConstTextTI();
            result = prime * result + (attr != null ? attr.hashCode() : 0);
            attr = getDescription();
            result = prime * result + (attr != null ? attr.hashCode() : 0);
            attr = getInverseValue(255);
            result = prime * result + (attr != null ? attr.hashCode() : 0);
            result = prime * result + myLowerIntervalType;
            attr = getLowerLimit();
            result = prime * result + (attr != null ? attr.hashCode() : 0);
            attr = getShortLable();
            result = prime * result + (attr != null ? attr.hashCode() : 0);
            result = prime * result + myUpperIntervalType;
            attr = getUpperLimit();
            result = prime * result + (attr != null ? attr.hashCode() : 0);
            // The coefficient hash comes from In2sDbCompuRationalCoeffs.hashCode, which caches its
            // own value.
            result = prime * result + (myCoeffs != null ? myCoeffs.hashCode() : 0);
            hashCodeObj = SerHelpInt.valueOf(result);
        }
        return hashCodeObj.getHash();
    }

    @Override
    public boolean putInCache(int hashCode, IValue lowerLimit, IValue upperLimit)
    {
        if (cache == null)
            cache = new HashMap<Integer, IValue[]>();

        // Stores the pair under the key and returns true only when the key had no earlier entry;
        // an existing entry is replaced either way.
        return (cache.put(hashCode, new IValue[] { lowerLimit, upperLimit }) == null);
    }

    @Override
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
    {
        // Reads in the same order writeExternal writes: seven varint handles, the two
        // interval-type bytes, then the coefficients. No superclass data is read, which matches
        // writeExternal.
        myShortLable = SerialHelper.readVarInt(oi);
        myLowerLimit = SerialHelper.readVarInt(oi);
        myUpperLimit = SerialHelper.readVarInt(oi);
        myInverseValue = SerialHelper.readVarInt(oi);
        myCompuConstText = SerialHelper.readVarInt(oi);
        myCompuConstTextTI = SerialHelper.readVarInt(oi);
        myDescription = SerialHelper.readVarInt(oi);
        myLowerIntervalType = oi.readByte();
        myUpperIntervalType = oi.readByte();
        myCoeffs = (In2sDbCompuRationalCoeffs) SerialHelper.readObject(oi);
    }

    @Override
    public void setHashCode(int hashCode)
    {
        // Replaces the cached hash; from then on hashCode and getHashCodeObj return this value
        // without recomputing.
        hashCodeObj = SerHelpInt.valueOf(hashCode);
    }

    /**
     * Sets the inverse value, if it is not null
     *
     * @param aInverseValue
     */
    public boolean setInverseValue(String aInverseValue)
    {
        // A null argument leaves the current inverse value unchanged and returns false. Otherwise
        // the text is turned into a handle by SerialHelper.internString, and true is returned.
        if (aInverseValue == null)
            return (false);

        myInverseValue = SerialHelper.internString(aInverseValue);
        return (true);
    }

    /**
     * @param myCompuConstText
     *            the myCompuConstText to set
     */
    public void setMyCompuConstText(int myCompuConstText)
    {
        this.myCompuConstText = myCompuConstText;
    }

    /**
     * @param myLowerIntervalType
     *            the myLowerIntervalType to set
     */
    public void setMyLowerIntervalType(byte myLowerIntervalType)
    {
        this.myLowerIntervalType = myLowerIntervalType;
    }

    /**
     * @param myLowerLimit
     *            the myLowerLimit to set
     */
    public void setMyLowerLimit(int myLowerLimit)
    {
        this.myLowerLimit = myLowerLimit;
    }

    /**
     * @param myUpperIntervalType
     *            the myUpperIntervalType to set
     */
    public void setMyUpperIntervalType(byte myUpperIntervalType)
    {
        this.myUpperIntervalType = myUpperIntervalType;
    }

    /**
     * @param myUpperLimit
     *            the myUpperLimit to set
     */
    public void setMyUpperLimit(int myUpperLimit)
    {
        this.myUpperLimit = myUpperLimit;
    }

    @Override
    public String toString()
    {
        String retVal = super.toString();
        try
        {
            // Each part goes in its own try block so one failing lookup doesn't drop the rest; the
            // interval types are shown as raw bytes, not as mapped limit types.
            retVal = retVal + " LowerLimit: " + getLowerLimit() + "-" + myLowerIntervalType;
        } catch (Exception ex)
        {
        }
        try
        {
            retVal = retVal + " UpperLimit: " + getUpperLimit() + "-" + myUpperIntervalType;
        } catch (Exception ex)
        {
        }
        try
        {
            retVal = retVal + " SLabel: " + getShortLable();
        } catch (Exception ex)
        {
        }
        try
        {
            retVal = retVal + " CCText: " + getCompuConstText();
        } catch (Exception ex)
        {
        }
        try
        {
            retVal = retVal + " CCTextTI: " + getCompuConstTextTI();
        } catch (Exception ex)
        {
        }
        try
        {
            retVal = retVal + " Desc: " + getDescription();
        } catch (Exception ex)
        {
        }
        if (myCoeffs != null)
            retVal = retVal + myCoeffs.toString();
        return retVal;
    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException
    {
        // The stream order must stay identical to readExternal. The cache, the hCode fields and
        // the cached hash are not written.
        SerialHelper.writeVarInt(oo, myShortLable);
        SerialHelper.writeVarInt(oo, myLowerLimit);
        SerialHelper.writeVarInt(oo, myUpperLimit);
        SerialHelper.writeVarInt(oo, myInverseValue);
        SerialHelper.writeVarInt(oo, myCompuConstText);
        SerialHelper.writeVarInt(oo, myCompuConstTextTI);
        SerialHelper.writeVarInt(oo, myDescription);
        oo.writeByte(myLowerIntervalType);
        oo.writeByte(myUpperIntervalType);
        SerialHelper.writeExternalizable(oo, myCoeffs);
    }

    /**
     * Returns the type of this object as written by the "writeExternal(...)" method.
     * 
     * @return byte
     */
    @Override
    public byte getExtObjType()
    {
        return -84;
    }

    @Override
    public int getObjectType()
    {
        return (1048);
    }
}
