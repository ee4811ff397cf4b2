/*
 * a returns an empty list for any url and b ignores the cookies it is given, so nothing is kept.
 */
package com.example

class EmptyCookieJar : bta {
    override fun a(url: kta): List<zsa> {
        return emptyList()
    }

    override fun b(url: kta, cookies: List<zsa>) {
        // intentionally left blank
    }
}
