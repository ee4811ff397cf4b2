package com.example

/**
 * The SRC Lite voucher of the running flow with the function it unlocks (set by
 * SrcLiteVoucherUseCase, cleared by ClearSrcLiteConfigurationUseCase).
 */
object SrcLiteVoucherBlock {
    var configuration: NamedValue? = null
}
