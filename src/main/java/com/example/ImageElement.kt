/*
 * Represents an img tag node and lets callers set its src attribute through stringAttribute().
 */
package com.example

open class ImageElement(
    initialAttributes: Map<String, String>, consumer: Consumer2<*>
) : TagNode(
    "img", consumer, initialAttributes, null, true, true
), AttributeConsumer {

    override val consumer2 = consumer

    fun setSrc(newValue: String) {
        stringAttribute().set(this, "src", newValue)
    }
}
