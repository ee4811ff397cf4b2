package com.example

import java.io.Serializable

/**
 * A device setting kept in a report section.
 */
class SrcLiteQrData : Serializable
