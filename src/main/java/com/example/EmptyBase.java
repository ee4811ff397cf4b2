/*
 * Empty class with no fields or methods; its instances hold no state.
 */
package com.example;

public class EmptyBase {}
