package com.quaterio.rtmanager.core.busmonitor.endpoint.util;

import asam.d.MCDException;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDResponses;
import asam.d.MCDResult;

/**
 * Text of a monitored PDU that a diag service interpreted: the service's name, then each response
 * parameter as "name = value", a line each; the members of a structure follow their name, indented
 * one step deeper.
 */
public final class MonitorResultFormatter {

	private static final String LINE_END = "\r\n";

	private static final String INDENT = "  ";

	private MonitorResultFormatter() {
	}

	public static String format(MCDResult result, String serviceName) throws MCDException {
		StringBuilder text = new StringBuilder(serviceName).append(LINE_END);
		MCDResponses responses = result.getResponses();
		for (long i = 0; i < responses.getCount(); i++) {
			append(text, responses.getItemByIndex(i).getResponseParameters(), 1);
		}
		return text.toString();
	}

	private static void append(StringBuilder text, MCDResponseParameters parameters, int depth) throws MCDException {
		for (long i = 0; i < parameters.getCount(); i++) {
			MCDResponseParameter parameter = parameters.getItemByIndex(i);
			for (int d = 0; d < depth; d++) {
				text.append(INDENT);
			}
			text.append(parameter.getShortName());
			MCDResponseParameters members = parameter.getParameters();
			if (members != null && members.getCount() > 0) {
				text.append(LINE_END);
				append(text, members, depth + 1);
			} else {
				text.append(" = ").append(parameter.getValue().getValueAsString()).append(LINE_END);
			}
		}
	}
}
