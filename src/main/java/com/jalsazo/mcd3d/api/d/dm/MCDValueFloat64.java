/*
 * Holds one double as an MCD value and implements the parts of the base contract that fit it:
 * float and double setters, a double getter, parsing and formatting text, comparison, bitwise
 * equality and hashing, a byte form, and externalization. Accessors for other data types fall
 * through to MCDValueInternal, which throws a program violation. A new or cleared value holds -1.
 * writeExternal and readExternal handle one double after the base part, so the two must stay in
 * step.
 */
package com.jalsazo.mcd3d.api.d.dm;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The Class MCDValueFloat64.
 */
public class MCDValueFloat64 extends MCDValueInternal
{

   //--------------------------------------------------------------------------
   // FIELDS
   //

   private static final long serialVersionUID = 1L; // NOPMD

   /**
    * Starts at -1, the same value clear restores, so a value made with the no-argument constructor
    * cannot be told apart from a cleared one.
    */
   private double myFloat64 = -1;

   // End: FIELDS

   //--------------------------------------------------------------------------
   // CONSTRUCTOR
   //

   /**
    * Instantiates a new {@code mcd value float 64}.
    */
   public MCDValueFloat64()
   {
   }

   /**
    * Instantiates a new {@code mcd value float 64}.
    */
   public MCDValueFloat64(final double val)
   {
      super();
      myFloat64 = val;
   }

   // End: CONSTRUCTOR

   //--------------------------------------------------------------------------
   // METHODS
   //

   /**
    * {@inheritDoc}
    */
   @Override
   public void clear()
   {
      myFloat64 = -1;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Object clone()
   {
      return new MCDValueFloat64(myFloat64);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int compareValues(final IValue value)
   {
      try
      {
         // Double.compare gives a total order: NaN equals NaN and sorts above positive infinity,
         // and -0.0 sorts below 0.0. For example, 1.5 against 2.0 gives -1. The other value must
         // answer getFloat64, which the base class makes throw for types that do not override it.
         return Double.compare(myFloat64, value.getFloat64());
      }
      catch (final MCDException e)
      {
         In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while getFloat64", new Object[]{e});
      }
      // -2 marks a comparison that failed with a logged MCDException; a successful one gives only
      // -1, 0 or 1.
      return -2;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean equals(final Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if ((obj == null) || (getClass() != obj.getClass()))
      {
         return false;
      }
      final MCDValueFloat64 other = (MCDValueFloat64) obj;
      // Comparing bit patterns keeps equals in step with hashCode and compareValues: NaN equals
      // NaN, while 0.0 and -0.0 differ.
      if (!((other == null) || (Double.doubleToLongBits(myFloat64) == Double.doubleToLongBits(other.myFloat64))))
      {
         return false;
      }
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public byte[] getValueAsBytefield(final byte encoding, final int bitlength)
   {
      // encoding and bitlength are not used; the bytes come from the raw IEEE 754 bit pattern, for
      // example 0x3FF0000000000000 for 1.0.
      return BitHelper.longToByteArray(Double.doubleToLongBits(myFloat64));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getDataType()
   {
      return 5;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public byte getExtObjType()
   {
      return -33;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public double getFloat64()
   {
      return myFloat64;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getValueAsString()
   {
      // Double.parseDouble reads this text back to the same double, so setValueAsString accepts
      // the output unchanged.
      return Double.toString(myFloat64);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode()
   {
      final long l = Double.doubleToLongBits(myFloat64);
      // Uses the same folding as Double.hashCode, XORing the high and low 32 bits: 1.0 hashes to
      // 0x3FF00000.
      return (int) (l ^ (l >>> 32));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void readExternal(final ObjectInput in) throws IOException
   {
      super.readExternal(in);
      // Must mirror writeExternal: the base part first, then one double.
      final double tmp0 = in.readDouble();
      myFloat64 = tmp0;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setFloat32(final float val)
   {
      // Widening is exact but keeps the float's rounding, so 0.1f is stored as
      // 0.10000000149011612.
      myFloat64 = val;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setFloat64(final double val)
   {
      myFloat64 = val;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setValueAsString(final String str) throws In2sMCDParameterizationException
   {
      if (str == null)
      {
         throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Given string object must not be null.");
      }

      final double f;
      try
      {
         // Trims surrounding whitespace and accepts forms such as "1e3" (1000.0), "NaN" and
         // "Infinity". Any other failure becomes the string-conversion error below.
         f = Double.parseDouble(str);
      }
      catch (final Exception e)
      {
         throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_STRING_CONVERSION_ERROR, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Convert String to double not possible (A_FLOAT64)!"); //$NON-NLS-1$
      }
      this.setFloat64(f);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void writeExternal(final ObjectOutput out) throws IOException
   {
      super.writeExternal(out);
      out.writeDouble(myFloat64);
   }

   // End: METHODS

}
