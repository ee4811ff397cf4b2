package com.example

/** The ODX identification number (serial number) composition: its six blocks in order. */
data class IdentificationNumber(
    val firstBlock: String,
    val secondBlock: String,
    val thirdBlock: String,
    val fourthBlock: String,
    val fifthBlock: String,
    val sixthBlock: String
)
