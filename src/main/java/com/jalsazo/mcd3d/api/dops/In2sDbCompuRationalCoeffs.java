/*
 * Holds the numerator and denominator coefficient arrays of a rational compu formula. The arrays
 * are public and may be null; the getters replace null with an empty array, and serialization
 * writes both null and empty as a zero count. equals compares the superclass database fields plus
 * both arrays, and hashCode mixes the same data once and caches the result in a SerHelpInt.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.dm.IDbCompuRationalCoeffs;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.api.d.In2sMCDDbObject;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
public class In2sDbCompuRationalCoeffs extends In2sMCDDbObject implements IDbCompuRationalCoeffs
{
    private static final long serialVersionUID = 1L;

    /**
     * Numerator coefficients; null until they are set directly or until getNumCoeffs or
     * readExternal supplies an array.
     */
    public double[] myNums = null;

    /**
     * Denominator coefficients, with the same null rules as myNums.
     */
    public double[] myDenums = null;

    /**
     * Cached hash; once it is set, hashCode returns it without looking at the arrays again, so
     * later changes to myNums or myDenums don't alter the hash.
     */
    private SerHelpInt hashCode = null;

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        In2sDbCompuRationalCoeffs other = (In2sDbCompuRationalCoeffs) obj;
        // Both objects must match on the superclass database fields before the arrays are
        // compared.
        if (!super.equalsDb(other))
            return false;
        // Arrays.equals compares element by element by bit pattern, so NaN matches NaN while 0.0
        // and -0.0 differ; a null array matches only another null.
        if (!Arrays.equals(myDenums, other.myDenums))
            return false;
        if (!Arrays.equals(myNums, other.myNums))
            return false;
        return true;
    }

    @Override
    public double[] getDenumCoeffs()
    {
        // Replaces a null array with an empty one and stores it, so callers never get null and the
        // object keeps the empty array afterwards.
        if (myDenums == null)
            myDenums = new double[0];

        return myDenums;
    }

    @Override
    public double[] getNumCoeffs()
    {
        if (myNums == null)
            myNums = new double[0];

        return myNums;
    }

    @Override
    public int getObjectType() throws In2sMCDSystemException
    {
        throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED);
    }

    @Override
    public int hashCode()
    {
        if (hashCode == null)
        {
            final int prime = 31;
            int result = 1;
            if (myDenums != null)
                for (int i = 0; i < myDenums.length; i++)
                {
                    long temp;
                    // Each coefficient is folded in the way Double.hashCode does it. For example,
                    // 1.0 has bits 0x3FF0000000000000, and the xor of its two halves gives
                    // 0x3FF00000 = 1072693248, so a single denominator 1.0 yields 31 + 1072693248
                    // = 1072693279 before the numerators.
                    temp = Double.doubleToLongBits(myDenums[i]);
                    result = prime * result + (int) (temp ^ (temp >>> 32));
                }
            if (myNums != null)
                for (int i = 0; i < myNums.length; i++)
                {
                    long temp;
                    temp = Double.doubleToLongBits(myNums[i]);
                    result = prime * result + (int) (temp ^ (temp >>> 32));
                }
            // The superclass database hash is added last, after the denominators and then the
            // numerators; null arrays contribute nothing, so null and empty arrays hash alike.
            hashCode = SerHelpInt.valueOf(result + super.hashCodeDb());
        }
        return hashCode.getHash();
    }

    @Override
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException
    {
        super.readExternal(oi);
        // Each array is preceded by a signed short count. A count of zero or less leaves the field
        // untouched, so a freshly created object keeps null rather than an empty array.
        short length = oi.readShort();
        if (length > 0)
        {
            myNums = new double[length];
            for (int i = 0; i < length; i++)
                myNums[i] = oi.readDouble();
        }
        length = oi.readShort();
        if (length > 0)
        {
            myDenums = new double[length];
            for (int i = 0; i < length; i++)
                myDenums[i] = oi.readDouble();
        }
    }

    @Override
    public String toString()
    {
        String retVal = super.toString();
        if (myNums != null && myNums.length > 0)
        {
            retVal = retVal + " Nums:";
            for (int i = 0; i < myNums.length; i++)
                retVal = retVal + " " + myNums[i];
        }
        if (myDenums != null && myDenums.length > 0)
        {
            retVal = retVal + " Denums:";
            for (int i = 0; i < myDenums.length; i++)
                retVal = retVal + " " + myDenums[i];
        }
        return retVal;
    }

    @Override
    public void writeExternal(ObjectOutput oo) throws IOException
    {
        super.writeExternal(oo);
        // A null array is written as count 0, the same as an empty one. The length goes out
        // through writeShort, which keeps only the low 16 bits, so readShort on the other side
        // expects counts up to 32767.
        if (myNums == null)
            oo.writeShort(0);
        else
        {
            final int length = myNums.length;
            oo.writeShort(length);
            for (int i = 0; i < length; i++)
                oo.writeDouble(myNums[i]);
        }
        if (myDenums == null)
            oo.writeShort(0);
        else
        {
            final int length = myDenums.length;
            oo.writeShort(length);
            for (int i = 0; i < length; i++)
                oo.writeDouble(myDenums[i]);
        }
    }

    @Override
    public byte getExtObjType()
    {
        return -85;
    }

}
