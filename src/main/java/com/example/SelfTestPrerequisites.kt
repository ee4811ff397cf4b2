/*
 * Holds a configured flag together with a progress error code.
 */
package com.example

data class SelfTestPrerequisites(val configured: Boolean, val error: ProgressInfo.ErrorCode)
