package com.example;

/**
 * Duration field that takes its unit length and precision from a wrapped,
 * supported duration field.
 */
public class SupportedDateTimeField extends BaseDurationUnitField {

    /** The wrapped field. */
    public final DurationUnitField field;

    /**
     * Wraps an existing supported field.
     *
     * @param field  the field to wrap, not null and supported
     * @param durationField  the duration type of this field
     * @throws IllegalArgumentException if specified parameters are invalid
     */
    public SupportedDateTimeField(DurationUnitField field, DurationUnitType durationField) {
        super(durationField);
        // Runs after super(...), which must come first. A null or unsupported field still fails
        // construction.
        if (field == null) {
            throw new IllegalArgumentException("The field must not be null");
        }
        if (!field.isSupported()) {
            throw new IllegalArgumentException("The field must be supported");
        }
        this.field = field;
    }

    /**
     * Gets the millis, which is the duration of this field unit.
     *
     * @return the unit millis
     */
    @Override
    public long getUnitMillis() {
        // Delegating keeps the unit length in step with the wrapped field.
        return field.getUnitMillis();
    }

    /**
     * Check whether the duration of this field is precise.
     *
     * @return whether the duration is precise
     */
    @Override
    public boolean isPrecise() {
        // Precision is likewise taken from the wrapped field rather than fixed here.
        return field.isPrecise();
    }

    /**
     * Gets the wrapped field.
     *
     * @return the wrapped field
     */
    public final DurationUnitField getField() {
        return field;
    }

}
