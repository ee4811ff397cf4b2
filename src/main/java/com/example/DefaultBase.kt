/*
 * An open subclass of StructuredFieldsValue that adds nothing, so other classes can extend it.
 */
package com.example

open class DefaultBase : StructuredFieldsValue()
