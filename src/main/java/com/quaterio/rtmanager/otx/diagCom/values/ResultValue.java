/*
 * Wraps a diagnostic result together with the diagnostic service that produced it. It hands out
 * its responses as ResponseValue objects linked back to this result, so each response can resolve
 * its communication channel. It maps the stored result type to an OTX result state and renders
 * every response PDU as hexadecimal text for toString and string conversion.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxResponse;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResponseStateEnum;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxDiagComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownResponseException;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.ParamNode;
import com.quaterio.rtmanager.shared.core.data.elements.RtResultType;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;

/**
 * Implementation of OtxResult
 */
public class ResultValue implements OtxResult {

	private static final Logger LOG = LoggerFactory.getLogger(ResultValue.class);
	private DiagResult element;
	private OtxDiagService diagService;

	public ResultValue(DiagResult element, OtxDiagService diagService) {
		this.element = element;
		this.diagService = diagService;
	}

	public DiagResult getResultElement() {
		return this.element;
	}

	/**
	 * The stored service must be a DiagServiceWrapper, otherwise the cast throws
	 * ClassCastException. getDiagService also depends on this cast.
	 */
	public DiagServiceWrapper getDiagServiceImpl() {
		return (DiagServiceWrapper) this.diagService;
	}

	public OtxString getShortName() {
		return new OtxString(this.element.getDescription());
	}

	public OtxString getLongName() {
		return new OtxString(this.element.getDescriptionId());
	}

	public OtxString getDescriptionText() {
		return new OtxString(this.element.getLongName());
	}

	public OtxString getFullName() {
		return new OtxString(this.element.getLongNameId());
	}

	@Override
	public OtxList<OtxResponse> getAllResponses() {
		OtxList<OtxResponse> list = new OtxList<OtxResponse>(DiagComTypes.Response);

		try {
			// An ALL_INVALID result refuses to list responses and throws instead of returning an
			// empty list. Because getResultState never throws, this check cannot itself fail.
			if (this.getResultState() == ResultStateEnum.ALL_INVALID) {
				throw new OtxUnknownResponseException(I18NDiagCom.getString("NoMatchingResponseFound"), this.getDiagServiceImpl());
			}

			for (ParamNode response : this.element.getResponses()) {
				// Each response gets this result as its owner, which ResponseValue uses in
				// getComChannelIdentifierFromResponse.
				ResponseValue otxResponse = new ResponseValue(response, this);
				list.append(otxResponse);
			}
		} catch (MCDRMException exception) {
			// MCDRMException from reading the responses is rethrown as OtxDiagComException with
			// the same message.
			throw new OtxDiagComException(exception.getMessage(), exception);
		}
		return list;
	}

	@Override
	public OtxDiagService getDiagService() {
		return this.getDiagServiceImpl();
	}

	@Override
	public OtxResponse getFirstResponse() {
		try {
			if (this.getResultState() == ResultStateEnum.ALL_INVALID) {
				throw new OtxUnknownResponseException(I18NDiagCom.getString("NoMatchingResponseFound"), this.getDiagServiceImpl());
			}

			Collection<ParamNode> responses = this.element.getResponses();
			// Unlike getAllResponses, an empty response collection also raises
			// OtxUnknownResponseException here.
			if (responses.isEmpty()) {
				throw new OtxUnknownResponseException(I18NDiagCom.getString("NoMatchingResponseFound"), this.getDiagServiceImpl());
			}
			// The first response in the collection's iteration order.
			ParamNode firstResponse = responses.iterator().next();
			return new ResponseValue(firstResponse, this);
		} catch (MCDRMException exception) {
			throw new OtxDiagComException(exception.getMessage(), exception);
		}
	}

	@Override
	public OtxString getResultName() {
		return new OtxString(this.element.getResultName());
	}

	@Override
	public ResultStateEnum getResultState() {

		try {
			RtResultType readResultState = this.element.getResultType();
			// Each stored type maps to the OTX state of the same name. An unmatched type falls
			// back to ALL_POSITIVE, and so does any exception while reading the type, which is
			// only logged at info level.
			switch (readResultState) {
			case POSITIVE:
				return ResultStateEnum.POSITIVE;
			case NEGATIVE:
				return ResultStateEnum.NEGATIVE;
			case FAILED:
				return ResultStateEnum.FAILED;
			case INVALID:
				return ResultStateEnum.INVALID;
			case ALL_POSITIVE:
				return ResultStateEnum.ALL_POSITIVE;
			case ALL_NEGATIVE:
				return ResultStateEnum.ALL_NEGATIVE;
			case ALL_FAILED:
				return ResultStateEnum.ALL_FAILED;
			case ALL_INVALID:
				return ResultStateEnum.ALL_INVALID;
			default:
				return ResultStateEnum.ALL_POSITIVE;
			}
		} catch (Exception ex) {
			LOG.info("Get ResultState failed!");
		}
		return ResultStateEnum.ALL_POSITIVE;
	}

	@Override
	public OtxBoolean toOtxBoolean() {

		return (OtxBoolean) OtxDataTypes.getDefaultValue(CoreTypes.Boolean);
	}

	@Override
	public OtxByteField toOtxByteField() {
		try {

			// Any OtxException raised while fetching or converting the first response makes this
			// return the default byte field instead of propagating.
			OtxResponse response = this.getFirstResponse();
			if (response != null) {
				return response.toOtxByteField();
			}
			return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
		} catch (OtxException ex) {
			return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
		}
	}

	@Override
	public OtxFloat toOtxFloat() {
		return (OtxFloat) OtxDataTypes.getDefaultValue(CoreTypes.Float);
	}

	@Override
	public OtxInteger toOtxInteger() {

		return (OtxInteger) OtxDataTypes.getDefaultValue(CoreTypes.Integer);
	}

	@Override
	public OtxString toOtxString() {
		// The string value is the same hex rendering that toString produces.
		return new OtxString(this.toString());
	}

	@Override
	public String toString() {
		// A result marked unknown is rendered as a localized placeholder, and its responses are
		// not read.
		if (this.element.isUnknown()) {
			return I18NDiagCom.getString("WResult.ToStringUnknown");
		}
		StringBuilder builder = new StringBuilder();
		Collection<ParamNode> list;
		try {
			list = this.element.getResponses();
			int index = 0;
			for (ParamNode param : list) {

				// Get the RAW data
				byte[] buffer = param.getPduBytes();
				// Copy it byte by byte into the result string
				for (int i = 0; i < buffer.length; i++) {
					// Masking with 0xff turns the signed byte into 0 to 255, so byte -1 becomes
					// "FF" rather than a sign-extended value.
					String hex = Long.toHexString((long) (buffer[i] & 0xff)).toUpperCase();

					// A single space separates the bytes within one response, with none before the
					// first byte.
					if (i > 0) {
						builder.append(" ");
					}

					if (hex.length() == 0) {
						builder.append("00");
					} else if (hex.length() == 1) {
						// Single-digit values are zero-padded, so byte 10 gives "A" and is written
						// as "0A".
						builder.append("0").append(hex);
					} else {
						builder.append(hex);
					}
				}
				// A comma separator goes between responses but not after the last one. For
				// example, responses with bytes {1, 2} and {255} render as "01 02, FF".
				if (index < (list.size() - 1)) {
					builder.append(", ");
				}
				index++;
			}
		} catch (MCDRMException e1) {

		}

		return builder.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OtxDataType getOtxDataType() {
		return DiagComTypes.Result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OtxResponse createResponse(ResponseStateEnum state) {
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public OtxBoolean isEqualTo(OtxValue value) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OtxBoolean isNotEqualTo(OtxValue value) {
		return null;
	}

}
