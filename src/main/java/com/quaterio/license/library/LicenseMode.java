/*
 * Selects the licensing backend; the manager's builder defaults to LIMAS when none is set.
 */
package com.quaterio.license.library;

public enum LicenseMode {
    LIMAS,
    TOKEN
}
