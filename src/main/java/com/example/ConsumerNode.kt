/*
 * A "b" TagNode built from the given attributes and consumer, which getConsumer returns unchanged.
 */
package com.example

open class ConsumerNode(initialAttributes: Map<String, String>,
                                     private val consumer: Consumer2<*>):
        TagNode("b", consumer, initialAttributes, null, true, false),
    AttributeConsumer {

    override fun getConsumer(): Consumer2<*> = consumer

}
