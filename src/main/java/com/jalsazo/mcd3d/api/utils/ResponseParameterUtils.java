package com.jalsazo.mcd3d.api.utils;

import asam.d.MCDDataType;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import asam.d.MCDException;
import asam.d.MCDNamedCollection;
import asam.d.MCDObject;

import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDDbRequestParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDDbResponseParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDNamedCollection;
import com.jalsazo.mcd3d.api.d.In2sMCDObject;
import com.jalsazo.mcd3d.api.d.In2sMCDParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDResponseParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDResponseParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.dm.BitHelper;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDEncodings;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;

import java.io.UnsupportedEncodingException;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Static helpers that lay out response parameters over a right-oriented PDU, decode coded values
 * and locate response parameters by db parameter or short name.
 */
public class ResponseParameterUtils {
	
	private ResponseParameterUtils() {

	}

	/**
	 * This method generates parameter objects for parameters in a response.
	 *  
	 * <br/><br/><b>Implementation:</b><br/>
	 * Iterates over all given database parameters. In case of bit aligned parameters,
	 * the byte position is not incremented immediately, but only if the parameter started in the last byte of the response pdu has been taken over
	 * into the new response parameter object. 
	 * 
	 * @param data		Array with data (bytes) from which the response parameters are to be taken. This array must be right oriented. 
	 * @param owner		Owner object passed to the created response parameters
	 * @param parentObj	Parent object of the response parameters.
	 * @param dbParams	Set of all database parameters the response parameters are created for
	 * @param responseParams Set in which the created response parameters are saved
	 * 
	 * @return Object array with the number of response bits processed in the first entry.
	 * 
	 * @throws MCDException
	 */
	public static Object[] createResponseParameters(byte[] data, In2sMCDObject owner, MCDObject parentObj, 
			 MCDNamedCollection dbParams, In2sMCDNamedCollection responseParams) throws MCDException {

		Object[] ret = new Object[1];

		int bytepos = 0;

		// Any previous content of responseParams is discarded before filling.
		responseParams.clear();

		int maxBytePositionUsed = 0;

		short bitpos;
		long bytePosParam;
		byte[] rParam;
		In2sMCDResponseParameter responseParam = null;
		int bitLengthOfParam;

		// the number of unprocessed bits in the current byte
		int bitsLeftInByte = 8;

		// start bit of the last parameter in the current byte; 8 if the byte is completely used
		short lastUsedBitNumberZeroBased = 8;

		// Building response parameters
		for (long i = 0; i < dbParams.getCount(); i++) {

			In2sMCDDbParameter dbParam = null;
			
			// dbParams must be one of these three collection types to yield a parameter.
			if(dbParams instanceof In2sMCDDbParameters){
				dbParam = (In2sMCDDbParameter) ((In2sMCDDbParameters)dbParams).getItemByIndex(i);
			}
			else if(dbParams instanceof In2sMCDDbResponseParameters){
				dbParam = (In2sMCDDbParameter) ((In2sMCDDbResponseParameters)dbParams).getItemByIndex(i);	
			}
			else if(dbParams instanceof In2sMCDDbRequestParameters){	
				dbParam = (In2sMCDDbParameter) ((In2sMCDDbRequestParameters)dbParams).getItemByIndex(i);
			}
			
			In2sDbDiagCodedType diagCodedType = dbParam.getDiagCodedType();
			bytePosParam = dbParam.getBytePos();
			boolean isSimpleParam = dbParam.isSimpleParam();


			if (isSimpleParam) {
				bitpos = dbParam.getBitPos();

				if (bytePosParam >= 0) {
					// byte position is specified; bitPos determines a right-oriented
					// number of bits, counted from 0...7, of which the byte specified by
					// BytePos consists
					bytepos = (int) bytePosParam;

					// The skip leaves bytepos and the bit state untouched, so a later parameter
					// with an absolute byte position can still be created.
					if (data.length <= bytepos) {
						//more data is required for interpretation
						if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
							String message = "Creation of response parameter skipped. " +
							"More bytes required for interpretation (given response pdu to short).";
							In2sLogger.log(ResponseParameterUtils.class, 
									In2sLogger.LEVEL_DEBUG, message);
						}
						continue;
					}

					// The bit count covers every byte from bytepos to the end of data. Example: 10
					// bytes with bytepos 3 pass 56 bits.
					rParam = BitHelper.truncatePduRightOriented(data, (data.length - bytepos) * 8);

					responseParam = new In2sMCDResponseParameter(owner, (In2sMCDResponse) parentObj, dbParam, rParam);

					bitLengthOfParam = responseParam.getBitLength();
					// A zero bit length is accepted only when the parameter has termination or
					// leading length bytes, since those still consume data.
					if(bitLengthOfParam < 1 && responseParam.getNumberOfTerminationOrLeadingLengthBytes() < 1){
						if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
							String shortName = responseParam.getShortNameInt();
							String message = "Creation of response parameter skipped due to an invalid bit length. " +
							"Shortname of Param: " + shortName;
							In2sLogger.log(ResponseParameterUtils.class,
									In2sLogger.LEVEL_DEBUG, message);
						}
						continue;
					}
					
					//next param starts on a new byte
					if (dbParam.getDiagCodedType() != null && dbParam.getDiagCodedType().isByteAligned()) {
							
						// Byte-aligned lengths advance by whole bytes plus any termination or
						// leading length bytes. Bits beyond a multiple of 8 are dropped by the
						// integer division. Example: byte 2, 16 bits and 1 termination byte give
						// 5.
						bytepos = bytepos + (bitLengthOfParam/8) + responseParam.getNumberOfTerminationOrLeadingLengthBytes();
						
						bitsLeftInByte = 8;
						lastUsedBitNumberZeroBased = 8;
					}
					else {
						// calculate number of bits used in the last byte
						int bitsUsed = bitpos + bitLengthOfParam;
						int bytesneeded = (bitsUsed + 7) / 8;

						if (bytesneeded > 1) {
							bytepos = bytepos + bytesneeded - 1;

							// last byte is completely used
							bitsLeftInByte = 0;

						} else {
							bitsLeftInByte = 8 - bitsUsed;
						}
						
						// next param starts on a new byte
						if (bitsLeftInByte == 0 && bitpos == 0) {
							bytepos++;
							bitsLeftInByte = 8;
							lastUsedBitNumberZeroBased = 8;
						} 
						else {
							lastUsedBitNumberZeroBased = bitpos;
						}
					}

					// When lastUsedBitNumberZeroBased is 8, bytepos already points past the
					// parameter, so the last occupied byte is bytepos - 1.
					maxBytePositionUsed = Math.max(lastUsedBitNumberZeroBased == 8 ? bytepos - 1 : bytepos, maxBytePositionUsed);

					responseParams.add(responseParam);

					continue;
				}
				
				// if the param is byte aligned, then the bitpos should be ignored and
				// the param expected to be located on the next available byte
				if(dbParam.getDiagCodedType() != null && dbParam.getDiagCodedType().isByteAligned()){

					// A partly used byte is given up. When lastUsedBitNumberZeroBased is 8,
					// bytepos already points to a free byte.
					if (lastUsedBitNumberZeroBased != 8) {
						bytepos++;
					}

					if (data.length <= bytepos) {
						//more data is required for interpretation
						if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
							String message = "Creation of response parameter skipped. " +
							"More bytes required for interpretation (given response pdu to short).";
							In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_DEBUG,
									message);
						}
						continue;
					}
					
					rParam = BitHelper.truncatePduRightOriented(data,(data.length - bytepos) * 8);

					responseParam = new In2sMCDResponseParameter(owner,	(In2sMCDResponse) parentObj, dbParam, rParam);
					
					bitLengthOfParam = responseParam.getBitLength();
					if(bitLengthOfParam < 1 && responseParam.getNumberOfTerminationOrLeadingLengthBytes() < 1){
						if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
							String shortName = responseParam.getShortNameInt();
							String message = "Creation of response parameter skipped due to an invalid bit length. " +
							"Shortname of Param: " + shortName;
							In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_DEBUG,
									message);
						}
						continue;
					}
					
					// The leftover bits of such a length are dropped by the integer division
					// below. Example: 12 bits advance bytepos by 1 only.
					int len = bitLengthOfParam % 8;
					if(len != 0){
						if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
							String message = "Byte-aligned response parameter found with an unaligned bit length! " +
							"Creation of parameter may be incorrect.";
							In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_DEBUG,
									message);
						}
					}
					
					bytepos = bytepos + (bitLengthOfParam / 8) + responseParam.getNumberOfTerminationOrLeadingLengthBytes();
					
					maxBytePositionUsed = Math.max(bytepos - 1, maxBytePositionUsed);

					responseParams.add(responseParam);

					bitsLeftInByte = 8;
					lastUsedBitNumberZeroBased = 8;

					continue;
				}
				

				// byte position is not specified, must be inferred
				// from previous parameters
				// BitPos then contains the index of the starting bit starting
				// from the left (0..7)
				
				//Check data type of DiagCodedType of simple param
				
				if(diagCodedType != null && diagCodedType.getXsiType() != 0){

					if (1 == diagCodedType.getXsiType()){

						// A start bit at or above the previous parameter's start bit, a previous
						// start at bit 0, or a new start at bit 0 while the current byte is partly
						// used all mean the parameter cannot share the current byte. In the
						// initial state (lastUsedBitNumberZeroBased 8), a start bit of 0..7 stays
						// on bytepos.
						if (bitpos >= lastUsedBitNumberZeroBased || lastUsedBitNumberZeroBased == 0 ||
								(bitpos == 0 && lastUsedBitNumberZeroBased != 8)) {
							bytepos++;
						}

						if (data.length <= bytepos) {
							//more data is required for interpretation
							if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
								String message = "Creation of response parameter skipped. " +
								"More bytes required for interpretation (given response pdu to short).";
								In2sLogger.log(ResponseParameterUtils.class, 
										In2sLogger.LEVEL_DEBUG, message);
							}
							continue;
						}

						rParam = BitHelper.truncatePduRightOriented(data, (data.length - bytepos) * 8);

						responseParam = new In2sMCDResponseParameter(owner, (In2sMCDResponse) parentObj, dbParam, rParam);
						
						bitLengthOfParam = responseParam.getBitLength();
						// Unlike the other byte-positioning paths, termination or leading length
						// bytes do not rescue a zero length here.
						if(bitLengthOfParam < 1){
							if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
								String shortName = responseParam.getShortNameInt();
								String message = "Creation of response parameter skipped due to an invalid bit length. " +
								"Shortname of Param: " + shortName;
								In2sLogger.log(ResponseParameterUtils.class,
										In2sLogger.LEVEL_DEBUG, message);
							}
							continue;
						}
						
						// calculate number of leftover bits used in the last byte
						int leftoverbits = bitLengthOfParam + bitpos;
						int bytesused = (leftoverbits + 7) / 8;

						bytepos = bytepos + bytesused - 1;

						maxBytePositionUsed = Math.max(bytepos, maxBytePositionUsed);

						// next param starts on a new byte
						if (bitpos == 0) {
							bytepos++;
							bitsLeftInByte = 8;
							lastUsedBitNumberZeroBased = 8;
						} 
						else {
							bitsLeftInByte = 0;
							lastUsedBitNumberZeroBased = bitpos;
						}
						
						responseParams.add(responseParam);
						
						continue;
					}
					
					if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
						String paramName = dbParam.getShortName();
						String message = "Invalid DIAG-CODED-TYPE/xsi:type for not byte aligned simple param.: " +
								paramName;
						In2sLogger.log(ResponseParameterUtils.class,
								In2sLogger.LEVEL_DEBUG, message);
					}
					continue;
				}
				
				bitLengthOfParam = getBitLengthForStandardLengthTypeParam(dbParam);
				if(bitLengthOfParam < 1){
					if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
						String shortName = dbParam.getShortNameInt();
						String message = "Creation of response parameter skipped due to an invalid bit length. " +
						"Shortname of Param: " + shortName;
						In2sLogger.log(ResponseParameterUtils.class,
								In2sLogger.LEVEL_DEBUG, message);
					}
					continue;
				}

				// byte position following this parameter; the parameter itself is read at bytepos
				int nextBytePos;

				// 8 - bitsLeftInByte is the number of bits already used in the current byte.
				// Example: 3 bits used leave 5, so a 6-bit parameter or a start bit of 2 forces
				// the next byte.
				if (bitLengthOfParam > bitsLeftInByte || bitpos < 8 - bitsLeftInByte) {
					// parameter does not fit in rest of last byte;
					// the next one is required
					// ... or there is a start bit that refers to another segment
					// of the byte than the remaining bits

					// calculate number of leftover bits used in the last byte
					int leftoverbits = bitLengthOfParam + bitpos;
					int bytesused = (leftoverbits + 7) / 8;

					if (bytesused <= 1) {
						// 1 byte was used
						bytepos++;

						// Only a full 8-bit parameter at bit 0 frees the whole byte. A shorter one
						// leaves 8 - leftoverbits bits; for example, bitpos 2 and 4 bits leave 2.
						if (bitLengthOfParam == 8 && bitpos == 0){
							nextBytePos = bytepos + 1;
							bitsLeftInByte = 8;
							lastUsedBitNumberZeroBased = 8;
							
						} 
						else{
							nextBytePos = bytepos;
							bitsLeftInByte = 8 - leftoverbits;
							lastUsedBitNumberZeroBased = bitpos;					
						}
					}
					else {
						// additional bytes were needed
						if (leftoverbits % 8 > lastUsedBitNumberZeroBased) {
							// value starts on the next byte
							bytepos++;
						}

						// nextBytePos points at the last byte the parameter touches.
						nextBytePos = bytepos + bytesused - 1;

						if (bitpos != 0) {
							bitsLeftInByte = 0;
							lastUsedBitNumberZeroBased = bitpos;
						} 
						else {
							bitsLeftInByte = 8;
							lastUsedBitNumberZeroBased = 8;
							// A multi-byte parameter starting at bit 0 closes its last byte, so
							// the next parameter starts one byte further.
							nextBytePos++;
						}
					}
				} 
				else { 
					// parameter start and end lie on the relevant byte
					bitsLeftInByte = bitsLeftInByte - bitLengthOfParam;
					nextBytePos = bytepos;

					// The byte is closed only when it is exhausted and the last start bit sits on
					// a byte boundary (0 or 8).
					if (bitsLeftInByte == 0 && lastUsedBitNumberZeroBased % 8 == 0) {
						lastUsedBitNumberZeroBased = 8;
						nextBytePos++;
						bitsLeftInByte = 8;
					}
				}

				// Unlike the other length checks, this one runs after the position state was
				// updated, and it still moves bytepos to nextBytePos. Later parameters therefore
				// keep their offsets even when this one is skipped.
				if (data.length <= bytepos) {
					//more data is required for interpretation
					if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
						String message = "Creation of response parameter skipped. " +
						"More bytes required for interpretation (given response pdu to short).";
						In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_DEBUG,
								message);
					}
					bytepos = nextBytePos;
					continue;
				}

				rParam = BitHelper.truncatePduRightOriented(data, (data.length - bytepos) * 8);

				responseParam = new In2sMCDResponseParameter(owner, (In2sMCDResponse) parentObj, dbParam, rParam);

				maxBytePositionUsed = Math.max(lastUsedBitNumberZeroBased == 8 ? nextBytePos - 1 : nextBytePos, maxBytePositionUsed);

				responseParams.add(responseParam);

				bytepos = nextBytePos;

				continue;
			}
			
			// Complex param
			
			if(bytePosParam < 0){
				// bytePos is DYNAMIC - will be set to either the last currently unprocessed byte
				// or the next one depending on the current state of byte processing
				if (lastUsedBitNumberZeroBased != 8) {
					bytepos++;
				}
			}
			else{
				//bytepos is absolute - set this to the value given by bytePosParam
				bytepos = (int) bytePosParam;
			}
			
			if (data.length <= bytepos) {
				//more data is required for interpretation
				if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
					String message = "Creation of response parameter skipped. " +
					"More bytes required for interpretation (given response pdu to short).";
					In2sLogger.log(ResponseParameterUtils.class, 
							In2sLogger.LEVEL_DEBUG, message);
				}
				continue;
			}
			
			//create response param
			rParam = BitHelper.truncatePduRightOriented(data, (data.length - bytepos) * 8);

			responseParam = new In2sMCDResponseParameter(owner, (In2sMCDResponse) parentObj, dbParam, rParam);
			
			bitLengthOfParam = responseParam.getBitLength();
			if(bitLengthOfParam < 1){
				
				//the param is added, but no bits are consumed by it, so the byte processing state is not updated
				if(bitLengthOfParam == 0){
					if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)){
						String shortName = responseParam.getShortNameInt();
						String message = "Param '" + shortName + "' has bit length 0.";
						In2sLogger.log(ResponseParameterUtils.class,
								In2sLogger.LEVEL_TRACE, message);
					}

				}
				else{
					if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
						String shortName = responseParam.getShortNameInt();
						String message = "Creation of response parameter skipped due to an invalid bit length. " +
						"Shortname of Param: " + shortName;
						In2sLogger.log(ResponseParameterUtils.class,
								In2sLogger.LEVEL_DEBUG, message);
					}
					continue;
				}

				// The parameter is kept although it consumes no bytes. bytepos and the bit state
				// stay as they were for the next parameter.
				responseParams.add(responseParam);
				continue;
			}
			else{
				//calculate new bitpos based on new length of param
				bytepos = bytepos + (bitLengthOfParam / 8) + responseParam.getNumberOfTerminationOrLeadingLengthBytes();
				
				maxBytePositionUsed = Math.max(bytepos - 1, maxBytePositionUsed);
			}

			responseParams.add(responseParam);

			// Every complex parameter ends on a byte boundary, so the next one starts on a fresh
			// byte.
			bitsLeftInByte = 8;
			lastUsedBitNumberZeroBased = 8;
		}

		// This is zero only when no parameter was added; otherwise it counts whole bytes up to
		// maxBytePositionUsed, so at least 8 bits. Example: maxBytePositionUsed 4 gives 40.
		int nrBits = 0;
		if (responseParams.getCount() >= 1) {
			nrBits = (maxBytePositionUsed + 1) * 8;
		}

		Integer valueLength = new Integer(nrBits);
		ret[0] = valueLength;

		return ret;
	}

	/**
	 * Creates a new diagCodedValue from the provided bytes based on the DiagCodedType of the param.
	 * The byte order of the array is preserved.
	 * 
	 * @param param
	 * 			Response parameter to which the new diagCodedValue belongs. 
	 * @param data
	 * 			Bytes from which the diagCodedValue should be taken. (right-oriented)
	 * @param stdLength
	 * 			Standard length of the param if it has one (may be -1)
	 * @return The new diagCodedValue object or null if none could be created.
	 */
	public static In2sMCDValue decodeDiagCodedValue(In2sMCDResponseParameter param, byte[] data, int stdLength) {

		In2sMCDValue diagCodedValue = null;
		int datatype;
		byte encodingitem = -1;
		String encoding = null;

		try {
			In2sDbDiagCodedType diagCodedType = param.getDiagCodedType();
			
			// Without a DiagCodedType, only a RESERVED parameter is decoded, using the same path
			// as case 11; anything else yields null.
			if(diagCodedType == null){
				//Check for RESERVED param without specified DiagCodedType
				if(!"RESERVED".equals(param.getXSITypeOfParam())){
					return null;
				}
				//default data type for RESERVED param
				datatype = 11;
			}
			else{
				datatype = diagCodedType.getBaseDataType();
			}

			// A failure here leaves encoding null, with encodingitem possibly set. The string
			// cases then use their fixed fallback charsets.
			try{
				if(diagCodedType != null) {
					encodingitem = diagCodedType.getBaseTypeEncoding();
					encoding = In2sMCDEncodings.getString(encodingitem);
				}
			}
			catch (Exception e) {
				//just to catch unknown encoding types here
			}

			switch (datatype) {
			// Interpretation of the byte field depending on its data type

			// extract DiagCodedValue
			case 1:
				try {
					int strend = -1;

					// Searches for the first zero byte. strend stays -1 when there is none, and
					// the whole array is decoded.
					for (int k = 0; k < data.length; k++) {

						if (data[k] == 0x00) {
							strend = k;
							break;
						}
					}

					// Null terminated array:
					// Array may continue on the right side after the end bytes, so they
					// have to be deleted
					if ((strend <= data.length) && (strend >= 0)) {
						if (strend == 0) {
							data = new byte[0];
						} 
						else {
							// Keeps the bytes before the terminator. Example: bytes 41 42 00 43
							// give strend 2, so 16 bits, and only the first two bytes are decoded.
							data = BitHelper.truncatePduLeftOriented(data, 8 * strend);
						}
					}

					// The declared encoding is used only when both its code and its name are
					// known; otherwise ISO-8859-1 is used.
					if(encoding != null && encodingitem != -1){
						diagCodedValue = new In2sMCDValue(new String(data, encoding), MCDDataType.eA_ASCIISTRING);
					}
					else {
						diagCodedValue = new In2sMCDValue(new String(data, "ISO-8859-1"), MCDDataType.eA_ASCIISTRING);
					}
				} 
				catch (UnsupportedEncodingException e) {
					diagCodedValue = null;
				}
				break;

			case 14:
				try {
					// Always decoded as big-endian UTF-16, whatever encoding is declared; no
					// terminator search is done.
					diagCodedValue = new In2sMCDValue(new String(data, "UTF-16BE"), MCDDataType.eA_UNICODE2STRING);
				} catch (UnsupportedEncodingException e) {
					diagCodedValue = null;
				}
				break;

			case 33:
				try {
					int strend = -1;

					for (int k = 0; k < data.length; k++) {

						if (data[k] == 0x00) {
							strend = k;
							break;
						}
					}

					// Null terminated array:
					// Array may continue on the right side after the end bytes, so they
					// have to be deleted
					if ((strend <= data.length) && (strend >= 0)) {
						if (strend == 0) {
							data = new byte[0];
						} 
						else {
							data = BitHelper.truncatePduLeftOriented(data, 8 * strend);
						}
					}

					if(encoding != null && encodingitem != -1){
						diagCodedValue = new In2sMCDValue(new String(data, encoding), In2sMCDDataType.eA_UTF8STRING);
					}
					else {
						// The fallback here is UTF-8, unlike the ISO-8859-1 fallback of case 1.
						diagCodedValue = new In2sMCDValue(new String(data, "UTF-8"), In2sMCDDataType.eA_UTF8STRING);
					}
				} 
				catch (UnsupportedEncodingException e) {
					diagCodedValue = null;
				}
				break;

			case 3:
				diagCodedValue = new In2sMCDValue(data, MCDDataType.eA_BYTEFIELD);
				break;

			case 4:
				int intValue = BitHelper.byteArrayToInt(data);
				// The integer bits are reinterpreted as an IEEE 754 float, not converted
				// numerically.
				diagCodedValue = new In2sMCDValue(new Float(Float.intBitsToFloat(intValue)), MCDDataType.eA_FLOAT32);
				break;

			case 5:
				long longValue = BitHelper.byteArrayToLong(data);
				diagCodedValue = new In2sMCDValue(new Double(Double.longBitsToDouble(longValue)), MCDDataType.eA_FLOAT64);
				break;

			case 7:
				// The encoding code and standard length are passed through, so -1 reaches the
				// conversion unchanged.
				int actualValue = BitHelper.byteArrayToInt(data, encodingitem, stdLength);
				diagCodedValue = new In2sMCDValue(new Integer(actualValue), MCDDataType.eA_INT32);
				break;

			case 11:
				long ulongValue = BitHelper.byteArrayToLong(data, encodingitem);
				diagCodedValue = new In2sMCDValue(new Long(ulongValue), MCDDataType.eA_UINT32);
				break;

			default:
				String message = "Unsupported DIAG-CODED-TYPE/BASE-DATA-TYPE: " + datatype;
				In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_ERROR, message);
				diagCodedValue = null;
				break;
			}
		} 
		catch (MCDException e) {
			String message;
			if (e.getError() != null) {
				message = "Error during creation of diagCodedValue from bitstream. " +
						e.getError().getVendorCodeDescription();
			}
			else {
				message = "Error during creation of diagCodedValue from bitstream.";
			}
			In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_ERROR, message);
			diagCodedValue = null;
		}

		return diagCodedValue;
	}
	
	/**
	 * Returns the bit length of a simple standard length param, as determined by the db parameter.
	 * 
	 * @param dbParam
	 * 			Db parameter the bit length is to be calculated for
	 * @return bit length of the db parameter
	 */
	public static int getBitLengthForStandardLengthTypeParam(In2sMCDDbParameter dbParam){
		
		return dbParam.getBitLengthForStandardLengthTypeParam();
	}

	

	/**
	 * Gets the response parameter that belongs to the given db parameter, searching nested parameters recursively.
	 * @param responseParameters response parameters to search
	 * @param dbParameter db parameter of the searched response parameter
	 * @return matching response parameter or null if none is found
	 */
	private static In2sMCDResponseParameter findNestedResponseParameterByDbParam(In2sMCDResponseParameters responseParameters,
	        In2sMCDDbParameter dbParameter) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		In2sMCDResponseParameter responseParameter = null;
		
		// Depth-first: a parameter is matched before its nested parameters are searched.
		// getParameters() must return a collection, possibly empty, for every parameter.
		for (int i = 0; i < responseParameters.getCount(); i++) {

			responseParameter = (In2sMCDResponseParameter) responseParameters.getItemByIndex(i);

			if (((In2sMCDDbParameter)responseParameter.getDbObject()).equals(dbParameter)) {
				return responseParameter;
			}

			In2sMCDResponseParameters nestedResponseParameters = (In2sMCDResponseParameters)responseParameter.getParameters();
			
			responseParameter = findNestedResponseParameterByDbParam(nestedResponseParameters, dbParameter);

			if (responseParameter != null) {
				return responseParameter;
			}
			
		}
		
		// Reaching this point means every recursive search returned null, so null is returned; an
		// empty collection also gives null.
		return responseParameter;
	}
	
	/**
	 * Gets the response parameter that accords with the given short name, searching nested parameters recursively.
	 * @param responseParameters response parameters to search
	 * @param shortName short name of the searched parameter
	 * @return matching response parameter or null if none is found
	 * @throws In2sMCDParameterizationException
	 * @throws In2sMCDProgramViolationException
	 */
	private static In2sMCDResponseParameter findNestedResponseParameterByShortName(In2sMCDResponseParameters responseParameters,
	        String shortName) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		In2sMCDResponseParameter responseParameter = null;
		
		// Depth-first, matching a parameter before descending, as in the search by db parameter.
		for (int i = 0; i < responseParameters.getCount(); i++) {
			
			responseParameter = (In2sMCDResponseParameter) responseParameters.getItemByIndex(i);
			
			if (responseParameter.getDbObject().getShortName().equals(shortName)) {
				return responseParameter;
			}
			
			In2sMCDResponseParameters nestedResponseParameters = (In2sMCDResponseParameters)responseParameter.getParameters();
			
			responseParameter = findNestedResponseParameterByShortName(nestedResponseParameters, shortName);
			
			if (responseParameter != null) {
				return responseParameter;
			}
		}
		
		return responseParameter;
	}
	
	/**
	 * Gets the response parameter that accords with the given short name.
	 * @param p response parameter from whose parent the search starts
	 * @param shortName short name of the searched parameter
	 * @return matching response parameter or null if none is found
	 * @throws In2sMCDParameterizationException
	 * @throws In2sMCDProgramViolationException
	 */
	public static In2sMCDResponseParameter findResponseParameterByShortName(In2sMCDResponseParameter p,
	        String shortName) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		MCDObject parentObj = p.getParent();
		
		In2sMCDResponseParameter lengthKeyRespParam = null;
		
		if (parentObj instanceof In2sMCDResponse) {

			In2sMCDResponseParameters responseParameters = (In2sMCDResponseParameters)(((In2sMCDResponse)parentObj).getResponseParameters());
			
			for (int i = 0; i < responseParameters.getCount(); i++) {
				
				In2sMCDResponseParameter responseParameter = (In2sMCDResponseParameter) responseParameters.getItemByIndex(i);
				
				if (responseParameter.getDbObject().getShortName().equals(shortName)) {
					return responseParameter;
				}
				
				// p is compared by name first, so it can match itself, but its own nested
				// parameters are never searched.
				if (p.equals(responseParameter)) {
					continue;
				}
				
				In2sMCDResponseParameters nestedResponseParameters = (In2sMCDResponseParameters)responseParameter.getParameters();
				
				lengthKeyRespParam = findNestedResponseParameterByShortName(nestedResponseParameters, shortName);
				
				if (lengthKeyRespParam != null) {
					return lengthKeyRespParam;
				}
			}
			
		} 
		else if (parentObj instanceof In2sMCDResponseParameter) {
			
			In2sMCDResponseParameter parent = (In2sMCDResponseParameter) parentObj;
			
			In2sMCDResponseParameters respParams = (In2sMCDResponseParameters)parent.getParameters();

			for (int i = 0; i < respParams.getCount(); i++) {
				
				In2sMCDResponseParameter param = (In2sMCDResponseParameter) respParams.getItemByIndex(i);
				
				if (param.getDbObject().getShortName().equals(shortName)) {
					return param;
				}
				
				if (p.equals(param)) {
					continue;
				}
				
				In2sMCDResponseParameters nestedParams = (In2sMCDResponseParameters)param.getParameters();
				
				lengthKeyRespParam = findNestedResponseParameterByShortName(nestedParams, shortName);

				if (lengthKeyRespParam != null) {
					return lengthKeyRespParam;
				}
			}
			
			// Nothing was found among the siblings, so the search moves up one level with the
			// parent in p's place. The subtree already searched is skipped there.
			if (lengthKeyRespParam == null) {
				lengthKeyRespParam = findResponseParameterByShortName(parent, shortName);
			}
			
		} 
		else {
			if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
				String message = "Unexpected type of object found while searching for a response parameter in a response.";
				In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_DEBUG,
						message);
			}
		}
		
		return lengthKeyRespParam;
	}

	/**
	 * Finds the response parameter that belongs to the given db parameter, starting from the parent of p.
	 * 
	 * The parent of p must be a response or a complex param created previously.
	 * 
	 * @param p
	 *            Response Parameter from whose parent the search starts
	 * @param dbParam
	 *            Db parameter of the searched response parameter
	 * @return matching response parameter or null if none can be found.
	 */
	public static In2sMCDResponseParameter findResponseParameterByDbParam(In2sMCDResponseParameter p,
	        In2sMCDDbParameter dbParam) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
		
		MCDObject parentObj = p.getParent();
		
		In2sMCDResponseParameter lengthKeyRespParam = null;

		if (parentObj instanceof In2sMCDResponse) {

			In2sMCDResponseParameters responseParameters =
				(In2sMCDResponseParameters)(((In2sMCDResponse)parentObj).getResponseParameters());            
			
			for (int i = 0; i < responseParameters.getCount(); i++) {
				
				In2sMCDResponseParameter responseParameter = (In2sMCDResponseParameter) responseParameters.getItemByIndex(i);
				
				if (((In2sMCDDbParameter)responseParameter.getDbObject()).equals(dbParam)) {
					return responseParameter;
				}
				
				// p is compared first, so it can match itself, but its own nested parameters are
				// never searched.
				if (p.equals(responseParameter)) {
					continue;
				}
				
				In2sMCDResponseParameters nestedResponseParameters = (In2sMCDResponseParameters)responseParameter.getParameters();
				
				lengthKeyRespParam =
				    findNestedResponseParameterByDbParam(nestedResponseParameters, dbParam);
				
				if (lengthKeyRespParam != null) {
					return lengthKeyRespParam;
				}
			}
			
		} 
		else if (parentObj instanceof In2sMCDResponseParameter) {
			
			In2sMCDResponseParameter parent = (In2sMCDResponseParameter) parentObj;
			
			In2sMCDResponseParameters respParams = (In2sMCDResponseParameters)parent.getParameters();
			
			for (int i = 0; i < respParams.getCount(); i++) {
				
				In2sMCDResponseParameter param = (In2sMCDResponseParameter) respParams.getItemByIndex(i);
				
				if (((In2sMCDDbParameter)param.getDbObject()).equals(dbParam)) {
					return param;
				}
				
				if (p.equals(param)) {
					continue;
				}
				
				In2sMCDResponseParameters nestedParams = (In2sMCDResponseParameters)param.getParameters();
				
				lengthKeyRespParam = findNestedResponseParameterByDbParam(nestedParams, dbParam);

				if (lengthKeyRespParam != null) {
					return lengthKeyRespParam;
				}
			}
			
			// Nothing was found among the siblings, so the search moves up one level with the
			// parent in p's place, skipping the subtree already searched.
			if (lengthKeyRespParam == null) {
				lengthKeyRespParam = findResponseParameterByDbParam(parent, dbParam);
			}
			
		} 
		else {
			if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)){
				String message = "Unexpected type of object found while searching for a response parameter in a response.";
				In2sLogger.log(ResponseParameterUtils.class, In2sLogger.LEVEL_DEBUG, message);
			}
		}
		
		return lengthKeyRespParam;
	}
	
	/**
	 * Finds the length key response parameter of the given param p
	 * and reads the value of this key.
	 * 
	 * @param p
	 *            In2sMCDResponseParameter whose length key is searched in the
	 *            response of p
	 * @return dynamic value of the length of the given param p, or -1 if it cannot be read
	 */
	public static int getLengthKeyValue(In2sMCDResponseParameter p)
	        throws MCDException {
		
		In2sMCDDbParameter dbParam = (In2sMCDDbParameter)p.getDbObject();
		
		In2sMCDDbParameter lengthKeyRespDbParam = dbParam.getAdditionalDbParam();
		
		In2sMCDParameter lengthKeyRespParam = findResponseParameterByDbParam(p, lengthKeyRespDbParam);
		
		if (lengthKeyRespParam == null) {
			// A missing length key is an error rather than a -1 result.
			throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.VALUE_UNRESOLVED,
				        "No corresponding Length-Key-Param found in response.");
		}

		In2sMCDValue value = (In2sMCDValue) lengthKeyRespParam.getValue();

		int responseLength = -1;

		// A value that cannot be read as long gives -1. The cast keeps only the low 32 bits:
		// 4294967297 becomes 1.
		try {

			long valueasLong = value.getValueAsLong();
			responseLength = (int) valueasLong;
		} catch (Exception e) {
			// ignore and use default
		}

		// Negative values, including those produced by the cast, are reported as -1.
		if (responseLength >= 0) {
			return responseLength;
		}
      
        return -1;
    }
}
