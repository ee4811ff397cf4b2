/*
 * Exposes a runtime diagnostic service held in a DataElementSet as an OTX DiagService value, bound
 * to the DiagComChannel it communicates on. Executions run through executeService, then
 * runService, then fetchResult or background start, then validateResult, then
 * mapResponseParameters. That path sets request parameters and the suppress-positive-response
 * flag, connects the link and copies response values into the caller's references. One event
 * listener built in the constructor is registered with the optional event provider around
 * executions and repetitions. OTX result listeners are wrapped in adapters that are kept in a set,
 * so the same adapter can be unregistered from the runtime service later. Equality and hashing
 * depend only on the wrapped runtime service.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostics.runtime.types.OtxDataType2;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.datatype.types.sdg.SdgTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventListener;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.core.exception.OtxOutOfBoundsException;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.OtxPathValueStructure;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagServiceResultListener;
import com.quaterio.otx.common.value.values.diagCom.OtxParameter;
import com.quaterio.otx.common.value.values.diagCom.OtxRequest;
import com.quaterio.otx.common.value.values.diagCom.OtxResponse;
import com.quaterio.otx.common.value.values.diagCom.OtxResponseParameters;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.diagCom.enumeration.ResultStateEnum;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxDiagComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxIncompleteParameterizationException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxInvalidStateException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxLossOfComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownResponseException;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbDiagService;
import com.quaterio.otx.common.value.values.file.exception.OtxInvalidReferenceException;
import com.quaterio.otx.common.value.values.job.enumeration.ResultTypeEnum;
import com.quaterio.otx.common.value.values.job.enumeration.SeverityEnum;
import com.quaterio.otx.common.value.values.sdg.OtxSpecialDataGroup;
import com.quaterio.otx.common.variable.Reference;
import com.quaterio.rtmanager.otx.util.BusUtil;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.core.data.elements.ResponseElement;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiagServiceWrapper implements OtxDiagService {

	private static final Logger logger = LoggerFactory.getLogger(DiagServiceWrapper.class);
	/**
	 * Runtime service that every query, execution and listener call is delegated to; equals and
	 * hashCode compare only this field.
	 */
	private DataElementSet rtDiagCom;
	private DiagComChannel link;
	/**
	 * Optional; while it is null, addEventListener and removeEventListener do nothing, so set it
	 * with setEventProvider before executing if cancellation through events is wanted.
	 */
	private OtxEventProvider eventProvider;
	/**
	 * Created once in the constructor so that the same instance is added to and removed from the
	 * provider; removal would not match if a new listener were created each time.
	 */
	private OtxEventListener eventListener;
	/**
	 * Adapters registered on rtDiagCom, kept so removeResultListener can find the adapter that
	 * wraps a given OTX listener.
	 */
	private Set<DiagServiceWrapper.DiagComListenerAdapter> resultListeners;
	
	/**
	 * @param diagCom the core object providing the service (implementation)
	 * @param link the communication link on which the result could be received (specified)
	 */
	public DiagServiceWrapper(DataElementSet diagCom, DiagComChannel link) {
        this.rtDiagCom = diagCom;
        this.link = link;
        this.resultListeners = new HashSet();
        this.eventListener = this.createEventListener();
    }
	
	/**
	 * Unregisters the wrapper's event listener from its provider, for example after a background
	 * execution left it registered.
	 */
	public static void detachListener(DiagServiceWrapper diagServiceWrapper) {
        diagServiceWrapper.removeEventListener();
    }

	public OtxEventListener createEventListener() {
        return new RepeatedExecutionCanceller(this);
    }
	
	public static Logger getLogger() {
        return logger;
    }
	
	/**
	 * Runs the service synchronously through execute(false) and wraps the runtime result; a null
	 * runtime result gives null instead of a wrapper.
	 */
	private ResultValue fetchResult() throws MCDRMException {
        DiagResult res = this.rtDiagCom.execute(false);
        if (res != null) {
            return new ResultValue(res, this);
        }
        
        return null;
    }
	
	/**
	 * Starts the service in the background; no result is collected here, which is why runService
	 * returns null on this path.
	 */
	private void clearPendingResults() throws MCDRMException {
        this.rtDiagCom.executeInBackground();
    }

	
	private void removeEventListener() {
        if (this.eventProvider != null) {
            this.eventProvider.removeOtxEventListener(this.eventListener);
        }

    }
	
	private void addEventListener() {
        if (this.eventProvider != null) {
            this.eventProvider.addOtxEventListener(this.eventListener);
        }

    }
	
	/**
	 * Inserts a space after every two hex characters and trims the trailing one, so a request PDU
	 * that prints as 1003 becomes "10 03"; an OtxException from getRequest propagates to the
	 * caller.
	 */
	private String getRequestPduHex() {
        return BusUtil.toHexString(this.getRequest().getPdu().getValue()).replaceAll("..", "$0 ").trim();
    }
	
	/**
	 * Joins the text form of each current result, each prefixed with 0x and separated by ", ";
	 * results are read without clearing them.
	 */
	private String getResponsePduHex() {
        StringBuilder hexString = new StringBuilder("");
        List<OtxResult> results = this.getAllResults().getListValue();
        int numberOfResults = results.size();

        for(int byteIndex = 0; byteIndex < numberOfResults; ++byteIndex) {
            hexString.append("0x");
            hexString.append(results.get(byteIndex).toOtxString().getValue());
            if (byteIndex < numberOfResults - 1) {
                hexString.append(", ");
            }
        }

        return hexString.toString();
    }
	
	@Override
	public void addResultListener(OtxDiagServiceResultListener resultListener) {
		// The adapter is added to the set before the runtime registration, so it stays in the set
		// even if rtDiagCom.addListener throws.
		try {
			DiagServiceWrapper.DiagComListenerAdapter adapter = new DiagServiceWrapper.DiagComListenerAdapter(resultListener);
            this.resultListeners.add(adapter);
            this.rtDiagCom.addListener(adapter);
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to add listener to DiagService " + this.toString(), e);
		}
	}

	public DiagComChannel getLink() {
		return this.link;
	}

	public DataElementSet getRtDiagCom() {
		return this.rtDiagCom;
	}

	@Override
	public OtxResult createResult(OtxString text, OtxString reason, ResultTypeEnum resultType, SeverityEnum severity,
			OtxInteger progress, OtxInteger resultId) {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	public OtxString getSymbolicName() {
		return new OtxString(this.rtDiagCom.getLongName());
	}

	public OtxString getAlias() {
		return new OtxString(this.rtDiagCom.getLongNameId());
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DiagServiceWrapper other = (DiagServiceWrapper) obj;
		if (this.rtDiagCom == null) {
			if (other.rtDiagCom != null)
				return false;
		} else if (!this.rtDiagCom.equals(other.rtDiagCom))
			return false;
		return true;
	}

	@Override
	public OtxResult executeDiagService(OtxBoolean background, OtxBoolean suppressPosResponse,
			OtxPathValueStructure requestParameters, OtxResponseParameters responseParameterMapping) {
		return this.executeService(background, suppressPosResponse, requestParameters, responseParameterMapping);
	}

	@Override
	public OtxResult executeSimulation(OtxByteField responsePdu) {
		try {
			DiagResult diagResult = this.rtDiagCom.executeSimulation(responsePdu.getValue());
			return new ResultValue(diagResult, this);
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to execute simulation for bytefield: " + responsePdu, e);
		}
	}

	public OtxString getServiceId() {
		return new OtxString(this.rtDiagCom.getServiceID());
	}

	public OtxString getDescriptionText() {
		return new OtxString(this.rtDiagCom.getDescription());
	}

	@Override
	public OtxList<OtxResult> getAllResults() {
		return this.fetchResults(false);
	}

	@Override
	public OtxList<OtxResult> getAllResultsAndClear() {
		return this.fetchResults(true);
	}

	@Override
	public OtxDbDiagService getDiagServiceDbDiagService() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxString getDiagServiceName() {
		return new OtxString(this.rtDiagCom.getShortName());
	}

	/**
	 * Returns the first result in the runtime collection's iteration order without clearing; both
	 * an empty collection and a runtime failure surface as OtxOutOfBoundsException.
	 */
	@Override
	public OtxResult getFirstResult() {
		try {
			Collection<DiagResult> allResults = this.rtDiagCom.getResults(false);
            if (allResults.isEmpty()) {
                throw new OtxOutOfBoundsException(I18NDiagCom.getString("NoResultAvailable") + " for " + this.toString());
            } else {
                return new ResultValue(allResults.iterator().next(), this);
            }
		} catch (MCDRMException e) {
			throw new OtxOutOfBoundsException(I18NDiagCom.getString("NoResultAvailable") + " for " + this.toString(), e);
		}
	}

	@Override
	public OtxString getJobInfo() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxInteger getJobProgress() {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public OtxComChannel getOtxComChannel() {
		return this.getLink();
	}

	@Override
	public OtxDataType2 getOtxDataType() {
		return this.getOtxDataType_2();
	}

	@Override
	public OtxInteger getRepetitionTime() {
		try {
			return new OtxInteger(this.rtDiagCom.getRepetitionTime());
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get repetition time for " + this.toString(), e);
		}
	}

	@Override
	public OtxRequest getRequest() {
		try {
			return new RequestValue(this.rtDiagCom.getRequest());
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Request for service could not be determined: " + this.toString(), e);
		}
	}

	@Override
	public OtxList<OtxString> getRequestParameterList() {
		OtxList<OtxString> requestParamList = new OtxList<OtxString>(CoreTypes.String);
		try {
			for (RtDbParam param : this.rtDiagCom.getDbRequest().getDbParams()) {
				requestParamList.append(new OtxString(param.getShortName()));
			}
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get the request parameters for " + this.toString(), e);
		}
		
		return requestParamList;
	}

	/**
	 * Lists the short names of the parameters of the first positive response in the database
	 * description only; later responses are ignored, and with no positive response or a null
	 * runtime service the list comes back empty.
	 */
	@Override
	public OtxList<OtxString> getResponseParameterList() {
		OtxList<OtxString> response = new OtxList<OtxString>(CoreTypes.String);

        if(this.rtDiagCom == null) {
            String errorMsg = I18NDiagDataBrowsing.getString(I18NDiagDataBrowsing.DiagDataBrowsingProps.GetRespParamListFailed) + " due to null RtDiagCom";
            logger.error(errorMsg);
            return response;
        }

		try {
			Iterator elementIter = this.rtDiagCom.getDbResult().getDbResponses().iterator();

			// only the parameters of the first positive response are listed
			ResponseElement resp;
			// Skips responses until a positive one is found; running out of responses returns the
			// empty list.
			do {
				if (!elementIter.hasNext()) {
					return response;
				}

				resp = (ResponseElement)elementIter.next();
			} while(!resp.isPositiveResponse());

			Iterator paraIter = resp.getDbParams().iterator();

			while(paraIter.hasNext()) {
				RtDbParam param = (RtDbParam)paraIter.next();
				response.append(new OtxString(param.getShortName()));
			}
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to get the response parameters for " + this.toString(), e);
		}

		return response;
	}

	/**
	 * A lookup failure is logged as a warning and the list built so far is returned, which is
	 * empty when the group collection could not be read.
	 */
	@Override
	public OtxList<OtxSpecialDataGroup> getSDGsForDiagService() {
		OtxList<OtxSpecialDataGroup> sdgs = new OtxList<OtxSpecialDataGroup>(SdgTypes.SDG);
		try {
			Collection<SdGroup> allSdgs = this.rtDiagCom.getDbSDGroups();
			
			for (SdGroup sdGroup : allSdgs) {
				sdgs.append(new DataGroupValue(sdGroup));
			}
		} catch (MCDRMException e) {
			logger.warn("Failed to get SDGs for " + this, e);
		}
		
		return sdgs;
	}

	@Override
	public OtxString getSemantic() {
		return new OtxString(this.rtDiagCom.getSemantic());
	}

	public OtxString getLongDescription() {
		return new OtxString(this.rtDiagCom.getDescriptionId());
	}

	/**
	 * A runtime failure is reported as FALSE rather than thrown.
	 */
	@Override
	public OtxBoolean hasResult() {
		try {
			Collection<DiagResult> allResults = this.rtDiagCom.getResults(false);
			return allResults.isEmpty() ? OtxBoolean.FALSE : OtxBoolean.TRUE;
		} catch (MCDRMException e) {
			return OtxBoolean.FALSE;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = (prime * result) + ((this.rtDiagCom == null) ? 0 : this.rtDiagCom.hashCode());
		return result;
	}

	public void cancelExecution() throws MCDRMException {
		this.rtDiagCom.cancel();
	}

	@Override
	public OtxBoolean isEqualTo(OtxValue other) {
		return OtxBoolean.fromBoolean(this.equals(other));
	}

	@Override
	public OtxBoolean isExecutable() {
		return this.rtDiagCom.isExecutable() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(OtxValue other) {
		return this.isEqualTo(other).logicNot();
	}

	@Override
	public OtxBoolean isRepeated() {
		try {
			return this.rtDiagCom.isRepeated() ? OtxBoolean.TRUE : OtxBoolean.FALSE;
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "isRepeated failed", e);
		}
	}

	/**
	 * Matches by identity against the wrapped listener and removes only the first matching
	 * adapter; an unknown listener is silently ignored.
	 */
	@Override
	public void removeResultListener(OtxDiagServiceResultListener resultListener) {
		try {
			Iterator<DiagComListenerAdapter> iterator = this.resultListeners.iterator();

			while(iterator.hasNext()) {
				DiagServiceWrapper.DiagComListenerAdapter adapter = iterator.next();
				if (adapter.resultListener == resultListener) {
					this.rtDiagCom.removeListener(adapter);
					iterator.remove();
					return;
				}
			}
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to remove listener from DiagService " + this.toString(), e);
		}

	}

	/**
	 * The value is checked and passed on as its integer form, so zero is accepted and anything
	 * below zero is rejected; changing the time while the service is repeating throws
	 * OtxInvalidStateException.
	 */
	@Override
	public void setRepetitionTime(OtxNumeric time) {
		try {
			if (time.toOtxInteger().getValue() < 0L) {
				throw new OtxOutOfBoundsException("Repitition time must not be < 0 but is " + time);
			}
			
			if (this.isRepeated().getValue()) {
				throw new OtxInvalidStateException(I18NDiagCom.getString("SrvCurrentlyExecutedRepeatedly"));
			}

			rtDiagCom.setRepetitionTime(time.toOtxInteger().getValue());
		} catch (MCDRMException e) {
			throw new OtxException(CoreTypes.Exception, "Failed to set repitition time on " + this.toString(), e);
		}
	}

	/**
	 * The event listener is added before connecting and starting so that a dispose event can
	 * cancel the repetition; if the link or the start throws MCDRMException, the listener is
	 * removed again and the error becomes OtxIncompleteParameterizationException.
	 */
	@Override
	public void startRepeatedExecution() {
		try {
			if (this.isRepeated().getValue()) {
				throw new OtxInvalidStateException(I18NDiagCom.getString("SrvCurrentlyExecutedRepeatedly"));
			}
				
			this.addEventListener();
			this.link.connect();
			this.rtDiagCom.startRepetition();
		} catch (MCDRMException e) {
			this.removeEventListener();
			throw new OtxIncompleteParameterizationException("Start repetition failed on " + this.toString(), e);
		}
	}

	/**
	 * On success the event listener is removed as well, matching its registration in
	 * startRepeatedExecution.
	 */
	@Override
	public void stopRepeatedExceution() {
		if (isRepeated().getValue()) {
			try {
				this.rtDiagCom.stopRepetition();
				this.removeEventListener();
			} catch (MCDRMException e) {
				throw new OtxException(CoreTypes.Exception, "Failed to stop repetition for " + this.toString(), e);
			}
		} else {
			throw new OtxInvalidStateException(I18NDiagCom.getString("SrvCurrentlyExecutedRepeatedly"));
		}
	}

	@Override
	public OtxBoolean toOtxBoolean() {
		return OtxBoolean.FALSE;
	}

	/**
	 * Uses the request's byte form and falls back to the default ByteField when the request cannot
	 * be built.
	 */
	@Override
	public OtxByteField toOtxByteField() {
		try {
			return this.getRequest().toOtxByteField();
		} catch (OtxException e) {
			return (OtxByteField)OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
		}
	}

	@Override
	public OtxFloat toOtxFloat() {
		return (OtxFloat)OtxDataTypes.getDefaultValue(CoreTypes.Float);
	}

	@Override
	public OtxInteger toOtxInteger() {
		return (OtxInteger)OtxDataTypes.getDefaultValue(CoreTypes.Integer);
	}

	/**
	 * Builds the short name, then the spaced request PDU with a 0x prefix when it is not empty,
	 * then the response results when at least one exists, with CRLF between the parts.
	 */
	@Override
	public OtxString toOtxString() {
		if (this.rtDiagCom == null) {
			return new OtxString((String) null);
		} else {
			StringBuilder sb = new StringBuilder(this.rtDiagCom.getShortName());
			String requestPdu = this.getRequestPduHex();
			if(!requestPdu.isEmpty()) {
				sb.append("\r\n").append("Request PDU").append(": 0x").append(requestPdu);
			}
			if(this.getAllResults().getSize().getValue() > 0L) {
				sb.append("\r\n").append("Response PDU").append(": ").append(this.getResponsePduHex()).append("\r\n");
			}
			
			return new OtxString(sb.toString());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "Link: " + this.getLink() + "; Service: " + this.getRtDiagCom();
	}

	@Override
	public OtxDataType getOtxDataType_2() {
		return DiagComTypes.DiagService;
	}

	/**
	 * Converts the map to plain string keys and byte arrays for the runtime; a null map throws
	 * OtxInvalidReferenceException and an empty map throws OtxIncompleteParameterizationException
	 * before anything is executed.
	 */
	@Override
	public OtxResult executeSimulation(OtxMap<OtxString, OtxByteField> responseMapping) {
		if (responseMapping == null) {
			throw new OtxInvalidReferenceException("Variable is not initalized. (Needed OtxMap of diagnostic service SHORT-NAME to response of PDU)");
		}
		if (responseMapping.isEmpty().getValue()) {
			throw new OtxIncompleteParameterizationException("No mapping provided for variant identification. (Needed OtxMap of diagnostic service SHORT-NAME to response of PDU)");
		}
		
		Map<OtxString, OtxByteField> otxRespoMap = responseMapping.getMapValue();
		Map<String, byte[]> coreRespoMap = new HashMap<String, byte[]>();
		// A later entry whose key has the same string value replaces an earlier one in the runtime
		// map.
		for(Map.Entry<OtxString, OtxByteField> entry : otxRespoMap.entrySet()) {				
			coreRespoMap.put(entry.getKey().getValue(),  entry.getValue().getValue());
		}
		
		try {
			DiagResult diagResult = this.rtDiagCom.executeSimulation(coreRespoMap);
			return new ResultValue(diagResult, this);
		} catch (MCDRMException e) {
			throw new OtxDiagComException(e.getMessage(), e);
		}
	}
	
	/**
	 * Synchronized on the wrapper so that parameterization, flag changes and execution of one
	 * service do not interleave between threads.
	 */
	public ResultValue executeService(OtxBoolean background, OtxBoolean suppressPosResponse, OtxPathValueStructure requestParameters, OtxResponseParameters responseParameterMapping) {
		synchronized(this) {
            DataElementSet service = this.getRtDiagCom();
            boolean newSuppressPosRespFlag = suppressPosResponse.getValue();
            // Request parameters are applied before the suppress flag and before connecting; a
            // null structure leaves the current request values untouched.
            if (requestParameters != null) {
                this.applyRequestParameters(requestParameters);
            }

            // The flag is written only when it differs from the runtime setting, and only services
            // of type Service accept it; other types log a warning and run with their current
            // setting.
            if (newSuppressPosRespFlag != service.isSuppressPositiveResponse()) {
                if (service.getDiagComType() == RtDbDiagCom.RtDiagComType.Service) {
                    try {
                        service.setSuppressPositiveResponse(newSuppressPosRespFlag);
                    } catch (Exception e) {
                        throw new OtxException(CoreTypes.Exception, "Failed to set supress positive response for " + this.toString(), e);
                    }
                } else {
                    logger.warn(I18NDiagCom.getString("SuppressPosRespNotAvailable"));
                }
            }

            this.getLink().connect();

            // Runtime failures during execution are reported as OtxLossOfComException with the
            // wrapper's description.
            try {
                return this.runService(background, suppressPosResponse, responseParameterMapping, service);
            } catch (MCDRMException ex) {
                throw new OtxLossOfComException("Failed to execute service: " + this.toString(), ex);
            }
        }
	}
	
	/**
	 * A fresh ServiceDetachListener is attached on every run. In background mode the event
	 * listener stays registered after return, while in synchronous mode the finally block removes
	 * it even when validation or mapping throws.
	 */
	private ResultValue runService(OtxBoolean background, OtxBoolean suppressPosResponse, OtxResponseParameters responseParameterMapping, DataElementSet service) throws MCDRMException {
		this.attachServiceListener(service);
        this.addEventListener();
        if (background.getValue()) {
            this.clearPendingResults();
            return null;
        } else {
            ResultValue serviceResult;
            try {
                ResultValue result = this.fetchResult();
                // A null result skips validation and mapping, and null is returned to the caller.
                if (result != null) {
                    this.validateResult(result);
                    if (responseParameterMapping != null) {
                        this.mapResponseParameters(result, responseParameterMapping, suppressPosResponse, service.getTransmissionMode());
                    }
                }

                serviceResult = result;
            } finally {
                this.removeEventListener();
            }

            return serviceResult;
        }
	}
	
	/**
	 * ALL_INVALID means no response matched, which raises OtxUnknownResponseException; otherwise
	 * the runtime element validates itself, and its failure becomes OtxLossOfComException carrying
	 * only the message.
	 */
	private void validateResult(ResultValue result) {
        if (result.getResultState() == ResultStateEnum.ALL_INVALID) {
            throw new OtxUnknownResponseException(I18NDiagCom.getString("NoMatchingResponseFound"), this);
        } else {
            try {
                result.getResultElement().validate();
            } catch (MCDRMException e) {
                throw new OtxLossOfComException(e.getMessage());
            }
        }
    }
	
	private void attachServiceListener(DataElementSet service) throws MCDRMException {
        service.addListener(new ServiceDetachListener(this, service));
    }

	/**
	 * Each path is resolved against a freshly built request from getRequest and set to the value
	 * currently held by its reference.
	 */
	private void applyRequestParameters(OtxPathValueStructure requestParameters) {
        Iterator paramIter = requestParameters.iterator();

        while(paramIter.hasNext()) {
            OtxPath param = (OtxPath)paramIter.next();
            this.getRequest().getParameterByPath(param).setParameterValue(requestParameters.getReference(param).getValue());
        }

    }
	
	/**
	 * Copies raw values of response parameters into the caller's references, keyed by response
	 * name and then by parameter path.
	 */
	private void mapResponseParameters(OtxResult result, OtxResponseParameters parameters, OtxBoolean suppressPosResponse, RtDbDiagCom.RtTransmissionMode mode) {
		OtxList<OtxResponse> responses = result.getAllResponses();
        // With no responses, SEND_ONLY and RECEIVE_ONLY modes just log and return, and other modes
        // throw unless positive responses were suppressed; in the suppressed case the loop below
        // runs over an empty list and maps nothing.
        if (responses.isEmpty().getValue()) {
            if(mode == RtDbDiagCom.RtTransmissionMode.SEND_ONLY) {
                logger.info("The service transmission mode is : ({}) {} ", mode, I18NDiagCom.getString("NoResponseAvailable"));
                return;
            } else if(mode == RtDbDiagCom.RtTransmissionMode.RECEIVE_ONLY) {
                logger.info("The service transmission mode is : ({}) {} {}", mode, I18NDiagCom.getString("NoResponseAvailable"), "as there is no broadcast message available on bus");
                return;
            } else if (!suppressPosResponse.getValue()) {
                throw new OtxUnknownResponseException(I18NDiagCom.getString("NoResponseAvailableCheckSuppressFlag") + "; " + this.toString(), this);
            }
        }

        if (parameters != null && !parameters.getResponseNames().isEmpty()) {
            Iterator responseIter = responses.getListValue().iterator();

            while(responseIter.hasNext()) {
                OtxResponse response = (OtxResponse)responseIter.next();
                OtxPathValueStructure mapping = parameters.getResponseParameters(response.getResponseName());
                // Every received response must have a mapping entry under its name, otherwise the
                // whole mapping fails with OtxUnknownResponseException, even after earlier
                // responses were already copied.
                if (mapping == null) {
                    throw new OtxUnknownResponseException("Response " + response.getResponseName() + " not available. " + this.toString(), this);
                }

                Iterator pathIter = mapping.iterator();

                while(pathIter.hasNext()) {
                    OtxPath path = (OtxPath)pathIter.next();
                    OtxParameter parameter = response.getParameterByPath(path);
                    Reference<OtxValue> ref = mapping.getReference(path);
                    // Paths without a reference are skipped; the parameter is cast to
                    // RtOtxParameter so that its raw value, not a converted one, is stored.
                    if (ref != null) {
                        ref.setValue(((RtOtxParameter)parameter).getRawValue());
                    }
                }
            }
        } else {
            logger.debug(I18NDiagCom.getString("NoResponseParameterMapping"));
        }

	}
	
	/**
	 * When clearAfterFetch is true the runtime drops the returned results, so
	 * getAllResultsAndClear yields each result once while getAllResults can return it again.
	 */
	private OtxList<OtxResult> fetchResults(boolean clearAfterFetch) {
		try {
			Collection<DiagResult> allResults = this.rtDiagCom.getResults(clearAfterFetch);
			OtxList<OtxResult> results = new OtxList<OtxResult>(DiagComTypes.Result);
			
            for (DiagResult diagResult : allResults) {
                results.append(new ResultValue(diagResult, this));
            }
            
			return results;
		} catch (MCDRMException ex) {
			throw new OtxException(CoreTypes.Exception, "Failed to get the results for " + this.toString(), ex);
		}
	}

	public void setEventProvider(OtxEventProvider eventProvider) {
		this.eventProvider = eventProvider;
	}
	
	/**
	 * Forwards runtime callbacks to one OTX result listener, turning info into jobInfo, progress
	 * into jobProgress and each runtime result into a new ResultValue tied to the enclosing
	 * wrapper.
	 */
	public class DiagComListenerAdapter implements RtDiagComListener {
		private OtxDiagServiceResultListener resultListener;
		
		public DiagComListenerAdapter(OtxDiagServiceResultListener resultListener) {
			this.resultListener = resultListener;
		}
		
		@Override
		public void errorOccured(int errorCode, int severity, String reason) {
			this.resultListener.errorOccured(new OtxInteger(errorCode), new OtxInteger(severity), new OtxString(reason));
		}

		@Override
		public void info(String info) {
			this.resultListener.jobInfo(new OtxString(info));
		}

		@Override
		public void newResultReceived(DiagResult diagResult) {
			this.resultListener.newResultReceived(new ResultValue(diagResult, DiagServiceWrapper.this));
		}

		@Override
		public void progress(short percent) {
			this.resultListener.jobProgress(new OtxInteger(percent));
		}

		@Override
		public void terminated() {
			this.resultListener.terminated();
		}
	}
}
