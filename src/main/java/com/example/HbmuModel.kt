package com.example

/** The demo device of the energy management products (Vitocharge). */
interface HbmuModel : DeviceHandle
