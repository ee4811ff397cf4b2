/*
 * Adapts a wrapped year field to year-of-era numbering: year 0 reads as 1 and year -1 as 2. Only
 * get, set and the minimum are remapped; adding, rounding and the maximum pass straight to the
 * wrapped field, and the range unit comes from the chronology's era unit.
 */
package com.example;

/**
 * Year-of-era field: years up to zero are reported as {@code 1 - year}.
 */
public final class EraDateTimeField extends WrappedCalendarField {

    public final CalendarChronology chronology;

    public EraDateTimeField(CalendarField gjEraDateTimeField, CalendarChronology chronology) {
        super(gjEraDateTimeField, CalendarFieldType.yearOfEra());
        this.chronology = chronology;
    }

    @Override
    public long set(long instant, int eraValue) {
        // Bounds are checked before conversion, so accepted values run from 1 to the wrapped
        // maximum. Example: for an instant in year -4, set(instant, 3) passes 1 - 3 = -2 on,
        // keeping the instant's era.
        FieldChecks.verifyValueBounds(this, eraValue, 1, getMaximumValue());
        if (chronology.getYear(instant) <= 0) {
            eraValue = 1 - eraValue;
        }

        return super.set(instant, eraValue);
    }

    @Override
    public long add(long instant, int years) {
        return getWrappedField().add(instant, years);
    }

    @Override
    public long addLong(long instant, long years) {
        return getWrappedField().addLong(instant, years);
    }

    @Override
    public int get(long instant) {
        int year = getWrappedField().get(instant);
        if (year <= 0) {
            year = 1 - year;
        }
        return year;
    }

    @Override
    public int getMaximumValue() {
        return getWrappedField().getMaximumValue();
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public DurationUnitField getRangeDurationField() {
        return chronology.getEraUnit();
    }

    @Override
    public long roundFloor(long instant) {
        return getWrappedField().roundFloor(instant);
    }

    @Override
    public long roundCeiling(long instant) {
        return getWrappedField().roundCeiling(instant);
    }

    @Override
    public long roundHalfFloor(long instant) {
        return getWrappedField().roundHalfFloor(instant);
    }
}
