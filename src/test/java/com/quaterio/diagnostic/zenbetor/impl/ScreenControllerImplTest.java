/*
 * Drives ScreenControllerImpl through the UIAdapterStub. The stub opens a screen from a list of
 * ValueConnectorReference parameters, and the controller sends HmiMessage events to registered
 * IMessageListener instances. Values sent back with paramChanged are written into the bound
 * OtxVariable. Controller and stub both come from getInstance, so their state is shared by every
 * test here. Each test therefore uses its own screen name and closes its screens, and listeners
 * are removed in finally so later tests receive no stray messages.
 */
package com.quaterio.diagnostic.zenbetor.impl;

import com.quaterio.diagnostic.zenbetor.interfaces.IMessageListener;
import com.quaterio.diagnostic.zenbetor.screens.HmiEventType;
import com.quaterio.diagnostic.zenbetor.screens.HmiMessage;
import com.quaterio.diagnostic.zenbetor.screens.ParamInfo;
import com.quaterio.diagnostic.zenbetor.screens.UIAdapterStub;
import com.quaterio.otx.common.adapter.hmi.OtxAbstractScreen;
import com.quaterio.otx.common.adapter.hmi.ScreenValueConnector;
import com.quaterio.otx.common.adapter.hmi.ValueConnectorReference;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.hmi.OtxScreen;
import com.quaterio.otx.common.value.values.hmi.enumeration.ComponentCategory;
import com.quaterio.otx.common.variable.DeclarationType;
import com.quaterio.otx.common.variable.OtxVariable;
import org.eclipse.core.databinding.observable.Realm;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/**
 * A screen that a sequence opens through the UI adapter reaches the app through the screen
 * controller, takes the value the user enters and is closed again by the sequence.
 */
public class ScreenControllerImplTest {

    @Test
    @SuppressWarnings("unchecked")
    public void screenOpenedBySequenceReachesTheUiTakesInputAndCloses() {
        final ScreenControllerImpl controller = ScreenControllerImpl.getInstance();
        final List<HmiMessage<?>> received = new ArrayList<>();
        // The listener just collects every message, so the test can check their count, order and
        // contents.
        final IMessageListener listener = received::add;
        controller.addMessageListener(listener);
        try {
            final UIAdapterStub hmi = UIAdapterStub.getInstance();
            final Realm realm = hmi.getRealm();
            // The title is an input-only TITLE component and the pressure an in-out INPUT
            // component, so only pressure may be changed by the user.
            final OtxVariable<OtxString> title = new OtxVariable<>(new OtxString("Fill the boiler"));
            final OtxVariable<OtxInteger> pressure = new OtxVariable<>(new OtxInteger(0));
            final List<ScreenValueConnector> params = Arrays.asList(
                    new ValueConnectorReference(title, CoreTypes.String, "title", DeclarationType.PARAM_IN,
                            ComponentCategory.TITLE, realm),
                    new ValueConnectorReference(pressure, CoreTypes.Integer, "pressure",
                            DeclarationType.PARAM_IN_OUT, ComponentCategory.INPUT, realm));

            final OtxAbstractScreen screen = hmi.openScreen(new OtxString("Filling"), params, new OtxString("Filling"),
                    OtxBoolean.TRUE, hmi, null, null, Locale.ENGLISH, null);

            // The listener was added just before opening, so opening must produce exactly one
            // message.
            assertEquals(1, received.size());
            final HmiMessage<?> open = received.get(0);
            assertEquals(HmiEventType.SCREENOPEN, open.getEventType());
            assertEquals("Filling", open.getName());
            final List<ParamInfo<String>> shown = (List<ParamInfo<String>>) open.getMessageData();
            assertEquals("title", shown.get(0).getName());
            // String values reach the UI quoted and integers unquoted: "Fill the boiler" becomes
            // "\"Fill the boiler\"" and 0 becomes "0".
            assertEquals("\"Fill the boiler\"", shown.get(0).getValue());
            assertEquals("0", shown.get(1).getValue());

            // The user's value arrives as text, addressed by element name and screen name; the
            // controller stores it in the bound variable as the integer 15.
            controller.paramChanged(new ParamInfo<>("pressure", "15", "Filling", ParamInfo.SOURCE_SCREEN));
            assertEquals(15L, pressure.getValue().getValue());
            // getScreenElements, keyed by screen name and the current execution id, must expose
            // the same updated value as the variable.
            assertEquals(15L, ((OtxInteger) controller
                    .getScreenElements("Filling", controller.getScreenExecutionId()).get("pressure").getValue())
                    .getValue());

            final AtomicReference<OtxScreen> disposed = new AtomicReference<>();
            // The dispose listener records the screen it receives, so the test can check that
            // closing notifies with this very screen.
            screen.addScreenDisposeListener(disposed::set);
            screen.closeScreen();
            // Closing sends a second message, SCREENCLOSE, after the SCREENOPEN at index 0.
            assertEquals(HmiEventType.SCREENCLOSE, received.get(1).getEventType());
            assertFalse(screen.screenIsOpen().getValue());
            assertSame(screen, disposed.get());
        } finally {
            controller.removeMessageListener(listener);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClosedScreenOpenedAgainReachesTheUiAndTakesInput() {
        final ScreenControllerImpl controller = ScreenControllerImpl.getInstance();
        final List<HmiMessage<?>> received = new ArrayList<>();
        final IMessageListener listener = received::add;
        final UIAdapterStub hmi = UIAdapterStub.getInstance();
        final OtxVariable<OtxInteger> pressure = new OtxVariable<>(new OtxInteger(0));
        // The screen is opened and closed before the listener is added, so the received messages
        // come only from the reopen.
        final OtxAbstractScreen screen = hmi.openScreen(new OtxString("Venting"),
                Arrays.asList(new ValueConnectorReference(pressure, CoreTypes.Integer, "pressure",
                        DeclarationType.PARAM_IN_OUT, ComponentCategory.INPUT, hmi.getRealm())),
                new OtxString("Venting"), OtxBoolean.TRUE, hmi, null, null, Locale.ENGLISH, null);
        screen.closeScreen();
        controller.addMessageListener(listener);
        try {
            screen.openScreen();
            assertEquals(HmiEventType.SCREENOPEN, received.get(0).getEventType());
            // The reopen message must again carry the screen's parameters, not an empty list.
            assertEquals("pressure", ((List<ParamInfo<String>>) received.get(0).getMessageData()).get(0).getName());
            controller.paramChanged(new ParamInfo<>("pressure", "15", "Venting", ParamInfo.SOURCE_SCREEN));
            assertEquals(15L, pressure.getValue().getValue());
        } finally {
            controller.removeMessageListener(listener);
            // Closed again in finally so the shared controller does not keep an open "Venting"
            // screen for other tests.
            screen.closeScreen();
        }
    }

    @Test
    public void aValueForAClosedScreenIsIgnored() {
        final ScreenControllerImpl controller = ScreenControllerImpl.getInstance();
        final UIAdapterStub hmi = UIAdapterStub.getInstance();
        final OtxVariable<OtxInteger> pressure = new OtxVariable<>(new OtxInteger(0));
        final OtxAbstractScreen screen = hmi.openScreen(new OtxString("Draining"),
                Arrays.asList(new ValueConnectorReference(pressure, CoreTypes.Integer, "pressure",
                        DeclarationType.PARAM_IN_OUT, ComponentCategory.INPUT, hmi.getRealm())),
                new OtxString("Draining"), OtxBoolean.TRUE, hmi, null, null, Locale.ENGLISH, null);
        // The screen is closed before any input is sent.
        screen.closeScreen();

        controller.paramChanged(new ParamInfo<>("pressure", "15", "Draining", ParamInfo.SOURCE_SCREEN));
        // The variable keeps its initial 0, so input addressed to a closed screen must not reach
        // the variable.
        assertEquals(0L, pressure.getValue().getValue());
    }

    @Test
    public void checkboxKeepsTheValueTheUserSends() {
        final ScreenControllerImpl controller = ScreenControllerImpl.getInstance();
        final UIAdapterStub hmi = UIAdapterStub.getInstance();
        final OtxVariable<OtxBoolean> confirmed = new OtxVariable<>(OtxBoolean.FALSE);
        final List<ScreenValueConnector> params = Arrays.asList(
                new ValueConnectorReference(confirmed, CoreTypes.Boolean, "confirmed",
                        DeclarationType.PARAM_IN_OUT, ComponentCategory.INPUT, hmi.getRealm()));
        final OtxAbstractScreen screen = hmi.openScreen(new OtxString("Confirm"), params, new OtxString("Confirm"),
                OtxBoolean.TRUE, hmi, null, null, Locale.ENGLISH, null);
        try {
            // The same "true" is sent twice; if each message toggled the checkbox, the variable
            // would end up FALSE.
            controller.paramChanged(new ParamInfo<>("confirmed", "true", "Confirm", ParamInfo.SOURCE_SCREEN));
            controller.paramChanged(new ParamInfo<>("confirmed", "true", "Confirm", ParamInfo.SOURCE_SCREEN));
            // assertSame requires the OtxBoolean.TRUE constant itself, not just an equal value.
            assertSame(OtxBoolean.TRUE, confirmed.getValue());
        } finally {
            screen.closeScreen();
        }
    }

    @Test
    public void elementsOfAnEarlierScreenAreNotReturned() {
        final ScreenControllerImpl controller = ScreenControllerImpl.getInstance();
        final UIAdapterStub hmi = UIAdapterStub.getInstance();
        // Opens "flow" and then "valve", each with one element named like its screen.
        for (String name : Arrays.asList("flow", "valve")) {
            final OtxAbstractScreen screen = hmi.openScreen(new OtxString(name), Arrays.asList(new ValueConnectorReference(
                    new OtxVariable<>(new OtxInteger(0)), CoreTypes.Integer, name, DeclarationType.PARAM_IN_OUT,
                    ComponentCategory.INPUT, hmi.getRealm())), new OtxString(name), OtxBoolean.TRUE, hmi, null, null,
                    Locale.ENGLISH, null);
            // Only the current screen's element may be returned: when "valve" is open, the key set
            // must be {"valve"} without "flow".
            assertEquals(Collections.singleton(name),
                    controller.getScreenElements(name, controller.getScreenExecutionId()).keySet());
            // Closing inside the loop means the second screen opens after the first has been
            // closed.
            screen.closeScreen();
        }
    }
}
