/*
 * Function that casts its input to EventStream, passes it to StreamChecks.check, and returns the
 * same object.
 */
package com.example;

public final class NonNullChecker implements RxFunction {
    public static final NonNullChecker INSTANCE = new NonNullChecker();

    @Override // com.example.RxFunction
    public final Object apply(Object obj) {
        EventStream it = (EventStream) obj;
        StreamChecks.check(it);
        return it;
    }
}
