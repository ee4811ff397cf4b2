/*
 * Draws the OTX venting screen: the headline, the venting switch, the pressure label and value,
 * and the back and next buttons. Each control sends its fixed venting input.
 */
package com.example

import com.example.VentingScreenUpdate.VentingConfigurationItem

/**
 * The OTX venting screen: venting on or off while the water pressure shows.
 */
class PerformVentingFragment : OtxScreenFragment<VentingScreenUpdate, VentingConfigurationItem>() {

    /**
     * The call order is the on-screen order, because each helper appends to the item list.
     */
    override fun drawScreen(screen: VentingScreenUpdate) {
        label(screen.headline)
        switch(screen.venting, VentingConfigurationItem.ToggleVentingProcess)
        label(screen.waterPressureLabel)
        label(screen.waterPressure)
        button(screen.previousButton, VentingConfigurationItem.Prev)
        button(screen.nextButton, VentingConfigurationItem.Next)
    }

    companion object {
        fun newInstance() = PerformVentingFragment()
    }
}
