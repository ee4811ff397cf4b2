/*
 * Function that casts its input to EventStream, passes it to ValueChecks.check, and returns the
 * same object.
 */
package com.example;

public final class ValueChecker implements RxFunction {
    public static final ValueChecker INSTANCE = new ValueChecker();

    @Override // com.example.RxFunction
    public final Object apply(Object obj) {
        EventStream it = (EventStream) obj;
        ValueChecks.check(it);
        return it;
    }
}
