/*
 * Runs a two-screen dialogue through the XWTAdapter that the BaseManager supplies. main fills a
 * list of value connectors and opens the venting screen. It blocks in awaitInput until the
 * switch's integer turns non-zero, closes the screen and copies the value to the venting output,
 * then does the same with a yes/no dialog and writes answer. The helpers input, text and flag each
 * wrap one value in a ValueConnectorReference keyed by a control name. Only input binds a
 * caller-held variable in-out, so it is the one value awaitInput can see change. The screens are
 * opened one after the other, and each output is written only after its screen is closed.
 */
package com.commissioning;

import com.jalsazo.otx2java.executor.util.BaseManager;
import com.quaterio.annotations.OtxProcedure;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.OtxAbstractScreen;
import com.quaterio.otx.common.adapter.hmi.ScreenValueConnector;
import com.quaterio.otx.common.adapter.hmi.ValueConnectorReference;
import com.quaterio.otx.common.adapter.hmi.XWTAdapter;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;
import com.quaterio.otx.common.variable.DeclarationType;
import com.quaterio.otx.common.variable.OtxVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The commissioning sequence the app starts (com.commissioning.Commissioning, main), written for
 * the tests in the shape otx2java gives sequences: it opens the venting screen until the user has
 * switched venting on, then asks in a dialog whether the system is vented. Its outputs hold the
 * switch's value and the answer (yes or no).
 */
public class Commissioning {

	/**
	 * Both name arguments of the openScreen call take this same string, so the screen is named in
	 * one place.
	 */
	private static final String VENTING_SCREEN = "com.commissioning.screens.Venting:VentingScreen";
	private static final String DIALOG_SCREEN = "com.commissioning.screens.Dialog:DialogScreen";

	/**
	 * The out parameter names venting and answer are the keys main later looks up with p.get, so
	 * renaming one means changing both places.
	 */
	@OtxProcedure(name = "main", metaData = "", inParameters = "{userRole:OtxString:\"OtxString(  )\"}", outParameters = "{venting:OtxInteger:\"OtxInteger( 0L )\"#answer:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Venting screen",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter main(BaseManager bm, Parameter p) {
		XWTAdapter hmi = bm.getAdapter(XWTAdapter.class);
		// Starts at 0 because awaitInput treats any non-zero value as input; a non-zero start
		// would skip the wait at once.
		OtxVariable<OtxInteger> venting = new OtxVariable<>(new OtxInteger(0));
		List<ScreenValueConnector> items = new ArrayList<>();
		items.add(text(hmi, "label_Headline_text", "Vent the system"));
		items.add(text(hmi, "button_ToggleVentingProcess_text", "Venting"));
		// Showing the toggle while Next and Back are hidden below leaves the toggle as the button
		// the user acts on.
		items.add(flag(hmi, "button_ToggleVentingProcess_hide", false));
		// Bound in-out to venting, so a change made on the screen reaches the variable that
		// awaitInput polls.
		items.add(input(hmi, "button_ToggleVentingProcess_value", venting));
		items.add(text(hmi, "label_WaterPressureSensor_text", "Water pressure"));
		items.add(text(hmi, "text_WaterPressureSensor_text", "1.5 bar"));
		items.add(text(hmi, "button_Next_text", "Next"));
		items.add(flag(hmi, "button_Next_hide", true));
		items.add(text(hmi, "button_Prev_text", "Back"));
		items.add(flag(hmi, "button_Prev_hide", true));
		OtxAbstractScreen screen = hmi.openScreen(new OtxString(VENTING_SCREEN), items, new OtxString(VENTING_SCREEN),
				OtxBoolean.TRUE, bm.getAdapter(ComponentAdapter.class), null, null, Locale.ENGLISH, null);
		// The screen stays open during the whole wait.
		awaitInput(bm, venting);
		screen.closeScreen();
		// Copies the switch's value, for example 1, into the venting output declared in the
		// annotation.
		p.get(new OtxString("venting")).setValue(venting.getValue());

		// Both start at 0, so the dialog waits until either button sets its variable.
		OtxVariable<OtxInteger> yes = new OtxVariable<>(new OtxInteger(0));
		OtxVariable<OtxInteger> no = new OtxVariable<>(new OtxInteger(0));
		List<ScreenValueConnector> dialog = new ArrayList<>();
		dialog.add(text(hmi, "label_Dialog_text", "Is the system vented?"));
		dialog.add(flag(hmi, "label_Dialog_hide", false));
		dialog.add(text(hmi, "button_Dialog_Yes_text", "Yes"));
		dialog.add(flag(hmi, "button_Dialog_Yes_hide", false));
		dialog.add(input(hmi, "button_Dialog_Yes_value", yes));
		dialog.add(text(hmi, "button_Dialog_No_text", "No"));
		dialog.add(flag(hmi, "button_Dialog_No_hide", false));
		dialog.add(input(hmi, "button_Dialog_No_value", no));
		dialog.add(text(hmi, "button_Prev_text", "Back"));
		dialog.add(flag(hmi, "button_Prev_hide", true));
		dialog.add(text(hmi, "button_Next_text", "Next"));
		dialog.add(flag(hmi, "button_Next_hide", true));
		screen = hmi.openScreen(new OtxString(DIALOG_SCREEN), dialog, new OtxString(DIALOG_SCREEN), OtxBoolean.TRUE,
				bm.getAdapter(ComponentAdapter.class), null, null, Locale.ENGLISH, null);
		// Returns as soon as yes or no is non-zero; yes is checked first in each round.
		awaitInput(bm, yes, no);
		screen.closeScreen();
		// Only yes decides: yes=1 gives "yes", and yes=0 with no=1 gives "no". If both were set,
		// the result is still "yes".
		p.get(new OtxString("answer")).setValue(new OtxString(yes.getValue().getValue() != 0 ? "yes" : "no"));
		return p;
	}

	/** Waits until one of the inputs is set. */
	@SafeVarargs
	private static void awaitInput(BaseManager bm, OtxVariable<OtxInteger>... inputs) {
		// Polls every 10 ms and has no time limit of its own; the loop ends through the return or
		// through checkExit.
		while (true) {
			for (OtxVariable<OtxInteger> input : inputs) {
				// A value counts as set only when non-zero, so an input written back as 0 keeps
				// the wait going.
				if (input.getValue().getValue() != 0) {
					return;
				}
			}
			bm.checkExit();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// a stop interrupts the wait; checkExit ends the sequence
			}
		}
	}

	private static ScreenValueConnector input(XWTAdapter hmi, String name, OtxVariable<OtxInteger> value) {
		// PARAM_IN_OUT together with the caller's variable is what lets the screen's change show
		// up in that variable; the Integer type matches OtxInteger.
		return new ValueConnectorReference(value, CoreTypes.Integer, name, DeclarationType.PARAM_IN_OUT,
				ComponentCategory.INPUT, hmi.getRealm());
	}

	private static ScreenValueConnector text(XWTAdapter hmi, String name, String value) {
		// Wraps the string in a fresh variable that no caller keeps, so nothing the screen does
		// with it is read back.
		return new ValueConnectorReference(new OtxVariable<>(new OtxString(value)), CoreTypes.String, name,
				DeclarationType.PARAM_IN, ComponentCategory.TITLE, hmi.getRealm());
	}

	private static ScreenValueConnector flag(XWTAdapter hmi, String name, boolean value) {
		// Reuses the OtxBoolean constants; like text, the connector is in-only and uses the TITLE
		// category.
		return new ValueConnectorReference(new OtxVariable<>(value ? OtxBoolean.TRUE : OtxBoolean.FALSE),
				CoreTypes.Boolean, name, DeclarationType.PARAM_IN, ComponentCategory.TITLE, hmi.getRealm());
	}
}
