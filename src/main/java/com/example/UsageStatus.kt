/*
 * Whether a component may be used; ComponentState starts as NOT_USABLE by default.
 */
package com.example

enum class UsageStatus {
    NOT_USABLE,
    FREE_TO_USE
}
