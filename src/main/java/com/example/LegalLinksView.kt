package com.example

/** The screen that shows a legal page ([LegalLinksPresenter]). */
interface LegalLinksView {
    fun openLegalLink(url: String)
}
