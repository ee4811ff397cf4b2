package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 */
class HmuCommunicationParameter : Serializable {
    /** The installation altitude in metres. */
    var value: Int = 0
}

/** The installation altitude under the name the screens give it. */
typealias InstallationAltitude = HmuCommunicationParameter
