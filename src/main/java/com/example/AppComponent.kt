package com.example

import android.content.Context

interface AppComponent {
    val network: NetworkGateway

    val settings: DeviceRepository

    val repository: DataRepository

    val storage: DeviceStore

    interface Builder {
        fun setContext(context: Context): Builder

        fun setDispatcher(dispatcher: DispatcherProvider): Builder

        fun setBaseUrl(baseUrl: String): Builder

        fun setApiKey(apiKey: String): Builder

        /**
         * Each setter returns the Builder, so calls chain up to build().
         */
        fun build(): AppComponent
    }
}
