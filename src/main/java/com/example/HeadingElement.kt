/*
 * Defines an h3 tag node built from the given attributes and consumer.
 */
package com.example

open class HeadingElement (initialAttributes: Map<String, String>,
                      override val consumer: Consumer2<*>): TagNode("h3",consumer, initialAttributes, null, false, false), AttributeConsumer
