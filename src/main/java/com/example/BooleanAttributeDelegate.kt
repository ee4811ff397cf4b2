package com.example

/**
 * Attribute delegate transporting boolean data.
 * A set flag is stored under its own name; a cleared flag is removed.
 */
class BooleanAttributeDelegate : AttributeDelegate<Boolean>(BooleanAttributeFormatter) {
    override fun setAttribute(thisRef: AttributeConsumer, attributeName: String, value: Boolean) {
        if (value) {
            // A set flag stores its name as the value, so presence alone means true.
            thisRef.attributes.put(attributeName, attributeName)
        } else {
            // Removing the entry makes a false flag indistinguishable from one never set.
            thisRef.attributes.remove(attributeName)
        }
    }
}
