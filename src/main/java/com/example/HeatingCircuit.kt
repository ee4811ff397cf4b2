package com.example

import java.io.Serializable

/**
 * Summer saving of a heating circuit (index 0 to 3): on or off, and the outside temperature limit
 * above which the circuit saves energy.
 */
class HeatingCircuit(val index: Int) : Serializable {
    var state: ToggleState? = null
    var limit: Int = 0
}
