/*
 * Holds four integer color resource IDs as compile-time constants.
 */
package com.example;

public final class ColorResourceIds {
    public static final int COLOR_RES_1 = 2131034172;
    public static final int COLOR_RES_2 = 2131034173;
    public static final int COLOR_RES_3 = 2131034174;
    public static final int COLOR_RES_4 = 2131034175;
}
