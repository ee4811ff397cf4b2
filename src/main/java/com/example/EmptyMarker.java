/*
 * Declares a class with no fields or methods, usable only as a type or bare instance.
 */
package com.example;

public class EmptyMarker {
}
