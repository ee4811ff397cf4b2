/*
 * Three wizard step kinds, whose ordinals follow declaration order: 0, 1, 2.
 */
package com.example

enum class WizardStep {
    BASIC_CONFIGURATION,
    PERFORM_VENTING,
    DIALOG,
}
