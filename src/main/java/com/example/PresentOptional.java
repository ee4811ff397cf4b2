/*
 * Holds a value known to be present: isPresent is always true and get returns the stored value.
 */
package com.example;

public final class PresentOptional<T> extends OptionalValue<T> {

    public final T value;

    public PresentOptional(T t) {
        this.value = t;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // Compares only the wrapped values, and only against another PresentOptional; any
            // other type is unequal.
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override // java.lang.Object
    public final String toString() {
        String valueOf = String.valueOf(this.value);
        // The capacity is the text length plus 13 for the wrapper: "Optional.of(" is 12 characters
        // and ")" is 1.
        StringBuilder sb = new StringBuilder(String.valueOf(valueOf).length() + 13);
        sb.append("Optional.of(");
        sb.append(valueOf);
        sb.append(")");
        return sb.toString();
    }
}
