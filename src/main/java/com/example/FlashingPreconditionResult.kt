package com.example

/**
 * Whether the device's state allows flashing the spare part ([Allowed]) or not ([Denied]), with
 * what the spare-part events report: the flashing sequence's name, the user, the spare part's
 * kind, the diagnostic stack's exception and the ECU links.
 */
sealed class FlashingPreconditionResult(
    val flashingName: String,
    val username: String?,
    val sparePartType: String,
    val diagStackException: String?,
    val logicalLinks: String
) {
    class Allowed(flashingName: String, username: String?, sparePartType: String, diagStackException: String?, logicalLinks: String) :
        FlashingPreconditionResult(flashingName, username, sparePartType, diagStackException, logicalLinks)

    class Denied(flashingName: String, username: String?, sparePartType: String, diagStackException: String?, logicalLinks: String) :
        FlashingPreconditionResult(flashingName, username, sparePartType, diagStackException, logicalLinks)
}
