/*
 * Base for amounts that keep a unit and a value type, leaving the numeric value to subclasses.
 * When units differ, comparison first converts the other amount into this unit, then delegates to
 * the current NumberOps. Equality and hashing use unit, value type and value together.
 */
package com.example;

import java.util.Objects;

/**
 * Abstract class representing a measure.
 */
public abstract class Measure
    implements ComparableAmount, MeasureValue {

  /** The zero value expressed in {@link UnitConstants#ONE}. */
  public static final Amount<PureNumber> ZERO = Amounts.create(0, UnitConstants.ONE);

  /** The one value expressed in {@link UnitConstants#ONE}. */
  public static final Amount<PureNumber> ONE = Amounts.create(1, UnitConstants.ONE);

  public final MeasureUnit unit;
  public final Amount.ValueType valueType;

  public Measure(MeasureUnit unit, Amount.ValueType valueType) {
    this.unit = unit;
    this.valueType = valueType;
  }

  @Override
  public MeasureUnit getUnit() {
    return unit;
  }

  @Override
  public Amount.ValueType getValueType() {
    return valueType;
  }

  @Override
  public abstract Number getValue();

  public NumberOps getComparator() {
    return NumberOpsProvider.current();
  }

  // Values in different units are compared after converting the other one to this unit
  public int compareTo(Amount other) {
    if (getUnit().equals(other.getUnit())) {
      return getComparator().compare(getValue(), other.getValue());
    }
    // Only the other side is converted, so both values are compared in this amount's unit; for
    // example, 1 km against 500 m compares 1 with 0.5.
    return getComparator().compare(getValue(), other.convertTo(getUnit()).getValue());
  }

  @Override
  public int compareTo(Object other) {
    // An argument that is not an Amount makes this cast throw ClassCastException.
    return compareTo((Amount) other);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Amount)) {
      return false;
    }
    Amount<?> otherMeasure = (Amount<?>) other;
    // Unlike compareTo, no conversion happens here, so equal quantities in different units are not
    // equal.
    return Objects.equals(getUnit(), otherMeasure.getUnit())
        && Objects.equals(getValueType(), otherMeasure.getValueType())
        && Objects.equals(getValue(), otherMeasure.getValue());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getUnit(), getValueType(), getValue());
  }

  @Override
  public String toString() {
    return AmountFormat.getInstance().format(this);
  }

  @Override
  public ComparableAmount convertTo(MeasureUnit unit) {
    if (unit.equals(getUnit())) {
      return this;
    }
    // Builds a new amount from the converted value and the target unit; this amount's value type
    // is not passed along.
    return Amounts.create(getUnit().getConverterTo(unit).convert(getValue()), unit);
  }
}
