/*
 * Round-trips OTX values through OtxJsonProcessor. convertToJsonString produces the JSON text, and
 * convertFromJsonStr reads it back when it is prefixed with a name and the type name, separated by
 * colons.
 */
package com.quaterio.otx.common.util.json;

import static org.junit.Assert.assertEquals;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;

import org.junit.Test;

public class OtxJsonProcessorTest {

	@Test
	public void valuesGoToJsonAndBack() {
		OtxList<OtxInteger> list = new OtxList<>(CoreTypes.Integer);
		list.append(new OtxInteger(3));
		list.append(new OtxInteger(-7));
		String json = OtxJsonProcessor.convertToJsonString(list);
		OtxValue back = OtxJsonProcessor.convertFromJsonStr("values:OtxList:" + json);
		assertEquals(Boolean.TRUE, back.isEqualTo(list).getValue());

		String text = OtxJsonProcessor.convertToJsonString(new OtxString("a:b"));
		// The value holds a colon of its own and must still come back whole, despite the
		// colon-separated prefix.
		assertEquals("a:b", ((OtxString) OtxJsonProcessor.convertFromJsonStr("s:OtxString:" + text)).getValue());
	}

	@Test
	public void emptyListKeepsItsElementType() {
		OtxList<OtxValue> states = new OtxList<>(DiagComTypes.ResultState);
		OtxValue back = OtxJsonProcessor.convertFromJsonStr("states:OtxList:" + OtxJsonProcessor.convertToJsonString(states));
		assertEquals("List{ResultState}", back.getOtxDataType().toString());
	}

	@Test
	public void valueRightBeforeTheClosingBracketIsKept() {
		// The digits sit right before ")", so the extracted text must include the last character
		// before the bracket: "12", not "1".
		assertEquals("12", OtxJsonProcessorUtil.extractValueStr("OtxFloat(12)"));
	}
}
