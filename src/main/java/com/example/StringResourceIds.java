/*
 * Holds three integer string resource IDs as compile-time constants.
 */
package com.example;

public final class StringResourceIds {
    public static final int STRING_RES_1 = 2131821151;
    public static final int STRING_RES_2 = 2131821152;
    public static final int STRING_RES_3 = 2131822768;
}
