package com.eaapi;

import com.jalsazo.otx2java.executor.util.BaseManager;
import com.quaterio.annotations.OtxProcedure;
import com.quaterio.diagnostic.zenbetor.util.JsonConverter;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bus topology read the app's bus scan runs (com.eaapi.ApiFunctionsOnlineQueries,
 * ReadBusTopologyPhaseOne), written for the tests in the shape otx2java gives sequences: it asks
 * the main ECU on the given channel (opened) for its bus identification (UDS ReadDataByIdentifier, as a hex
 * service) and lists the ECU once it answers positively, under the channel's logical link, with the
 * identification the ECU's node stands for. Its output is the result structure (flat records).
 */
public class ApiFunctionsOnlineQueries {

	private static final byte[] READ_BUS_IDENT = {0x22, 0x01, 0x00};

	@OtxProcedure(name = "ReadBusTopologyPhaseOne", metaData = "",
			inParameters = "{userRole:OtxString:\"OtxString(  )\"#curComChannel_Main:OtxComChannel}",
			outParameters = "{resultStructure:OtxList:{\"OtxList{OtxMap{String,String}\":[]}}", inOutParameters = "", implementedSig = "", validity = "",
			specification = "Bus topology", inParametersSpecification = "", outParametersSpecification = "",
			inOutParametersSpecification = "", validityClassName = "")
	public static Parameter ReadBusTopologyPhaseOne(BaseManager bm, Parameter p) {
		OtxComChannel channel = (OtxComChannel) p.get(new OtxString("curComChannel_Main")).getValue();
		bm.getAdapter(DiagComAdapter.class).openLink(channel);
		byte[] answer = channel.executeHexDiagService(new OtxByteField(READ_BUS_IDENT)).getValue();
		List<Object> mainEcus = new ArrayList<>();
		if (answer.length > 0 && answer[0] == READ_BUS_IDENT[0] + 0x40) {
			mainEcus.add(node("logicallinkname", channel.getComChannelName().getValue(), "vddname", "BusTopologyMatrix",
					"structure", List.of(node("name", "STR_36ByteStrucBusIdent", "structure", List.of(
							value("PA_DevicObjecPrope", "HMUMaster"),
							node("name", "PA_DevicFunct", "structure", List.of(value("PA_Funct", "VitodensTwoHundred"))),
							node("name", "PA_SoftwVersi", "structure", List.of(value("PA_Famil", "1"), value("PA_Versi", "2"),
									value("PA_Revis", "3"), value("PA_Build", "4"))))))));
		}
		Map<String, Object> vin = node("name", "PA_DataRecor", "structure", List.of(value("PA_ItemId", "7571234"),
				value("PA_Year", "23"), value("PA_ProceCount", "12"), value("PA_OverfCountOne", "3"),
				value("PA_OverfTwo", "4"), value("PA_Check", "5")));
		Map<String, Object> master = node("name", "Master Device", "structure", List.of(
				node("request_parameter_value", "ZenbetorIdentificationNumber", "structure", List.of(vin)),
				node("name", "Main ECU", "structure", mainEcus),
				node("name", "Additional ECUs", "structure", List.of()),
				node("name", "Accessories", "structure", List.of())));
		p.get(new OtxString("resultStructure")).setValue(JsonConverter.toOtxList(node("structure", List.of(master)), true));
		return p;
	}

	private static Map<String, Object> value(String name, String value) {
		return node("name", name, "value", value);
	}

	private static Map<String, Object> node(Object... entries) {
		Map<String, Object> node = new LinkedHashMap<>();
		for (int i = 0; i < entries.length; i += 2) {
			node.put((String) entries[i], entries[i + 1]);
		}
		return node;
	}
}
