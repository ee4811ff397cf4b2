package com.example

import androidx.annotation.DrawableRes
import com.zenbetor.vizard.presentation.release.R

/** The picture the connection screens show of [deviceType] (one for all products). */
@DrawableRes
fun deviceImageRes(deviceType: DeviceType2): Int = R.drawable.ic_device
