/*
 * Bit flags, each a different power of two, that are joined with bitwise OR to describe one
 * declaration; NONE sets no bit, and DeclarationType tests the flags one bit at a time.
 */
package com.quaterio.otx.common.variable;

public interface DecAttribute
{
    public static final int NONE = 0;
    public static final int PARAMETER = 1;
    public static final int LOCAL = 2;
    public static final int CONSTANT = 4;
    public static final int NOT_ASSIGNABLE = 8;
    public static final int EXTERNAL_PARAM = 16;

    public static final int STRUCT = 32;
    public static final int ENUMERATION = 64;

    public static final int EXTERNAL_PROPERTY_VAL = 128;
}
