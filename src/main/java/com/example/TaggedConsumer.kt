/*
 * A tag node fixed to the "th" name that forwards its attributes and consumer.
 */
package com.example

open class TaggedConsumer(initialAttributes: MutableMap<String, String>, override val consumer: TagConsumer<*>) :
        TagNode("th", consumer, initialAttributes, null, false, false), AttributeConsumer
