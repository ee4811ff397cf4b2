/*
 * Severity levels of a result; toString returns each constant's own name.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The severity of the result.
 *
 */

@SuppressWarnings("serial")
@Keep
@KeepClassMembers
public enum Severity implements Serializable {

    /**
     * The declared order is not by seriousness, so ordinal() and compareTo rank ERROR first and
     * FATAL last.
     */
    ERROR("ERROR"), INFO("INFO"), WARN("WARN"), DEBUG("DEBUG"), FATAL("FATAL"), ;

    private String name;

    private Severity(String value) {
        this.name = value;
    }

    @Override
    public String toString() {
        return name;
    }

};
