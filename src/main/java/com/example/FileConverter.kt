/*
 * Turns a report page's HTML into plain text and wraps it into lines of at most 95 characters and
 * pages of 54 lines. It then writes a minimal PDF by hand in memory and stores it in the target
 * file. The single optional Callback, replaced by setCallback, is called on the caller's thread
 * once the bytes are written.
 */
package com.example

import androidx.core.text.HtmlCompat
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Prints a report page (HTML) as a PDF file in [directory]: the page's text, line by line, in
 * Helvetica on A4 pages. [Callback.onSuccess] follows once the file is written.
 */
class FileConverter(private val directory: File) {

    interface Callback {
        fun onSuccess()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Where a report file named [name] is kept. */
    fun toFile(name: String): File = File(directory, name)

    fun convert(html: String, targetFile: File) {
        val text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        // An empty line becomes a space, because chunked would otherwise drop it; e.g. a
        // 200-character line gives pieces of 95, 95 and 10.
        val lines = text.lines().flatMap { line -> line.ifEmpty { " " }.chunked(LINE_CHARS) }
        targetFile.parentFile?.mkdirs()
        // E.g. 120 lines give pages of 54, 54 and 12. Empty text still yields one page, because
        // "".lines() is one empty line.
        targetFile.writeBytes(pdf(lines.chunked(PAGE_LINES)))
        // Not reached when the write throws.
        callback?.onSuccess()
    }

    private fun pdf(pages: List<List<String>>): ByteArray {
        val out = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        // Objects are numbered from 1 in call order, and each one's byte offset is kept for the
        // xref table. The calls must therefore stay in this order: catalog 1, pages 2, font 3,
        // then page i at 4 + 2i with its content at 5 + 2i.
        fun obj(body: String) {
            offsets += out.size()
            out.write("${offsets.size} 0 obj\n$body\nendobj\n".toByteArray(Charsets.ISO_8859_1))
        }
        out.write("%PDF-1.4\n".toByteArray())
        val pageIds = pages.indices.map { 4 + 2 * it }
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pageIds.joinToString(" ") { "$it 0 R" }}] /Count ${pages.size} >>")
        obj("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        pages.forEachIndexed { index, page ->
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${pageIds[index] + 1} 0 R >>")
            // The ' operator moves down by the 14-point leading before drawing, so the first line
            // sits at y 786 and the 54th at 44, inside the 842-point page.
            val stream = page.joinToString("\n", "BT /F1 10 Tf 40 800 Td 14 TL\n", "\nET") { "(${escape(it)}) '" }
            // The length counts ISO-8859-1 bytes, the same charset obj writes in, so it matches
            // the stream's bytes.
            obj("<< /Length ${stream.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$stream\nendstream")
        }
        val xref = out.size()
        out.write(buildString {
            // Entry 0 is the required free entry; every entry is 20 bytes including its newline.
            append("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { append(String.format("%010d 00000 n \n", it)) }
            append("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        }.toByteArray())
        return out.toByteArray()
    }

    /** Characters outside Latin-1 print as '?'. */
    private fun escape(line: String) = line.map { if (it.code > 255) '?' else it }.joinToString("")
        .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")

    private companion object {
        const val LINE_CHARS = 95
        const val PAGE_LINES = 54
    }
}
