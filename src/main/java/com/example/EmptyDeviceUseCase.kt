/*
 * Declares a subclass of StructuredFieldsValue that adds no members of its own.
 */
package com.example

class EmptyDeviceUseCase : StructuredFieldsValue()
