/*
 * Gathers three fixed integer view identifiers as compile-time constants for shared use.
 */
package com.example;

public final class ResourceIds {
    public static final int FIRST_VIEW_ID = 2131296620;
    public static final int SECOND_VIEW_ID = 2131297060;
    public static final int THIRD_VIEW_ID = 2131297199;
}
