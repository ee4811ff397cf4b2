/*
 * Declares a single synchronous getter that supplies a Protocol2 configuration.
 */
package com.example

interface ConfigurationProvider {
    fun getConfiguration(): Protocol2
}
