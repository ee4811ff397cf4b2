/*
 * Enumerates the kinds of parameter value. DataValueConverter has branches for the Integer,
 * Boolean, Float, String and Bytefield constants, and passes every other constant through as plain
 * text.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The type of a parameter.
 *
 */
@SuppressWarnings("serial")
@Keep
@KeepClassMembers
public enum DataType implements Serializable {

    Integer("Integer"), Boolean("Boolean"), Float("Float"), String("String"), TextTable("TextTable"), Bytefield(
            "Bytefield"), Service("Service"), Parameter("Parameter"), Request("Request"), Response(
                    "Response"), Result("Result");

    private DataType(String value) {
        this.name = value;
    }

    private String name;

    @Override
    public String toString() {
        return name;
    }
};
