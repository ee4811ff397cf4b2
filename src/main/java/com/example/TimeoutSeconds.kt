/*
 * Two minutes expressed in seconds, which is 120, as a Long.
 */
package com.example

import java.util.concurrent.TimeUnit

val timeoutSeconds = TimeUnit.MINUTES.toSeconds(2)
