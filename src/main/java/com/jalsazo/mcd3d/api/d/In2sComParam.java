package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbParameter;
import asam.d.MCDException;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IComParam;
import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.api.d.dm.BitHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbPhysicalType;
import com.jalsazo.mcd3d.pduApi220.PduParamItem;

import lombok.SneakyThrows;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/** Comparam class, implements the ASAM-MCD-3D Interface.
 * Main implementation of the comparam functions.
 */
public class In2sComParam extends In2sMCDRequestParameter implements IComParam {
    private static final long serialVersionUID = 1L;
    private PduParamItem myParamItem = null;
    private IDbComParam myDbComparam = null;

    /** Comparam con-tor.
     * @param internal logical link internales
     * @param myRequest parent Request object
     * @param param Comparam from database
     * @param myDbComparam Comparam from database
     * @throws In2sMCDDatabaseException no default value or physical type available, or packing failed
     */
    public In2sComParam(In2sMCDLogicalLinkInternal internal, In2sMCDRequest myRequest, In2sDbComParam param, IDbComParam myDbComparam) throws In2sMCDDatabaseException, In2sMCDProgramViolationException {
        super(null , null , param, false);

        this.myDbComparam = myDbComparam;
        this.myRequest = myRequest;

        // Use the default value of the database, if there is one.
        In2sMCDValue defaultValue = (In2sMCDValue) getDefaultValue();
        if ( defaultValue != null ) {
            // The default is used only if the superclass did not already set a value. It is cloned
            // so later changes to this value do not reach the database default.
            if ( this.myValue == null ) {
                this.myValue = (In2sMCDValue) defaultValue.clone();
            }
        } else {
            // no default value usable, generate one, if possible
            generateDefaultValue();
        }

        // Packing reads myValue, so it has to run after the value has been settled above.
        performDataPacking(internal, param);
    }

    private void generateDefaultValue() throws In2sMCDDatabaseException {
        if ( In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG) ) {
            In2sLogger.log( this, In2sLogger.LEVEL_DEBUG, "Com-Param without valid Default-Value found. Create Com-Param with value 0." );
        }

        In2sDbPhysicalType physicalType = null;
        try {
            physicalType = this.myDbParameter.getPhysicalType();
            if ( physicalType != null ) {
                // we have a valid physical type:
                int baseDataType = physicalType.getBaseDataType();

                // string and byte field types get an empty value, all others the value 0
                if ( (baseDataType == 3)
                  || (baseDataType == 14)
                  || (baseDataType == 1)
                  ) {
                    this.myValue = new In2sMCDValue( baseDataType, "" );
                } else {
                    this.myValue = new In2sMCDValue( baseDataType, "0" );
                }
            }
        } 
        catch (Exception e) {
            // The failure is only logged here. The checks below turn a missing physical type or a
            // missing value into the matching database exception.
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_DEBUG, "Com-Param without valid Default-Value found. Creation failed.", new Object[]{e});
        }

        // If we either did not get a valid physical type or we were not able to generate the default value -> throw exception:
        if ( physicalType == null ) {
            // This is also reached when getPhysicalType itself threw.
            throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "No physical type for com param available.");
        }
        if ( this.myValue == null ) {
            throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_NO_DEFAULT_VALUE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "No valid default value for com param available. (Not in database and not computable)");
        }
    }

    private void performDataPacking(In2sMCDLogicalLinkInternal internal, ADbComParam param) throws In2sMCDDatabaseException, In2sMCDProgramViolationException {
        this.myParamItem = new PduParamItem();

        // Retrieve the raw data from the pdu-api:
        internal.getComParamData(param, myParamItem);

        if ( this.myValue != null ) {
            // The param item was filled from the link first, so only its data part is replaced by
            // the packed value.
            performDataPacking();

            this.myParamItem.setParamData( this.myDiagCodedValue );
        } else {
            // If there is no value, but the parameter is part of a request, we postpone the exception until we know if the value will be set.
            // Otherwise (i.e. we are not part of a request) we just throw the exception, as there is no value which we could ever set.
            
            if ( this.myRequest != null ) {
                // we are part of a request:
                this.myRequest.paramsWithoutDefVals.add( this );
            } else {
                throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_NO_DEFAULT_VALUE, In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED, "No valid default value for com param available. (Not in database and not computable)");
            }
        }
    }

    /** Adjusts the coded pdu to the length rules of the diag coded type.
     * @param pdu data to work on
     * @param diagType type of the coded DOP
     * @param baseType base type of the coded DOP
     * @return the adjusted pdu, or an empty array if no diag coded type is given
     * @throws In2sMCDDatabaseException errors like invalid MIN-LENGTH / MAX-LENGTH or an unknown type
     * @throws In2sMCDProgramViolationException wrong type
     */
    @Override
    public byte[] dp_updatePduForDiagCodedType(byte[] pdu, In2sDbDiagCodedType diagType, int baseType) throws In2sMCDDatabaseException, In2sMCDProgramViolationException {
		// Stays empty when no diag coded type is given, so a null diagType yields a zero-length
		// array and no exception.
		byte[] workPdu = new byte[0]; 
		
		if (diagType != null) {
			byte xsiType = diagType.getXsiType();
			boolean packIntoBytes = !diagType.isByteAligned();
			
			if ( 0 == xsiType ) {
				// free handling of the field lengths
				int bitLengthField = diagType.getBitLength();
				if (packIntoBytes) {
					workPdu = BitHelper.truncatePduRightOriented( pdu, bitLengthField );
				} else {
					// set the bit length to the next byte boundary ... e.g. 31 => 32 in order to generate a well-formed pdu for the pdu-API
					bitLengthField = (bitLengthField + 7);
					// Rounding up before the integer division lands on the next byte boundary: 31
					// bits gives 38, then 38/8 = 4 bytes, so 32 bits are kept. A length already on
					// a boundary stays, e.g. 32 gives 39, then 4 bytes.
					workPdu = BitHelper.truncatePduLeftOriented( pdu, (bitLengthField/8) * 8 );
				}
			} else if ( 3 == xsiType ) {
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The DOP's DIAG-CODED-TYPE/BASE-DATA-TYPE of a COM-PARAM must not be of type: LEADING-LENGTH-INFO-TYPE.");
			} else if ( 1 == xsiType ) {
				// Both of these types are rejected with the same error.
				throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_INVALID, "The DOP's DIAG-CODED-TYPE/BASE-DATA-TYPE of a COM-PARAM must not be of type: LEADING-LENGTH-INFO-TYPE.");
			} else if ( 2 == xsiType ) {
				
				// lower bound for the number of bytes, mandatory
				int minDataLength = (int)diagType.getMinLength();
				if ( minDataLength == -1 ) {
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE must have a valid MIN-LENGTH value.");
					throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING, "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE must have a valid MIN-LENGTH value.");
				}
				
				// upper bound for the number of bytes, the largest possible value is used if it is missing
				int maxDataLength = (int)diagType.getMaxLength();
				if ( maxDataLength == -1 ) {
					if ( In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG) ) {
						In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE must have a valid MAX-LENGTH value. Error ignored. Set MAX-LENGTH to Integer.MAX_VALUE.");
					}
					// Dividing by 8 keeps the later maxDataLength*8 inside int range: 268435455 *
					// 8 = 2147483640, so the bit count cannot overflow.
					maxDataLength = Integer.MAX_VALUE/8;
				}
				
				// MIN-LENGTH -1 has already been rejected and a missing MAX-LENGTH replaced, so
				// this catches other negative values and min > max.
				if (minDataLength > maxDataLength || minDataLength < 0 || maxDataLength < 0) {
					In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE has invalid MIN-LENGTH or MAX-LENGTH. (min > max OR min < 0 OR max < 0)" );
					throw new In2sMCDDatabaseException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.VALUE_OUT_OF_RANGE, "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE has invalid MIN-LENGTH or MAX-LENGTH. (min > max OR min < 0 OR max < 0)");
				}
				
				// The length asked for is at least MIN-LENGTH bytes and never less than the input,
				// e.g. MIN-LENGTH 4 with a 2-byte pdu asks for 32 bits. MAX-LENGTH is applied only
				// afterwards.
				workPdu = BitHelper.truncatePduLeftOriented( pdu, Math.max(minDataLength, pdu.length)*8 );
				if ( maxDataLength < workPdu.length ) {
					workPdu = BitHelper.truncatePduLeftOriented( workPdu, maxDataLength*8 );
				}
				
				// A terminator is appended only while the data is shorter than MAX-LENGTH, and
				// only for the ZERO and HEX-FF terminations; any other value adds nothing.
				if (workPdu.length < maxDataLength) {
					// The value is smaller than the maximum length, so depending on the TERMINATION attribute: append a terminator of zeros / 0xff's
					String diagCodedTypeTermination = diagType.getTermination();

					if ("ZERO".equals(diagCodedTypeTermination)) {
						// unicode-string	-> 2 bytes hex 0000
						// others			-> 1 byte hex 00
						byte[] fillValues = null;
						if (baseType == 14) {
							fillValues = new byte[2];
						} else {
							fillValues = new byte[1];
						}
						workPdu = BitHelper.concate( workPdu, fillValues );
					} else if ("HEX-FF".equals(diagCodedTypeTermination)) {
						// unicode-string	-> 2 bytes hex FFFF
						// others			-> 1 byte hex FF
						byte[] fillValues = null;
						if (baseType == 14) {
							fillValues = new byte[2];
							fillValues[0] = (byte)0xFF;
							fillValues[1] = (byte)0xFF;
						} else {
							fillValues = new byte[1];
							fillValues[0] = (byte)0xFF;
						}
						workPdu = BitHelper.concate( workPdu, fillValues );
					}
				}
			} else {
				String message = "Found invalid DIAG-CODED-TYPE:xsiType: " + xsiType + ".";
				throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED, message );
			}
        }

		return workPdu;
    }

    @Override
    public String getCPType() {
    	if (this.myDbParameter != null) {
    		// This cast requires the database parameter to implement IDbComParam. getParamClass
    		// relies on the same cast.
    		return ((IDbComParam)this.myDbParameter).getCPType();	
    	}
    	
        return "";
    }

    @Override
    public IDbDop getDOP() {
        return this.myDbParameter.getDOP();
    }

    @Override
    public MCDDbParameter getDbObject() {
        // The separate database com param, when present, takes precedence over the parameter
        // passed to the superclass. getDefaultValue follows the same rule.
        if (this.myDbComparam != null) {
            return this.myDbComparam;    
        }
        return this.myDbParameter;
    }

    @Override
    public MCDValue getDefaultValue() throws In2sMCDDatabaseException {
        if (this.myDbComparam != null) {
            return this.myDbComparam.getDefaultValue();    
        }
        return this.myDbParameter.getDefaultValue();  
    }

    @Override
    public MCDValue getDiagCodedValue() {
        if (this.myDiagCodedValue != null) {
            // A clone is returned so callers cannot change the stored coded value. getValue does
            // the same.
            return (In2sMCDValue) this.myDiagCodedValue.clone();    
        }
        return null;
    }

    @Override
    public long getDisplayLevel() throws MCDException {
    	if (this.myDbParameter != null) {
    		return this.myDbParameter.getDisplayLevel();
    	}
        return -1;
    }

    @Override
    public int getParamClass() {
    	if (this.myDbParameter != null) {
    		return ((IDbComParam)this.myDbParameter).getParamClass();
    	}
        return 0;
    }

    /** Gets the parameter from PDU-API
     * @return full PDU-API param as object
     */
    public PduParamItem getParamItem() {
        return this.myParamItem;
    }

    @Override
    public int getParameterType() {
        return this.myDbParameter.getParameterType();
    }

    @Override
    public MCDTextTableElements getTextTableElements() {
        return this.myDbParameter.getTextTableElements();
    }

    @Override
    public MCDValue getValue() {
        if (this.myValue != null) {
            return (In2sMCDValue) this.myValue.clone();    
        }
        return null;
    }

    @Override
    public void recreateDefaultValue() {
        // only com-params with a link comparam are affected:
        if (this.myDbComparam instanceof In2sDbComParamNDV) {
            // The NDV wrapper is replaced by its inner com param before the default is read. This
            // replacement stays even if reading the value fails below.
            this.myDbComparam = ((In2sDbComParamNDV) this.myDbComparam).getCParam();
            
            try {
                // just set the value string of the current value; no data packing is done here.
                this.myValue.setValueAsString( ((In2sDbComParam) this.myDbComparam).getDefaultValue().getValueAsString() );
            } catch (MCDException e) {
                String comParamShortName;
                try {
                    comParamShortName = getShortName();
                } catch (MCDException e1) {
                    comParamShortName = "<unable to retrieve shortname>";
                }
                // A failure is logged and not rethrown, so the current value is left unchanged.
                In2sLogger.log( this, In2sLogger.LEVEL_INFO, "Unable to recreate the value of ComParam '" + comParamShortName + "'." );
            }
        }
    }

    /**
     * SneakyThrows lets the checked MCD exceptions thrown below leave a method whose interface
     * does not declare them.
     */
    @Override
    @SneakyThrows
    public void setValue(MCDValue val) {
        // only set the value, when the param item is != null and when either the version flag is set OR the comparam id is <> 0xFFFFFFFE
        if (getParamItem() != null
                && ((In2sMCDSystemConfiguration.getInstance().isVersion()) 
                    || (getParamItem().getComParamId() != 4294967294L))) {
            if (val == null) {
                throw new In2sMCDParameterizationException(
                        MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                        In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                        "Parameter is null.");
            }
            if (!(val instanceof In2sMCDValue)) {
                throw new In2sMCDProgramViolationException(
                        MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.MCD_OBJECT_CONVERSION_FAILED);
            }
            super.checkDataType(val);

            In2sMCDValue oldVal = null;
            if (this.myValue != null) {
                // This snapshot lets a failed packing restore the previous value. If there was no
                // earlier value, null is restored.
                oldVal = (In2sMCDValue) this.myValue.clone();
            }
            try {
                // assume everything is ok and set the value:
                this.myValue = (In2sMCDValue) ((In2sMCDValue) val).clone();
                performDataPacking();
                // store the new request data in the pdu-api
                this.myParamItem.setParamData(this.myDiagCodedValue);
            } catch (MCDException e) {
                // Something has gone wrong. Revert to old values:
                this.myValue = oldVal;
                // Only MCDException triggers the revert. setParamData has not run at that point,
                // so the param item keeps its old data.
                throw e;
            }

            if (this.myRequest != null) {
                if (this.myValue != null) {
                    this.myRequest.paramsWithoutDefVals.remove( this );
                } else {
                    // in case someone sets a nonvalid value bring this param back to the list:
                    if (!this.myRequest.paramsWithoutDefVals.contains( this )) {
                        // The contains check keeps a param from being listed twice.
                        this.myRequest.paramsWithoutDefVals.add( this );
                    }
                }
            }
        } else {
            // Without a param item, or for the excluded id while the version flag is off, the
            // value is dropped and only logged.
            if ( In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO) ) {
                In2sLogger.log(this, In2sLogger.LEVEL_INFO, "SetValue called for COM-PARAM wich could not be mapped to a D-PDU API 2.2.0 COM-PARAM. Changed value has no effect (it will not be routed to the PDU-API)!" );
            }
        }
    }
}
