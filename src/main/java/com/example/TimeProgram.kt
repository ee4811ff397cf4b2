package com.example

import java.io.Serializable

/** A demo device's time program. */
class TimeProgram : Serializable
