/*
 * Declares a class with no fields, methods or constructors beyond the implicit default one.
 */
package com.quaterio.rtmanager.shared.core;

public class CoreHelper {
}
