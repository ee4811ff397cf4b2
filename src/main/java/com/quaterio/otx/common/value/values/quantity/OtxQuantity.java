/*
 * Holds a physical quantity as a float numeral, a unit and an optional display precision, and
 * implements the numeric operations OtxNumeric delegates to. Every arithmetic result is computed
 * on SI-normalized values, meaning the numeral passed through the unit's fromUnitToSi. The result
 * is returned in the base unit that UnitManager.UNIT_ENVIRONMENT gives for the matching unit or
 * physical dimension, and carries the larger of the operands' display precisions. Addition,
 * subtraction and minimum reject incompatible units, while multiplication, division and modulo
 * combine physical dimensions instead.
 */
package com.quaterio.otx.common.value.values.quantity;

import com.quaterio.diagnostics.runtime.types.IfdQuantity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.IName;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.quantities.QuantityTypes;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.comparable.OtxComparator;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.persistence.OtxPersistence;
import com.quaterio.otx.common.value.values.quantity.exception.OtxInvalidConversionException;

import java.math.BigDecimal;

import javax.measure.IncommensurableException;
import javax.measure.UnconvertibleException;

public class OtxQuantity extends OtxNumeric 
		implements IName, OtxPersistence, IfdQuantity
{
    private static Logger		logger	= LoggerFactory.getLogger(OtxQuantity.class);
	
		/**
		 * Shared default: OtxFloat.DEFAULT_VALUE in OtxUnit.DEFAULT_UNIT with no display
		 * precision.
		 */
		public final static OtxQuantity		DEFAULT_QUANTIY = new OtxQuantity(OtxFloat.DEFAULT_VALUE, OtxUnit.DEFAULT_UNIT, null);

		/**
		 * Orders numerics by their toOtxFloat values, which for a quantity is its SI-normalized
		 * value, so 1 in a unit whose SI factor is 1000 ranks above 999 of the SI unit. Two
		 * quantities with incompatible units throw OtxInvalidConversionException instead of being
		 * ordered. A quantity compared with a plain numeric gets no unit check.
		 */
		public final static OtxComparator<OtxNumeric> COMPARATOR = new OtxComparator<OtxNumeric>()
		{
			@Override
			public long compare( OtxNumeric o1, OtxNumeric o2 ) {
				if (o1 instanceof OtxQuantity && o2 instanceof OtxQuantity) {
					OtxQuantity q1 = (OtxQuantity) o1;
					OtxQuantity q2 = (OtxQuantity) o2;
					OtxUnit unit1 = q1.getUnit();
					OtxUnit unit2 = q2.getUnit();
					if (!unit1.isCompatibleTo( unit2 )) {
						throw new OtxInvalidConversionException( "Invalid conversion" );
					}
				}
				double l = o1.toOtxFloat().getValue();
				double r = o2.toOtxFloat().getValue();
				// NaN on either side makes both tests false and yields 0.
				if (l < r) {
					return -1L;
				} else if (l > r) {
					return 1L;
				} else {
					return 0L;
				}
			}
		};

	private String formatted;
	/**
	 * Kept in the quantity's own unit, not normalized; getNormalizedValue converts it on each use.
	 */
	private final OtxFloat numeral;
	private final OtxUnit unit;
	/**
	 * Null means unset; getDisplayPrecision then throws, so callers test isSetDisplayPrecision
	 * first.
	 */
	private final OtxInteger displayPrecision;

	/**
	 * Leaves the display precision unset.
	 */
	public OtxQuantity(OtxNumeric numeral, OtxUnit unit) {
		this(numeral,unit,null);
	}

			@Override
			public OtxDataType getOtxDataType_2()
			{
				return QuantityTypes.Quantity;
			}



    /**
     * Null numeral or unit falls back to the defaults. The numeral is taken through toOtxFloat, so
     * passing an OtxQuantity stores its SI-normalized value, not its own numeral.
     */
    public OtxQuantity(OtxNumeric numeral, OtxUnit unit, OtxInteger displayPrecision) {
			this.numeral = ( numeral != null ) ? numeral.toOtxFloat() : OtxFloat.DEFAULT_VALUE;
        this.unit = unit == null ? OtxUnit.DEFAULT_UNIT : unit;
		    this.displayPrecision = displayPrecision;
    }

    /**
     * Re-expresses source in newUnit by way of SI: the normalized source value is fed to
     * newUnit.fromSiToUnit. Throws IllegalArgumentException for a null source and
     * OtxInvalidConversionException when the units are incompatible.
     */
    public OtxQuantity(OtxQuantity source, OtxUnit newUnit, OtxInteger newDisplayPrecision) {
		    if (source == null) {
		        throw new IllegalArgumentException("numeral must not be null!");
		    }
				OtxUnit sourceUnit = source.getUnit();

				if (!sourceUnit.isCompatibleTo(newUnit)) {
		        throw new OtxInvalidConversionException("incompatible units!");
		    }

				double newValue = newUnit.fromSiToUnit(source.getNormalizedValue());
		    this.numeral = new OtxFloat(newValue);
		    this.unit = newUnit == null ? OtxUnit.DEFAULT_UNIT : newUnit;
		    this.displayPrecision = newDisplayPrecision;
    }

		@Override
		public String toString() {
				String dispPrecStr = "<not set>";
				if (isSetDisplayPrecision()) {
						dispPrecStr = getDisplayPrecision().toString();
				}
				return String.format( "OtxQuantity( numeral: %s, unit: %s, precision: %s )", getNumeral(), getUnit(), dispPrecStr );
		}

    /**
     * Quantities are always persistable, which OtxPersistenceUtil.isPersistable on a value relies
     * on.
     */
    @Override
    public boolean isPersistable() {
        return true;
    }

    @Override
    public OtxQuantity absoluteValue() {
        // Takes the absolute numeral into SI, and the result is in the base unit of this unit, not
        // the original unit.
        double newValue = unit.fromUnitToSi(Math.abs(getNumeral().getValue()));
        OtxUnit newUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor(getUnit());
        OtxFloat newNumeral = new OtxFloat(newValue);
        // Tested first because getDisplayPrecision throws when unset.
        OtxInteger newDisplayPrecision = isSetDisplayPrecision() ? getDisplayPrecision() : null;
        return new OtxQuantity(newNumeral, newUnit, newDisplayPrecision);
    }

    @Override
    public OtxQuantity negate() {
        // Negates before normalizing; as with absoluteValue, the result is in the base unit.
        double newValue = unit.fromUnitToSi(-getNumeral().getValue());
        OtxUnit newUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor(getUnit());
        OtxFloat newNumeral = new OtxFloat(newValue);
        OtxInteger newDisplayPrecision = isSetDisplayPrecision() ? getDisplayPrecision() : null;
        return new OtxQuantity(newNumeral, newUnit, newDisplayPrecision);
    }

    @Override
    public OtxFloat toOtxFloat() {
        // Gives the SI-normalized value, which the comparator and the other quantity's arithmetic
        // read as this operand's value.
        return new OtxFloat( getNormalizedValue() );
    }

    /**
     * Unlike the copy constructor, converts the raw numeral with a converter from OtxUnitUtil and
     * keeps the display precision. A missing converter is logged at debug level and reported as
     * OtxInvalidConversionException. javax.measure conversion failures are logged and rethrown as
     * the same exception type.
     */
    public OtxQuantity convertTo(OtxUnit newUnit) {
        OtxUnitConverter unitConverter = null;
				try
        {
            unitConverter = OtxUnitUtil.getUnitConverter(getUnit(), newUnit);
				if (unitConverter == null) {
						logger.debug( "No converter found for given Units "
									+ ((getUnit() != null) ? getUnit().getDisplayName() : null) + ", "
									+ ((newUnit != null) ? newUnit.getDisplayName() : null) );
            throw new OtxInvalidConversionException("No Converter found for given Units");
        } else {
						OtxNumeric converted = unitConverter.convert(numeral);
						return new OtxQuantity( converted, newUnit, this.displayPrecision );
        }
        }
        catch (UnconvertibleException | IncommensurableException e)
        {
						logger.error( "Failed during UnitConversion ", e );
				    throw new OtxInvalidConversionException( "Incompatible units " + e.getMessage() );
        }
    }

    @Override
    public OtxBoolean toOtxBoolean() {
        // Any non-zero normalized value is true; NaN also counts as true because NaN != 0.0 holds.
        return getNormalizedValue() != 0.0 ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    @Override
    public OtxInteger toOtxInteger() {
        // The long cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        return new OtxInteger((long) getNormalizedValue() );
    }

    @Override
    public OtxInteger round() {
        // Rounds the normalized value, not the numeral in its own unit.
        return toOtxFloat().round();
    }

    @Override
    public OtxByteField toOtxByteField() {
        return new OtxByteField();
    }

    @Override
    public OtxString toOtxString() {
        // getDisplayString can return null when formatting fails.
        return new OtxString( getDisplayString() );
    }

    @Override
    public OtxDataType2 getOtxDataType() {
        return getOtxDataType_2();
    }

    @Override
    public String getLongName() {
        return toString();
    }

    public OtxFloat getNumeral() {
        return numeral;
    }

    public OtxUnit getUnit() {
        return unit;
    }

    /**
     * Formats the numeral in its own unit, not normalized, rounded half-up to the display
     * precision and followed by a space and the unit text. For example, 3.14159 at precision 2
     * gives "3.14 " plus the unit. A negative precision rounds left of the point and BigDecimal
     * prints exponent form, so 1234.5 at -1 gives 1.23E+3.
     */
    private String getDisplayString() {
        String result = null;
        try {
            // BigDecimal.valueOf throws NumberFormatException for NaN or infinity, and the outer
            // catch turns that into a null result.
            BigDecimal val = BigDecimal.valueOf(getNumeral().getValue());
            try {
                // With no display precision this throws on the null field and is swallowed,
                // leaving the value unscaled.
                val = val.setScale( Long.valueOf(displayPrecision.getValue()).intValue(), BigDecimal.ROUND_HALF_UP);
            }  catch (Exception e) {
                // ignore if displayPresicion is missing
            }
            OtxUnit unit = null;
            try {
                unit = getUnit();
            } catch (Exception e) {
                // ignore if unit is missing
            }
            if (unit!=null) {
                result = val + " " + unit.toOtxString().getValue();
            } else {
                result = val.toString();
            }
        } catch (Exception e) {
            // return NULL, if getValue() throws NULLPointer
        }
        return result;
    }

    private double getNormalizedValue() {
        // Basis of all arithmetic and comparison: maps the stored numeral to SI through the unit.
        return unit.fromUnitToSi(numeral.getValue());
    }

    // Rounds to a multiple of 10^(-precision) when the display precision is negative
    private double roundNegativePrecision( double value ) {
        // Throws IllegalStateException when no display precision is set. With precision -2 and
        // value 1234 the steps give 12.34, then 12, then 1200.
        long precision = getDisplayPrecision().getValue();
        if (precision < 0L) {
            for (int i = 0; i < -precision; i++) {
                value /= 10.0;
            }
            value = Math.round( value );
            for (int i = 0; i < -precision; i++) {
                value *= 10.0;
            }
        }
        return value;
    }

    public boolean isSetDisplayPrecision() {
        return displayPrecision != null;
    }

    public OtxInteger getDisplayPrecision() {
				if (!isSetDisplayPrecision()) {
						throw new IllegalStateException( "Dislpay precision not set!" );
				}
        return displayPrecision;
    }

// ------------------ Internal operations ------------------

    @Override
    public OtxNumeric internalAdd( OtxNumeric operand ) {
				// Adds SI values: this normalized value plus the operand's toOtxFloat, which is
				// normalized for a quantity and taken as-is for a plain numeric. If this
				// normalizes to 2000 and the operand to 500, the result is 2500 in this unit's
				// base unit.
				validateCompatibility( operand );
				double res = getNormalizedValue() + operand.toOtxFloat().getValue();
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor(this.getUnit() );
				OtxFloat resNumeral = new OtxFloat( res );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric internalSub( OtxNumeric operand ) {
				validateCompatibility( operand );
				// Same steps as internalAdd, computing this minus operand.
				double res = getNormalizedValue() - operand.toOtxFloat().getValue();
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor(this.getUnit() );
				OtxFloat resNumeral = new OtxFloat( res );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric internalMin( OtxNumeric operand ) {
				validateCompatibility( operand );
				// Returns the smaller SI value in the base unit, even when the smaller side was
				// written in another unit.
				double res = Math.min( getNormalizedValue(), operand.toOtxFloat().getValue() );
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor(this.getUnit());
				OtxFloat resNumeral = new OtxFloat( res );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric reversedInternalSub( OtxNumeric operand ) {
				validateCompatibility( operand );
				// Operand minus this, used when the quantity is the right-hand side.
				double res = operand.toOtxFloat().getValue() - getNormalizedValue();
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor(this.getUnit());
				OtxFloat resNumeral = new OtxFloat( res );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric internalMul( OtxNumeric operand ) {
				// No compatibility check here. A quantity operand multiplies the physical
				// dimensions, a plain numeric keeps this dimension, and the result unit is the
				// base unit for that dimension.
				double res = getNormalizedValue() * operand.toOtxFloat().getValue();
				PhysicalDimension pd1 = getUnit().getPhysicalDimension();
				PhysicalDimension resPd = pd1;
				if (operand instanceof OtxQuantity) {
						OtxQuantity q2 = (OtxQuantity) operand;
						PhysicalDimension pd2 = q2.getUnit().getPhysicalDimension();
						resPd = pd1.multiply( pd2 );
				}
				OtxFloat resNumeral = new OtxFloat( res );
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor(resPd);
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric internalDiv( OtxNumeric operand ) {
				// A zero divisor follows double rules and gives infinity or NaN instead of
				// throwing. A quantity operand divides the dimensions.
				double res = getNormalizedValue() / operand.toOtxFloat().getValue();
				PhysicalDimension pd1 = getUnit().getPhysicalDimension();
				PhysicalDimension resPd = pd1;
				if (operand instanceof OtxQuantity) {
						OtxQuantity q2 = (OtxQuantity) operand;
						PhysicalDimension pd2 = q2.getUnit().getPhysicalDimension();
						resPd = pd1.divide( pd2 );
				}
				OtxFloat resNumeral = new OtxFloat( res );
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor( resPd );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric internalMod( OtxNumeric operand ) {
				// The remainder keeps this quantity's dimension whether or not the operand is a
				// quantity.
				double res = getNormalizedValue() % operand.toOtxFloat().getValue();
				PhysicalDimension pd1 = getUnit().getPhysicalDimension();
				PhysicalDimension resPd = pd1;
				if (operand instanceof OtxQuantity) {
						OtxQuantity q2 = (OtxQuantity) operand;
						PhysicalDimension pd2 = q2.getUnit().getPhysicalDimension();
						resPd = pd1;
				}
				OtxFloat resNumeral = new OtxFloat( res );
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor( resPd );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric reversedInternalDiv( OtxNumeric operand ) {
				// Operand divided by this. With a quantity operand the dimension is operand over
				// this; with a plain numeric it is dimensionless over this.
				double res = operand.toOtxFloat().getValue() / getNormalizedValue();
				PhysicalDimension resPd;
				if (operand instanceof OtxQuantity) {
						OtxQuantity q2 = (OtxQuantity) operand;
						PhysicalDimension pd2 = q2.getUnit().getPhysicalDimension();
						resPd = pd2.divide( getUnit().getPhysicalDimension() );
				} else {
						resPd = PhysicalDimension.DIMENSION_LESS.divide( getUnit().getPhysicalDimension() );
				}
				OtxFloat resNumeral = new OtxFloat( res );
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor( resPd );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

    @Override
    public OtxNumeric reversedInternalMod( OtxNumeric operand ) {
				// The remainder takes the operand's dimension, or dimensionless for a plain
				// numeric.
				double res = operand.toOtxFloat().getValue() % getNormalizedValue();
				PhysicalDimension resPd;
				if (operand instanceof OtxQuantity) {
						OtxQuantity q2 = (OtxQuantity) operand;
						PhysicalDimension pd2 = q2.getUnit().getPhysicalDimension();
						resPd = pd2;
				} else {
						resPd = PhysicalDimension.DIMENSION_LESS;
				}
				OtxFloat resNumeral = new OtxFloat( res );
				OtxUnit resUnit = UnitManager.UNIT_ENVIRONMENT.getBaseUnitFor( resPd );
				OtxInteger resDispPrecision = maxDisplayPrecision( operand );
				return new OtxQuantity( resNumeral, resUnit, resDispPrecision );
		}

		/**
		 * Only quantity operands are checked; plain numerics always pass.
		 */
		private void validateCompatibility( OtxComparable<OtxNumeric> otherValue ) {
				if (otherValue instanceof OtxQuantity) {
						OtxQuantity otherQuantity = (OtxQuantity) otherValue;
						OtxUnit otherUnit = otherQuantity.getUnit();
						OtxUnit thisUnit = this.getUnit();
						if (!thisUnit.isCompatibleTo( otherUnit )) {
								throw new OtxInvalidConversionException( "Incompatible units!" );
						}
				}
		}

		/**
		 * Picks the result precision: the larger when both quantities have one, else whichever is
		 * set, else null. A plain numeric adds nothing. Precisions 2 and 3 give 3, and 2 with
		 * unset gives 2.
		 */
		private OtxInteger maxDisplayPrecision( OtxComparable<OtxNumeric> otherValue ) {
				OtxInteger dispPrec = null;
				if (otherValue instanceof OtxQuantity) {
						OtxQuantity otherQuantity = (OtxQuantity) otherValue;
						if (this.isSetDisplayPrecision() && otherQuantity.isSetDisplayPrecision()) {
								if (this.getDisplayPrecision().isGreaterThanOrEqualTo( otherQuantity.getDisplayPrecision() ).getValue()) {
										dispPrec = this.getDisplayPrecision();
								} else {
										dispPrec = otherQuantity.getDisplayPrecision();
								}
						} else if (this.isSetDisplayPrecision()) {
								dispPrec = this.getDisplayPrecision();
						} else if (otherQuantity.isSetDisplayPrecision()) {
								dispPrec = otherQuantity.getDisplayPrecision();
						}
				} else {
						if (this.isSetDisplayPrecision()) {
								dispPrec = this.getDisplayPrecision();
						}
				}
				return dispPrec;
		}

		@Override
		public OtxComparator<OtxNumeric> getComparator() {
				return COMPARATOR;
		}

		/**
		 * Compares the stored numeral and unit exactly, not normalized values, so one magnitude
		 * written in two units is unequal unless the units are equal. Display precisions must be
		 * both unset, or both set and equal.
		 */
		@Override
		public boolean equals( Object obj ) {
				if (obj == this) {
						return true;
				}

				// null check
				if (obj == null) {
						return false;
				}	else if ( ! ( obj instanceof OtxQuantity) ) {
						return false;
				}

				OtxQuantity otherValue = (OtxQuantity)obj;

				if (!this.getNumeral().equals( otherValue.getNumeral() )) {
						return false;
				}

				if (!this.getUnit().equals( otherValue.getUnit() )) {
						return false;
				}

				if (this.isSetDisplayPrecision()) {
						if (otherValue.isSetDisplayPrecision()) {
								return this.getDisplayPrecision().equals( otherValue.getDisplayPrecision() );
						}
						return false;
				}
				return !otherValue.isSetDisplayPrecision();
		}

		/**
		 * Hashes the numeral rounded to a long plus the unit and leaves out display precision, so
		 * 1.2 and 0.9 in one unit share a hash.
		 */
		@Override
		public int hashCode() {
				final int prime = 31;
				int result = 1;

				long value = Math.round(this.getNumeral().getValue());
				result = (int) (prime * result + value);

				result = prime * result + this.getUnit().hashCode();

				return result;
		}
}
