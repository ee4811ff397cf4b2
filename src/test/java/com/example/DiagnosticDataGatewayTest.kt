/*
 * Opens a venting screen on the OTX HMI adapter and checks that OtxVciRepository, through
 * DiagnosticDataGateway, turns the screen's value connectors into a VentingScreenUpdate. It then
 * writes the toggle back into the screen's in/out variable. Text connectors supply labels, boolean
 * connectors supply hide flags, and one integer connector carries the switch value in both
 * directions. The screen is closed in a finally block, whether the assertions pass or fail.
 */
package com.example

import com.example.VentingScreenUpdate.VentingConfigurationItem
import com.quaterio.diagnostic.zenbetor.screens.UIAdapterStub
import com.quaterio.otx.common.adapter.hmi.ValueConnectorReference
import com.quaterio.otx.common.datatype.types.core.CoreTypes
import com.quaterio.otx.common.value.values.core.OtxBoolean
import com.quaterio.otx.common.value.values.core.OtxInteger
import com.quaterio.otx.common.value.values.core.OtxString
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory
import com.quaterio.otx.common.variable.DeclarationType
import com.quaterio.otx.common.variable.OtxVariable
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/**
 * The venting screen that an OTX sequence opens reaches the app through the diagnostic stack's
 * screen controller ([DiagnosticDataGateway] under [OtxVciRepository]) and takes the user's input.
 */
class DiagnosticDataGatewayTest {

    @Test
    fun ventingScreenShowsAndTakesTheSwitch() {
        // The same component set is passed to the link controller and the gateway.
        val components = DefaultDiagnosticComponents()
        val repository = OtxVciRepository(InstallationLinkController(components), DiagnosticDataGateway(components),
            object : LicenseApi { override fun getPath() = "" })
        // UIAdapterStub is a singleton, so the screen opened on it below is the one the gateway
        // picks up.
        val hmi = UIAdapterStub.getInstance()
        // The switch state starts at 0; the toggle write must change this same variable.
        val venting = OtxVariable(OtxInteger(0))
        // text builds an input-only string connector in the TITLE category, bound to the adapter's
        // realm.
        fun text(name: String, value: String) = ValueConnectorReference(OtxVariable(OtxString(value)), CoreTypes.String,
            name, DeclarationType.PARAM_IN, ComponentCategory.TITLE, hmi.realm)
        // hidden builds a boolean connector for an element's hide flag.
        fun hidden(name: String, value: Boolean) = ValueConnectorReference(OtxVariable(if (value) OtxBoolean.TRUE else OtxBoolean.FALSE),
            CoreTypes.Boolean, name, DeclarationType.PARAM_IN, ComponentCategory.TITLE, hmi.realm)
        // Each connector's name is the element name joined with the property it feeds: text, hide
        // or value.
        val screen = hmi.openScreen(OtxString(VENTING), listOf(
            text("label_Headline_text", "Vent the system"),
            text("button_ToggleVentingProcess_text", "Venting"),
            hidden("button_ToggleVentingProcess_hide", false),
            ValueConnectorReference(venting, CoreTypes.Integer, "button_ToggleVentingProcess_value",
                DeclarationType.PARAM_IN_OUT, ComponentCategory.INPUT, hmi.realm),
            text("label_WaterPressureSensor_text", "Water pressure"),
            text("text_WaterPressureSensor_text", "1.5 bar"),
            text("button_Next_text", "Next"),
            hidden("button_Next_hide", false),
            text("button_Prev_text", "Back"),
            hidden("button_Prev_hide", true)
        ), OtxString(VENTING), OtxBoolean.TRUE, hmi, null, null, Locale.ENGLISH, null)
        // The finally block closes the screen, so the singleton adapter does not keep it open
        // after the test.
        try {
            // The switch takes value 0, the text Venting and a hide flag of false; Back carries
            // hide true, so it maps to ButtonItem("Back", true).
            assertEquals(VentingScreenUpdate(
                LabelItem("Vent the system"), SwitchItem(0, "Venting", false), LabelItem("Water pressure"),
                LabelItem("1.5 bar"), ButtonItem("Next", false), ButtonItem("Back", true)
            ), repository.getVentingScreens().blockingFirst())

            repository.writeVentingConfiguration(VentingConfigurationItem.ToggleVentingProcess).blockingAwait()
            // The toggle raised the bound variable from 0 to 1, which compares as a Long.
            assertEquals(1L, venting.value.value)
        } finally {
            screen.closeScreen()
        }
    }

    private companion object {
        /**
         * The same name is passed as both the screen's name and its second name argument when it
         * is opened.
         */
        const val VENTING = "com.commissioning.screens.Venting:VentingScreen"
    }
}
