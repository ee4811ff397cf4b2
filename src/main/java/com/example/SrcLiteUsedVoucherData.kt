/*
 * A serializable pair of a used voucher's code and serial number, both non-null strings.
 */
package com.example

import java.io.Serializable

data class SrcLiteUsedVoucherData constructor(
    val voucherCode: String, val serial: String
) : Serializable
