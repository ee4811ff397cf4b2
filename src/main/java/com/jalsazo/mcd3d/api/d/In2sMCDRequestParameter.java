package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDDbParameter;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDNamedObject;
import asam.d.MCDObject;
import asam.d.MCDRequestParameter;
import asam.d.MCDRequestParameters;
import asam.d.MCDScaleConstraint;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.dm.BitHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbEndOfPDUFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;
import com.jalsazo.mcd3d.api.utils.PduUtils;
import com.jalsazo.mcd3d.api.utils.ComParamFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * defines all requestParameters that can be used by a request api-spec MCD-3D-D
 *
 */
public class In2sMCDRequestParameter extends In2sMCDParameter implements MCDRequestParameter {

	/**
	 * serial version uid.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * contains all children of current complex request-parameter.
	 */
	public In2sMCDRequestParameters myRequestParameters = null;


	/**
	 * Flag signals if the value, that is represented by the object, has changed in the MCD-Object-Tree.
	 * This variable is needed to avoid the re-creation of the byte stream within <code>getPDU()</code> even
	 * if it's not necessary. So when does <code>getPDU()</code> perform re-creation of the byte-stream
	 * of type request-parameter?
	 * - If the value itself has changed
	 * - If any other MCDValue in the MCD-Object-Tree change, than every MCDRequestParameter in the tree has to
	 *   recreate its byte-stream. Because that change can be a change of the byte-stream of this
	 *   MCDRequestParameter, too.
	 */
	private boolean hasValueChanged = false;

	/**
	 * Instance of its own request
	 */
	public In2sMCDRequest myRequest = null;

	/**
	 * Flag signals if response is suppressed or not.
	 */
	private boolean isSuppressResponseBit = false;

	/**
	 * constructor that takes the parent MCDObject, the request and the database request parameter.
	 * The given MCDObject must be the parent of the MCDObject that this constructor creates!
	 *
	 * Conditions that cause a more "complicated" behaviour in construction are:
	 * Simple / Complex parameter and given value from the database parameter
	 *
	 * @param parent MCDObject :
	 * 		father-object of current parameter in mcd-d-implementation
	 * @param myRequest MCDRequest.
	 * 		father-request of current parameter in mcd-d-implementation
	 * @param parameter In2sMCDDbRequestParameter
	 * 		the database request parameter
	 * @param initValues boolean
	 * 		true: init values which are contained in dbParameter
	 */
	public In2sMCDRequestParameter(In2sMCDObject parent, In2sMCDRequest myRequest,
			In2sMCDDbRequestParameter parameter, boolean initValues) throws In2sMCDDatabaseException, In2sMCDProgramViolationException {

		super(parent, parameter);

		// 1.) initialize attributes
		myRequestParameters = new In2sMCDRequestParameters();
		this.myRequest = myRequest;

		/* 2.) ComParams.
		 * ComParams are not initialized here, so only the corresponding variables
		 * get set and the immediate return must be done.
		 */
		if (this instanceof IComParam) {
			return;
		}

		// 3.) A request parameter can't be locally created without a corresponding request!!!!!
		if (myRequest == null) {
			String sError = "No request found for request parameter " + getShortNameInt() + ".";
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
		}

		// 6.) Determine value of param if requested
		if (initValues) {

			/* 6.1 Simple parameter ---------------------------------------------------------------------------- */
			if (myDbParameter.isSimpleParam()) {

				/* In case of <standard-length-type> float parameters the bitlength has to match
				 * the base data type.
				 */
				if (myDbParameter.getDiagCodedType() != null) {
					if (myDbParameter.getDiagCodedType().getXsiType() == 0) {
						if (myDbParameter.getDiagCodedType().getBaseDataType() == 4) {
							// float32 => bitlength == 32
							if (myDbParameter.getBitLengthForStandardLengthTypeParam() != 32) {
								String sError = "Invalid bitlength for request parameter " + getShortNameInt() + ".";
								throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
							}
						} else if (myDbParameter.getDiagCodedType().getBaseDataType() == 5) {
							// float64 => bitlength == 64
							if (myDbParameter.getBitLengthForStandardLengthTypeParam() != 64) {
								String sError = "Invalid bitlength for request parameter " + getShortNameInt() + ".";
								throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
							}
						}
					}
				}

				// A nonzero sys-param marks the whole request as having sys params.
				if (myDbParameter.getSysParam() != 0) {
					myRequest.setHasSysParams(true);
				}

				/* check the default of the db parameter (and initialize the MCDParameter).
				 */
				if (myDbParameter.getDefaultValueInternal() != null) {

					// take the db parameter's MCDValue only if no value is set yet
					if (this.myValue == null) {
						// Stores the result of clone(), not the database default object itself.
						this.myValue = (In2sMCDValue)
						((In2sMCDValue) myDbParameter.getDefaultValue()).clone();
					}
				} else {
					if (this.myValue == null) {
						String sError = "No valid default value for simple param " + getShortNameInt() +
										" available. (Not in database and not computable)";
						throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_NO_DEFAULT_VALUE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
					}
				}

				/* 6.2 carry out data-packing (from diag-coded-type to PDU(byte-stream))
				 * but only in case value contains a value
				 */
				if (this.myValue != null) {
					// Packing errors during construction are only logged, so a single bad default
					// does not stop the request from being built. The parameter then keeps the
					// value but not a new PDU.
					try {
						// every exception must be caught, not only MCDExceptions
						performDataPacking();
					} catch (Exception ex) {
						In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Param-Initialization error.",
								new Object[] {ex});
					}
				} else if (this.myRequest == null) {
					throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_NO_DEFAULT_VALUE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
									"No valid default value for com param available. (Not in database and not computable)");
				}
				// register the parameter as one without default value in the request
				else {
					this.myRequest.paramsWithoutDefVals.add(this);
				}
			}
			/* 6.3 Complex parameter -------------------------------------------------------------------------- */
			else {

				// For any complex parameter other than END-OF-PDU-FIELD, one request parameter is
				// created recursively for each database child, each with its values initialized.
				if (!(myDbParameter.getDOP() instanceof In2sDbEndOfPDUFieldDOP)) {
					// a)initialize tree
					// a.1)for every child of the db parameters create an In2sMCDRequestParameter
					In2sMCDDbParameters children = myDbParameter.getComplexParameters();
					long iNumberOfChildren = children.getCount();
					myRequestParameters = new In2sMCDRequestParameters();
					// a.2)create the parameter with already computed value.
					for (int iCounter = 0; iCounter < iNumberOfChildren; iCounter++) {
						MCDDbParameter paramDb = children.getItemByIndex(iCounter);
						In2sMCDRequestParameter parameterMcd = null;
						if (paramDb instanceof In2sMCDDbRequestParameter) {
							In2sMCDDbRequestParameter paramDbReq = (In2sMCDDbRequestParameter)paramDb;
							parameterMcd = new In2sMCDRequestParameter(this, myRequest, paramDbReq, true);
						} else {
							String sError = "Error during creation of complex request parameter " + getShortNameInt() +
											". child parameter of type request parameter expected.";
							In2sLogger.log(this, In2sLogger.LEVEL_ERROR, sError);
							throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, sError);
						}
						myRequestParameters.add(parameterMcd);
					}
				} else {
					// Special case: parameter of xsi:type END-OF-PDU-FIELD => create the minimum number of items
					In2sDbEndOfPDUFieldDOP dop = (In2sDbEndOfPDUFieldDOP) myDbParameter.getDOP();
					int minNumberOfItems = dop.getMinNumberOfItems();
					int maxNumberOfItems = dop.getMaxNumberOfItems();
					myRequestParameters = new In2sMCDRequestParameters();

					// An END-OF-PDU-FIELD gets exactly minNumberOfItems copies of its single child
					// template. If min > max, or the DOP does not have exactly one child, the list
					// stays empty.
					if (minNumberOfItems <= maxNumberOfItems) {
						In2sMCDDbParameters children = dop.getComplexParameters();
						if (children.getCount() == 1) {
							In2sMCDDbRequestParameter child = (In2sMCDDbRequestParameter) children.getItemByIndex(0);
							for (int i = 0; i < minNumberOfItems; i++) {
								In2sMCDRequestParameter childParameter = new In2sMCDRequestParameter(this, myRequest,
										child, true);
								myRequestParameters.add(childParameter);
							}
						}
					}
				}

				// The child list is replaced by what collectParams returns, in that order.
				Vector collectedParams = PduUtils.collectParams(myRequestParameters);
				myRequestParameters.clear();
				int cnt = collectedParams.size();
				for (int i = 0; i < cnt; i++) {
					myRequestParameters.add(collectedParams.get(i));
				}


				// b) set value to number of children
				this.myValue = new In2sMCDValue(Long.valueOf(myRequestParameters.getCount()), MCDDataType.eA_UINT32);

				// c)recreate stream
				try {
					// MCD errors while building the PDU are logged but not thrown, so construction
					// still finishes.
					myPDU = PduUtils.buildPdu(myRequestParameters);
					checkByteSize();
				} catch (MCDException ex) {
					In2sLogger.logMcdError(ex.getError());
				}
			}
		}
	}

	/**
	 * perform applying of suppress positive response masks.
	 * @param value In2sMCDValue
	 * @param bitMask byte[]
	 * @param bitLength int
	 * @param dataType byte
	 * @return byte[]
	 */
	private byte[] applySuppressPositiveResponseMask(In2sMCDValue value, byte[] bitMask,
			int bitLength, byte dataType) {
		byte[] pdu = null;
		try {
			byte[] tmpPdu = value.getValueAsBytefield((byte) 5, bitLength);
			pdu = BitHelper.applyBitMaskWithOR(tmpPdu, bitMask);

			/* Special case: for negative signed values the masked bytes are converted back
			 * into a signed value before encoding.
			 */
			if (value.getDataType() == MCDDataType.eA_INT32) {
				// For a negative signed value, the masked bytes are read back as an int and
				// encoded again with the parameter's own encoding. This way the sign handling of
				// that encoding applies to the masked value.
				if (value.getInt32() < 0) {
					// Get int value from pdu.
					int iValue = BitHelper.byteArrayToInt(pdu);
					// Set int value to In2sMCDValue
					In2sMCDValue valueHex2i = (In2sMCDValue)value.clone();
					valueHex2i.setInt32(iValue);
					// Use the encoding of the signed value as byte field
					pdu = valueHex2i.getValueAsBytefield(dataType, bitLength);
				}
			}
		} catch (MCDException e) {
			In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Not able to set SuppressPositveResponse bit");
			pdu = null;
		}
		// Returns null on any MCDException. The caller treats null as "mask not applied".
		return pdu;
	}

	/**
	 * perform checks cor byte size.
	 * @throws In2sMCDProgramViolationException
	 */
	private void checkByteSize() throws In2sMCDProgramViolationException {
		// Boolean.valueOf(null) is false, so a missing USE_STRUCTURE_BYTE_SIZE entry turns the
		// check off.
		boolean bUseStructByteSize = Boolean.valueOf(In2sMCDServer.getInstance().getIniFile().getProperty(
				"USE_STRUCTURE_BYTE_SIZE"));
		if (bUseStructByteSize) {
			// In case of structure param create byte stream only with length of byte size
			IDbDop dop = myDbParameter.getDOP();
			if (dop instanceof In2sDbStructureDOP) {
				In2sDbStructureDOP sDop = ((In2sDbStructureDOP) dop);
				if (sDop.isByteSizeSet()) {
					long lByteSize = sDop.getByteSize();
					// Check if byte size defined in structure dop exceeds length of pdu
					if (myPDU.length > (int) lByteSize) {
						String sError;
						try {
							sError = "The length of the parameters in structure " + sDop.getShortName()
							+ " exceeds the defined BYTE-SIZE.";
						} catch (MCDException ex) {
							sError = "The length of the parameters in a structure exceeds the defined BYTE-SIZE.";
						}

						throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.INVALID_INPUT, sError);
					}
					// Arrays.copyOf pads with 0x00. Example: a 3-byte PDU with a BYTE-SIZE of 5
					// gets two zero bytes appended.
					if ((int) lByteSize - myPDU.length > 0) {
						myPDU = Arrays.copyOf(myPDU, (int) lByteSize);
					}
				}
			}
		}
	}

	/**
	 * Searches for the parameter which contains the int value of the <param-length-info-type> parameter.
	 * If found, this parameters value is being taken. If no database default value is available (computable params),
	 * then <code>-1</code> is returned.
	 * @return the length of the parameter as int
	 * @throws MCDException
	 */
	private int determineLengthOfParamLengthInfoTypeParameter() throws MCDException {

		// 1) if parameter with length info is found
		int computedLength = -1;
		In2sMCDDbParameter additionalDbParam = myDbParameter.getAdditionalDbParam();
		In2sMCDRequestParameter correspParam = null;
		// Lookup order: first the children of this parameter's parent, then the whole request
		// tree, and last the default value of the referenced database parameter.
		if (myParentObject != null && myParentObject instanceof In2sMCDRequestParameter) {
			correspParam = findCorrespondingParam((In2sMCDRequestParameters)
					((In2sMCDRequestParameter)myParentObject).getParameters(), additionalDbParam);
		}
		// 2) in case of nested problems we have to search from top (request) too.
		if (correspParam == null && this.myRequest != null) {
			correspParam = findCorrespondingParam(this.myRequest.getParametersComplex(), additionalDbParam);
		}

		In2sMCDValue lengthInfoValue = null;
		if (correspParam != null) {
			lengthInfoValue = (In2sMCDValue) correspParam.getValue();
		} else if (additionalDbParam != null) {
			// the referenced parameter is not in the request => use its default value
			lengthInfoValue = (In2sMCDValue) additionalDbParam.getDefaultValue();
		}

		try {
			if (lengthInfoValue != null) {
				computedLength = (int) lengthInfoValue.getValueAsLong();
			} else {
				In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Unable to set In2sMCDValue object.");
			}
		} catch (Exception e) {
			computedLength = -1;
		}
		/* if no database default value is available (computable value)
		 * then return value surely impossible
		 */
		if (computedLength < 0) {
			computedLength = -1;
		}
		return computedLength;
	}

	/**
	 * Searches for a request parameter in the given request parameter which is linked to the given
	 * db parameter.
	 * @param myRequestParameters In2sMCDRequestParameters
	 * @param additionalDbParam In2sMCDDbParameter
	 * @return In2sMCDRequestParameter
	 */
	private In2sMCDRequestParameter findCorrespondingParam(In2sMCDRequestParameters myRequestParameters,
			In2sMCDDbParameter additionalDbParam) {
		In2sMCDRequestParameter correspParam = null;
		for (int i = 0; i < myRequestParameters.getCount(); i++) {
			MCDRequestParameter myReqParam = myRequestParameters.getItemByIndex(i);
			// Depth-first search compared by database object. The first match wins, and nested
			// levels are searched before later siblings.
			if (myReqParam.getDbObject().equals(additionalDbParam)) {
				// found it!
				correspParam = (In2sMCDRequestParameter) myReqParam;
				break;
			} else {
				correspParam = findCorrespondingParam((In2sMCDRequestParameters) myReqParam.getParameters(),
						additionalDbParam);
				if (correspParam != null) {
					break;
				}
			}
		}

		return correspParam;
	}

	/**
	 * handle EndOfPduField.
	 * @param endOfPDUFieldDop dop
	 * @param intNumberOfCloneEntries int
	 * @throws In2sMCDDatabaseException
	 * @throws In2sMCDParameterizationException
	 * @throws In2sMCDProgramViolationException
	 */
	private void handleEndOfPDUField(In2sDbEndOfPDUFieldDOP endOfPDUFieldDop,
			int intNumberOfCloneEntries) throws In2sMCDDatabaseException, In2sMCDParameterizationException,
			In2sMCDProgramViolationException {
		// Check if current count of request parameters + intNumberOfCloneEntries is in range
		if ((myRequestParameters.getCount() + intNumberOfCloneEntries)
				> ((In2sMCDDbRequestParameter)myDbParameter).getMaxNumberOfItems()) {
			// No more changes allowed
			String errorDesc = "Maximum number of items are: "
				+ ((In2sMCDDbRequestParameter)myDbParameter).getMaxNumberOfItems();

			throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, errorDesc);
		}
		//perform adding of parameters
		// 1) in case of endofpdufield there is always only one child
		In2sMCDDbParameters children = endOfPDUFieldDop.getComplexParameters();
		// Nothing is added unless the DOP has exactly one child template.
		if (children.getCount() == 1) {
			In2sMCDDbRequestParameter child = (In2sMCDDbRequestParameter) children.getItemByIndex(0);
			// 2) create child objects intNumberOfCloneEntries - times
			for (int i = 0; i < intNumberOfCloneEntries; i++) {
				In2sMCDRequestParameter parameter = new In2sMCDRequestParameter(this, myRequest,
						child, true);
				myRequestParameters.add(parameter);
			}
		}
	}

	/**
	 * handle struct field.
	 * @param structFieldDop dop
	 * @param intNumberOfCloneEntries int
	 * @throws In2sMCDDatabaseException
	 * @throws In2sMCDParameterizationException
	 * @throws In2sMCDProgramViolationException
	 */
	private void handleStructField(In2sDbStructFieldDOP structFieldDop, int intNumberOfCloneEntries)
	throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException {
		try {
			//perform adding of parameters
			// 1) get complex params for db parameter
			In2sMCDDbParameters children = structFieldDop.getComplexParamsForDbParameter();

			if (children.getCount() > 0) {
				// 2) the first comparam of the structure is used as template
				MCDNamedObject typeComComParam = (IDbComParam) children.getItemByIndex(0);
				int iNrOfParamsInStruct = (int) (children.getCount() + myRequestParameters.getCount());

				// 3) create child objects intNumberOfCloneEntries - times
				String sRuntimeGeneratedShortname = "#RtGen_" + structFieldDop.getShortName() + "_";
				for (int i = 0; i < intNumberOfCloneEntries; i++) {
					In2sDbComplexComParam comParamCopy;
					try {
						comParamCopy = ComParamFactory.copyComParam((In2sDbComplexComParam) typeComComParam);
					} catch (IOException e) {
						String sError = "No able to copy dbComParam '" + typeComComParam.getShortName() + "'.";
						throw In2sLogger.createException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, sError);
					}
					// Create new ComParam based on the copied db comparam
					IComParam comParamNew = ComParamFactory.createComParam(this.myRequest.myOwnerDiagComPrimitive
									.myProducerLogicalLink.getInternalLogicalLink(), myRequest, comParamCopy);
					/* Append int to runtime generated short name, because comparams
					 * in request are handled by their shortname therefore
					 * comparam shortname must be runtime genrated e.g. #RtGen_StructFieldName_23
					 */
					comParamCopy.myShortName = SerialHelper.internString(
							sRuntimeGeneratedShortname + (iNrOfParamsInStruct + i));
					// Recreate default value -> because the short name was changed
					comParamNew.recreateDefaultValue();
					myRequestParameters.add(comParamNew);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Does remove all children of given In2sMCDRequestParameter from paramsWithoutDefVals List in the Request.
	 * @param param
	 */
	private void removeAllChildren(In2sMCDRequestParameter param) {
		if (param.myRequest != null) {
			param.myRequest.paramsWithoutDefVals.remove(param);
			int nrOfParams = (int) param.getParameters().getCount();
			for (int j = 0; j < nrOfParams; j++) {
				In2sMCDRequestParameter paramTmp = (In2sMCDRequestParameter)param.getParameters().getItemByIndex(j);
				paramTmp.myRequest.paramsWithoutDefVals.remove(paramTmp);
				removeAllChildren(paramTmp);
			}
		}
	}

	/**
	 * Searches the request parameters in which the given object is to be updated.
	 * @param requestParams params
	 * @return In2sMCDRequestParameters (Valid RequestParameters or null)
	 * @throws In2sMCDProgramViolationException
	 */
	private In2sMCDRequestParameters searchForValidParentObj(In2sMCDObject requestParams)
	throws In2sMCDProgramViolationException {
		In2sMCDRequestParameters params = null;

		// Climbs the parent chain. It returns the request's top-level parameters, or the children
		// of the first parameter whose parent has type 22. It returns null if the chain ends at
		// anything else.
		if (requestParams instanceof In2sMCDRequest) {
			params = ((In2sMCDRequest) requestParams).getParametersComplex();
		} else if (requestParams instanceof In2sMCDRequestParameter) {
			In2sMCDRequestParameter myParam = (In2sMCDRequestParameter) requestParams;
			In2sMCDObject parentOfParentObject = myParam.myParentObject;

			//check the type of the parent's parent parameter
			if (parentOfParentObject instanceof In2sMCDRequestParameter) {
				if (((In2sMCDRequestParameter) parentOfParentObject).getType() != 22) {
					params = searchForValidParentObj(myParam.myParentObject);
				} else {
					params = myParam.myRequestParameters;
				}
			} else {
				params = searchForValidParentObj(myParam.myParentObject);
			}

		}
		return params;
	}

	synchronized private void setFlagHasValueChanged(boolean bFlagHasValueChanged) {
		hasValueChanged = bFlagHasValueChanged;
	}

	/**
	 * Sets the flag for all parents.
	 * @return true = had parents / false = had no parents
	 */
	synchronized private boolean setFlagHasValueChangedForParents() {
		boolean bHadParent = false;
		MCDObject oParent = getParent();
		// Flags every enclosing request parameter and then the request itself. Returns true only
		// when the chain ends at a request.
		while (oParent instanceof In2sMCDRequestParameter) {
			In2sMCDRequestParameter prmParent = (In2sMCDRequestParameter) oParent;
			prmParent.setFlagHasValueChanged(true);
			oParent = prmParent.getParent();
		}
		if (oParent instanceof In2sMCDRequest) {
			((In2sMCDRequest) oParent).setFlagHasValueChanged(true);
			bHadParent = true;
		}

		return bHadParent;
	}

	/**
	 * Searches for Params whose additional db parameter is the db parameter of the given In2sMCDRequestParameter.
	 * The data packing of these parameters is performed again.
	 * @param params In2sMCDRequestParameters
	 * @param param In2sMCDRequestParameter
	 */
	private void updateParamsWithLengthKeyRef(In2sMCDRequestParameters params, In2sMCDRequestParameter param) {
		for (long lCount = 0; lCount < params.getCount(); lCount++) {
			try {
				In2sMCDRequestParameter child = (In2sMCDRequestParameter) params.getItemByIndex(lCount);

				// skip params without dbParameter
				if (child.myDbParameter == null) {
					continue;
				}

				/* 1) a simple param referencing the length key must be recalculated
				 */
				if (child.myDbParameter.isSimpleParam()) {
					In2sMCDDbParameter lengthKeyParam = child.myDbParameter.getAdditionalDbParam();
					if (lengthKeyParam != null && param.getDbObject().equals(lengthKeyParam)) {
						// Update value with data packing
						if (child.myValue != null) {
							child.performDataPacking();
							child.setFlagHasValueChangedForParents();
						}
					}
				} else {
					// 2) complex param -> search recursive
					updateParamsWithLengthKeyRef((In2sMCDRequestParameters) child.getParameters(), param);
				}
			} catch (MCDException ex) {
				/* errors of single parameters are passed on to the caller
				 */
				throw sneakyThrow(ex);
			}
		}
	}

	/**
	 * when <i>TABLE-STRUCT</i> some fields changed a reconstruction is needed.
	 * use recursion for finding changed table keys
	 * @param parameters MCDRequestParameters
	 * @param parKey MCDRequestParameter
	 */
	private void updateTableStructs(In2sMCDRequestParameters parameters,
			In2sMCDRequestParameter parKey) {
		if (parameters != null && parKey != null) {
			for (int iCount = 0; iCount < parameters.getCount(); iCount++) {
				try {
					/*get current parameter*/
					In2sMCDRequestParameter parent = (In2sMCDRequestParameter) parameters.getItemByIndex(iCount);

					/*check if current parameter is of type "TABLE-STRUCT"*/
					if ("TABLE-STRUCT".equals(parent.getXSITypeOfParam())) {
						/*get the saved db parameter*/
						In2sMCDDbParameter dbParent = parent.myDbParameter;

						/* if the stored DbParemter is connected with the given
						 * In2sMCDRequestParameter it is needed to change the children
						 * of this parameter
						 */
						In2sMCDDbParameter dbkeyParam = dbParent.getAdditionalDbParam();
						if (dbkeyParam != null && parKey.getDbObject().equals(dbkeyParam)) {

							/* first do remove all children from it! inclusive the children in the paramsWithoutDefVals list
							 */
							removeAllChildren(parent);
							/* replace the complex parameter with a new one
							 * this one should be initialized properly
							 */
							In2sMCDRequestParameter newParent = new In2sMCDRequestParameter(
									(In2sMCDObject) parent.getParent(), parent.myRequest, dbParent, parKey);

							//replace the parameter with a new one in parameters
							parameters.replace(iCount, newParent);

							/* set the flag for all parents within the object-tree.
							 */
							newParent.setFlagHasValueChangedForParents();
						}
					}
					// search recursively for matching parent structures
					updateTableStructs((In2sMCDRequestParameters) parent.getParameters(), parKey);
				} catch (MCDException ex) {
					ex.printStackTrace();
					throw sneakyThrow(ex);
				}
			}
		}
	}

	@Override
	public synchronized void addParameters(long lIndex) {
		try {
			// Both this method and setValueUnchecked lock this parameter first and the request
			// second. Any new code that takes both locks must use the same order, or two threads
			// can deadlock.
			synchronized (this.myRequest) {
				// Only parameters of type 22 or 28 accept this call. Every other type gets a
				// parameterization error.
				if ((this.getType() == 22)
						|| (this.getType() == 28)) {

					if (lIndex < 0) {
						throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
								"Index must not be less than 0!");
					}

					/*indices above Integer.MAX_VALUE are not supported*/
					if(lIndex > 0x7FFFFFFF){
						throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
								"Index >= Integer.MAX_VALUE not supported.");
					}
					int iIndex = (int) lIndex;

					IDbDop param = myDbParameter.getDOP();

					// 1 in case of endofpdufield or structfield
					if (param instanceof In2sDbEndOfPDUFieldDOP) {
						In2sDbEndOfPDUFieldDOP endOfPDUFieldDop = (In2sDbEndOfPDUFieldDOP) param;
						handleEndOfPDUField(endOfPDUFieldDop, iIndex);
					} else if (param instanceof In2sDbStructFieldDOP) {
						In2sDbStructFieldDOP structFieldDopRueckgabe = (In2sDbStructFieldDOP) param;
						handleStructField(structFieldDopRueckgabe, iIndex);
					}

					// 2 set value to number of children
					this.myValue = new In2sMCDValue(Long.valueOf(myRequestParameters.getCount()), MCDDataType.eA_UINT32);

					// 3 set flag that hasValueChanged
					setFlagHasValueChanged(true);
					setFlagHasValueChangedForParents();
				} else {
					throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_MCD_NO_DYNAMIC_FIELD, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
							"Method addParameters() only possible for EndOfPduField ot StructField");
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	@Override
	public MCDValue createValue() throws MCDException {
		// Type 255 is rejected. The new value uses the physical type's base data type, not the
		// coded one.
		if (this.getType() != 255) {
			if (myDbParameter.isSimpleParam()) {
				/*get the physicalType*/
				if (myDbParameter.getPhysicalType() != null) {
					return new In2sMCDValue(myDbParameter.getPhysicalType().getBaseDataType());
				} else {
					throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
					"Method createValue() only possible for parameter with pyhsical data type");
				}
			} else {
				throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE,
				"Method createValue() only possible for simple Param-Types");
			}
		} else {
			throw In2sLogger.createException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, "Method createValue() only " +
					"possible for valid Param-Type");
		}
	}

	public In2sMCDValue dp_computeDiagCodedValue(In2sMCDValue inVal) throws MCDException {

		/*Only possible for simple Param!!!*/
		if (!myDbParameter.isSimpleParam()) {
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Physical Value only possible for simple Param!!!");
			}
		}
		if (null == inVal) {
			return null;
		}
		/*Initial MCDValue*/
		byte xsiType = myDbParameter.getXsiType();
		if ((2 == xsiType) ||
				(3 == xsiType)
				|| (11 == xsiType)) {
			/* for these xsi:types the value is taken unchanged
			 */
			return (In2sMCDValue) inVal.clone();
		} else if (myDbParameter.getDOP() instanceof ISimpleDOP) {
			ISimpleDOP sDop = (ISimpleDOP) (myDbParameter.getDOP());
			return (In2sMCDValue) sDop.computePhysToInternal((In2sMCDValue) getValue(), sDop);
		} else {
			if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
				In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Not supported xsiType of param: " + xsiType);
			}

		}
		return (In2sMCDValue) inVal.clone();
	}

	public byte[] dp_encode(In2sMCDValue stateVal, byte dataType, int bitLength) {
		byte[] result = null;
		if (stateVal != null) {
			result = stateVal.getValueAsBytefield(dataType, bitLength);
		}
		return result;
	}

	public byte[] dp_updatePduForDiagCodedType(byte[] value, In2sDbDiagCodedType type, int dataType)
	throws MCDException {
		byte[] result = new byte[0];
		
		//no diag coded type available => check if xsi:type is RESERVED
		if(type == null && this.getXSITypeOfParam().equals("RESERVED")){
			// simply truncate bit length from right as standard length type says
			result = BitHelper.truncatePduRightOriented(value, this.myDbParameter.getBitLengthForStandardLengthTypeParam());
		} else if (type != null) {
			byte xsiType = type.getXsiType();

			// Set bitOriented flag
			boolean bitOriented = !type.isByteAligned();
			//Handle parameter depending on Xsi-Type
			if (0 == xsiType) {
				int bitLengthTmp = type.getBitLength();
				if (bitOriented) {
					/*pdu is as long as defined*/
					result = BitHelper.truncatePduRightOriented(value, bitLengthTmp);
				} else {
					/* Add 7 to round the bitlength up to the next multiple of 8.
					 */
					result = BitHelper.truncatePduLeftOriented(value, (((bitLengthTmp + 7) / 8) * 8));
				}
			} else if (1 == xsiType) {
				// The referenced length is passed to both truncation calls as a bit count.
				int computedLength = determineLengthOfParamLengthInfoTypeParameter();
				// if no database default value is available (computable value)
				if (computedLength <= -1) {
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Could not determine length for request parameter "
									+ "of xsi:type PARAM-LENGTH-INFO-TYPE");
					throw new In2sMCDDatabaseException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
													   "Could not determine length for request parameter of xsi:type "
													   + "PARAM-LENGTH-INFO-TYPE");
				}

				/*pdu is as long as defined by param-length-info-type param*/
				if (bitOriented) {
					/*pdu is as long as defined*/
					result = BitHelper.truncatePduRightOriented(value, computedLength);
				} else {
					result = BitHelper.truncatePduLeftOriented(value, computedLength);
				}

			} else if (3 == xsiType) {
				/*pdu is as long as defined by leading-length-info*/
				int bitLengthTmp = type.getBitLength();

				/* the length info is the byte length of the value truncated to the bitlength
				 */
				byte[] byteLength = BitHelper.intToByteArray(value.length);
				// The length prefix may take at most 4 bytes, because intToByteArray yields an
				// int. Example: a bit length of 33 rounds up to 5 bytes and is rejected; 32 rounds
				// up to 4 and passes.
				if ((bitLengthTmp + 7) / 8 > 4) {
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
					"Leading-Length-Info-Type params with (Length-Info-)Bit-Length greater"
					+ " 32 not supported!");
					throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_OUT_OF_RANGE,
					"Leading-Length-Info-Type params with (Length-Info-)Bit-Length greater"
					+ " 32 not supported!");
				}
				byte[] byteLengthTr = BitHelper.truncatePduRightOriented(byteLength, bitLengthTmp);

				/* prepend the truncated length info to the value with the corresponding length
				 */
				int computedLength = BitHelper.byteArrayToInt(byteLengthTr);
				// The prefix holds the value's byte length, cut to bitLengthTmp bits, and the
				// value is then cut to that many bytes. Example: with a 5-byte value and a bit
				// length of 8, the prefix is 0x05, followed by 40 bits of value.
				result = BitHelper.concate(byteLengthTr, BitHelper.truncatePduLeftOriented(
						value, computedLength * 8));
			} else if (2 == xsiType) {
				/*min max length type*/
				/*pdu is between defined minimum length and maximum length*/
				int minLength = (int) type.getMinLength();
				if (minLength == -1) {
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE " +
							"must have a valid MIN-LENGTH value.");
					throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
													   "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE must have"
													   + " a valid MIN-LENGTH value.");
				}
				int maxLength = (int) type.getMaxLength();
				if (maxLength == -1) {

					if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
						In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Request Parameter of xsi:type "
								+ "MIN-MAX-LENGTH-TYPE must have a valid MAX-LENGTH value. "
								+ "Error ignored. Set MAX-LENGTH to Integer.MAX_VALUE.");
					}
					// 0xFFFFFFF is 268,435,455 bytes. The later maxLength * 8 then gives
					// 2,147,483,640, which still fits in an int. Integer.MAX_VALUE * 8 would
					// overflow to a negative bit count.
					maxLength = 0xFFFFFFF; // about Integer.MAX_VALUE / 8
				}

				/*param-length has to be in defined bounds*/
				if (minLength > maxLength || minLength < 0 || maxLength < 0) {
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Request Parameter of xsi:type "
							+ "MIN-MAX-LENGTH-TYPE has invalid MIN-LENGTH or MAX-LENGTH. "
							+ "(min > max OR min < 0 OR max < 0)");
					throw new In2sMCDDatabaseException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.VALUE_OUT_OF_RANGE,
													   "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE has "
													   + "invalid MIN-LENGTH or MAX-LENGTH. "
													   + "(min > max OR min < 0 OR max < 0)");
				}

				// bring the value to at least minLength bytes
				result = BitHelper.truncatePduLeftOriented(value, Math.max(minLength, value.length) * 8);

				// cut bytes that exceed maxLength
				if (maxLength < result.length) {
					result = BitHelper.truncatePduLeftOriented(result, maxLength * 8);
				}

				// max length not reached -> apply termination sequence if available
				if (result.length < maxLength) {
					String terminationMode = type.getTermination();
					if ("ZERO".equals(terminationMode)) {
						byte[] tmp;
						if (dataType == 14) {
							// 2 times Null - Byte (0x00 0x00)
							tmp = new byte[] {(byte) 0x00, (byte) 0x00};
						} else {
							// default => 1 times Null - Byte (0x00)
							tmp = new byte[] {(byte) 0x00 };
						}
						result = BitHelper.concate(result, tmp);
					} else if ("HEX-FF".equals(terminationMode)) {
						byte[] tmp;
						if (dataType == 14) {
							// 2 times Bytes 0xFF
							tmp = new byte[] {(byte) 0xFF, (byte) 0xFF};
						} else {
							// default => 1 times Byte 0xFF
							tmp = new byte[] {(byte) 0xFF };
						}
						result = BitHelper.concate(result, tmp);
					}
				}

			} else {
				String sError =
					"Found invalid DIAG-CODED-TYPE:xsiType: " + xsiType + ".";
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, sError);
			}
		}
		return result;
	}

	public int getBitLength() {
		// returns the bitlength of the underlying MCDParameter
		int bitLength = myDbParameter.getBitLengthForStandardLengthTypeParam();

		// A negative standard length falls back to the current PDU size. Example: a 3-byte PDU
		// gives 24. The result stays negative if no PDU can be built.
		if (bitLength < 0) {
			byte[] pdu = null;
			try {
				pdu = this.getPDU();
			} catch (MCDException e) {
				pdu = null;
			}
			if (pdu != null) {
				bitLength = pdu.length * 8;
			}
		}

		return bitLength;
	}

	@Override
	public short getBitPos() {
		short result = 0;

		try {
			// take care for "in byte-stream" diff. parameters
			In2sDbDiagCodedType codedType = getDiagCodedType();
			// Byte-aligned coded types always report bit position 0. Errors also give 0.
			if (codedType != null) {
				boolean bitOriented = !codedType.isByteAligned();
				if (bitOriented && myDbParameter.isSimpleParam()) {
					//BIT-POS has to be checked from the mcdobject below!!!!!!!
					result = getDbObject().getBitPos();
				}
			} else {
				//BIT-POS has to be checked from the mcdobject below!!!!!!!
				result = getDbObject().getBitPos();
			}
		} catch (MCDException ex) { /*nothing to do on error*/
		}

		return result;
	}

	@Override
	public long getByteLength() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public long getBytePos() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public String getDescription() {
		return myDbParameter.getDescription();
	}

	/**
	 * returns the hasValueChanged flag
	 * @return boolean
	 * 		the hasValueChanged flag
	 */
	synchronized public boolean getFlagHasValueChanged() {
		return hasValueChanged;
	}

	@Override
	public MCDScaleConstraint getInternalScaleConstraint()
	throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public MCDRequestParameter getLengthKey() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
	}

	@Override
	public String getLongName() {
		return myDbParameter.getLongName();
	}

	@Override
	public byte[] getPDU() throws In2sMCDProgramViolationException {

		// The PDU of a complex parameter is rebuilt from its children only when this parameter or
		// a descendant was flagged. On failure the PDU becomes empty and the flag is cleared
		// before rethrowing, so the next call returns the empty PDU instead of retrying.
		if (getFlagHasValueChanged()) {
			try {
				myPDU = PduUtils.buildPdu(myRequestParameters);
			/*don't convert the object, just set the pdu to default!!*/
			} catch (MCDException ex) {
				myPDU = new byte[0];
				setFlagHasValueChanged(false);
				throw ex;
			}
			// everything works fine --> set the Flag to false again!
			setFlagHasValueChanged(false);
		}
		if (myPDU == null) {
			myPDU = new byte[0];
		}
		// Runs on every call. After the first padding the PDU already equals BYTE-SIZE, so
		// repeated calls do not grow it.
		checkByteSize();
		return myPDU;
	}

	@Override
	public MCDRequestParameters getParameters() {
		if (myRequestParameters != null) {
			return myRequestParameters;
		} else {
			// Throws an unchecked MCD exception instead of returning null.
			throw sneakyThrow(In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.PARAMETER_INVALID, "MCDRequestParameters is null."));
		}
	}

	@Override
	public MCDScaleConstraint getPhysicalScaleConstraint()
	throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public String getShortName() {
		return myDbParameter.getShortName();
	}

	@Override
	public boolean isVariableLength() throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
	}

	/**
	 * creates a valid PDU for current request parameter
	 */
	public void performDataPacking() throws In2sMCDProgramViolationException {
		// Before do any changes save old value and pdu
		In2sMCDValue lastDiagCodedValue = null;
		if (myDiagCodedValue != null) {
			lastDiagCodedValue = (In2sMCDValue) myDiagCodedValue.clone();
		}
		byte[] lastPDU = null;
		if (myPDU != null) {
			lastPDU = new byte[myPDU.length];
			System.arraycopy(myPDU, 0, lastPDU, 0, myPDU.length);
		}

		int exErrorCode = 1413;

		try {
			myDiagCodedValue = dp_computeDiagCodedValue(this.myValue);
			if (myDiagCodedValue == null) {
				String sError = "Conversion from physical value to internal value failed "
					+ "for request parameter " + getShortNameInt() + ".";
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
			}

			int type = myDiagCodedValue.getDataType();

			In2sDbDiagCodedType dct = myDbParameter.getDiagCodedType();

			byte baseDataTypeEncoding = -1;
			int bitLength = -1;
			if (dct == null) {
				// current param seems to be a length info parameter
				if (3 == myDbParameter.getXsiType()) {
					bitLength = myDbParameter.getBitLengthForStandardLengthTypeParam();
					baseDataTypeEncoding = -1;
				} else {
					String sError = "Calculation of bitlength failed due to missing Diag-Coded-Type "
						+ "for request parameter " + getShortNameInt() + ".";
					throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
				}
			} else {
				baseDataTypeEncoding = myDbParameter.getDiagCodedType().getBaseTypeEncoding();
				bitLength = myDbParameter.getBitLengthForStandardLengthTypeParam();
				/* in case of param-length-info we have the length info (bitlength) inside the defining
				 * length-key-param which defines the REQUEST#item
				 */
				if (bitLength < 0) {
					// A negative standard bit length means the length comes from the referenced
					// length-key parameter. That lookup returns -1 when it finds nothing.
					bitLength = determineLengthOfParamLengthInfoTypeParameter();
				}
			}

			byte[] newPDU = null;
			boolean isNewPDUValid = false;

			// suppress-response bit
			if (isSuppressResponseBit) {
				In2sMCDDbRequestParameter dbRequestParame = (In2sMCDDbRequestParameter) myDbParameter;
				byte[] bitMask = dbRequestParame.getSuppressPositveResponseMask();
				newPDU = applySuppressPositiveResponseMask(myDiagCodedValue, bitMask, bitLength,
						baseDataTypeEncoding);
				isNewPDUValid = (newPDU != null);
			}

			// use the masked pdu if it could be created, otherwise encode the value
			if (isNewPDUValid) {
				myPDU = newPDU;
			} else {
				myPDU = dp_encode(myDiagCodedValue, baseDataTypeEncoding, bitLength);
			}

			if (myPDU == null) {
				String sError = "Creation of byte-stream failed for request parameter " + getShortNameInt() + ".";
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
			}

			/* in case of bitmask -> overwrite the value of parameter with the computed one!*/
			byte[] bitMask = myDbParameter.getBitMask();
			if (bitMask != null) {
				myPDU = BitHelper.applyBitMask(myPDU, bitMask);
			}
			myPDU = dp_updatePduForDiagCodedType(myPDU, dct, type);
			return;

		} catch (Exception ex) {
			/* restore the old state if an error happened
			 */
			myDiagCodedValue = lastDiagCodedValue;
			myPDU = lastPDU;
			exErrorCode = 1413;
			String sError = "Unknown error for request parameter " + getShortNameInt() + ".";
			if (ex instanceof MCDException) {
				MCDException mcdEx = (MCDException) ex;
				MCDError mcdError = mcdEx.getError();
				if (mcdError != null) {
					// The vendor code of the MCD error, when present, is passed through. Other
					// exceptions are reported with 1413.
					exErrorCode = mcdError.getVendorCode();
					sError = "Request parameter " + getShortNameInt() + ": " + mcdError.getVendorCodeDescription();
				}
			}

			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, exErrorCode, sError);
		}
	}

	@Override
	public void setCodedValue(MCDValue physicalCode) throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	/**
	 * set the RequestParameters which are children of current
	 * requestparameter
	 * @param parameters RequestParameters
	 * 		the RequestParameters which are children of current
	 * 		requestparameter
	 */
	public void setRequestParameters(In2sMCDRequestParameters parameters) {
		myRequestParameters = parameters;
	}

	/**
	 * sets the flag whether the suppress positive response bit is applied
	 * and performs the data packing again
	 * @param value  boolean
	 * 		the isSuppressResponseBit to set
	 */
	public void setSuppressPositiveBit(boolean value) throws In2sMCDProgramViolationException {
		isSuppressResponseBit = value;
		// after setting the flag perform data packing
		performDataPacking();
		setFlagHasValueChangedForParents();
	}

	@Override
	public void setValue(MCDValue physicalValue) {
		try {
			if (physicalValue == null) {
				throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID,
				"Parameter is null.");
			}
			if (!(physicalValue instanceof In2sMCDValue)) {
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
			}

			// The data type is checked here. setValueUnchecked skips this check.
			checkDataType(physicalValue);
			setValueUnchecked(physicalValue);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	@Override
	public void setValuePDUConform(MCDValue pduValue)
	throws In2sMCDSystemException {
		throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
	}

	@Override
	public synchronized void setValueUnchecked(MCDValue physicalValue) throws MCDException {
		// The request lock is taken in addition to the parameter lock, because a change here
		// rebuilds or repacks sibling parameters elsewhere in the same request.
		synchronized (myRequest) {
			if (myDbParameter.isSimpleParam()) {
				/* save old value
				 */
				In2sMCDValue oldValue = null;
				if (myValue != null) {
					oldValue = (In2sMCDValue) myValue.clone();
				}

				if (physicalValue instanceof In2sMCDValue) {

					// CODED-CONST and PHYS-CONST parameters can never be set. A TABLE-KEY with
					// text table elements accepts only values that checkTableRows allows.
					if ("PHYS-CONST".equals(getXSITypeOfParam())) {
						String sError = "It's not possible to set a CODED-CONST or PHYS-CONST param!";
						In2sMCDParameterizationException ex =
							new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, sError);
						throw ex;
					} else if ("CODED-CONST".equals(getXSITypeOfParam())) {
						String sError = "It's not possible to set a CODED-CONST or PHYS-CONST param!";
						In2sMCDParameterizationException ex =
							new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, sError);
						throw ex;
					} else if ("TABLE-KEY".equals(getXSITypeOfParam())
							&& myDbParameter.getTextTableElements() != null) {
						if (!checkTableRows(physicalValue)) {
							String sError = "It's not possible to set " + physicalValue.getValueAsString()
							+ " for " + getShortNameInt() + " TABLE-KEY!";
							In2sMCDParameterizationException ex = new In2sMCDParameterizationException(
									MCDErrorCodes.ePAR_INVALID_VALUE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, sError);
							throw ex;
						}
					}
					myValue = (In2sMCDValue) ((In2sMCDValue) physicalValue).clone();

					try {
						performDataPacking();
						setFlagHasValueChangedForParents();
					} catch (MCDException mcdEx) {
						// Restore old value
						myValue = oldValue;
						throw mcdEx;
					}
					/* Put myself in th list of 'params without defaults' if my value was set to null
					 * or get myself removed from it.
					 */
					if (myRequest != null) {
						if (myValue != null) {
							myRequest.paramsWithoutDefVals.remove(this);
						} else {
							if (!myRequest.paramsWithoutDefVals.contains(this)) {
								myRequest.paramsWithoutDefVals.add(this);
							}
						}
					}
					/*when current parameter is type "TABLE-KEY" go up until "TABLE-STRUCT" is reached*/
					if ("TABLE-KEY".equals(getXSITypeOfParam())) {
						/*recursive structure wihtin request-paramteres in order to find the changed params*/
						updateTableStructs(searchForValidParentObj(myParentObject), this);

					} else if ("LENGTH-KEY".equals(getXSITypeOfParam())) {
						// Changing a length key repacks every simple parameter that takes its
						// length from this key.
						In2sMCDRequestParameters parentObjects = searchForValidParentObj(myParentObject);
						if (parentObjects != null) {
							updateParamsWithLengthKeyRef(parentObjects, this);
						} else {
							In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Not able to update parameters with length key reference.");
						}
					}
				} else {
					In2sMCDParameterizationException ex =
						new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID);
					throw ex;
				}
			} else {
				String sError = "It's not possible to set a MCDValue for a complex param!";
				In2sMCDParameterizationException ex =
					new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_TYPE, In2sMCDErrorVendorCodes.PARAMETER_WRONG_TYPE, sError);
				throw ex;
			}
		}
	}

	/**
	 * constructor of In2sMCDRequestParameter
	 * @param parent MCDObject
	 * @param myRequest MCDRequest
	 * @param parameter In2sMCDDbParameter
	 * @param key In2sMCDRequestParameter
	 * @throws In2sMCDProgramViolationException
	 */
	private In2sMCDRequestParameter(In2sMCDObject parent, In2sMCDRequest myRequest,
			In2sMCDDbParameter parameter, In2sMCDRequestParameter key)
			throws In2sMCDProgramViolationException {
		super(parent, parameter);
		// 1.) initialize attributes
		myRequestParameters = new In2sMCDRequestParameters();
		this.myRequest = myRequest;

		// 2.) A request parameter can't be locally created without a corresponding request!!!!!
		if (myRequest == null) {
			String sError = "No request found for request parameter " + getShortNameInt() + ".";
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, sError);
		}

		/* 3.) TABLE main parameter */
		/* 3.1 complex parameter */
		if (!myDbParameter.isSimpleParam()) {
			try {
				/*get the corresponding db-parameters from dbParameters depending on key value*/
				In2sMCDDbParameters tmpDbParameters = new In2sMCDDbParameters();
				// Children are chosen by the key's current value. Any failure while creating them
				// is passed on to the caller.
				tmpDbParameters = (In2sMCDDbParameters) parameter.getDbParametersForKey(key.getValue());
				long iNumberOfChildren = tmpDbParameters.getCount();
				myRequestParameters = new In2sMCDRequestParameters();
				// 3.x for every child of the db parameters create an In2sMCDRequestParameter
				for (int iCounter = 0; iCounter < iNumberOfChildren; iCounter++) {
					MCDDbParameter paramDb = tmpDbParameters.getItemByIndex(iCounter);
					In2sMCDRequestParameter parameterMcd = null;
					if (paramDb instanceof In2sMCDDbRequestParameter) {
						In2sMCDDbRequestParameter paramDbReq = (In2sMCDDbRequestParameter) paramDb;
						parameterMcd = new In2sMCDRequestParameter(this, this.myRequest, paramDbReq, true);
					} else {
						String sError = "Error during creation of complex request parameter " + getShortNameInt()
						+ ". child parameter of type request parameter expected.";
						In2sLogger.log(this, In2sLogger.LEVEL_ERROR, sError);
						throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE, sError);
					}
					myRequestParameters.add(parameterMcd);
				}

				// collect params
				Vector paramsCollection = PduUtils.collectParams(myRequestParameters);
				myRequestParameters.clear();
				int cntCollection = paramsCollection.size();
				for (int i = 0; i < cntCollection; i++) {
					myRequestParameters.add((In2sMCDRequestParameter)paramsCollection.get(i));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				myRequestParameters = new In2sMCDRequestParameters();
				throw sneakyThrow(ex);
			}

			//generate pdu from requestparameters
			myPDU = PduUtils.buildPdu(myRequestParameters);
			checkByteSize();
		}
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDREQUESTPARAMETER;
	}

	/**
	 * Throws the given throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Unchecked rethrow: T is erased, so this cast is never checked at run time, and any
		// Throwable, checked ones included, leaves a method that does not declare it. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(ex)" so the
		// compiler sees the branch end; the method itself never returns.
		throw (T) thrown;
	}
}
