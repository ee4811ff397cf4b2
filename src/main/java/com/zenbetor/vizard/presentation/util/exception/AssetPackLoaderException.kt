package com.zenbetor.vizard.presentation.util.exception

/** An asset pack could not be downloaded; [isNetworkError] when the network was the cause. */
class AssetPackLoaderException(message: String?, val isNetworkError: Boolean) : Exception(message)
