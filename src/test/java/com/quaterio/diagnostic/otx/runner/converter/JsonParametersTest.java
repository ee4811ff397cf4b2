/*
 * Checks that JsonParameters.parseParameters turns a JSON object into the OTX in parameters a
 * sequence descriptor declares. Each property is matched by name to a declared parameter and
 * converted to that parameter's OTX type.
 */
package com.quaterio.diagnostic.otx.runner.converter;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.List;
import org.junit.Test;

/**
 * The JSON parameters a sequence is started with become OTX parameters of the types the
 * sequence declares.
 */
public class JsonParametersTest {

	@Test
	public void aDecimalBecomesTheFloatParameter() throws Exception {
		// The instance is discarded, so only the act of constructing it matters to the test.
		new FloatConverter();
		OtxParameter parameter = new OtxParameter();
		parameter.setName("temperature");
		OtxParameterDescriptor descriptor = new OtxParameterDescriptor();
		descriptor.setParameter(parameter);
		// The descriptor declares temperature as CoreTypes.Float, and that type decides how the
		// JSON number is converted.
		descriptor.setOtxType(CoreTypes.Float);
		OtxSequenceDescriptor sequence = new OtxSequenceDescriptor();
		sequence.setSequence(new OtxSequence("com.commissioning", "main"));
		sequence.getInParameters().add(descriptor);
		JsonObject json = new JsonObject();
		json.addProperty("temperature", 21.5);

		List<OtxParameter> parameters = JsonParameters.parseParameters(json, sequence);

		assertEquals(1, parameters.size());
		// 21.5 is exact in binary floating point, so comparing with a delta of 0.0 is sound.
		assertEquals(21.5, ((OtxFloat) parameters.get(0).getValue()).getValue(), 0.0);
	}
}
