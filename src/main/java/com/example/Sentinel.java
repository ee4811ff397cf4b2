/*
 * Empty final class with no fields or methods; it carries no state.
 */
package com.example;

public final class Sentinel {}
