/*
 * Final class with no members, holding no state or behavior.
 */
package com.example;

public final class PlaceholderHolder {}
