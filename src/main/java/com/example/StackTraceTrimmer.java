/*
 * Shortens stack traces longer than maxElements by keeping the head and tail and dropping the
 * middle.
 */
package com.example;

public class StackTraceTrimmer implements StackTraceFilter {

    public final int maxElements;

    public StackTraceTrimmer(int maxElements) { this.maxElements = maxElements; }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] sourceStack) {
        if (sourceStack.length <= maxElements) {
            return sourceStack;
        }
        // With maxElements 5 and a 10-element stack, secondPart is 2 and firstPart is 3, so
        // elements 0 to 2 and 8 to 9 are kept; an odd limit favours the head.
        int secondPart = maxElements / 2;
        int firstPart = maxElements - secondPart;
        StackTraceElement[] result = new StackTraceElement[maxElements];
        System.arraycopy(sourceStack, 0, result, 0, firstPart);
        System.arraycopy(sourceStack, sourceStack.length - secondPart, result, firstPart, secondPart);
        return result;
    }
}
