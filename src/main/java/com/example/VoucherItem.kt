package com.example

/** The rows of the SRC Lite voucher screen: its header and the code's input. */
sealed class VoucherItem {
    object Header : VoucherItem()

    data class Input(val code: String?, val maxLength: Int, val onChanged: (String) -> Unit) : VoucherItem()
}
