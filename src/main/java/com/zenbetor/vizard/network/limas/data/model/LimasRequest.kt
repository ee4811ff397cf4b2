package com.zenbetor.vizard.network.limas.data.model

import androidx.annotation.Keep
import com.example.io4

@Keep
internal class LimasRequest(
    @io4("extId")
    val extId: String,
    @io4("hardwareId")
    val hardwareId: String
)
