/*
 * Open, empty StructuredFieldsValue subclass that adds no members of its own.
 */
package com.example

open class PlaceholderItem : StructuredFieldsValue()
