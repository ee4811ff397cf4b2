/*
 * Enumerates three license kinds, declared in the order APACHE, MIT, BSD.
 */
package com.example

enum class LicenseType {
    APACHE,
    MIT,
    BSD;
}
