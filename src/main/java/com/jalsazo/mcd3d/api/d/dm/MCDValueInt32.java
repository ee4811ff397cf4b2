/*
 * Holds one 32-bit signed int as an MCD value. Setters widen 8- and 16-bit input by sign
 * extension, and the 8- and 16-bit getters narrow by truncation. compareValues reads the other
 * side through getValueAsLong, which this class also provides. The byte form is delegated to
 * BitHelper with the caller's encoding and bit length, and the serialized form to SerialHelper as
 * a variable-length integer. A new or cleared value holds -1, and accessors for other types throw
 * through MCDValueInternal.
 */
package com.jalsazo.mcd3d.api.d.dm;

import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The Class MCDValueInt32.
 */
public class MCDValueInt32 extends MCDValueInternal
{

   //--------------------------------------------------------------------------
   // FIELDS
   //

   private static final long serialVersionUID = 1L; // NOPMD

   /**
    * Holds -1 both after the no-argument constructor and after clear.
    */
   private int myInt32 = -1;

   // End: FIELDS

   //--------------------------------------------------------------------------
   // CONSTRUCTOR
   //

   /**
    * Instantiates a new {@code mcd value int 32}.
    */
   public MCDValueInt32()
   {
   }

   /**
    * Instantiates a new {@code mcd value int 32}.
    */
   public MCDValueInt32(final int val)
   {
      super();
      myInt32 = val;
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
      myInt32 = -1;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Object clone()
   {
      return new MCDValueInt32(myInt32);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int compareValues(final IValue value)
   {
      try
      {
         // Any value that answers getValueAsLong can be compared, and widening keeps the sign. For
         // example, this -1 against another value of 4294967295 gives -1; the two are not treated
         // as the same bits.
         final long val = value.getValueAsLong();
         if (myInt32 == val)
         {
            return 0;
         }

         if (myInt32 < val)
         {
            return -1;
         }

         return 1;
      }
      catch (final MCDException e)
      {
         In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while performing getValueAsLong", new Object[]{e});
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
      final MCDValueInt32 other = (MCDValueInt32) obj;
      if (!((other == null) || (myInt32 == other.myInt32)))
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
      try
      {
         // encoding and bitlength are passed on to BitHelper. Any exception it throws is logged
         // and null is returned, so callers must handle null.
         return BitHelper.intToByteArray(myInt32, encoding, bitlength);
      }
      catch (final Exception e)
      {
         In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Error while parsing baseTypeEncoding " + encoding + " or converting uintToByteArray.", new Object[]{e});
      }

      return null;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getDataType()
   {
      return 7;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public byte getExtObjType()
   {
      return -32;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public short getInt16()
   {
      // Keeps only the low 16 bits, so 70000 becomes 4464.
      return (short) myInt32;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getInt32()
   {
      return myInt32;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public byte getInt8()
   {
      // Keeps only the low 8 bits, so 300 becomes 44 and 200 becomes -56.
      return (byte) myInt32;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public long getValueAsLong()
   {
      return myInt32;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getValueAsString()
   {
      return Integer.toString(myInt32);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode()
   {
      // The int itself is the hash, which matches equals comparing the int.
      return myInt32;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void readExternal(final ObjectInput in) throws IOException
   {
      super.readExternal(in);
      // Reads the variable-length form that writeExternal writes after the base part; both sides
      // must keep the same format and order.
      final int tmp0 = SerialHelper.readVarInt(in);
      myInt32 = tmp0;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setInt16(final short val)
   {
      // A short widens by sign extension, so (short) -1 is stored as -1.
      myInt32 = val;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setInt32(final int val)
   {
      myInt32 = val;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setInt8(final byte val)
   {
      myInt32 = val;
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
      int tmp1;
      try
      {
         // Accepts an optional sign but trims no whitespace. Text outside the int range, such as
         // "2147483648", fails and becomes the string-conversion error below.
         tmp1 = Integer.parseInt(str, 10);
      }
      catch (final Exception e)
      {
         throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_STRING_CONVERSION_ERROR, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "Convert String to int not possible (A_INT32)!");
      }

      this.setInt32(tmp1);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void writeExternal(final ObjectOutput out) throws IOException
   {
      super.writeExternal(out);
      SerialHelper.writeVarInt(out, myInt32);
   }

   // End: METHODS

}
