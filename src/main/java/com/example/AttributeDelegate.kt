/*
 * Formats a value with the given formatter and stores the result in a consumer's attributes map
 * under the attribute name.
 */
package com.example

abstract class AttributeDelegate<T>(private val encoder: StringFormatter<T>) {

    open fun setValue(thisRef: AttributeConsumer, attributeName: String, value: T) {
        thisRef.attributes[attributeName] = encoder.format(attributeName, value)
    }


}
