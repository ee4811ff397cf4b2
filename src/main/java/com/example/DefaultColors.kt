/*
 * Holds a shared default color built from a hex byte sequence.
 */
package com.example

val defaultColor = ByteSequence.fromHex("000000ffff")
