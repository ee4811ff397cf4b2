/*
 * Mutable title and subtitle strings, both starting empty, behind explicit getters and setters.
 */
package com.example

class TitleSubtitle {
    private var title = ""
    private var subtitle = ""

    fun getSubtitle(): String {
        return subtitle
    }

    fun setSubtitle(subtitle2: String) {
        subtitle = subtitle2
    }

    fun getTitle(): String {
        return title
    }

    fun setTitle(title2: String) {
        title = title2
    }
}
