package com.example

/**
 * The HEMS configuration last read or saved in this run, held in memory beside the session's copy.
 */
object HemsBlock {
    var hemsConfiguration: HemsConfiguration? = null
}
