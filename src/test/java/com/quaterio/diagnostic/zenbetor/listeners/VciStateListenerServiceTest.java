/*
 * Registers two VCIs for the DevelopmentConfiguration's user, each with a DoIP entry in the VCI
 * repository and one stored com channel. It then fires vciRemoved for VCI_1 on the configuration's
 * VciStateListenerService and checks the result. The channels are dynamic proxies that record
 * their name when closed, so the test can see which links were closed.
 */
package com.quaterio.diagnostic.zenbetor.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaterio.diagnostic.zenbetor.configuration.DevelopmentConfiguration;
import com.quaterio.diagnostic.zenbetor.model.VCI;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.rtmanager.shared.core.data.BusType2;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VciAttributes;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * A VCI the user has connected goes away (the VCI manager's removed event): as the configuration
 * wires the listener, the VCI leaves the user's state and the user's links on it are closed, while
 * links on other VCIs stay open.
 */
public class VciStateListenerServiceTest {

	/**
	 * The proxy answers every call with null and records the name only for closeComChannel. A null
	 * return suits void and object results but would throw for a method with a primitive return
	 * type.
	 */
	private static OtxComChannel channel(List<String> closed, String name) {
		return (OtxComChannel) Proxy.newProxyInstance(OtxComChannel.class.getClassLoader(),
				new Class<?>[] {OtxComChannel.class}, (proxy, method, args) -> {
					if (method.getName().equals("closeComChannel")) {
						closed.add(name);
					}
					return null;
				});
	}

	@Test
	public void removedVciLeavesTheUserAndClosesItsLinks() {
		DevelopmentConfiguration configuration = DevelopmentConfiguration.getInstance();
		IUserState user = configuration.getStateRepository().getUserState();
		List<String> closed = new ArrayList<>();
		for (String vci : new String[] {"VCI_1", "VCI_2"}) {
			user.getVciState().getVcis().add(new VCI(vci));
			configuration.getVciRepository().add(user, vci, "DoIP");
			// Each link is named LL_Main_<vci> and stored with its VCI and the "DoIP" protocol
			// used for the VCI entry.
			configuration.getLogicalLinkRepository().storeComChannel(user, "LL_Main_" + vci, vci, "DoIP",
					channel(closed, "LL_Main_" + vci));
		}

		VciAttributes attributes = new VciAttributes();
		attributes.setVciType(BusType2.DOIP);
		// The event names VCI_1 with bus type DOIP, matching the "DoIP" the VCI and its link were
		// registered with.
		configuration.getVciStateListenerService().vciRemoved(
				new VCIData("VCI_1", "", "", new NameObject("VCI_1", "", "", "", ""), attributes, false));

		// Only VCI_1's link was closed; VCI_2's proxy recorded nothing.
		assertEquals(List.of("LL_Main_VCI_1"), closed);
		assertEquals(List.of("LL_Main_VCI_2"), configuration.getLogicalLinkRepository().getOpenLogicalLinks(user));
		assertEquals(List.of(new VCI("VCI_2")), user.getVciState().getVcis());
		// After removal, no user state is found for VCI_1, while VCI_2 still resolves to the same
		// user.
		assertTrue(configuration.getStateRepository().getUserStateForVci("VCI_1") == null);
		assertEquals(user, configuration.getStateRepository().getUserStateForVci("VCI_2"));
	}
}
