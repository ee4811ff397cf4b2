/*
 * Builds the AppComponent for a given BaseApplication instance.
 */
package com.example

interface UseCaseFactory {
    fun create(app: BaseApplication): AppComponent
}
