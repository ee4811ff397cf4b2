package com.example

/** The voucher code on the SRC Lite voucher screen; [isSubmitted] once typed into its input. */
data class VoucherData(val code: String?, val isSubmitted: Boolean)
