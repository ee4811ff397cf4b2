/*
 * Checks that a result value built from a positive diagnostic result with no responses converts to
 * a byte field of length zero.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import static org.junit.Assert.assertEquals;

import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtResultType;

import java.lang.reflect.Proxy;
import java.util.Collections;
import org.junit.Test;

public class ResultValueTest {

	@Test
	public void aPositiveResultWithoutResponsesGivesAnEmptyByteField() {
		// a service that sends and expects no response: a positive result with no responses
		DiagResult result = (DiagResult) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DiagResult.class }, (proxy, method, args) -> switch (method.getName()) {
					case "getResultType" -> RtResultType.POSITIVE;
					case "getResponses" -> Collections.emptyList();
					// Every other DiagResult method answers null through this proxy, so the
					// conversion has only the result type and the empty response list to work
					// with.
					default -> null;
				});
		assertEquals(0, new ResultValue(result, null).toOtxByteField().getValue().length);
	}
}
