package com.example

/** The SRC lite flow's session: whether SRC lite commissioning is on, and its configuration. */
interface SessionRepository {

    fun saveSrcCommissioningEnabled(enabled: Boolean)

    /** What [saveSrcCommissioningEnabled] saved last; false before that. */
    fun isSrcLiteEnabled(): Boolean

    /** null removes the saved configuration. */
    fun saveSrcLiteConfiguration(configuration: SrcLiteConfiguration?)

    /** What [saveSrcLiteConfiguration] saved last; null before that. */
    fun getSrcLiteConfiguration(): SrcLiteConfiguration?
}
