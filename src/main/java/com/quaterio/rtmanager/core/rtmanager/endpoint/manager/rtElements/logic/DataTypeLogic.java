/*
 * Maps library parameter type codes onto this program's own types: a DataType category, a
 * constant's name, an OTX type name, a parameter class and a parameter kind. getDataType takes its
 * code from a request or response parameter's simple DOP when there is one, otherwise from the
 * parameter's own type, and then passes it through getDataTypeFromMcdType. Failures in getDataType
 * and getParamTypeCore go to DiagnosticUtils.logAndThrow. getOtxDataType and getParamClass fall
 * back to null or Undefined instead, and getParamType throws IllegalArgumentException for codes it
 * does not know.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDataType;
import asam.d.MCDDbParameter;
import asam.d.MCDException;
import asam.d.MCDParameter;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.mcd3d.api.d.In2sMCDDbRequestParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbResponseParameter;
import com.jalsazo.mcd3d.api.dops.IDbDop;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.DataType;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class DataTypeLogic {

	public static DataType getDataType(MCDDbParameter dbParam) {
		int type;
		try {
			// Request and response parameters are handled alike: only a simple DOP exposes a
			// physical base data type, and any other DOP falls back to the parameter type code.
			if (dbParam instanceof In2sMCDDbRequestParameter) {
				IDbDop dbDOP = ((In2sMCDDbRequestParameter) dbParam).getDOP();
				if (dbDOP instanceof In2sDbSimpleDOP)
					type = ((In2sDbSimpleDOP) dbDOP).getPhysicalType()
							.getBaseDataType();
				else
					type = getParamTypeCore(dbParam);
			} else if (dbParam instanceof In2sMCDDbResponseParameter) {
				IDbDop dbDOP = ((In2sMCDDbResponseParameter) dbParam).getDOP();
				if (dbDOP instanceof In2sDbSimpleDOP)
					type = ((In2sDbSimpleDOP) dbDOP).getPhysicalType()
							.getBaseDataType();
				else
					type = getParamTypeCore(dbParam);
			} else {
				type = getParamTypeCore(dbParam);
			}
			return getDataTypeFromMcdType(type);
		} catch (Exception e) {
			// Any failure, whether from the DOP lookup or from the mapping, is reported as
			// GET_DATATYPE_FAILED.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetDataTypeFailed"),
							e, MCERROR.GET_DATATYPE_FAILED);
		}
		return null;
	}

	public static int getParamTypeCore(MCDDbParameter dbParam) {
		try {
			// Returns the raw parameter type code, which is the starting point for both
			// getParamType and the fallback in getDataType.
			return dbParam.getParameterType();
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetParameterTypeFailed"),
					e, MCERROR.GET_DATATYPE_FAILED);
		}
		return -1;
	}

	/**
	 * Sorts library data types into the program's categories. For example, eA_UINT8 gives Integer
	 * and eA_FLOAT32 gives Float; structural types such as eSTRUCTURE, eDTC and eTABLE_ROW also
	 * count as Integer; unlisted codes such as eNO_TYPE or eTABLE fall through to Parameter.
	 */
	public static DataType getDataTypeFromMcdType(int type) {
		switch (type) {
		case MCDDataType.eA_ASCIISTRING:
		case MCDDataType.eA_UNICODE2STRING:
		case MCDDataType.eKEY:
			return DataType.String;
		case MCDDataType.eA_BITFIELD:
		case MCDDataType.eA_BYTEFIELD:
			return DataType.Bytefield;
		case MCDDataType.eA_FLOAT32:
		case MCDDataType.eA_FLOAT64:
			return DataType.Float;
		case MCDDataType.eA_INT16:
		case MCDDataType.eA_INT32:
		case MCDDataType.eA_INT64:
		case MCDDataType.eA_INT8:
		case MCDDataType.eA_UINT16:
		case MCDDataType.eA_UINT32:
		case MCDDataType.eA_UINT64:
		case MCDDataType.eA_UINT8:
		case MCDDataType.eFIELD:
		case MCDDataType.eMULTIPLEXER:
		case MCDDataType.eSTRUCTURE:
		case MCDDataType.eDTC:
		case MCDDataType.eENVDATA:
		case MCDDataType.eEND_OF_PDU:
		case MCDDataType.eENVDATADESC:
		case MCDDataType.eLENGTHKEY:
		case MCDDataType.eTABLE_ROW:
			return DataType.Integer;
		case MCDDataType.eTEXTTABLE:
			return DataType.TextTable;
		case MCDDataType.eA_BOOLEAN:
			return DataType.Boolean;
		default:
			return DataType.Parameter;
		}
	}

	/**
	 * eLENGTHKEY and eTABLE_ROW have no case here, so, like unknown codes, they give the localized
	 * failure text instead of a constant name.
	 */
	public static String getDatatypeString(int type) {
		switch (type) {
		case MCDDataType.eA_ASCIISTRING:
			return "eA_ASCIISTRING";
		case MCDDataType.eA_BITFIELD:
			return "eA_BITFIELD";
		case MCDDataType.eA_BOOLEAN:
			return "eA_BOOLEAN";
		case MCDDataType.eA_BYTEFIELD:
			return "eA_BYTEFIELD";
		case MCDDataType.eA_FLOAT32:
			return "eA_FLOAT32";
		case MCDDataType.eA_FLOAT64:
			return "eA_FLOAT64";
		case MCDDataType.eA_INT16:
			return "eA_INT16";
		case MCDDataType.eA_INT32:
			return "eA_INT32";
		case MCDDataType.eA_INT64:
			return "eA_INT64";
		case MCDDataType.eA_INT8:
			return "eA_INT8";
		case MCDDataType.eA_UINT16:
			return "eA_UINT16";
		case MCDDataType.eA_UINT32:
			return "eA_UINT32";
		case MCDDataType.eA_UINT64:
			return "eA_UINT64";
		case MCDDataType.eA_UINT8:
			return "eA_UINT8";
		case MCDDataType.eA_UNICODE2STRING:
			return "eA_UNICODE2STRING";
		case MCDDataType.eTEXTTABLE:
			return "eTEXTTABLE";
		case MCDDataType.eDTC:
			return "eDTC";
		case MCDDataType.eEND_OF_PDU:
			return "eEND_OF_PDU";
		case MCDDataType.eENVDATA:
			return "eENVDATA";
		case MCDDataType.eENVDATADESC:
			return "eENVDATADESC";
		case MCDDataType.eFIELD:
			return "eFIELD";
		case MCDDataType.eKEY:
			return "eKEY";
		case MCDDataType.eMULTIPLEXER:
			return "eMULTIPLEXER";
		case MCDDataType.eNO_TYPE:
			return "eNO_TYPE";
		case MCDDataType.eSTRUCTURE:
			return "eSTRUCTURE";
		case MCDDataType.eTABLE:
			return "eTABLE";
		default:
			return I18NLogic.getString("DetermineDatatypeFailed");
		}
	}

	/**
	 * Returns the OTX data type name for the given parameter.
	 */

	public static String getOtxDataType(MCDParameter var) {
		try {
			// Reads the parameter's runtime type. A failed read returns null, the same as an
			// unlisted code such as eTABLE_ROW.
			switch (var.getType()) {
			// Both 0 and eNO_TYPE give "Parameter"; Java rejects duplicate case labels, so
			// eNO_TYPE cannot itself be 0.
			case 0:
			case MCDDataType.eNO_TYPE:
				return "Parameter";
			case MCDDataType.eA_ASCIISTRING:
			case MCDDataType.eA_UNICODE2STRING:
				return "String";
			case MCDDataType.eA_BITFIELD:
			case MCDDataType.eA_BYTEFIELD:
				return "ByteField";
			case MCDDataType.eA_FLOAT32:
			case MCDDataType.eA_FLOAT64:
				return "Float";
			case MCDDataType.eA_INT16:
			case MCDDataType.eA_INT32:
			case MCDDataType.eA_INT64:
			case MCDDataType.eA_INT8:
			case MCDDataType.eA_UINT16:
			case MCDDataType.eA_UINT32:
			case MCDDataType.eA_UINT64:
			case MCDDataType.eA_UINT8:
			case MCDDataType.eDTC:
				return "Integer";
			case MCDDataType.eFIELD:
				return "Field";
			case MCDDataType.eMULTIPLEXER:
				return "Multiplexer";
			case MCDDataType.eSTRUCTURE:
				return "Structure";
			case MCDDataType.eTEXTTABLE:
				return "TextTable";
			case MCDDataType.eA_BOOLEAN:
				return "Boolean";
			case MCDDataType.eENVDATA:
				return "EnvData";
			case MCDDataType.eEND_OF_PDU:
				return "EndOfPdu";
			case MCDDataType.eTABLE:
				return "Table";
			case MCDDataType.eENVDATADESC:
				return "EnvDataDesc";
			// getDataTypeFromMcdType files eKEY under String, but here eKEY gets its own name,
			// "Key".
			case MCDDataType.eKEY:
				return "Key";
			case MCDDataType.eLENGTHKEY:
				return "LengthKey";
			default:
				return null;
			}
		} catch (MCDException ex) {
			return null;
		}
	}

	/**
	 * Returns the class of a communication parameter, or Undefined for other
	 * parameters.
	 */

	public static RtDbParam.RtParamClass getParamClass(MCDDbParameter dbParam) {
		try {
			// Only communication parameters carry a class code. Codes 1 to 7 map in order from
			// Timing to TesterPresent, and any other code, any other kind of parameter or a failed
			// read gives Undefined.
			if (dbParam instanceof IDbComParam) {
				switch (((IDbComParam) dbParam).getParamClass()) {
					case 1:
						return RtDbParam.RtParamClass.Timing;
					case 2:
						return RtDbParam.RtParamClass.Init;
					case 3:
						return RtDbParam.RtParamClass.Com;
					case 4:
						return RtDbParam.RtParamClass.ErrorHandling;
					case 5:
						return RtDbParam.RtParamClass.BusType;
					case 6:
						return RtDbParam.RtParamClass.UniqueID;
					case 7:
						return RtDbParam.RtParamClass.TesterPresent;
					default:
						return RtDbParam.RtParamClass.Undefined;
				}
			}
		} catch (Exception ex) {
			return RtDbParam.RtParamClass.Undefined;
		}
		return RtDbParam.RtParamClass.Undefined;
	}

	public static RtDbParam.RtParamType getParamType(MCDDbParameter dbParam) {
		// This switch works on the raw numeric codes from getParamTypeCore; for example, 16 gives
		// Mux, and 0, 17 and 255 give Structure.
		int type = getParamTypeCore(dbParam);
		switch (type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 19:
				return RtDbParam.RtParamType.Value;
			case 28:
				return RtDbParam.RtParamType.StructField;
			case 15:
			case 22:
				return RtDbParam.RtParamType.EndOfPdu;
			case 23:
				return RtDbParam.RtParamType.Table;
			case 0:
			case 17:
			case 255:
				return RtDbParam.RtParamType.Structure;
			case 16:
				return RtDbParam.RtParamType.Mux;
			case 18:
				return RtDbParam.RtParamType.TextTable;
			case 26:
				return RtDbParam.RtParamType.LengthKey;
			case 25:
				return RtDbParam.RtParamType.Key;
			case 20:
				return RtDbParam.RtParamType.Dtc;
			case 21:
				return RtDbParam.RtParamType.EnvData;
			case 24:
				return RtDbParam.RtParamType.EnvDataDesc;
			default:
				// A code with no case, such as 27, throws with the code appended to the localized
				// message.
				throw new IllegalArgumentException(
						I18NRTManager.getString("UnknownParameterType") + type);
		}
	}

}
