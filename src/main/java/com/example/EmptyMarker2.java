/*
 * Declares a final class with no members, usable only as a type.
 */
package com.example;

public final class EmptyMarker2 {}
