/*
 * Draws the basic configuration screen: each row turns the value picked into a Language or
 * BuildingType item, and the two buttons stand for Prev and Next.
 */
package com.example

/**
 * The OTX basic configuration screen: language and building type.
 */
class BasicConfigurationFragment : OtxScreenFragment<BasicConfigurationScreenUpdate, BasicConfigurationItem>() {

    override fun drawScreen(screen: BasicConfigurationScreenUpdate) {
        // Rows are drawn in this order, language above building type.
        row(screen.language) { BasicConfigurationItem.Language(it) }
        row(screen.buildingType) { BasicConfigurationItem.BuildingType(it) }
        button(screen.previousButton, BasicConfigurationItem.Prev)
        button(screen.nextButton, BasicConfigurationItem.Next)
    }

    companion object {
        fun newInstance() = BasicConfigurationFragment()
    }
}
