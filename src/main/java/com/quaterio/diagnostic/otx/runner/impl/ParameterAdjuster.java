/*
 * Adds the out parameters a caller left out before a sequence runs. adjust looks up the exact
 * sequence descriptor through the runner and indexes the supplied parameters by name. For each
 * declared out parameter that is absent, it generates one holding the type's default value, or
 * null for DiagService. The supplied collection is changed in place, so it must be mutable.
 */
package com.quaterio.diagnostic.otx.runner.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.exceptions.SequenceNotExistingException;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxParameterDescriptor;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ParameterAdjuster {

	private ParameterAdjuster() {
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(ParameterAdjuster.class);

	/**
	 * Throws SequenceNotExistingException before touching originalParameters. Example: supplied
	 * {a}, with declared outs a, b (type has a default) and c (no default), leaves the collection
	 * as a, b; c is only logged.
	 */
	public static void adjust(final String namespace, final String procedure, final Collection<OtxParameter> originalParameters, final IDiagnosticOtxRunner diagnosticOtxRunner) {
		final OtxSequenceDescriptor sequenceDescriptor = getSequenceDescriptor(namespace,
				procedure, diagnosticOtxRunner);

		final HashMap<String, OtxParameter> map = fillMap(originalParameters);
		final ArrayList<OtxParameter> missingParameters = new ArrayList<>();
		adjustProvidedOtxParameters(sequenceDescriptor, map, missingParameters);
		originalParameters.addAll(missingParameters);

	}

	private static void adjustProvidedOtxParameters(final OtxSequenceDescriptor sequenceDescriptor,
			final Map<String, OtxParameter> map, final List<OtxParameter> missingParameters) {
		// Only out parameters are examined; missing in parameters are not checked here.
		for (final OtxParameterDescriptor otxParameterDescriptor : sequenceDescriptor.getOutParameters()) {
			final OtxParameter outOtxParameter = otxParameterDescriptor.getParameter();
			final boolean outParameterNotProvided = !map.containsKey(outOtxParameter.getName());
			if (outParameterNotProvided) {
				final OtxDataType otxDataType = otxParameterDescriptor.getOtxType();
				// DiagService is recognised by the type's string form and is accepted even without
				// a default; it gets a null value.
				if (OtxDataTypes.hasDefaultValue(otxDataType) || otxDataType.toString().equals("DiagService")) {
					final OtxParameter missingParameter = generateMissingParameter(outOtxParameter.getName(), otxDataType);
					missingParameters.add(missingParameter);
				} else {
					// An out parameter with no default is left out and only warned about, not
					// treated as an error.
					LOGGER.warn("out parameter ({}) is not provided for sequence ({}) and have no default value", outOtxParameter.getName(), sequenceDescriptor.getSequence());
				}
			}
		}
	}

	/**
	 * Parameters with the same name overwrite earlier ones in the map; only whether a name is
	 * present matters.
	 */
	private static HashMap<String, OtxParameter> fillMap(final Collection<OtxParameter> originalParameters) {
		final HashMap<String, OtxParameter> map = new HashMap<String, OtxParameter>();
		for (final OtxParameter otxParameter : originalParameters) {
			map.put(otxParameter.getName(), otxParameter);
		}
		return map;
	}

	private static OtxParameter generateMissingParameter(final String outParameterName, final OtxDataType otxDataType) {
		final OtxParameter parameter = new OtxParameter();
		parameter.setName(outParameterName);
		if (otxDataType.toString().equals("DiagService")) {
			parameter.setValue(null);
		} else {
			parameter.setValue(OtxDataTypes.getDefaultValue(otxDataType));
		}

		return parameter;
	}

	/**
	 * Both names must be non-blank after trimming, but matching against the runner's candidates
	 * uses exact, untrimmed equality and takes the first hit. Example: ' pkg ' passes the blank
	 * check yet matches only a descriptor whose namespace is literally ' pkg '.
	 */
	private static OtxSequenceDescriptor getSequenceDescriptor(final String namespace, final String procedure, final IDiagnosticOtxRunner diagnosticOtxRunner) {
		OtxSequenceDescriptor otxSequenceRef = null;
		if (namespace != null && !namespace.trim().isEmpty() && procedure != null && !procedure.trim().isEmpty()) {
			final Collection<OtxSequenceDescriptor> allProcedures = diagnosticOtxRunner.getAllProcedures(namespace, procedure);
			for (final OtxSequenceDescriptor otxSequenceDescriptor : allProcedures) {
				final boolean namespacesEqual = otxSequenceDescriptor.getSequence().getNamespace().equals(namespace);
				final boolean procedureNamesEqual = otxSequenceDescriptor.getSequence().getName().equals(procedure);

				if (namespacesEqual && procedureNamesEqual) {
					otxSequenceRef = otxSequenceDescriptor;
					break;
				}
			}
			if (otxSequenceRef == null) {
				throw new SequenceNotExistingException(MessageFormat.format("The sequence is not existing ({0}#{1})", namespace, procedure));
			}
		} else {
			throw new SequenceNotExistingException(MessageFormat.format("The sequence is not existing ({0}#{1})", namespace, procedure));
		}
		return otxSequenceRef;
	}

}
