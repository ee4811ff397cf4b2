/*
 * Serves flash data held as text of hex digit pairs, possibly split by CR or LF characters, where
 * address n is the n-th decoded byte with line breaks ignored. The constructor rejects any other
 * character and any line of odd length, and records the positions of all line breaks in ascending
 * order. getRange, checkTransferArgs and transferBytes rely on that list to count bytes and to map
 * a byte address to its position in the raw text. open and close only log, since no resource is
 * held.
 */
package com.jalsazo.parser.binary;

import com.jalsazo.flashutils.AddressRange;
import com.jalsazo.flashutils.FlashDataException;
import com.jalsazo.flashutils.FlashDataType;
import com.jalsazo.interfaces.flashfilehandler.FlashRangeHandler;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides flash data from a hex encoded string,
 * which may be split into lines. Each pair of hex digits
 * encodes one byte.
 */
public class HexTextFlashHandler implements FlashRangeHandler {

	private static final long serialVersionUID = 1L;
	private static final int INITIAL_INDEX = 0;
	private static final int HEX_CHARS_PER_BYTE = 2;
	private static final int STEP = 1;
	/**
	 * The + makes an empty string fail the match, so empty data is rejected.
	 */
	private static final Pattern HEX_PATTERN = Pattern.compile("^[0-9A-Fa-f\n\r]+$");
	private static final char[] LINE_BREAKS = {'\n', '\r'};
	private String hexData;
	private List<Integer> lineBreakIndices;

	public HexTextFlashHandler(String hexData) throws FlashDataException {
		validateInput(hexData);
		this.hexData = hexData;
	}

	private void checkHexChars(String hexData) throws FlashDataException {
		Matcher matcher = HEX_PATTERN.matcher(hexData);

		if( !matcher.matches() )
			throw new FlashDataException("Invalid hex character present in data!");
	}

	private void validateLines(String hexData) throws FlashDataException {
		collectLineBreaks( hexData );
		// A copy is taken because the end of the text is appended below as the closing boundary of
		// the last line.
		List<Integer> lineBreakIndicesCopy = new ArrayList<>( getLineBreakIndices() );
		int noOfLineBreaks = lineBreakIndicesCopy.size();

		if( noOfLineBreaks == 0 ) {

			if ( hexData.length() % HEX_CHARS_PER_BYTE !=0 /*line size in even*/ )
				throw new FlashDataException( "Invalid size of characters!" );
		} else {
			lineBreakIndicesCopy.add( hexData.length() );

			int currentLineIndex = 0;
			for ( int lineBreakIndex : lineBreakIndicesCopy ) {
				int anotherLineStartIndex = lineBreakIndex + /*line length iterator*/1;
				// Each line's size is the distance between consecutive boundaries; for AABB CR LF
				// CC the breaks at 4 and 5 plus the end at 8 give sizes 4, 0 and 2, so the empty
				// piece between CR and LF counts as even.
				int currentLineSize = anotherLineStartIndex - currentLineIndex - /*recalibrating line size after multiple line breaks*/1;

				if( currentLineSize % HEX_CHARS_PER_BYTE != 0 /*even size of line*/ )
					throw new FlashDataException( "Invalid size of characters!(Size should be even in each line of data)" );
				currentLineIndex = anotherLineStartIndex;
			}
		}
	}

	public String getHexData() {
		return hexData;
	}

	public List<Integer> getLineBreakIndices() {
		return lineBreakIndices;
	}

	@Override
	public void close() {
		In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Unsupported in EmbeddedBinaryParser!");
	}

	@Override
	public FlashDataType getFlashDataType() {
		return FlashDataType.BINARY;
	}

	@Override
	public void open() {
		In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Unsupported in EmbeddedBinaryParser!");
	}

	@Override
	public void transferBytes(byte[] dstData, int dstIdx, int addressBase, int bytesToRead) throws FlashDataException {
		checkTransferArgs( dstData, dstIdx, addressBase, bytesToRead );

		if( bytesToRead > 0 ) {
			// For AABB LF CC, address 1 with 2 bytes gives hex indices 2 to 5, which map to raw
			// indices 2 to 6 because the LF at 4 is skipped.
			int hexBaseIndex = addressBase * HEX_CHARS_PER_BYTE;
			int rawBaseIndex = toRawIndex( hexBaseIndex );
			int hexMaxIndex = hexBaseIndex + ( bytesToRead * HEX_CHARS_PER_BYTE ) - STEP;
			int rawMaxIndex = toRawIndex( hexMaxIndex );
			int rawDataSize = getHexData().length() - STEP;

			// The end is clamped to the last character of the text so that charAt cannot run past
			// it.
			if( rawMaxIndex > rawDataSize ) {
				In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Sum of sourceIndex and size exceeds source array length!");
				rawMaxIndex = rawDataSize;
			}
			char[] hexChars = new char[HEX_CHARS_PER_BYTE];

			while( rawBaseIndex <= rawMaxIndex ) {
				char possibleHexCharOrLineBreak = getHexData().charAt( rawBaseIndex );

				// Line breaks are stepped over; otherwise this character and the next form one
				// byte, which relies on every line having even length so that a pair never spans a
				// break.
				if ( !isLineBreak( possibleHexCharOrLineBreak )) {
					hexChars[0] = possibleHexCharOrLineBreak;
					hexChars[1] = getHexData().charAt( ++rawBaseIndex );

					String hexStringFormedByTwoHexChars = String.valueOf(hexChars);
					byte hexValByte = (byte)Short.parseShort(hexStringFormedByTwoHexChars, 16);
					dstData[dstIdx] = hexValByte;
					dstIdx ++;
				}

				rawBaseIndex++;
			}
		}
	}

	private void validateInput(String hexData) throws FlashDataException {
		checkHexChars( hexData );
		validateLines( hexData );
	}

	@Override
	public AddressRange getRange(long addressFrom, long addressTo) {
		AddressRange invalidAddressRange = new AddressRange( 0, -1, null );
		int hexDataSize = getHexData().length();
		// One character per line break is subtracted before halving; AABB LF CC has 7 characters
		// and 1 break, so 3 bytes and addresses 0 to 2.
		int effectiveHexDataSize = hexDataSize - getLineBreakIndices().size();
		int rawDataSize = effectiveHexDataSize / HEX_CHARS_PER_BYTE;
		long rangeMaxSize = rawDataSize - 1;

		long reducedAddressFrom = addressFrom;
		long reducedAddressTo = addressTo;

		if( addressFrom < 0 )
			reducedAddressFrom = 0;

		if( addressFrom > rangeMaxSize )
			return invalidAddressRange;

		if( addressTo > rangeMaxSize )
			reducedAddressTo = rangeMaxSize;
		else if( addressTo < 0 )
			reducedAddressTo = 0;

		// The order check compares the requested addresses, not the clamped ones.
		if( addressFrom > addressTo )
			return invalidAddressRange;

		return new AddressRange( reducedAddressFrom, reducedAddressTo, null );
	}

	private void checkTransferArgs(byte[] dstData, int dstIdx, int addressBase, int bytesToRead) throws FlashDataException {

		if( bytesToRead < 0 )
			throw new FlashDataException( "Negative value of size!");
		if( dstData == null )
			throw new FlashDataException( "Destination array unintialized!");

		int dstDataSize = dstData.length;

		// dstIdx must be an existing index even when bytesToRead is 0, so an empty destination
		// array is always refused.
		if( dstIdx < 0 || dstIdx > dstDataSize - 1 )
			throw new FlashDataException( "Destination arrayIndex out of bound!" );

		int hexDataSize = getHexData().length();
		int effectiveHexDataSize = hexDataSize - getLineBreakIndices().size();
		int rawDataSize = effectiveHexDataSize / HEX_CHARS_PER_BYTE;

		if( addressBase < 0 || addressBase > rawDataSize - 1 )
			throw new FlashDataException( "Source arrayIndex out of bound!" );

		if( dstIdx + bytesToRead > dstDataSize )
			throw new FlashDataException( "Destination array overflow!" );
	}

	private void collectLineBreaks(String hexData) {
		lineBreakIndices = new ArrayList<>();

		for ( int charIndex = 0; charIndex < hexData.length(); charIndex++ )
			if ( isLineBreak( hexData.charAt( charIndex ) ))
				lineBreakIndices.add( charIndex );
	}

	private boolean isLineBreak(char possibleLineBreakChar) {
		return possibleLineBreakChar == LINE_BREAKS[0] || possibleLineBreakChar == LINE_BREAKS[1];
	}

	// maps an index into the hex digits to the index in the raw string including line breaks
	private int toRawIndex( int hexIndex ) {
		int rawIndex = hexIndex;

		List<Integer> lineBreakIndicesCopy = getLineBreakIndices();
		if ( !lineBreakIndicesCopy.isEmpty() ) {
			int skipCount = 0;

			// Breaks are visited in ascending order, and each one at or before the shifted
			// position pushes the index one further; with the LF at 4 in AABB LF CC, hex index 4
			// becomes raw index 5, the first C.
			for ( Integer lineBreakIndex : lineBreakIndicesCopy )
				if ( hexIndex + skipCount >= lineBreakIndex )
					skipCount ++;
			rawIndex += skipCount;
		}

		return rawIndex;
	}
}
