/*
 * Declares one factory method that builds an xe from four ints and a long.
 */
package com.example;

public interface EventFactory {
    xe createEvent(int first, int second, int third, int fourth, long extra);
}
