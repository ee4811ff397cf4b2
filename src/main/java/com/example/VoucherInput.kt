package com.example

/** What the user does in the voucher screen's input. */
sealed class VoucherInput {
    data class Changed(val value: String) : VoucherInput()
}
