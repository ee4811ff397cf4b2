/*
 * Immutable long-valued OTX numeric whose arithmetic converts the other operand with toOtxInteger,
 * so a float operand is truncated before the long operation runs. Division and modulo turn a zero
 * divisor into OtxArithmeticException. encodeInteger checks the value against the bounds
 * EncodingUtil gives for an encoding and size, then the private encode writes the low bytes in the
 * requested byte order, in sign-and-magnitude form for SIGNED_BINARY. toOtxByteField instead
 * yields minimal little-endian two's complement, and COMPARATOR orders numerics by their integer
 * conversions.
 */
package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.LongValue;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.ArrayUtil;
import com.quaterio.otx.common.util.EncodingUtil;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.enumeration.EncodingSizeEnum;
import com.quaterio.otx.common.value.values.core.enumeration.EncodingTypeEnum;
import com.quaterio.otx.common.value.values.core.enumeration.EndiannessEnum;
import com.quaterio.otx.common.value.values.core.exception.OtxArithmeticException;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;

import java.math.BigInteger;

public class OtxInteger extends OtxNumeric implements LongValue, OtxCountable, OtxPersistence
{
   public static final OtxInteger DEFAULT_VALUE = new OtxInteger();

   /**
    * Converts both operands with toOtxInteger, so a float operand is truncated first and 2.9
    * compares equal to 2.
    */
   public static final OtxComparator<OtxNumeric> COMPARATOR = new OtxComparator<OtxNumeric>()
   {
      @Override
      public long compare( OtxNumeric item1, OtxNumeric item2 )
      {
         long lval = item1.toOtxInteger().getValue();
         long rval = item2.toOtxInteger().getValue();

         if( lval < rval )
         {
            return -1;
         }

         if( lval > rval )
         {
            return 1;
         }

         return 0;
      }
   };

   private final long value;

   public OtxInteger()
   {
      this( 0 );
   }

   /**
    * Builds the value's eight bytes most significant first and keeps the last byteCount of them,
    * then applies the sign bit and the byte order. byteCount comes from EncodingUtil.getByteCount
    * through encodeInteger.
    */
   private OtxByteField encode( EncodingTypeEnum encoding, EndiannessEnum endianness, int byteCount )
   {

      Boolean negative = false;

      if( endianness == EndiannessEnum.MIXED_ENDIAN )
      {
         // Mixed endianness is rejected before any bytes are built.
         throw new OtxException( CoreTypes.Exception, "NoMixedEndianHandling" );
      }

      // Prepare binary representation
      long longValueLocal = value;
      // For SIGNED_BINARY a negative value is encoded as its magnitude plus a sign bit, not as
      // two's complement. Every other encoding copies the two's-complement bytes of value
      // unchanged.
      if( encoding == EncodingTypeEnum.SIGNED_BINARY && value < 0 )
      {
         negative = true;
         longValueLocal = Math.abs( value );
      }

      byte[] returnVal = new byte[byteCount];

      byte[] valueBytes = { (byte) ((longValueLocal >> 56) & 0xFF), (byte) ((longValueLocal >> 48) & 0xFF), (byte) ((longValueLocal >> 40) & 0xFF),
            (byte) ((longValueLocal >> 32) & 0xFF), (byte) ((longValueLocal >> 24) & 0xFF), (byte) ((longValueLocal >> 16) & 0xFF), (byte) ((longValueLocal >> 8) & 0xFF),
            (byte) ((longValueLocal >> 0) & 0xFF) };

      // Copies from the end of valueBytes backwards, so the result keeps the least significant
      // byteCount bytes: with byteCount 2 and value 0x1234 it gives {0x12, 0x34}.
      int counter = 8;
      while( byteCount > 0 )
      {
         returnVal[byteCount - 1] = valueBytes[counter - 1];
         counter--;
         byteCount--;
      }

      // Prefix negative value
      if( encoding == EncodingTypeEnum.SIGNED_BINARY && negative )
      {
         // Sets the top bit of the most significant byte: -5 in two bytes becomes the magnitude
         // {0x00, 0x05}, then {0x80, 0x05}.
         returnVal[0] |= 0xFFFFFF80;
      }

      // Handle endianness
      if( endianness == EndiannessEnum.LITTLE_ENDIAN )
      {
         // Little-endian output is the big-endian array reversed, so {0x80, 0x05} becomes {0x05,
         // 0x80}.
         ArrayUtil.reverse( returnVal );
      }

      return new OtxByteField( returnVal );
   }

   public OtxInteger decrement()
   {
      return new OtxInteger( this.value - 1 );
   }

   /**
    * The range checks run first, so encode only receives values within the bounds EncodingUtil
    * reports for this size and encoding.
    */
   public OtxByteField encodeInteger( EncodingTypeEnum encoding, EndiannessEnum endianness, EncodingSizeEnum encodingSize )
   {
      long max = EncodingUtil.getMaxValue( encodingSize, encoding );
      long min = EncodingUtil.getMinValue( encodingSize, encoding );

      if( getValue() > max )
      {
         throw new OtxOutOfBoundsException( "Value to large!" );
      }

      if( getValue() < min )
      {
         throw new OtxOutOfBoundsException( "Value to small!" );
      }

      return encode( encoding, endianness, EncodingUtil.getByteCount( encodingSize ) );
   }

   @Override
   public boolean equals( Object otherValue )
   {
      if( this == otherValue )
      {
         return true;
      }
      if( otherValue == null )
      {
         return false;
      }
      // Unlike OtxFloat.equals, this accepts subclasses. An OtxFloat holding the same number is
      // still unequal.
      if( !(otherValue instanceof OtxInteger) )
      {
         return false;
      }

      return getValue() == ((OtxInteger) otherValue).getValue();
   }

   @Override
   public OtxComparator<OtxNumeric> getComparator()
   {
      return COMPARATOR;
   }

   @Override
   public long getValue()
   {
      return value;
   }

   @Override
   public int hashCode()
   {
      // Keeps the low 32 bits, so equal values share a hash, and 1L and 4294967297L collide.
      return (int) getValue();
   }

   public OtxInteger increment()
   {
      return new OtxInteger( this.value + 1 );
   }

   @Override
   public OtxNumeric internalAdd( OtxNumeric otherValue )
   {
      // Long arithmetic wraps on overflow: Long.MAX_VALUE + 1 gives Long.MIN_VALUE. A float
      // operand is truncated by toOtxInteger first, so 5 + 2.9 gives 7.
      return new OtxInteger( this.getValue() + otherValue.toOtxInteger().getValue() );
   }

   @Override
   public OtxNumeric internalDiv( OtxNumeric otherValue )
   {
      try
      {
         // Division truncates toward zero, so -7 / 2 gives -3. A zero divisor raises
         // ArithmeticException, which is rethrown as OtxArithmeticException with the same message.
         return new OtxInteger( this.getValue() / otherValue.toOtxInteger().getValue() );
      }
      catch( java.lang.ArithmeticException e )
      {
         throw new OtxArithmeticException( e.getMessage() );
      }
   }

   @Override
   public OtxNumeric internalMin( OtxNumeric otherValue )
   {
      // The other operand is truncated first, so the minimum of 3 and 2.9 gives 2.
      return new OtxInteger( Math.min( this.getValue(), otherValue.toOtxInteger().getValue() ) );
   }

   @Override
   public OtxNumeric internalMod( OtxNumeric otherValue )
   {
      try
      {
         // The remainder takes the dividend's sign: -7 % 2 gives -1.
         return new OtxInteger( this.getValue() % otherValue.toOtxInteger().getValue() );
      }
      catch( java.lang.ArithmeticException e )
      {
         throw new OtxArithmeticException( e.getMessage() );
      }
   }

   @Override
   public OtxNumeric internalMul( OtxNumeric otherValue )
   {

      return new OtxInteger( this.getValue() * otherValue.toOtxInteger().getValue() );
   }

   @Override
   public OtxNumeric internalSub( OtxNumeric otherValue )
   {
      return new OtxInteger( this.getValue() - otherValue.toOtxInteger().getValue() );
   }

   @Override
   public OtxNumeric reversedInternalDiv( OtxNumeric otherValue )
   {
      try
      {
         // Here this value is the divisor, giving other / this.
         return new OtxInteger( otherValue.toOtxInteger().getValue() / this.getValue() );
      }
      catch( java.lang.ArithmeticException e )
      {
         throw new OtxArithmeticException( e.getMessage() );
      }
   }

   @Override
   public OtxNumeric reversedInternalMod( OtxNumeric otherValue )
   {
      try
      {
         if( this.getValue() == 0 )
         {
            throw new OtxArithmeticException( "divide by 0" );
         }
         else
         {
            return new OtxInteger( otherValue.toOtxInteger().getValue() % this.getValue() );
         }
      }
      catch( java.lang.ArithmeticException e )
      {
         throw new OtxArithmeticException( e.getMessage() );
      }
   }

   @Override
   public OtxNumeric reversedInternalSub( OtxNumeric otherValue )
   {
      return new OtxInteger( otherValue.toOtxInteger().getValue() - this.getValue() );
   }

   @Override
   public OtxBoolean toOtxBoolean()
   {
      return getValue() != 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
   }

   @Override
   public OtxByteField toOtxByteField()
   {
      // BigInteger gives minimal big-endian two's complement, which the reverse turns
      // little-endian. For example, 256 gives {0x00, 0x01}, 128 gives {0x80, 0x00} with the extra
      // byte keeping it positive, and -1 gives {0xFF}.
      byte[] resAsBytes = BigInteger.valueOf( getValue() ).toByteArray();

      ArrayUtil.reverse( resAsBytes );

      return new OtxByteField( resAsBytes );
   }

   @Override
   public OtxFloat toOtxFloat()
   {
      // Longs above 2^53 in magnitude can lose precision: 9007199254740993 becomes
      // 9007199254740992.0.
      return new OtxFloat( getValue() );
   }

   @Override
   public OtxString toOtxString()
   {
      return new OtxString( Long.toString( getValue() ) );
   }

   @Override
   public String toString()
   {
      // Prints the number with a trailing L, e.g. OtxInteger( 42L ).
      return String.format( "OtxInteger( %dL )", getValue() );
   }

   public OtxInteger( long value )
   {
      this.value = value;
   }

   @Override
   public OtxInteger absoluteValue()
   {
      return new OtxInteger( Math.abs( getValue() ) );
   }

   @Override
   public OtxDataType getOtxDataType_2()
   {
      return getOtxDataType();
   }

   @Override
   public OtxInteger negate()
   {
      return new OtxInteger( -getValue() );
   }

   @Override
   public OtxInteger round()
   {
      // An integer is already rounded
      return new OtxInteger( getValue() );
   }

   @Override
   public OtxRawType<OtxInteger> getOtxDataType()
   {
      return CoreTypes.Integer;
   }

   @Override
   public boolean isPersistable()
   {
      return true;
   }

   @Override
   public OtxInteger toOtxInteger()
   {
      return this;
   }
}
