package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDError;
import asam.d.MCDException;
import asam.d.MCDObject;
import asam.d.MCDParameter;
import asam.d.MCDResponse;
import asam.d.MCDResponseParameter;
import asam.d.MCDResponseParameters;
import asam.d.MCDScaleConstraint;
import asam.d.MCDValue;

import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.dm.BitHelper;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbDynamicEndmarkerField;
import com.jalsazo.mcd3d.api.dops.In2sDbDynamicLengthField;
import com.jalsazo.mcd3d.api.dops.In2sDbEndOfPDUFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvData;
import com.jalsazo.mcd3d.api.dops.In2sDbEnvDataDesc;
import com.jalsazo.mcd3d.api.dops.In2sDbFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxCase;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxCases;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxSwitchKey;
import com.jalsazo.mcd3d.api.dops.In2sDbStaticFieldDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbStructureDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRow;
import com.jalsazo.mcd3d.api.utils.ResponseParameterUtils;

import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
/**
 * Implementation of a ResponseParameter.
 */
public class In2sMCDResponseParameter extends In2sMCDParameter implements MCDResponseParameter {

  private static final long serialVersionUID = 1L;

  /**
   * myError may be set to describe errors that occurred during creation of the
   * response parameter.
   */
  public In2sMCDError myError = null;

  /** Collection of children. */
  private In2sMCDResponseParameters myResponseParameters = new In2sMCDResponseParameters(this);

  /**
   * The bit length of the part of the PDU that this parameter covers.
   */
  private int myBitLength = -1;

  /** Parent MCDResponse. */
  public MCDResponse myResponse = null;


  /**
   * Short name of the case structure this parameter belongs to. Used to select
   * the case of a mux-dop without switch key.
   */
  private String muxCaseSName = null;

  
  /** 
   *  Number of termination or leading length bytes 
   */
  private int numberOfTerminationOrLeadingLengthBytes = 0;
  
  /**
   * Constructor
   * 
   * @param parent
   * @param response
   * @param dbParam
   * @param pdu
   * @throws MCDException
   */
  public In2sMCDResponseParameter(final In2sMCDObject parent,
                                  final MCDResponse response,
                                  final In2sMCDDbParameter dbParam,
                                  final byte[] pdu) throws MCDException {
    // constructor of super class
    super(parent, dbParam);

    // if job parameter return
    if (this instanceof In2sMCDJobResponseParameter) {
      // Job response parameters take no PDU: no copy, no response reference and no children are
      // created here.
      return;
    }

    // Unlike the parentless constructor, this one rejects a null PDU.
    if (pdu == null) {
      throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_INVALID);
    }

    // store response object as attribute
    myResponse = response;

    // store passed PDU - deep copy
    myPDU = new byte[pdu.length];
    // This parameter works on its own copy, independent of the caller's array.
    System.arraycopy(pdu, 0, myPDU, 0, pdu.length);

    // if PDU of parameter is taken from corresponding key param in request:
    if (dbParam != null && dbParam.getXsiType() == 10) {
      // This parameter type takes its bytes from the request and only compares them; it creates no
      // children.
      handleMatchingReqParam();
    } else {
      // create the children
      createParams();
    }
  }

  /**
   * Constructor for a response parameter without parent object.
   * 
   * @param dbParam
   * @param response
   * @param pdu
   * @param muxCaseSName
   * @param error
   * @throws MCDException
   */
  public In2sMCDResponseParameter(final In2sMCDDbParameter dbParam,
                                  final In2sMCDResponse response,
                                  final byte[] pdu,
                                  final String muxCaseSName,
                                  final In2sMCDError error) throws MCDException {
    // constructor of super class
    super(null, dbParam);
    
    // store response object as attribute
    myResponse = response;

    // Used by handleMux to pick the case when the mux has no switch key.
    this.muxCaseSName = muxCaseSName;

    // The passed error is stored before createParams runs, so any error recorded during extraction
    // replaces it rather than being overwritten by it.
    myError = error;

    // if PDU is valid:
    if (pdu != null) {
      // store passed PDU - deep copy
      myPDU = new byte[pdu.length];
      System.arraycopy(pdu, 0, myPDU, 0, pdu.length);

      // create the children
      createParams();
    }
  }

  /**
   * Checks if the number of bits produced by the sub-input-parameters is not greater
   * than the defined byte size of the structure.
   * 
   * @param newBitLength
   * @throws In2sMCDProgramViolationException
   *           if the defined BYTE-SIZE is exceeded
   */
  private void checkByteSize(final int newBitLength) throws In2sMCDProgramViolationException {
    In2sDbStructureDOP dop = (In2sDbStructureDOP) myDbParameter.getDOP();

    if (dop.isByteSizeSet()) {
      // BYTE-SIZE is in bytes, e.g. 4 gives 32 bits.
      int byteSizeBits = (int) dop.getByteSize() * 8;

      if (newBitLength > byteSizeBits) {
        String shortName;
        try {
          // If the short name cannot be read, the same error is thrown without the name.
          shortName = dop.getShortName();
        } catch (MCDException me) {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE,
                                                     In2sMCDErrorVendorCodes.INVALID_INPUT,
                                                     "The length of the parameters in a structure "
                                                       + "exceeds the defined BYTE-SIZE.");
        }
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eDB_INCONSISTENT_DATABASE,
                                                   In2sMCDErrorVendorCodes.INVALID_INPUT,
                                                   "The length of the parameters in structure "
                                                     + shortName + " exceeds the defined BYTE-SIZE.");
      }
      // The structure always covers BYTE-SIZE, even when its children use fewer bits, so the
      // parent skips any padding.
      myBitLength = byteSizeBits;
    } else {
      myBitLength = newBitLength;
    }
  }

  /**
   * Identifies parameters DOP type (simple/complex) and calls one of the
   * handleXYZ methods to create the children.
   * 
   * @throws MCDException
   */
  private void createParams() throws MCDException {
    // A fresh collection is used, so children from an earlier call are dropped.
    myResponseParameters = new In2sMCDResponseParameters(this);
    boolean isSimpleParam = true;
    try {
      // If the kind cannot be determined, the parameter is decoded as a simple one.
      isSimpleParam = myDbParameter.isSimpleParam();
    } catch (MCDException dbe) {
      // keep simple param
    }
    if (isSimpleParam) {
      performDataExtraction();
    } else {
      if (myDbParameter.getDOP() instanceof In2sDbTable || myDbParameter.getDOP() instanceof In2sDbTableRow) {
        handleTableRespParam();
      } else if (myDbParameter.getDOP() instanceof In2sDbEnvDataDesc) {
        handleEnvDataDesc();
      } else if (myDbParameter.getDOP() instanceof In2sDbStructureDOP) {
        handleStruct();
      } else if (myDbParameter.getDOP() instanceof In2sDbEnvData) {
        handleEnvData();
      } else if (myDbParameter.getDOP() instanceof In2sDbMuxDOP) {
        handleMux();
      } else if (myDbParameter.getDOP() instanceof In2sDbFieldDOP) {
        handleFields();
      }
      // truncate pdu to myBitLength bit length
      myPDU = BitHelper.truncatePduLeftOriented(myPDU, myBitLength);
    }
  }

  /**
   * Calculates physical value out of passed internal value. The calculation is done according to the
   * scaling definitions in the database. If the Parameter does not consist of simple types then only
   * its DiagCodedType is relevant for this operation.
   * 
   * @param int_val Internal Value to convert to physical value
   * @return MCDValue The physical value
   * @throws MCDException If calculation of physical value fails
   */
  private In2sMCDValue computePhysicalValue(final In2sMCDValue int_val) throws MCDException {
    if (!myDbParameter.isSimpleParam()) {
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Physical Value only possible for simple Param!!!");
      }
    }

    // No internal value means no physical value.
    if (int_val == null) {
      return null;
    }

    byte xsiType = myDbParameter.getXsiType();
    In2sMCDValue phys_value = null;

    // For these parameter types the decoded value must be one of the database constants; otherwise
    // vendor code 1424 is thrown, which performDataExtraction passes on.
    if (2 == xsiType || 11 == xsiType) {
      if (!myDbParameter.containsConstValue(int_val)) {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                   In2sMCDErrorVendorCodes.CONST_PARAM_UNEXPECTED);
      }
    } else if (3 == xsiType) {
      // do nothing
    } else if (myDbParameter.getDOP() instanceof ISimpleDOP) {
      ISimpleDOP dbDop = (ISimpleDOP) myDbParameter.getDOP();
      phys_value = (In2sMCDValue) dbDop.computeInternalToPhys((IValue) getDiagCodedValue(), dbDop);
      // For this type the physical value must equal the database default value.
      if (1 == xsiType && phys_value != null) {
        if (!phys_value.equals(myDbParameter.getDefaultValueInternal())) {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                     In2sMCDErrorVendorCodes.CONST_PARAM_UNEXPECTED);
        }
      }
      // A null result is returned as is; the caller records it as a conversion failure.
      return phys_value;
    } else {
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Not supported xsiType of param: " + xsiType);
      }
    }

    if (int_val != null) {
      // Types not converted above return a copy of the internal value as physical value.
      return (In2sMCDValue) int_val.clone();
    } else {
      return null;
    }
  }

  /**
   * Computes the DiagCodedValue for the passed PDU.
   * 
   * @param pdu
   * @param bitLen
   * @return DiagCodedValue of the PDU or null if no PDU is given.
   */
  private In2sMCDValue encode(final byte[] pdu, final int bitLen) {
    // Without a PDU there is no coded value; the caller treats null as failure.
    if (pdu == null) {
      return null;
    }

    return ResponseParameterUtils.decodeDiagCodedValue(this, pdu, bitLen);
  }

  /**
   * Updates myPDU and bitLength depending on the properties of the passed Diag-Coded-Type. (normally
   * saved in myDbParameter.)
   * 
   * @param diagCodedType
   *          if null only a Param of xsi:type="RESERVED" can be valid => bitlength=size of corresponding
   *          type
   * @return Object[0] = updated PDU, Object[1] = bitLength
   */
  private Object[] updatePduForDiagCodedType(final byte[] pdu, final In2sDbDiagCodedType diagCodedType) throws MCDException {
    byte[] myPDU_ = pdu;
    Object[] ret = new Object[2];
    byte[] newPDU = new byte[0];
    int newBitLength;
    short xsiType;
    int byteCount;

    if (diagCodedType == null && "RESERVED".equals(this.getXSITypeOfParam())) {
      newBitLength = ResponseParameterUtils.getBitLengthForStandardLengthTypeParam((In2sMCDDbParameter) this.getDbObject());
      if (newBitLength >= 0) {
        short startBitPos = this.getDbObject().getBitPos();
        // Whole bytes spanned by the value including its start bit. For example, 12 bits at bit
        // position 3 give (12+3+7)/8 = 2 bytes.
        byteCount = (newBitLength + startBitPos + 7) / 8;
        if (byteCount <= pdu.length) {
          newPDU = BitHelper.truncatePduLeftOriented(pdu, byteCount * 8);

          // The order matters. Take the spanned bytes, shift right by the bit position so the
          // value ends at bit 0, then keep only its low bits.
          newPDU = BitHelper.shiftRight(newPDU, startBitPos);
          // truncate only needed bits of first byte
          newPDU = BitHelper.truncatePduRightOriented(newPDU, newBitLength);
        } else {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                     In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                     "Pdu extraction failed. Param pdu not determined cause: required number of bytes greater than given part of pdu.");
        }
      } else {
        throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                                           In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                                           "Pdu extraction failed. Bit length of response parameter could not be determined.");
      }
    } else if (diagCodedType != null) {
      xsiType = diagCodedType.getXsiType();

      boolean shiftingRequired = false;
      short bitPos = 0;

      // if diagCodedType is not byte aligned the pdu has to be shifted by the bit position
      if (diagCodedType.isByteAligned() == false) {
        bitPos = getDbObject().getBitPos();
        shiftingRequired = true;
      }

      if (0 == xsiType) {
        // standard length: bit length is taken from the parameter
        newBitLength = ResponseParameterUtils.getBitLengthForStandardLengthTypeParam((In2sMCDDbParameter) getDbObject());
        if (newBitLength >= 0) {
          byteCount = (newBitLength + bitPos + 7) / 8;
          if (byteCount <= pdu.length) {
            if (shiftingRequired == true) {
              newPDU = BitHelper.truncatePduLeftOriented(pdu, byteCount * 8);
              // With low-high byte order the bytes are reversed before shifting, so the bit
              // position applies to the reversed bytes.
              if (diagCodedType.isHighLowByteOrder() == false) {
                newPDU = BitHelper.invertByteOrder(newPDU);
              }
              newPDU = BitHelper.shiftRight(newPDU, bitPos);
              // truncate only needed bits of first byte
              newPDU = BitHelper.truncatePduRightOriented(newPDU, newBitLength);
            } else {
              // Byte-aligned values are taken from the leading bits without any shift.
              newPDU = BitHelper.truncatePduLeftOriented(pdu, newBitLength);
            }
          } else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                       "Pdu extraction failed. Param pdu not determined cause: required number of bytes greater than given part of pdu.");
          }
        } else {
          throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                                             In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                                             "Pdu extraction failed. Bit length of response parameter could not be determined.");
        }
      } else if (3 == xsiType) {
        // leading length info: the first bytes hold the number of following data bytes
        newBitLength = diagCodedType.getBitLength();
        if (newBitLength >= 0) {
          // round up to whole bytes
          newBitLength += 7;
          byteCount = newBitLength / 8;
          // At most 4 length bytes are accepted so the count fits into the int returned by
          // byteArrayToInt.
          if (byteCount <= 4) {
            // The number of length bytes is recorded before the PDU bounds are checked.
            numberOfTerminationOrLeadingLengthBytes = byteCount;
            if (byteCount <= pdu.length) {
              byte[] leadingLength = BitHelper.truncatePduLeftOriented(pdu, byteCount * 8);
              int count = BitHelper.byteArrayToInt(leadingLength);
              newBitLength = 8 * count;
              byteCount = byteCount + count;
              if (byteCount <= pdu.length) {
                // Keeps the count data bytes after the length info. Example: with 1 length byte
                // and PDU 03 AA BB CC DD, count is 3, byteCount is 4, and the result is AA BB CC.
                newPDU = BitHelper.truncatePduRightOriented(BitHelper.truncatePduLeftOriented(pdu, byteCount * 8), newBitLength);
              } else {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                           In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                           "Pdu extraction failed. Param pdu not determined cause: "
                                                             + "Required number of bytes greater than given part of pdu.");
              }
            } else {
              throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                         In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                         "Pdu extraction failed. Length-Info not determined cause: "
                                                           + "required number of bytes greater than given part of pdu.");
            }
          } else {
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                           "Leading-Length-Info-Type params with (Length-Info-)Bit-Length greater 32 not supported!");
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.VALUE_OUT_OF_RANGE,
                                                       "Leading-Length-Info-Type params with (Length-Info-)Bit-Length greater 32 not supported!");
          }
        } else {
          throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                                             In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                                             "Pdu extraction failed. Bit length of response parameter could not be determined.");
        }

      } else if (2 == xsiType) {
        // min-max length: pdu is determined from termination rules
        int tmpMinLength = (int) diagCodedType.getMinLength();
        // always ensured that min bytes are taken into account.
        if (tmpMinLength >= 0) {
          if (tmpMinLength <= pdu.length) {
            int tmpMaxLength = (int) diagCodedType.getMaxLength();
            int pduLength = pdu.length;
            if (tmpMaxLength > -1) {
              // Check if min-length>max-length, if max-length can be cut from stream that results in valid
              // stream
              if (tmpMinLength <= tmpMaxLength) {
                if (pduLength > tmpMaxLength) {
                  // Bytes beyond MAX-LENGTH are cut before the termination search, so the search
                  // never looks past MAX-LENGTH.
                  myPDU_ = BitHelper.truncatePduLeftOriented(pdu, tmpMaxLength * 8);
                }
              } else {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                               "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE has invalid MIN-LENGTH or MAX-LENGTH. "
                                 + "(min > max OR min < 0 OR max < 0)");
                throw new In2sMCDDatabaseException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                                                   In2sMCDErrorVendorCodes.VALUE_OUT_OF_RANGE,
                                                   "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE has invalid MIN-LENGTH or"
                                                     + " MAX-LENGTH. (min > max OR min < 0 OR max < 0)");
              }
            }

            // The search for termination starts after MIN-LENGTH bytes, so termination bytes
            // inside the first MIN-LENGTH bytes are treated as data.
            int dataEnd = tmpMinLength;
            int maxCount = myPDU_.length;
            if (dataEnd < maxCount) {
              boolean terminationFound = false;
              int termByte;
              String termination = diagCodedType.getTermination();
              int baseDataType = diagCodedType.getBaseDataType();
              if ("HEX-FF".equals(termination)) {
                // -1 is the signed Java byte value of 0xFF.
                termByte = -1;
              } else {
                termByte = 0;
              }
              // Search for termination-bytes; dataEnd ends at the termination position
              if ("HEX-FF".equals(termination) || "ZERO".equals(termination)) {
                // For this base data type, termination is a pair of termination bytes, searched in
                // steps of 2 bytes from MIN-LENGTH.
                if (baseDataType == 14) {
                  for (; dataEnd + 1 < maxCount; dataEnd = dataEnd + 2) {
                    if (myPDU_[dataEnd] == termByte && myPDU_[dataEnd + 1] == termByte) {
                      // termination found
                      terminationFound = true;
                      numberOfTerminationOrLeadingLengthBytes = 2;
                      break;
                    }
                  }
                } else {
                  for (; dataEnd < maxCount; dataEnd++) {
                    if (myPDU_[dataEnd] == termByte) {
                      // termination found
                      terminationFound = true;
                      numberOfTerminationOrLeadingLengthBytes = 1;
                      break;
                    }
                  }
                }

                if (terminationFound == true) {
                  // The termination bytes themselves are not part of the parameter PDU. Their
                  // count is kept in numberOfTerminationOrLeadingLengthBytes.
                  if (dataEnd == 0) {
                    newPDU = new byte[0];
                  } else {
                    newPDU = BitHelper.truncatePduLeftOriented(myPDU_, dataEnd * 8);
                  }
                } else {
                  // Without a termination, the data up to MAX-LENGTH is taken. With no MAX-LENGTH
                  // there is no end, so extraction fails.
                  if (tmpMaxLength < 0) {
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                               In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                               "Pdu extraction failed. Param pdu not determined cause: "
                                                                 + "No termination byte found and no max-length defined.");
                  } else {
                    newPDU = myPDU_;
                  }
                }
              } else {
                // no termination defined. Nothing to do.
                newPDU = myPDU_;
              }

              // Min-max length results are always whole bytes.
              newBitLength = newPDU.length * 8;
            } else {
              // nothing to do. Only tmpMinLength bytes have to be taken anyway.
              newPDU = myPDU_;
              newBitLength = newPDU.length * 8;
            }
          } else {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                       In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                       "Pdu extraction failed. Param pdu not determined cause: required number of bytes greater than given part of pdu.");
          }
        } else {
          In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                         "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE must have a valid MIN-LENGTH value.");
          throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                                             In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
                                             "Request Parameter of xsi:type MIN-MAX-LENGTH-TYPE must have a valid MIN-LENGTH value.");
        }

      } else {
        // Only 1 is accepted in this branch; any other diag coded type is rejected as a database
        // error.
        if (1 != xsiType) {
          throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                                             In2sMCDErrorVendorCodes.VALUE_UNSUPPORTED,
                                             "Found invalid DIAG-CODED-TYPE:xsiType: " + (int) xsiType + ".");
        }
        // param length info: bit length is taken from the referenced length parameter
        newBitLength = ResponseParameterUtils.getLengthKeyValue(this);
        if (newBitLength <= -1) {
          In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                         "Could not determine length for response parameter of xsi:type PARAM-LENGTH-INFO-TYPE");
          throw new In2sMCDDatabaseException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                             In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                             "Could not determine length for response parameter of xsi:type PARAM-LENGTH-INFO-TYPE");
        }
        // Bytes spanned including the start bit, e.g. bit position 2 and 10 bits give (2+7+10)/8 =
        // 2 bytes.
        byteCount = (bitPos + 7 + newBitLength) / 8;
        if (byteCount > pdu.length) {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                     In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                     "Pdu extraction failed. Param pdu not determined cause: required number of bytes greater than given part of pdu.");
        }
        if (shiftingRequired == true) {
          newPDU = BitHelper.truncatePduRightOriented(BitHelper.shiftRight(BitHelper.truncatePduLeftOriented(pdu, byteCount * 8),
                                                                           bitPos), newBitLength);
        } else {
          newPDU = BitHelper.truncatePduLeftOriented(pdu, newBitLength);
        }
      }

    } else {
      // Reached only without a diag coded type when the XSI type string is not RESERVED. The
      // result is an empty PDU with bit length -1.
      newBitLength = -1;
    }

    ret[0] = newPDU;
    ret[1] = new Integer(newBitLength);

    return ret;
  }

  /**
   * Handles MCDParameters that belong to Field DOPs of type DOP-DYNAMIC-ENDMARKER-FIELD.
   * 
   * @param field
   *          Database FieldDOP for which child parameters are to be created.
   * @param dbParam
   *          Database parameter which describes the single items of the field - there may be more than
   *          one item within the pdu.
   * @param pdu
   *          byte[] to decode.
   * @throws MCDException
   *           EXTERNAL-Exception, EXCEPTION HANDLER-Exception
   */
  private void handleDynEndMarkerField(final In2sDbFieldDOP field,
                                       final In2sMCDDbParameter dbParam,
                                       byte[] pdu) throws MCDException {
    In2sDbDynamicEndmarkerField dynEndmarker = (In2sDbDynamicEndmarkerField) field;
    String termValue = dynEndmarker.getTerminationValue();
    In2sMCDResponseParameter additionalParam;
    boolean endmarkerFound = false;

    In2sMCDDbParameter dbParam2 = myDbParameter.getAdditionalDbParam();

    while (true) {
      // create additional param to obtain endmarker/loop termination value
      additionalParam = new In2sMCDResponseParameter(this, myResponse, dbParam2, pdu);
      // The candidate end marker is decoded at the current position in every pass and compared
      // case-insensitively as a string. It is not added as a child.
      if (termValue.equalsIgnoreCase(additionalParam.getValue().getValueAsString())) {
        endmarkerFound = true;
        // On a match the end marker's length is added rounded up to whole bytes, e.g. 12 bits
        // count as 16. The bits of the items were added in earlier passes.
        myBitLength += 8 * ((additionalParam.getBitLength() + 7) / 8);
        break;
      } else {
        Vector<In2sMCDDbParameter> addParam = new Vector<In2sMCDDbParameter>(1);

        addParam.add(dbParam);
        In2sMCDDbParameters dbRespParams = new In2sMCDDbParameters(addParam);
        In2sMCDResponseParameters respParams = new In2sMCDResponseParameters(this);
        Object[] ret = ResponseParameterUtils.createResponseParameters(pdu, this, myResponse, dbRespParams, respParams);
        if (respParams.getCount() > 0) {
          myResponseParameters.add(respParams.getItemByIndex(0));
        }
        int parLenght = ((Integer) ret[0]).intValue();
        myBitLength += parLenght;
        // Bits left after this item; the remainder becomes the input for the next pass.
        int newPDULength = pdu.length * 8 - parLenght;
        // stop when no bits are left or the item consumed no bits
        if (newPDULength < 1 || parLenght == 0) {
          break;
        }

        // create new pdu
        pdu = BitHelper.truncatePduRightOriented(pdu, newPDULength);
      }
    }
    if (endmarkerFound == false) {
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                       "Could not find matching endmarker value while creating dynamic endmarker field response parameter.");
      }

    }
  }

  /**
   * Handles MCDParameters that belong to Field DOPs of type DOP-DYNAMIC-LENGTH-FIELD.
   * 
   * @param field
   *          Database FieldDOP for which child parameters are to be created.
   * @param dbParam
   *          Database parameter which describes the single items of the field - there may be more than
   *          one item within the pdu.
   * @param pdu
   *          byte[] to decode.
   * @throws MCDException
   *           EXTERNAL-Exception, EXCEPTION HANDLER-Exception
   */
  private void handleDynLenField(final In2sDbFieldDOP field, final In2sMCDDbParameter dbParam, byte[] pdu) throws MCDException {
    In2sDbDynamicLengthField dynLen = (In2sDbDynamicLengthField) field;
    In2sMCDResponseParameter lengthParam;
    long intergerValue = 0;
    int bytePos = dynLen.getBytePositionOfDOP();
    int offset;
    short bitPos = (short) dynLen.getBitPositionOfDOP();
    In2sMCDDbParameter dbParam2 = myDbParameter.getAdditionalDbParam();
    // The length key is read from this parameter's whole PDU at its byte position, independent of
    // the offset used for the items.
    if (bytePos >= 0 && (bytePos <= (myPDU.length - 1))) {
      int lengthLength = myPDU.length - bytePos;
      byte[] tmpPDU2 = new byte[lengthLength];
      System.arraycopy(myPDU, bytePos, tmpPDU2, 0, lengthLength);
      lengthParam = new In2sMCDResponseParameter(this, myResponse, dbParam2, tmpPDU2);
      intergerValue = ((In2sMCDValue) lengthParam.getValue()).getValueAsLong();
      offset = dynLen.getOffset();
    } else {
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                 In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                 "Creation of dynamic length field response parameter failed. "
                                                   + "Dynamic-length could not be extracted from field relevant pdu part. "
                                                   + "(invalid Byte-Position or pdu part to short)");
    }
    // An offset beyond the PDU is rejected only when at least one item is expected.
    if (offset >= pdu.length && intergerValue > 0) {
      In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                     "Creation of dynamic length field response parameter failed. Given offset greater than actual part of response pdu.");
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                 In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
                                                 "Creation of dynamic length field response parameter failed. "
                                                   + "Given offset greater than actual part of response pdu.");
    }
    // Drops the leading offset bytes so the first item starts at index 0.
    byte[] tmpPDU = BitHelper.truncatePduRightOriented(pdu, 8 * (pdu.length - offset));

    // The loop may end before the count from the length key is reached. A shortfall is only logged
    // below.
    for (int i = 0; i < intergerValue; i++) {
      Vector<In2sMCDDbParameter> addParam = new Vector<In2sMCDDbParameter>(1);

      addParam.add(dbParam);
      In2sMCDDbParameters dbRespParams = new In2sMCDDbParameters(addParam);
      In2sMCDResponseParameters respParams = new In2sMCDResponseParameters(this);
      Object[] ret = ResponseParameterUtils.createResponseParameters(tmpPDU, this, myResponse, dbRespParams, respParams);
      if (respParams.getCount() > 0) {
        myResponseParameters.add(respParams.getItemByIndex(0));
      }
      int parLenght = ((Integer) ret[0]).intValue();
      myBitLength += parLenght;
      int newPDULength = tmpPDU.length * 8 - parLenght;
      // stop when no bits are left or the item consumed no bits
      if (newPDULength < 1 || parLenght == 0) {
        break;
      }
      // create new pdu
      tmpPDU = BitHelper.truncatePduRightOriented(tmpPDU, newPDULength);
    }

    if (myResponseParameters.getCount() < intergerValue) {
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                       "Could not create defined number of items while creating dynamic length field response parameter.");
      }
    }
    // end of the length key in bytes
    int bitLength = (lengthParam.getBitLength() + bitPos + 7) / 8 + bytePos;
    // the field ends after its items or after the length key, whichever is further
    myBitLength = Math.max(myBitLength + offset * 8, 8 * bitLength);
  }

  /**
   * Handles MCDParameters that belong to Field DOPs of type DOP-END-OF-PDU-FIELD.
   * 
   * @param field
   *          Database FieldDOP for which child parameters are to be created.
   * @param dbParam
   *          Database parameter which describes the single items of the field - there may be more than
   *          one item within the pdu.
   * @param pdu
   *          byte[] to decode.
   * @throws MCDException
   *           EXTERNAL-Exception, EXCEPTION HANDLER-Exception
   */
  private void handleEOPF(final In2sDbFieldDOP field, final In2sMCDDbParameter dbParam, byte[] pdu) throws MCDException {
    In2sDbEndOfPDUFieldDOP eopf = (In2sDbEndOfPDUFieldDOP) field;
    // The minimum count is only used for the log message below; decoding is bounded by the
    // maximum.
    int iterations = eopf.getMinNumberOfItems();
    int maxNumberOfItems = eopf.getMaxNumberOfItems();

    for (int i = 0; i < maxNumberOfItems; i++) {
      Vector<In2sMCDDbParameter> addParam = new Vector<In2sMCDDbParameter>(1);

      addParam.add(dbParam);
      In2sMCDDbParameters dbRespParams = new In2sMCDDbParameters(addParam);
      In2sMCDResponseParameters respParams = new In2sMCDResponseParameters(this);
      Object[] ret = ResponseParameterUtils.createResponseParameters(pdu, this, myResponse, dbRespParams, respParams);
      if (respParams.getCount() > 0) {
        myResponseParameters.add(respParams.getItemByIndex(0));
      }
      int parLenght = ((Integer) ret[0]).intValue();
      myBitLength += parLenght;
      int newPDULength = pdu.length * 8 - parLenght;
      // stop when no bits are left or the item consumed no bits
      if (newPDULength < 1 || parLenght == 0) {
        break;
      }
      // create new pdu
      pdu = BitHelper.truncatePduRightOriented(pdu, newPDULength);
    }

    if (myResponseParameters.getCount() < iterations) {
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                       "Could not reach minimum number of items while creating eopf response parameter.");
      }
    }
  }

  /**
   * Handles MCDParameters that belong to ENV DOPs of type DOP-ENV-DATA.
   * 
   * @throws MCDException
   *           DI-E-DOP-2600
   */
  private void handleEnvData() throws MCDException {

    // get children of env-data dop
    In2sMCDDbParameters dbParams = myDbParameter.getComplexParameters();

    // create the children
    Object[] ret = ResponseParameterUtils.createResponseParameters(myPDU, this, myResponse, dbParams, myResponseParameters);

    myBitLength = ((Integer) ret[0]).intValue();

    // If the parent is an env-data-desc, the physical value of its selection parameter
    // is set as value of this env-data parameter.
    IDbDop parentDOP;

    // The value is set only when the parent is an env-data-desc and its selection parameter can be
    // found and converted; otherwise the value stays unchanged.
    if (this.myParentObject instanceof In2sMCDResponseParameter) {
      // ok - parent could be a response parameter - check its DOP
      parentDOP = ((In2sMCDResponseParameter) myParentObject).myDbParameter.getDOP();
      if (parentDOP instanceof In2sDbEnvDataDesc) {
        In2sDbEnvDataDesc selectorDOP = (In2sDbEnvDataDesc) parentDOP;
        String dtcParamPath = selectorDOP.getSelectionParameter().getShortName();
        try {
          // determine DTC-parameter (CHOSENTYPE)
          In2sMCDParameter sParam = ResponseParameterUtils.findResponseParameterByShortName(this, dtcParamPath);
          if (sParam != null) {
            // CHOSENTYPE was found
            ISimpleDOP dop = (ISimpleDOP) sParam.getDOP();
            IValue intVal = (IValue) sParam.getDiagCodedValue();

            ISimpleDOP tmpDop = dop;
            IValue physVal = (IValue) tmpDop.computeInternalToPhys(intVal, tmpDop);
            if (physVal != null) {
              long dtcValue = physVal.getValueAsLong();
              myValue = new In2sMCDValue(MCDDataType.eA_UINT32);
              myValue.setUint32(dtcValue);
            }
          }
        } catch (Exception ex) {
          // no log - we can continue without ENV-DATA value
        }
      }
    }
  }

  /**
   * Handles MCDParameters that belong to ENV DOPs of type DOP-ENV-DATA-DESC.
   * 
   * @throws MCDException
   *           DI-E-DOP-2600
   */
  private void handleEnvDataDesc() throws MCDException {

    IDbDop dop = myDbParameter.getDOP();
    long dtcValue = 0;
    boolean dtcValueFound = false;

    In2sDbEnvDataDesc selectorDOP = (In2sDbEnvDataDesc) dop;

    // The DTC parameter is looked up by its short name only, so parameters of the same
    // name in other structures may be found instead.
    String dtcParamPath = selectorDOP.getSelectionParameter().getShortName();

    // Try to obtain the value of the DTC parameter.
    try {
      // determine DTC-parameter (CHOSENTYPE)
      In2sMCDParameter sParam = ResponseParameterUtils.findResponseParameterByShortName(this, dtcParamPath);
      if (sParam != null) {
        // CHOSENTYPE was found
        ISimpleDOP csdop = (ISimpleDOP) sParam.getDOP();
        IValue intVal = (IValue) sParam.getDiagCodedValue();
        IValue physVal = (IValue) csdop.computeInternalToPhys(intVal, csdop);
        if (physVal != null) {
          dtcValue = physVal.getValueAsLong();
          dtcValueFound = true;
        }
      }
    } catch (Exception ex) {
      dtcValue = 0;
    }

    Vector<In2sMCDDbParameter> vec = new Vector<In2sMCDDbParameter>();
    // get specific env-data-desc dop
    In2sDbEnvDataDesc dopSt = (In2sDbEnvDataDesc) myDbParameter.getDOP();
    In2sMCDDbParameters dbParams = dopSt.getComplexParameters();

    // create the children
    // parameter of envdatadesc represent the possible values of the DTC-parameter (CHOSENTYPE)
    for (int i = 0; i < dbParams.getCount(); i++) {
      In2sMCDDbParameter dbParam = (In2sMCDDbParameter) dbParams.getItemByIndex(i);
      dop = dbParam.getDOP();
      if (dop instanceof In2sDbEnvData) {
        In2sDbEnvData envData = (In2sDbEnvData) dop;
        // parameter should be created if the corresponding env-data dop
        // is "all"-value or contains the value of the dtc-parameter.
        if (envData.isAllValue() || (dtcValueFound && envData.containsDtcValue(dtcValue))) {
          vec.add(dbParam);
        }
      }
    }
    In2sMCDDbParameters dbParamTmp = new In2sMCDDbParameters(vec);

    Object[] ret = ResponseParameterUtils.createResponseParameters(myPDU, this, myResponse, dbParamTmp, myResponseParameters);

    myBitLength = ((Integer) ret[0]).intValue();

    // value is the number of created children
    myValue = new In2sMCDValue(new Long(myResponseParameters.getCount()), MCDDataType.eA_UINT32);
  }

  /**
   * Handles MCDParameters that belong to Field DOPs.
   * 
   * @throws MCDException
   *           EXTERNAL-Exception, EXCEPTION HANDLER-Exception
   */
  private void handleFields() throws MCDException {
    In2sDbFieldDOP field = (In2sDbFieldDOP) myDbParameter.getDOP();
    In2sMCDDbParameters fieldParams = field.getComplexParameters();
    // A field must describe exactly one item parameter, which is repeated for every item.
    if (fieldParams.getCount() != 1) {
      In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                     "Creation of field response parameter failed. "
                       + "Neither a basic structure nor a env-data-desc could be determined.");
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                 In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                 "Creation of field response parameter failed. "
                                                   + "Neither a basic structure nor a env-data-desc could be determined.");
    }
    In2sMCDDbParameter dbParam = (In2sMCDDbParameter) fieldParams.getItemByIndex(0);
    byte[] pdu = myPDU;
    // Field handlers add item lengths onto myBitLength, so it must start at 0 here; otherwise the
    // initial -1 would be counted into the field length.
    myBitLength = 0;

    if (field instanceof In2sDbEndOfPDUFieldDOP) {
      handleEOPF(field, dbParam, pdu);
    } else if (field instanceof In2sDbStaticFieldDOP) {
      handleStaticField(field, dbParam, pdu);
    } else if (field instanceof In2sDbDynamicEndmarkerField) {
      handleDynEndMarkerField(field, dbParam, pdu);
    } else if (field instanceof In2sDbDynamicLengthField) {
      handleDynLenField(field, dbParam, pdu);
    } else {
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                       "Error during creation of response parameter. DOP of parameter has an unknown field type.");
      }
    }

    myValue = new In2sMCDValue(new Long(myResponseParameters.getCount()), MCDDataType.eA_UINT32);
  }

  /**
   * Handles MCDParameters that belong to PDU parts partly taken and compared with the corresponding
   * request for pdu values.
   * 
   * @throws In2sMCDProgramViolationException
   *           if the corresponding request part cannot be determined or does not match
   */
  private void handleMatchingReqParam() throws In2sMCDProgramViolationException {
    long bytePos = myDbParameter.getRequestBytePos();
    long byteLen = myDbParameter.getRequestByteLen();
    
    // walk up the parents to the DiagComPrimitive that holds the request
    MCDObject parentObject = myParentObject;

    // Walks up through response parameters and responses. Any other parent type, or null, ends the
    // walk.
    while (!(parentObject instanceof In2sMCDDiagComPrimitive) && parentObject != null) {
      if (parentObject instanceof In2sMCDResponseParameter) {
        parentObject = ((In2sMCDResponseParameter) parentObject).getParent();
      } else if (parentObject instanceof In2sMCDResponse) {
        parentObject = ((In2sMCDResponse) parentObject).getParent();
      }
      else {
        break;
      }
    }
    // if the parent is not a DiagComPrimitive an exception is thrown
    if (!(parentObject instanceof In2sMCDDiagComPrimitive)) {
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                 In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                 "Creation of matching-request-param failed. Could not retrieve corresponding request.");
    }

    MCDValue tempReqpdu = ((In2sMCDDiagComPrimitive) parentObject).getRequest().getPDU();
    // the request pdu is too short
    if (tempReqpdu.getLength() < bytePos + byteLen) {
      myPDU = new byte[0];
      myBitLength = 0;
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                 In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                 "Creation of matching-request-param failed. Specified REQ-BYTE-POS: " + bytePos
                                                   + " and REQ-BYTE-LENGTH " + byteLen + " out of range!");
    }

    byte[] tempReqPDU = tempReqpdu.getBytefield();
    int pduLength = (int) byteLen;
    byte[] reqPDU = new byte[pduLength];
    System.arraycopy(tempReqPDU, (int) bytePos, reqPDU, 0, pduLength);
    myBitLength = pduLength * 8;
    // Only the leading byteLen bytes of the response are compared with the request bytes.
    myPDU = BitHelper.truncatePduLeftOriented(myPDU, myBitLength);
    // the response pdu must match the request pdu
    if (0 != BitHelper.compare(reqPDU, myPDU)) {
      // On mismatch this parameter is left empty with zero bit length before the exception is
      // thrown.
      myPDU = new byte[0];
      myBitLength = 0;
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                    In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                    "Creation of matching-request-param failed. The response value does not match the corresponding request value!");
    }

    myDiagCodedValue = new In2sMCDValue(myPDU, MCDDataType.eA_BYTEFIELD);
    // The value is the coded bytes themselves; no scaling is applied.
    myValue = (In2sMCDValue) myDiagCodedValue.clone();
  }

  /**
   * Handles MCDParameters that belong to MUX DOPs. The value is set to the index of the
   * selected case.
   * 
   * @throws MCDException
   *           EXTERNAL-Exception, EXCEPTION HANDLER-Exception
   */
  private void handleMux() throws MCDException {

    long switchKeyBitPos = 0;
    long keyBytePos = 0;
    long keyByteLen = 0;
    IValue keyValue = null;

    In2sDbMuxDOP muxDOP = (In2sDbMuxDOP) myDbParameter.getDOP();
    In2sDbMuxCases muxCases = muxDOP.getCases();
    In2sDbMuxSwitchKey muxKey = muxDOP.getSwitchKey();
    In2sDbMuxCase muxCase = null;
    // if the mux has no SwitchKey, the MuxCase is selected by muxCaseSName

    if (muxKey != null) {
      keyBytePos = muxKey.getBytePosition();
      switchKeyBitPos = (short) muxKey.getBitPosition();

      In2sMCDDbParameter dbParam = myDbParameter.getAdditionalDbParam();
      // dbParam of the switch-key parameter
      In2sMCDResponseParameter keyParam = null;
      // The switch key must start inside this parameter's PDU. It is decoded from that byte to the
      // end.
      if (keyBytePos < 0 || keyBytePos > (myPDU.length - 1)) {
        // the db-data are not correct
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                   In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                   "Creation of mux response parameter failed. "
                                                     + "Switch-key could not be extracted from mux relevant pdu part. "
                                                     + "(invalid Byte-Position or pdu part to short)");
      }
      byte[] tmpPDU = new byte[myPDU.length - (int) keyBytePos];
      System.arraycopy(myPDU, (int) keyBytePos, tmpPDU, 0, (myPDU.length - (int) keyBytePos));
      keyParam = new In2sMCDResponseParameter(this, myResponse, dbParam, tmpPDU);
      keyByteLen = keyParam.getBitLength();
      keyValue = (IValue) keyParam.getValue();
      // search correct structure depending on the key-parameter
      try {
        // An unmatched switch value ends up here as an exception. muxCase then stays null and the
        // default case is used below.
        muxCase = (In2sDbMuxCase) muxCases.getItemBySwitchVal(keyValue); 
      } catch (MCDException me) {
        // no matching case found - the default case is taken after this block
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
          In2sLogger.logMcdError(me.getError());
        }
      }
    } else {
      // without switch key the case whose structure has the short name muxCaseSName is taken
      for (int i = 0; i < muxCases.getCount(); i++) {
        In2sDbMuxCase candidate = (In2sDbMuxCase) muxCases.getItemByIndex(i);
        if (muxCaseSName != null && muxCaseSName.equals(candidate.getStructure().getShortName())) {
          muxCase = candidate;
          break;
        }
      } 
    }
    if (muxCase == null) {
      muxCase = muxDOP.getDefaultCase();
    }

    // The value of a mux parameter is the index of the selected case within its cases.
    int number = muxCases.getIndexOfItem(muxCase);
    myValue = new In2sMCDValue(new Long(number), MCDDataType.eA_UINT32);
    // take current case-structure
    In2sMCDNamedCollection params = null;
    // With this flag the whole case structure becomes a single child; otherwise the structure's
    // parameters become direct children of this parameter.
    if (In2sStatics.mux220Handling) {
      // the case structure itself becomes the child
      params = new In2sMCDDbParameters();
      params.add(muxCase.getStructure());
    } else {
      params = muxCase.getStructure().getComplexParameters();

    }

    long mux_byte_pos = muxDOP.getBytePosition();
    if (mux_byte_pos < 0) {
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                 In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                 "Creation of mux response parameter failed. "
                                                   + "Byte position of mux-dop could not be determined.");
    }
    // Cases are decoded from the part after the mux byte position. For example, a 6-byte PDU with
    // mux byte position 1 gives the trailing 5 bytes.
    byte[] tmpPDU = BitHelper.truncatePduRightOriented(myPDU, (myPDU.length - (int) mux_byte_pos) * 8);

    // fill the relevant parameters
    Object[] ret = ResponseParameterUtils.createResponseParameters(tmpPDU, this, myResponse, params, myResponseParameters);

    int parLenght = ((Integer) ret[0]).intValue();

    // the mux ends after the case structure or after the switch key, whichever is further
    myBitLength = Math.max((int) (mux_byte_pos * 8L + parLenght),
                           (int) ((keyBytePos + (switchKeyBitPos + keyByteLen + 7L) / 8L) * 8L));
  }
  
  /**
   * Handles MCDParameters that belong to Field DOPs of type DOP-STATIC-FIELD.
   * 
   * @param field
   *          Database FieldDOP for which child parameters are to be created.
   * @param dbParam
   *          Database parameter which describes the single items of the field - there may be more than
   *          one item within the pdu.
   * @param pdu
   *          byte[] to decode.
   * @throws MCDException
   *           EXTERNAL-Exception, EXCEPTION HANDLER-Exception
   */
  private void handleStaticField(final In2sDbFieldDOP field, final In2sMCDDbParameter dbParam, byte[] pdu) throws MCDException {
    In2sDbStaticFieldDOP staticField = (In2sDbStaticFieldDOP) field;
    int iterations = staticField.getFixedNumberOfItems();
    int itemByteSize = staticField.getItemByteSize();

    int realParLenght;
    for (int i = 0; i < iterations; i++) {
      Vector<In2sMCDDbParameter> addParam = new Vector<In2sMCDDbParameter>(1);
      addParam.add(dbParam);
      In2sMCDDbParameters dbRespParams = new In2sMCDDbParameters(addParam);
      In2sMCDResponseParameters respParams = new In2sMCDResponseParameters(this);
      Object[] ret = ResponseParameterUtils.createResponseParameters(pdu, this, myResponse, dbRespParams, respParams);
      if (respParams.getCount() > 0) {
        // there was a response parameter created inside of createResponseParameters
        myResponseParameters.add(respParams.getItemByIndex(0));
      }

      realParLenght = ((Integer) ret[0]).intValue();

      int byteSizeLenght = itemByteSize * 8;

      if (realParLenght > byteSizeLenght && In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                       "Size of static field item bigger than ITEM-BYTE-SIZE. Error will be ignored. Next Item will overlap.");
      }
      myBitLength += byteSizeLenght;

      // The PDU advances by ITEM-BYTE-SIZE, not by the decoded length. A larger item therefore
      // overlaps the next one, and a smaller item leaves padding.
      int newPDULength = pdu.length * 8 - byteSizeLenght;
      // stop when no bits are left, the item consumed no bits or the item size is 0
      if (newPDULength < 1 || realParLenght == 0 || byteSizeLenght == 0) {
        break;
      }

      // create new pdu
      pdu = BitHelper.truncatePduRightOriented(pdu, newPDULength);
    }

    if (myResponseParameters.getCount() < iterations) {
      if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
        In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                       "Could not reach fixed number of items while creating static field response parameter.");
      }
    }
  }

  /**
   * Handles MCDParameters that belong to Structure DOPs.
   * 
   * @throws MCDException
   *           EXTERNAL-Exception, EXCEPTION HANDLER-Exception
   */
  private void handleStruct() throws MCDException {
    In2sMCDDbParameters dbParams = myDbParameter.getComplexParameters();

    Object[] ret = ResponseParameterUtils.createResponseParameters(myPDU, this, myResponse, dbParams, myResponseParameters);

    int newBitLength = ((Integer) ret[0]).intValue();

    // A missing property gives Boolean.valueOf(null), which is false, so the children's length is
    // used by default.
    if (Boolean.valueOf(In2sMCDServer.getInstance().getIniFile().getProperty("USE_STRUCTURE_BYTE_SIZE")).booleanValue()) {
      checkByteSize(newBitLength);
    } else {
      myBitLength = newBitLength;
    }

    myValue = new In2sMCDValue(new Long(myResponseParameters.getCount()), MCDDataType.eA_UINT32);
  }

  /**
   * Handles MCDParameters that belong to Table DOPs.
   * 
   * @throws MCDException
   *           if the table structure cannot be determined
   */
  private void handleTableRespParam() throws MCDException {
    // get specific table DOP
    IDbDop dop = null;
    MCDDbParameters dbParams = null;
    In2sDbTableRow dopRow = null;

    // only table structures are possible
    if (5 == myDbParameter.getXsiType()) {
      dop = myDbParameter.getDOP();
      if (dop instanceof In2sDbTable) {
        In2sMCDDbParameter addParam = myDbParameter.getAdditionalDbParam();
        In2sDbTable dopTab = (In2sDbTable) myDbParameter.getDOP();

        MCDValue json = null;
        // if the value of the key-param is determined the correct row for this param is determined
        if (addParam != null) {
          // The key parameter is looked up among already created response parameters, so it must
          // be decoded before this one.
          In2sMCDParameter keyParam = ResponseParameterUtils.findResponseParameterByDbParam(this, addParam);
          ISimpleDOP tableKeyDOP = (ISimpleDOP) keyParam.getDOP();
          IValue intJson = (IValue) keyParam.getDiagCodedValue();
          // compute corresponding phys value
          json = (IValue) tableKeyDOP.computeInternalToPhys(intJson, tableKeyDOP);
        }
        if (json == null) {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                     In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                     "Creation of table-struct response parameter failed. "
                                                       + "Value of key-param could not be determined.");
        }
        // The row is chosen by the physical value of the key as a string.
        dbParams = dopTab.getComplexParamsForDbParameter(json.getValueAsString());
      } else if (dop instanceof In2sDbTableRow) {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
          In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                         "Invalid database. TABLE-KEY in a response structure must not reference a TABLE-ROW - it must reference a TABLE!");
        }
        // A direct row reference is logged as invalid but still decoded with the row's structure.
        dopRow = (In2sDbTableRow) myDbParameter.getDOP();
        dbParams = dopRow.getStructureParams();
      } else {
        In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "TABLE-KEY PARAM must have a reference to a Table or a table row.");
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                   In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                   "TABLE-KEY PARAM must have a reference to a Table or a table row.");
      }

      // now the parameters are taken from the table db-data
      if (dbParams == null) {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                   In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                   "Creation of table-struct response parameter failed. Structure could not be determined.");
      }

      // create the children
      Object[] ret = ResponseParameterUtils.createResponseParameters(myPDU, this, myResponse, dbParams, myResponseParameters);

      myBitLength = ((Integer) ret[0]).intValue();
      // value is the number of created children
      myValue = new In2sMCDValue(new Long(myResponseParameters.getCount()), MCDDataType.eA_UINT32);
    }
  }

  /**
   * Extracts the pdu part of a simple parameter, computes its diag coded value and its
   * physical value. Errors during the computation of the physical value are stored as
   * error of this parameter.
   * 
   */
  private void performDataExtraction() throws MCDException {
    int vendorCodes;
    In2sDbDiagCodedType diagCodedType;

    In2sMCDValue diagCodedValue = null;
    try {
      // get Diag-Coded-Type-Object
      diagCodedType = myDbParameter.getDiagCodedType();
      if (diagCodedType == null) {
        // missing DiagCodedType => invalid Database. Only for Param
        // of Type RESERVED allowed. Therefore following if().
        if (3 != myDbParameter.getXsiType()) {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                     In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                     "Calculation of bitlength failed due to missing Diag-Coded-Type for response parameter "
                                                       + myShortName + ".");
        }
      }

      // Base data type 4 requires exactly 32 bits and base data type 5 exactly 64 bits; other
      // lengths are rejected before extraction.
      if ((diagCodedType != null) && (diagCodedType.getBaseDataType() == 4)) {
        if (myDbParameter.getBitLengthForStandardLengthTypeParam() != 32) {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                     In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                     "Invalid bitlength for request parameter " + getShortNameInt() + ".");
        }
      }
      if ((diagCodedType != null) && (diagCodedType.getBaseDataType() == 5)) {
        if (myDbParameter.getBitLengthForStandardLengthTypeParam() != 64) {
          throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                     In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                     "Invalid bitlength for request parameter " + getShortNameInt() + ".");
        }
      }
      // prepare bit length, e.g. for extracting leading length info
      Object[] newParams = updatePduForDiagCodedType(myPDU, diagCodedType);
      myPDU = (byte[]) newParams[0];
      myBitLength = ((Integer) newParams[1]).intValue();

      // the bit mask is applied after the pdu and its length are determined
      byte[] bitMask = myDbParameter.getBitMask();
      // The bit mask is applied after the PDU has been cut to this parameter's bits and before the
      // coded value is decoded.
      if (bitMask != null) {
        myPDU = BitHelper.applyBitMask(myPDU, bitMask);
      }
      // calculate internal value
      diagCodedValue = encode(myPDU, myBitLength);
      // myDiagCodedValue must be set before computePhysicalValue runs, because that method
      // converts getDiagCodedValue() rather than its argument for simple DOPs.
      myDiagCodedValue = diagCodedValue;

      if (diagCodedValue == null) {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                   In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                   "Creation of diag-Coded-Value failed for response parameter " + myShortName + ".");
      }
    } // try
    // catch exception during encode(...)
    catch (Exception ex) {
      // Any failure while extracting the coded value leaves this parameter with an empty PDU and
      // zero bit length. The error is recorded and then rethrown with the original vendor code
      // when one is available.
      myPDU = new byte[0];
      myBitLength = 0;

      vendorCodes = 1413;
      String sError = "Unknown error for response parameter " + myShortName + ".";

      if (ex instanceof MCDException) {
        MCDError mcdError = ((MCDException) ex).getError();
        if (mcdError != null) {
          vendorCodes = mcdError.getVendorCode();
          sError = "Response parameter " + SerialHelper.getString(myShortName) + ": " + mcdError.getVendorCodeDescription();
        }
      }

      In2sMCDProgramViolationException me = new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, vendorCodes, sError);

      setError(me.getError());
      throw me;

    } // catch

    // compute physical value
    try {
      myValue = computePhysicalValue(diagCodedValue);

      if (myValue == null) {
        throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                   In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                   "Conversion from internal value to physical value failed for response parameter "
                                                     + myShortName + ".");
      }
      // TABLE-KEY values with text table elements must match one of the table rows.
      if ("TABLE-KEY".equals(this.getXSITypeOfParam())) {
        if (myDbParameter.getTextTableElements() != null) {
          if (!checkTableRows(myValue)) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.eRT_ELEMENT_NOT_AVAILABLE,
                                                       In2sMCDErrorVendorCodes.RESULT_OUT_OF_TYPE_RANGE,
                                                       "Value: " + myValue.getValueAsString() + " for " + this.getShortNameInt()
                                                         + " TABLE-KEY is invalid!");
          }
        }
      }

    } // try
    catch (MCDException me) {
      vendorCodes = 1420;

      String sError = "Unknown error for response parameter " + myShortName + ".";
      MCDError myErr = me.getError();
      if (myErr != null) {
        vendorCodes = myErr.getVendorCode();
        // mismatching constant or default values are passed on to the caller
        if (vendorCodes == 1424) {
          throw me;
        }

        sError = "Response parameter " + myShortName + ": " + myErr.getVendorCodeDescription();
      }
      myValue = new In2sMCDValue();

      setError(new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, vendorCodes, sError));
    }

    catch (Exception ex) {
      vendorCodes = 1420;
      String sError = "Unknown error for response parameter " + myShortName + ".";
      myValue = new In2sMCDValue();

      setError(new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, vendorCodes, sError));
    }
  }

  /**
   * Adds a Response Parameter as an child if this parameter is a Complex Parameter
   */
  public void addChild(final MCDParameter newParam) {
    myResponseParameters.add(newParam);
  }

  /**
   * Returns Bit Length of data covered by the parameter
   * 
   * @return Bit length of the parameter
   */
  public int getBitLength() {
    return myBitLength;
  }

  /**
   * Throws Exception - feature not supported for a response parameter
   * 
   * @throws MCDException
   *           DI-E-SYS-1100
   */
  @Override
  public short getBitPos() throws In2sMCDSystemException {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  /**
   * Throws Exception - feature not supported for a response parameter
   * 
   * @throws MCDException
   *           DI-E-SYS-1100
   */
  @Override
  public long getByteLength() throws In2sMCDSystemException {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  /**
   * Throws Exception - feature not supported for a response parameter
   * 
   * @throws MCDException
   *           DI-E-SYS-1100
   */
  @Override
  public long getBytePos() throws In2sMCDSystemException {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  /**
   * Returns reference to DB object of DTC associated with this parameter.
   * 
   * @return Reference to DB object of the DTC associated with this parameter
   * @throws MCDException
   *           DI-E-SYS-1102 (if parameter type is not 20 / there is no DTC connected with this parameter)
   */
  @Override
  public MCDDbDiagTroubleCode getDbDTC() throws MCDException {
    if (getType() != 20) {
      throw In2sLogger.createException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED,
                                       "ResponseParamater has no DTC");
    }
    In2sMCDDbParameter p = null;
    MCDDbParameter dbParam = getDbObject();
    if (dbParam instanceof In2sMCDDbParameter) {
      p = (In2sMCDDbParameter) dbParam;
      // Without a value the DTC is looked up with 0.
      if (myValue != null) {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
          In2sLogger.log(this, In2sLogger.LEVEL_TRACE, myValue.getValueAsString());
        }
        return p.getDbDTC(myValue.getValueAsLong());
      } else {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
          In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "myValue== null");
        }

        return p.getDbDTC(0);
      }
    } else {
      throw In2sLogger.createException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED,
                                       "ResponseParamater has no DTC");
    }
  }

  /**
   * Returns last MCDError set for this parameter. If no error was set, an error without
   * code is created and returned.
   * 
   * @return last MCDError set for this parameter
   */
  @Override
  public MCDError getError() {
    // Never returns null. A missing error is replaced by one with code 0, which hasError treats as
    // no error.
    if (myError == null) {
      myError = new In2sMCDError(0, 0);
    }
    return myError;
  }

  /**
   * Throws Exception - feature not supported for a response parameter
   * 
   * @throws MCDException
   *           DI-E-SYS-1100
   */
  @Override
  public MCDScaleConstraint getInternalScaleConstraint() throws In2sMCDSystemException {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  /**
   * Not supported for a response parameter; always throws a RuntimeException.
   */
  @Override
  public MCDResponseParameter getLengthKey() {
    // The interface method declares no checked exception, so the system exception is wrapped.
    throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                                                          In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
  }

  /**
   * Gets the number of termination or leading length bytes
   * 
   * @return number of termination or leading length bytes
   */
  public int getNumberOfTerminationOrLeadingLengthBytes() {
    return numberOfTerminationOrLeadingLengthBytes;
  }

  /**
   * Returns a collection of the children of this Parameter.
   * 
   * @return list of children
   * @throws In2sMCDProgramViolationException
   *           if the collection is missing
   */
  @Override
  public MCDResponseParameters getParameters() throws In2sMCDProgramViolationException {
    if (myResponseParameters == null) {
      throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                                                 In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
                                                 "Collection MCDResponseParameters could not be determined.");
    }
    return myResponseParameters;
  }

  /**
   * Throws Exception - feature not supported for a response parameter
   * 
   * @throws MCDException
   *           DI-E-SYS-1100
   */
  @Override
  public MCDScaleConstraint getPhysicalScaleConstraint() throws In2sMCDSystemException {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public int getObjectType() {
    return MCDObjectType.eMCDRESPONSEPARAMETER;
  }

  /**
   * Returns true if error was set for this parameter, otherwise false. Errors occure e.g. if a valid
   * response parameter is not present within the response.
   */
  @Override
  public boolean hasError() {
    if (getError().getCode() != 0) {
      return true;
    }
    return false;
  }

  /**
   * Not supported for a response parameter; always throws a RuntimeException.
   */
  @Override
  public boolean isVariableLength() {
    throw new RuntimeException(new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
                                                          In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED));
  }

  /**
   * Sets MCDError for this parameter.
   * 
   * @param err
   *          MCDError that is to be set for this parameter.
   * @return false if err is null, otherwise true
   */
  public synchronized boolean setError(final In2sMCDError err) {
    // A null error is ignored and the previous one is kept.
    if (err == null) {
      return false;
    }
    myError = err;
    return true;
  }

  /**
   * Method may only be used in jobs! Overwrites the method of the super class to prevent the usage in
   * operations
   * 
   * @param value
   *          value to set
   * @throws In2sMCDProgramViolationException
   *           always
   */
  @Override
  public synchronized void setValue(final MCDValue value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
    // Response parameter values are set only by decoding; the job variant is the exception.
    throw new In2sMCDProgramViolationException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_MUST_NOT_BE_CALLED,
                                               "Method setValue may only be used in jobs!");
  }

  /**
   * Sets the error only if it is an In2sMCDError; other errors are ignored.
   */
  @Override
  public void setError(MCDError e) {
    // Errors of other types are silently ignored.
    if (e instanceof In2sMCDError) {
      setError((In2sMCDError)e);
    }
  }
  
}
