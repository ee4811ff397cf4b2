package com.example;

/**
 * Duration field that multiplies the values of the wrapped field by a fixed scalar.
 */
public class ScaledDurationField extends SupportedDateTimeField {

    /** The scalar to apply, not zero or one. */
    public final int scalar;
    
    /**
     * Constructor.
     * 
     * @param field  the base field
     * @param type  the field type the duration field represents
     * @param scalar  the scalar to apply to the duration, not zero or one
     */
    public ScaledDurationField(w6b field, x6b type, int scalar) {
        super(field, type);
        // Negative scalars are allowed; only 0 and 1 are rejected.
        if (scalar == 0 || scalar == 1) {
            throw new IllegalArgumentException("The scalar must not be 0 or 1");
        }
        this.scalar = scalar;
    }

    @Override
    public long add(long instant, int values) {
        // Widened before multiplying so that values * scalar cannot overflow int, e.g.
        // 2,000,000,000 * 3 = 6,000,000,000.
        long scalar = ((long) values) * this.scalar;
        return getField().b(instant, scalar);
    }
    
    @Override
    public long add(long instant, long value) {
        value = i9b.d(value, scalar);
        return getField().b(instant, value);
    }
    
    @Override
    public long getUnitMillis() {
        return getField().d() * scalar;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScaledDurationField)) {
            return false;
        }
        ScaledDurationField other = (ScaledDurationField) obj;
        // c() is compared by reference. The same three parts feed hashCode, so equal fields hash
        // alike.
        return
            getField().equals(other.getField()) &&
            c() == other.c() &&
            this.scalar == other.scalar;
    }

    @Override
    public int hashCode() {
        long scalar = this.scalar;
        // This folds the sign-extended long: scalar 3 gives 3, and scalar -2 gives 1.
        return (int)(scalar ^ (scalar >>> 32)) + c().hashCode() + getField().hashCode();
    }

}
