/*
 * Immutable double-valued OTX numeric: each arithmetic method returns a new OtxFloat and first
 * converts the other operand with toOtxFloat, so a mixed operation runs in double precision. The
 * internal* methods compute this op other, and the reversedInternal* methods compute other op
 * this. Finite add, subtract and multiply go through BigDecimal, while division and modulo reject
 * a zero divisor with OtxArithmeticException. Conversion methods map the value to integer,
 * boolean, string and byte-field forms, and COMPARATOR orders any two numerics by their double
 * values.
 */
package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.DoubleValue;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.OtxRawType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.ArrayUtil;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.exception.OtxArithmeticException;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;

import java.math.BigDecimal;

public class OtxFloat extends OtxNumeric implements DoubleValue, OtxPersistence
{
   /**
    * Holds 0.0; one shared instance works because value is final and no method changes it.
    */
   public static final OtxFloat DEFAULT_VALUE = new OtxFloat();

   /**
    * Converts both operands to double, so an integer 3 and a float 3.0 compare as 0. If either
    * side is NaN, neither test holds and the result is 0.
    */
   public static final OtxComparator<OtxNumeric> COMPARATOR = new OtxComparator<OtxNumeric>()
   {
      @Override
      public long compare( OtxNumeric item1, OtxNumeric item2 )
      {
         double lval = item1.toOtxFloat().getValue();
         double rval = item2.toOtxFloat().getValue();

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

   private final double value;

   public OtxFloat()
   {
      this( 0.0 );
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
      // Requires the exact class, so an OtxFloat never equals an OtxInteger holding the same
      // number. Because the comparison uses ==, 0.0 equals -0.0.
      if( otherValue.getClass() != OtxFloat.class )
      {
         return false;
      }

      return this.value == ((OtxFloat) otherValue).getValue();
   }

   @Override
   public OtxComparator<OtxNumeric> getComparator()
   {
      return COMPARATOR;
   }

   @Override
   public double getValue()
   {
      return value;
   }

   @Override
   public int hashCode()
   {
      // 0.0 and -0.0 are equal under the == in equals but have different Double hash codes;
      // mapping both to 0.0 keeps their hashes equal.
      return Double.valueOf( getValue() == 0 ? 0.0 : getValue() ).hashCode();
   }

   @Override
   public OtxNumeric internalAdd( OtxNumeric otherValue )
   {
      // BigDecimal.valueOf uses the shortest decimal string of each double, so 0.1 + 0.2 gives 0.3
      // here rather than 0.30000000000000004. NaN or infinite operands use plain double
      // arithmetic.
      double other = otherValue.toOtxFloat().getValue();
      return new OtxFloat( Double.isFinite( getValue() ) && Double.isFinite( other ) ? BigDecimal.valueOf( getValue() ).add( BigDecimal.valueOf( other ) ).doubleValue() : getValue() + other );
   }

   @Override
   public OtxNumeric internalDiv( OtxNumeric otherValue )
   {
      // The zero test also matches -0.0, so x / -0.0 throws instead of giving an infinity.
      if( otherValue.toOtxFloat().getValue() == 0 )
      {
         throw new OtxArithmeticException( "Divior is Zero!" );
      }
      return new OtxFloat( getValue() / otherValue.toOtxFloat().getValue() );
   }

   @Override
   public OtxNumeric internalMin( OtxNumeric otherValue )
   {
      return new OtxFloat( Math.min( getValue(), otherValue.toOtxFloat().getValue() ) );
   }

   @Override
   public OtxNumeric internalMod( OtxNumeric otherValue )
   {
      // Rejects a zero divisor as reversedInternalMod does, instead of yielding NaN.
      if( otherValue.toOtxFloat().getValue() == 0 )
      {
         throw new OtxArithmeticException( "divide by 0" );
      }
      return new OtxFloat( getValue() % otherValue.toOtxFloat().getValue() );
   }

   @Override
   public OtxNumeric internalMul( OtxNumeric otherValue )
   {

      double other = otherValue.toOtxFloat().getValue();
      // Uses the same exact-decimal path as internalAdd: 0.1 * 3 gives 0.3 here, while plain
      // double multiplication gives 0.30000000000000004.
      return new OtxFloat( Double.isFinite( getValue() ) && Double.isFinite( other ) ? BigDecimal.valueOf( getValue() ).multiply( BigDecimal.valueOf( other ) ).doubleValue() : getValue() * other );
   }

   @Override
   public OtxNumeric internalSub( OtxNumeric otherValue )
   {
      double other = otherValue.toOtxFloat().getValue();
      // 0.3 - 0.1 gives 0.2 through BigDecimal, where double subtraction gives
      // 0.19999999999999998.
      return new OtxFloat( Double.isFinite( getValue() ) && Double.isFinite( other ) ? BigDecimal.valueOf( getValue() ).subtract( BigDecimal.valueOf( other ) ).doubleValue() : getValue() - other );
   }

   public boolean isNan()
   {
      return Double.isNaN( getValue() );
   }

   @Override
   public OtxNumeric reversedInternalDiv( OtxNumeric otherValue )
   {
      if( getValue() == 0 )
      {
         throw new OtxArithmeticException( "Divior is Zero!" );
      }
      // Here this value is the divisor, giving other / this.
      return new OtxFloat( otherValue.toOtxFloat().getValue() / getValue() );
   }

   @Override
   public OtxNumeric reversedInternalMod( OtxNumeric otherValue )
   {
      if( getValue() == 0 )
      {
         throw new OtxArithmeticException( "divide by 0" );
      }
      else
      {
         return new OtxFloat( otherValue.toOtxFloat().getValue() % getValue() );
      }

   }

   @Override
   public OtxNumeric reversedInternalSub( OtxNumeric otherValue )
   {
      double other = otherValue.toOtxFloat().getValue();
      return new OtxFloat( Double.isFinite( getValue() ) && Double.isFinite( other ) ? BigDecimal.valueOf( other ).subtract( BigDecimal.valueOf( getValue() ) ).doubleValue() : other - getValue() );
   }

   @Override
   public OtxBoolean toOtxBoolean()
   {
      // NaN counts as true, since NaN != 0 holds.
      return getValue() != 0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
   }

   @Override
   public OtxByteField toOtxByteField()
   {
      byte[] resAsBytes = ArrayUtil.doubleBitsToByteArray( getValue() );

      // The field holds the eight IEEE 754 bytes of the value in the reverse of the order
      // ArrayUtil.doubleBitsToByteArray returns them.
      ArrayUtil.reverse( resAsBytes );

      return new OtxByteField( resAsBytes );
   }

   @Override
   public OtxInteger toOtxInteger()
   {
      // longValue truncates toward zero: 2.7 gives 2 and -2.7 gives -2. NaN gives 0, and values
      // out of long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
      return new OtxInteger( Double.valueOf( getValue() ).longValue() );
   }

   @Override
   public OtxString toOtxString()
   {
      // Double.toString gives the shortest form that round-trips, e.g. 1.0 becomes "1.0" and 1e7
      // becomes "1.0E7".
      return new OtxString( Double.toString( getValue() ) );
   }

   @Override
   public String toString()
   {
      // %f prints six decimals in the default locale, so 0.1 shows as 0.100000. This debug form
      // differs from toOtxString.
      return String.format( "OtxFloat( %f )", getValue() );
   }

   public OtxFloat( double value )
   {
      this.value = value;
   }

   @Override
   public OtxFloat absoluteValue()
   {
      return new OtxFloat( Math.abs( getValue() ) );
   }

   @Override
   public OtxDataType getOtxDataType_2()
   {
      return getOtxDataType();
   }

   @Override
   public OtxFloat negate()
   {
      return new OtxFloat( -getValue() );
   }

   @Override
   public OtxInteger round()
   {
      // Math.round rounds half up: 2.5 gives 3, -2.5 gives -2, and NaN gives 0.
      return new OtxInteger( Math.round( getValue() ) );
   }

   @Override
   public OtxRawType<OtxFloat> getOtxDataType()
   {
      return CoreTypes.Float;
   }

   @Override
   public boolean isPersistable()
   {
      return true;
   }

   @Override
   public OtxFloat toOtxFloat()
   {
      return this;
   }
}
