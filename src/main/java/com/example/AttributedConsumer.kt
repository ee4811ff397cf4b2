/*
 * Declares an open paragraph ("p") tag node that also exposes its consumer as an
 * AttributeConsumer.
 */
package com.example

open class AttributedConsumer(
        initialAttributes: Map<String, String>,
        consumer: Consumer2<*>
) : TagNode("p", consumer, initialAttributes, null, false, false), AttributeConsumer {
    override val consumer: Consumer2<*>? = consumer
}
