package com.quaterio.otx.common.value.values.core;

import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.comparable.OtxComparable;
import com.quaterio.otx.common.value.values.core.exception.OtxTypeMismatchException;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * A numeric value.
 */
public abstract class OtxNumeric implements OtxValue, OtxComparable<OtxNumeric>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Compares the given one to this one taking the subtype into account.
     * @param other the other to compare to
     * @return the comparison result
     * @throws OtxTypeMismatchException if subtypes of this and other are not compatible
     */
    private long compare(OtxNumeric other) {
        // The operand whose type accepts the other one supplies the comparator. Both branches pass
        // (this, other) in that order, so the sign of the result is read from this side whichever
        // comparator is used.
        if (other.getOtxDataType_2().isCompatibleTo(getOtxDataType_2())) {
            return getComparator().compare(this, other);
        } else if (getOtxDataType_2().isCompatibleTo(other.getOtxDataType_2())) {
            return other.getComparator().compare(this, other);
        } else {
            String msg = MessageFormat.format("Types {0} and {1} cannot be compared!",
                                              getOtxDataType_2(), other.getOtxDataType_2());
            throw new OtxTypeMismatchException(msg);
        }
    }

    /**
     * Returns the sum of this and the given summands.
     * @param summands summands to add
     * @return this + summands
     * @throws OtxTypeMismatchException if subtypes of this and argumentt are not compatible
     */
    public final OtxNumeric add(OtxNumeric... summands) {
        // A null array is rejected. An empty array returns this unchanged, because the loop never
        // runs.
        if (summands == null) {
            throw new IllegalArgumentException("Summands must not be null!");
        }
        OtxNumeric result = this;
        for (OtxNumeric summand : summands) {
            if (summand == null) {
                throw new IllegalArgumentException("Summands contained null!");
            }
            // Addition commutes, so the running result and the summand may swap roles as receiver.
            // Whichever type accepts the other performs the add, so the receiver can change from
            // one step to the next.
            if (summand.getOtxDataType_2().isCompatibleTo(result.getOtxDataType_2())) {
                result = result.internalAdd(summand);
            } else if (result.getOtxDataType_2().isCompatibleTo(summand.getOtxDataType_2())) {
                result = summand.internalAdd(result);
            } else {
                throw new OtxTypeMismatchException("");
            }
        }
        return result;
    }

    /**
     * Return the absolute value of this number.
     * <p>
     * <i>Use {@link #toOtxInteger()} or {@link #toOtxFloat()} to resolve this over {@link
     * OtxValue}.</i>
     * </p>
     * @return {@code |this|}
     */
    public abstract OtxNumeric absoluteValue();

    @Override
    public OtxBoolean compare(OtxValue other) {
        return isEqualTo(other);
    }

    /**
     * Return the cosine of this number.
     * @return the cosine
     */
    public OtxFloat cos() {
        // Works in radians on the float form of this value, so an integer is widened first and the
        // result is always a float.
        final double v = Math.cos(toOtxFloat().getValue());
        return new OtxFloat(v);
    }

    /**
     * Returns the quotient of this and the given divisor.
     * @param divisor the divisor
     * @return the quotient of this and the given divisor
     * @throws OtxTypeMismatchException if subtypes of this and argumentt are not compatible
     */
    public final OtxNumeric divide(OtxNumeric divisor) {
        // Division does not commute, so the operands are never swapped. When this type is
        // compatible to the divisor's, the divisor does the work through
        // reversedInternalDiv(this), which still computes this / divisor. The checks run in the
        // opposite order to add and multiply.
        if (getOtxDataType_2().isCompatibleTo(divisor.getOtxDataType_2())) {
            return divisor.reversedInternalDiv(this);
        } else if (divisor.getOtxDataType_2().isCompatibleTo(getOtxDataType_2())) {
            return internalDiv(divisor);
        }
        throw new OtxTypeMismatchException("");
    }

    /**
     * Return the exact numeric negative of this number.
     * <p>
     * <i>Use {@link #toOtxInteger()} or {@link #toOtxFloat()} to resolve this over {@link
     * OtxValue}.</i>
     * </p>
     * @return {@code -this}
     */
    public abstract OtxNumeric negate();

    /**
     * Returns a boolean value if this is equal to other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is equal to other, otherwise {@link
     * OtxBoolean#FALSE}.
     * @throws OtxTypeMismatchException if other is not an {@link OtxNumeric}
     */
    @Override
    public final OtxBoolean isEqualTo(OtxValue other) {
        // Unlike the ordering methods, this takes any value. A non-numeric other, including null,
        // throws instead of yielding FALSE.
        if (!(other instanceof OtxNumeric)) {
            throw new OtxTypeMismatchException(other + " is not an OtxNumeric!");
        }
        return compare((OtxNumeric) other) == 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is greater than other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is greater than other, otherwise {@link
     * OtxBoolean#FALSE}.
     * @throws OtxTypeMismatchException if subtypes of this and other are not compatible
     */
    @Override
    public final OtxBoolean isGreaterThan(OtxNumeric other) {
        return compare(other) > 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is greater than or equal to other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is greater than or equal to other, otherwise {@link
     * OtxBoolean#FALSE}.
     * @throws OtxTypeMismatchException if subtypes of this and other are not compatible
     */
    @Override
    public final OtxBoolean isGreaterThanOrEqualTo(OtxNumeric other) {
        return compare(other) >= 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is less then other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is less than other, otherwise {@link
     * OtxBoolean#FALSE}.
     * @throws OtxTypeMismatchException if subtypes of this and other are not compatible
     */
    @Override
    public final OtxBoolean isLessThan(OtxNumeric other) {
        return compare(other) < 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is less then or equal to other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is less than or equal to other, otherwise {@link
     * OtxBoolean#FALSE}.
     * @throws OtxTypeMismatchException if subtypes of this and other are not compatible
     */
    @Override
    public final OtxBoolean isLessThanOrEqualTo(OtxNumeric other) {
        return compare(other) <= 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Returns a boolean value if this is not equal to other.
     * @param other to be compared
     * @return {@link OtxBoolean#TRUE} if this is not equal to other, otherwise {@link
     * OtxBoolean#FALSE}.
     * @throws OtxTypeMismatchException if other is not an {@link OtxNumeric}
     */
    @Override
    public final OtxBoolean isNotEqualTo(OtxValue other) {
        // As in isEqualTo, a non-numeric or null other throws rather than giving TRUE.
        if (!(other instanceof OtxNumeric)) {
            throw new OtxTypeMismatchException(other + " is not an OtxNumeric!");
        }
        return compare((OtxNumeric) other) != 0L ? OtxBoolean.TRUE : OtxBoolean.FALSE;
    }

    /**
     * Return the base {@code e} logarithm of this number.
     * @return the natural logarithm
     */
    public OtxFloat ln() {
        // Math.log gives NaN for a negative value and negative infinity for zero, and never
        // throws.
        final double v = Math.log(toOtxFloat().getValue());
        return new OtxFloat(v);
    }

    /**
     * Return the base {@code n} logarithm of this number.
     * @param base the base
     * @return the logarithm
     */
    public OtxFloat log(OtxNumeric base) {
        if (base == null) {
            throw new IllegalArgumentException("base must not be null!");
        }
        // Change of base through natural logs: a value of 8 with base 2 gives ln 8 / ln 2, about
        // 3.0. Base 1 makes the divisor zero, which gives infinity or NaN rather than an
        // exception.
        final double v = Math.log(toOtxFloat().getValue())
                         / Math.log(base.toOtxFloat().getValue());
        return new OtxFloat(v);
    }

    /**
     * Returns the mimima of this and the given objects.
     * @param argmin objects to find the minimum of
     * @return the minimum
     */
    public final OtxNumeric min(OtxNumeric... argmin) {
        // A null array is rejected. An empty array returns this.
        if (argmin == null) {
            throw new IllegalArgumentException("Argmin must not be null!");
        }
        OtxNumeric result = this;
        for (OtxNumeric arg : argmin) {
            if (arg == null) {
                throw new IllegalArgumentException("Argmins contained null!");
            }

            // Unlike add and multiply, there is no mismatch branch here. An argument that is
            // compatible in neither direction is passed over and leaves the result as it was.
            if (arg.getOtxDataType_2().isCompatibleTo(result.getOtxDataType_2())) {
                result = result.internalMin(arg);
            } else if (result.getOtxDataType_2().isCompatibleTo(arg.getOtxDataType_2())) {
                result = arg.internalMin(result);
            }
        }
        return result;
    }

    /**
     * Returns the remainder of the division of this and the given divisor.
     * @param divisor the divisor
     * @return the remainder
     * @throws OtxTypeMismatchException if subtypes of this and argumentt are not compatible
     */
    public final OtxNumeric modulo(OtxNumeric divisor) {
        // As with divide, the operands keep their order, so reversedInternalMod(this) still
        // computes this % divisor.
        if (getOtxDataType_2().isCompatibleTo(divisor.getOtxDataType_2())) {
            return divisor.reversedInternalMod(this);
        } else if (divisor.getOtxDataType_2().isCompatibleTo(getOtxDataType_2())) {
            return internalMod(divisor);
        }
        throw new OtxTypeMismatchException("");
    }

    /**
     * Returns the product of this and the given multiplicands.
     * @param factors factors to multiply
     * @return the product
     * @throws OtxTypeMismatchException if subtypes of this and factors are not compatible
     */
    public final OtxNumeric multiply(OtxNumeric... factors) {
        // A null array is rejected. An empty array returns this.
        if (factors == null) {
            throw new IllegalArgumentException("Factors must not be null!");
        }
        OtxNumeric result = this;
        for (OtxNumeric factor : factors) {
            if (factor == null) {
                throw new IllegalArgumentException("Factors contained null!");
            }
            // Multiplication commutes, so the receiver may swap as it does in add.
            if (factor.getOtxDataType_2().isCompatibleTo(result.getOtxDataType_2())) {
                result = result.internalMul(factor);
            } else if (result.getOtxDataType_2().isCompatibleTo(factor.getOtxDataType_2())) {
                result = factor.internalMul(result);
            } else {
                throw new OtxTypeMismatchException("");
            }
        }
        return result;
    }

    /**
     * Return the value raised by the exponent.
     * @param exponent the exponent
     * @return the power
     */
    public OtxFloat power(OtxNumeric exponent) {
        if (exponent == null) {
            throw new IllegalArgumentException("exponent must not be null!");
        }
        // Always computed in double, so two integers give a float, e.g. 2 and 10 give 1024.0. A
        // negative base with a fractional exponent gives NaN.
        final double v = Math.pow(toOtxFloat().getValue(), exponent.toOtxFloat().getValue());
        return new OtxFloat(v);
    }

    /**
     * Return this value rounded.
     * @return the rounded value
     */
    public abstract OtxNumeric round();

    /**
     * Return the sine of this number.
     * @return the sine
     */
    public OtxFloat sin() {
        final double v = Math.sin(toOtxFloat().getValue());
        return new OtxFloat(v);
    }

    /**
     * Returns the difference given by subtracting the argument from this one.
     * @param argument subtract from this
     * @return this - argument
     * @throws OtxTypeMismatchException if subtypes of this and argumentt are not compatible
     */
    public final OtxNumeric subtract(OtxNumeric argument) {
        // As with divide, there is no swap. reversedInternalSub(this) on the argument yields
        // minuend - this, which equals this - argument.
        if (getOtxDataType_2().isCompatibleTo(argument.getOtxDataType_2())) {
            return argument.reversedInternalSub(this);
        } else if (argument.getOtxDataType_2().isCompatibleTo(getOtxDataType_2())) {
            return internalSub(argument);
        }
        throw new OtxTypeMismatchException("");
    }

    /**
     * Return the tangent of this number.
     * @return the tangent
     */
    public OtxFloat tan() {
        final double v = Math.tan(toOtxFloat().getValue());
        return new OtxFloat(v);
    }

    /**
     * Internal add operation.
     * <p>Actual dispatching might have been done.</p>
     * @param summand the summand
     * @return the sum
     * @throws OtxTypeMismatchException if the summand could not be supported
     */
    public abstract OtxNumeric internalAdd(OtxNumeric summand);

    /**
     * Internal division operation. <p>Actual dispatching might have been done.</p>
     * @param divisor the divisor
     * @return this / divisor
     * @throws OtxTypeMismatchException if divisor is not supported
     */
    public abstract OtxNumeric internalDiv(OtxNumeric divisor);

    /**
     * Internal min operation.
     * <p>Actual dispatching might have been done.</p>
     * @param other the other value
     * @return the min
     * @throws OtxTypeMismatchException if other is not supported
     */
    public abstract OtxNumeric internalMin(OtxNumeric other);

    /**
     * Internal modulo operation.
     * <p>Actual dispatching might have been done.</p>
     * @param divisor the divisor
     * @return this % divisor
     * @throws OtxTypeMismatchException if the divisor could not be supported
     */
    public abstract OtxNumeric internalMod(OtxNumeric divisor);

    /**
     * Internal product operation.
     * <p>Actual dispatching might have been done.</p>
     * @param multiplicand the multiplicand
     * @return the product
     * @throws OtxTypeMismatchException if the multiplicand could not be supported
     */
    public abstract OtxNumeric internalMul(OtxNumeric multiplicand);

    /**
     * Internal subtract operation.
     * <p>Actual dispatching might have been done.</p>
     * @param subtrahend the subtrahend
     * @return the difference
     * @throws OtxTypeMismatchException if the subtrahend could not be supported
     */
    public abstract OtxNumeric internalSub(OtxNumeric subtrahend);

    @Override
    public OtxDataType2 getOtxDataType() {
        return getOtxDataType_2();
    }

    @Override
    public abstract OtxFloat toOtxFloat();

    @Override
    public abstract OtxInteger toOtxInteger();

    @Override
    public abstract OtxString toOtxString();

    /**
     * Reversed internal division.
     * <p>Note that this function is needed as mechanism to resolve arithmetic by dynamic type
     * despite Java's type erasure. For instance integer and a float) the double dispatch is used
     * (see {@link OtxInteger} and {@link OtxFloat}).</p>
     * @param dividend the dividend
     * @return dividend / this
     */
    public abstract OtxNumeric reversedInternalDiv(OtxNumeric dividend);

    /**
     * Reversed internal modulo .
     * <p>Note that this function is needed as mechanism to resolve arithmetic by dynamic type
     * despite Java's type erasure. For instance integer and a float) the double dispatch is used
     * (see {@link OtxInteger} and {@link OtxFloat}).</p>
     * @param dividend the dividend
     * @return dividend % this
     */
    public abstract OtxNumeric reversedInternalMod(OtxNumeric dividend);

    /**
     * Reversed internal subtraction.
     * <p>Note that this function is needed as mechanism to resolve arithmetic by dynamic type
     * despite Java's type erasure. For instance integer and a float) the double dispatch is used
     * (see {@link OtxInteger} and {@link OtxFloat}).</p>
     * @param minuend the minuend
     * @return minuend - this
     */
    public abstract OtxNumeric reversedInternalSub(OtxNumeric minuend);
}
