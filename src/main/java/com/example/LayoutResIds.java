package com.example;

public final class LayoutResIds {
    public static final int LAYOUT_RES;

    static {
        // This fixed resource ID must stay in step with the resource table the app is built with.
        LAYOUT_RES = 2131492967;
    }
}
