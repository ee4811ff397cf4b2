/*
 * Writes XML straight into an Appendable as tag events arrive, so nothing can be altered once
 * written. onTagStart writes the opening tag with its namespace and escaped attributes, then
 * raises indentLevel. onTagEnd lowers indentLevel and closes non-empty tags. The shared
 * atLineStart flag lets pretty printing add newlines and indentation only where needed.
 */
package com.example

class XmlStreamWriter<O : Appendable>(val out: O,
                                      private val prettyPrint: Boolean,
                                      private val selfClosingEmptyTags: Boolean
) : Consumer2<O> {

    private var atLineStart: Boolean = true

    override val output: O
        get() = out

    /**
     * Unlike writeText, this writer appends strings unescaped and leaves atLineStart unchanged.
     */
    private val textWriter: Logger3 = object : Logger3 {
        override fun String.unaryPlus() {
            out.append(this)
        }
    }

    override fun onTagEnd(tag: AttributeConsumer) {
        // Lowering the level before indenting aligns a closing tag with its opening tag.
        indentLevel--

        if (atLineStart) // ensures correct indentation
            indent()

        // Empty tags get no closing tag; with selfClosingEmptyTags the start wrote "<br/>",
        // otherwise just "<br>".
        if (!tag.emptyTag)
            out.append("</").append(tag.tagName).append(">")

        if (prettyPrint && !tag.inlineTag)
            newlineIfNeeded()
    }

    override fun onTagStart(tag: AttributeConsumer) {
        if (prettyPrint && !tag.inlineTag)
            indent()

        // Raised after indent so the opening tag sits at its parent's level.
        indentLevel++

        out.append("<").append(tag.tagName)

        if (tag.namespace != null) {
            out.append(" xmlns=\"").append(tag.namespace).append("\"")
        }

        if (!tag.attributes.isEmpty()) {
            for (entry in tag.attributesEntries) {
                val (key, value) = entry
                if (!isValidAttributeName(key))
                    throw IllegalArgumentException("Tag " + tag.tagName + " has invalid attribute name " + key)

                out.append(' ').append(key).append("=\"")
                appendEscaped(out, value)
                out.append('"')
            }
        }

        if (selfClosingEmptyTags && tag.emptyTag)
            out.append("/")

        out.append(">")

        atLineStart = false
    }

    override fun setAttribute(tag: AttributeConsumer, attribute: String, value: String?) {
        throw UnsupportedOperationException("tag attribute can't be changed " +
                "as it was already written to the stream. " +
                "Use with DelayedConsumer to be able to modify attributes")
    }

    override fun useTextWriter(block: (Logger3) -> Unit) = block(textWriter)

    override fun writeText(content: CharSequence) {
        appendEscaped(out, content)
        atLineStart = false
    }

    private fun newlineIfNeeded() {
        if (prettyPrint && (!atLineStart)) {
            out.append("\n")
            atLineStart = true
        }
    }

    var indentLevel: Int = 0

    private fun indent() {
        if (prettyPrint) {
            if (!atLineStart) {
                out.append("\n")
            }

            var intdlvl = indentLevel
            // Two spaces per level, written in chunks: level 7 gives 8 + 4 + 2 = 14 spaces.
            while (intdlvl >= 4) {
                out.append("        ")
                intdlvl -= 4
            }
            while (intdlvl >= 2) {
                out.append("    ")
                intdlvl -= 2
            }
            if (intdlvl > 0) {
                out.append("  ")
            }

            // The line now holds indentation, so the next indent or newlineIfNeeded starts a new
            // line first.
            atLineStart = false
        }
    }
}
