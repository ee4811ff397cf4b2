/*
 * Project phases; UNKNOWN is last, so its ordinal is 5.
 */
package com.example

enum class ProjectPhase {
    LEAD,
    EVALUATION,
    DESIGN,
    INSTALLATION,
    COMMISSIONING,
    UNKNOWN;
}
