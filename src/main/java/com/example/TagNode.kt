/*
 * Represents one markup tag whose name, tag name, self-closing flag and child flag are fixed at
 * construction and returned unchanged through MarkupTag. Attribute entries are served from a
 * TagAttributes built from the initial map.
 */
package com.example

open class TagNode(private val tagName: String, private val consumer: MarkupConsumer<*>, initialAttributes: Map<String, String>, private val name: String?, private val selfClosing: Boolean, private val hasChildren: Boolean) : MarkupTag {
    /**
     * The consumer is passed as a lambda, so getConsumer runs only when TagAttributes invokes it,
     * not while this node is constructed.
     */
    private val attributes: TagAttributes = TagAttributes(initialAttributes, this) { getConsumer() }

    override fun getName(): String? {
        return name
    }

    override fun hasChildren(): Boolean {
        return hasChildren
    }

    override fun getTagName(): String {
        return tagName
    }

    override fun getAttributeEntries(): Collection<Map.Entry<String, String>> {
        return getAttributes().attributeEntries()
    }

    override fun getAttributes(): TagAttributes {
        return attributes
    }

    override fun isSelfClosing(): Boolean {
        return selfClosing
    }

    override fun getConsumer(): MarkupConsumer<*> {
        throw NullPointerException()
    }
}
