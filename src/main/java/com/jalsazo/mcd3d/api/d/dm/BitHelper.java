package com.jalsazo.mcd3d.api.d.dm;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

import java.util.StringTokenizer;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The Class BitHelper.
 * 
 * Helper class for bit operations and conversion routines with byte arrays.
 * 
 */
public abstract class BitHelper {

  /**
   * Restrict access to constructor.
   */
  private BitHelper() {

  }

  /**
   * applies the bit mask to the input byte array.
   * 
   * @param in
   *          input byte array
   * @param bitMask
   *          bitmask to apply
   * 
   * @return resulting byte array
   */
  public static byte[] applyBitMask(final byte[] in, final byte[] bitMask) {
    byte[] bitmaskToUse = bitMask;

    // The mask aligns at the last byte. A shorter mask gets leading zero bytes, which clear the
    // high bytes of in: {0x12, 0x34, 0x56} & {0x0F, 0xFF} gives {0x00, 0x04, 0x56}.
    if (bitmaskToUse.length < in.length) {
      // Pad with LEADING null bytes
      final byte[] aux = bitmaskToUse.clone();
      bitmaskToUse = new byte[in.length];
      for (int i = 0; i < aux.length; i++) {
        bitmaskToUse[bitmaskToUse.length - 1 - i] = aux[aux.length - 1 - i];
      }
    }
    // in is changed in place and returned. A longer mask uses only its last in.length bytes.
    for (int i = 0; i < in.length; i++) {
      in[in.length - 1 - i] &= bitmaskToUse[bitmaskToUse.length - 1 - i];
    }
    return in;
  }

  /**
   * applies the bit mask to the input byte array.
   * 
   * @param in
   *          input byte array
   * @param bitMask
   *          bitmask to apply
   * 
   * @return resulting byte array
   */
  public static byte[] applyBitMaskWithOR(final byte[] in, final byte[] bitMask) {
    byte[] bitmaskToUse = bitMask;

    // Zero padding leaves the high bytes of in unchanged under OR.
    if (bitmaskToUse.length < in.length) {
      // Pad with LEADING null bytes
      final byte[] aux = bitmaskToUse.clone();
      bitmaskToUse = new byte[in.length];
      for (int i = 0; i < aux.length; i++) {
        bitmaskToUse[bitmaskToUse.length - 1 - i] = aux[aux.length - 1 - i];
      }
    }
    for (int i = 0; i < in.length; i++) {
      in[in.length - 1 - i] |= bitmaskToUse[bitmaskToUse.length - 1 - i];
    }
    return in;
  }

  /**
   * Converts the given byte-array data to an integer value.
   * 
   * @param data
   *          byte-array
   * @return int integer value
   */
  public static int byteArrayToInt(final byte[] data) {
    int intValue = 0;
    // Big-endian, so {0x01, 0x02} gives 258 and an empty array gives 0. Four bytes with the top
    // bit set give a negative int.
    for (int i = 0; i < data.length && i < 4; i++) {
      // assign an intermediate value
      final int value = data[i] & 0xFF;
      // shift it and add it to other bytes
      // we shift all but the last out of the 4 bytes to the
      // left until we finally and it with the last byte (i.e., we
      // shift nothing)
      final int shift = (data.length - 1 - i) * 8;
      intValue += value << shift;
    }
    return intValue;
  }

  /**
   * Converts the given byte-array data to an unsigned integer value.
   * 
   * @param data
   *          byte-array
   * @return long unsigned integer value
   */
  public static long byteArrayToLong(final byte[] data) {
    long longValue = 0;
    for (int i = 0; i < data.length && i < 8; i++) {
      // we shift all but the last out of the 8 bytes to the
      // left until we finally and it with the last byte (i.e., we
      // shift nothing)
      final int shift = (data.length - 1 - i) * 8;
      // & 0x00FF stops sign extension, so each byte adds 0..255.
      longValue += (long) (data[i] & 0x00FF) << shift;
    }
    return longValue;
  }

  /**
   * Converts a byte array to a short.
   * 
   * @param data
   *          byte-array
   * @return short short
   */
  public static short byteArrayToShort(final byte[] data) {
    short shortValue = 0;
    for (int i = 0; i < data.length && i < 2; i++) {
      // assign an intermediate value
      final int value = data[i] & 0xFF;
      // shift it and add it to other bytes
      // we shift all but the last out of the 2 bytes to the
      // left until we finally and it with the last byte (i.e., we
      // shift nothing)
      final int shift = (data.length - 1 - i) * 8;
      // The compound assignment narrows to short, so {0xFF, 0xFE} gives -2.
      shortValue += value << shift;
    }
    return shortValue;
  }

  /**
   * Compares two byte-arrays for their values.
   * 
   * @param array1
   *          first byte-array
   * @param array2
   *          second byte-array
   * @return 0 if values of both byte-arrays are equal; 1 if value of array1 is
   *         bigger than value of array2; -1 if value of array1 is smaller than
   *         value of array2; -2 if error occurs
   */
  public static int compare(final byte[] array1, final byte[] array2) {
    // The result is -2 only when either argument is null. Both inputs are copied and never
    // changed.
    int result = -2;

    if (array1 != null && array2 != null) {
      result = 0;
      byte[] maxByteArray;
      byte[] minByteArray;
      boolean isSignSwitch = false;

      // Find out which byte array represents the higher value
      // => Operation has to mirror the comparison result
      if (array1.length > array2.length) {
        maxByteArray = new byte[array1.length];
        minByteArray = new byte[array2.length];
        System.arraycopy(array1, 0, maxByteArray, 0, array1.length);
        System.arraycopy(array2, 0, minByteArray, 0, array2.length);
      }
      else {
        // Equal lengths also land here. The sign flip at the end keeps the result the same as
        // comparing in argument order.
        isSignSwitch = true;
        maxByteArray = new byte[array2.length];
        minByteArray = new byte[array1.length];
        System.arraycopy(array2, 0, maxByteArray, 0, array2.length);
        System.arraycopy(array1, 0, minByteArray, 0, array1.length);
      }

      // Fill short byte array with leading zero bytes (= 00000000)
      final byte[] leadingZeros = new byte[maxByteArray.length
          - minByteArray.length];
      // Left-padding the shorter array with zero bytes aligns both at their last byte. Extra
      // leading bytes of the longer array are then compared against zero, so {0x00, 0x05} equals
      // {0x05}.
      final byte[] adoptedFill = BitHelper.concate(leadingZeros, minByteArray);

      // compare values byte-wise
      for (int i = 0; i < adoptedFill.length; i++) {
        // Bytes are compared as unsigned values 0x00..0xFF. The first
        // differing byte decides.
        final short tmpSMax = (short) (maxByteArray[i] & 0xFF);
        final short tmpSMin = (short) (adoptedFill[i] & 0xFF);
        final int diff = tmpSMax - tmpSMin;
        if (diff < 0) {
          result = -1;
          break;
        }
        else if (diff > 0) {
          result = 1;
          break;
        }
      }

      // switch the sign of the output, if the sequence of the array parameters
      // has been changed
      if (isSignSwitch) {
        result *= -1;
      }
    }
    return result;
  }

  /**
   * Concatenates the given input byte arrays.
   * 
   * @param arr1
   *          first array
   * @param arr2
   *          second array
   * @return byte[] concated array
   */
  public static byte[] concate(final byte[] arr1, final byte[] arr2) {
    // A null argument throws NullPointerException. The result is arr1 followed by arr2.
    final byte[] res = new byte[arr1.length + arr2.length];
    for (int i = 0; i < arr1.length; i++) {
      res[i] = arr1[i];
    }
    for (int i = arr1.length; i < res.length; i++) {
      res[i] = arr2[i - arr1.length];
    }
    return res;
  }

  /**
   * Converts the byte-array to a String with hexadecimal values. <br/>
   * Integer.toHexString() is used, so the byte-array can be converted to
   * positive values.
   * 
   * @param data
   *          byte-array
   * @param delimiter
   *          string to delimit the hex-values in the result string
   * @return hexadecimal value String
   */
  public static String convertByteArrayToStringHex(final byte[] data,
      final String delimiter) {
    String hexString = "";

    // Null data or a null delimiter returns an empty string, not null.
    if (data != null && delimiter != null) {
      final StringBuffer sb = new StringBuffer(data.length * 3);

      for (int i = 0; i < data.length; i++) {
        final int anInt = data[i];

        // convert the int value
        String resHexString = Integer.toHexString(anInt);

        // Integer.toHexString sign-extends negative bytes, so -128 gives "ffffff80" and only the
        // last two digits are kept. 5 gives "5" and is padded to "05". Output is lower case.
        final int len = resHexString.length();
        if (len < 2) {
          resHexString = "0" + resHexString;
        }
        else if (len > 2) {
          resHexString = resHexString.substring(resHexString.length() - 2, //
              resHexString.length());
        }
        sb.append(resHexString);

        // append separator, except for last element
        if (i < data.length - 1) {
          sb.append(delimiter);
        }
      }
      hexString = sb.toString();
    }
    return hexString;
  }

  /**
   * Converts a given string with hexadecimal values to a byte-array.
   * 
   * @param hexString
   *          string to convert
   * @param delimiter
   *          delimiter used in the input hexString
   * @return byte-array
   */
  public static byte[] convertHexStringToByteArray(final String hexString,
      final String delimiter) {
    byte[] byteArray = null;

    // Null input or a null delimiter returns null. Non-hex text makes Integer.valueOf throw
    // NumberFormatException.
    if (hexString != null && delimiter != null) {
      if ("".equals(delimiter)) {
        // without delimiter,
        // then divide a tightened hexString to pairs of two
        // with zero fill
        byteArray = new byte[(hexString.length() + 1) / 2];
        final StringBuffer sb = new StringBuffer(hexString);
        int i = 0;
        while (sb.length() != 0) {
          // An odd trailing digit becomes the low nibble of the last byte, so "abc" gives {0xab,
          // 0x0c} in an array of (3 + 1) / 2 = 2 bytes.
          if (sb.length() == 1) {
            sb.insert(0, "0");
          }
          final int value = Integer.valueOf(sb.substring(0, 2), 16).intValue();
          byteArray[i] = (byte) value;
          i++;
          sb.delete(0, 2);
        }
      }

      else {
        // with delimiter defined,
        // use a tokenizer to fill the result array
        final StringTokenizer st = new StringTokenizer(hexString, delimiter);
        // Every character of delimiter separates tokens, and runs of delimiters yield no empty
        // tokens. Values above 0xFF keep only their low byte.
        final int nosTokens = st.countTokens();
        byteArray = new byte[nosTokens];
        for (int i = 0; i < nosTokens; i++) {
          final String nextToken = st.nextToken();
          final int intVal = Integer.valueOf(nextToken, 16).intValue();
          byteArray[i] = (byte) intVal;
        }
      }
    }
    return byteArray;
  }

  /**
   * Creates the bit mask for the given bit length. The lowest bitLength bits
   * are set, all other bits stay 0.
   * 
   * @param bitLength
   *          bit length
   * @param arrayLength
   *          byte array length
   * @return byte[] resulting array
   */
  public static byte[] createByteArrayWith1s(final int bitLength,
      final int arrayLength) {
    final int byteLength = bitLength / 8;

    // create empty byte array
    final byte[] result = new byte[arrayLength];

    // fill byte array with 0xFF values
    if (byteLength < arrayLength) {
      for (int i = 0; i < byteLength; i++) {
        result[arrayLength - 1 - i] = (byte) 0xFF;
      }

      final byte remainder = (byte) (bitLength % 8);
      if (remainder != 0) {
        // calc remaining bits and set accordingly
        final byte remainingValue = (byte) (1 << remainder);
        // This sets the low remainder bits of the next byte. bitLength 12 with arrayLength 3 gives
        // {0x00, 0x0F, 0xFF}. For remainder 7, 1 << 7 wraps to -128 as a byte, and subtracting one
        // narrows to 0x7F.
        result[arrayLength - 1 - byteLength] = (byte) (remainingValue - 1);
      }
    }

    else {
      // When bitLength / 8 equals arrayLength, every byte is 0xFF and any remainder is ignored.
      for (int i = 0; i < byteLength; i++) {
        result[arrayLength - 1 - i] = (byte) 0xFF;
      }
    }
    return result;
  }

  /**
   * Returns the maximum value for an integer with the given encoding and the
   * given bitlength.
   * 
   * @param encoding
   *          assigned encoding type
   * @param bitlength
   *          value that stands for the avaiable bit length
   * @return integer maximum value
   */
  public static int getMaxSignedInteger(final byte encoding,
      final int bitlength) {
    int val = 0;

    // A bitlength of 1 or less returns 0.
    if (bitlength > 1) {

      // if encoding is an invalid one (0: SM, 1: 1C, 2: 2C), then log a
      // warning and use 2c encoding instead
      if (!(encoding == 1 || encoding == 2 || encoding == 0)) {
        // An unknown encoding is only logged and does not change the result.
        In2sLogger.log(
            BitHelper.class,
            In2sLogger.LEVEL_DEBUG,
            "Usage of unknown encoding type for signed integer. "
                + "Use default encoding (2C) instead!");
      }

      if (bitlength >= 32) {
        // overflow detected, use max int value
        val = Integer.MAX_VALUE;
      }
      else {
        // The maximum is 2^(bitlength - 1) - 1 for every encoding, so 8 bits gives 127.
        val = (1 << (bitlength - 1)) - 1;
      }
    }
    return val;
  }

  /**
   * Returns the maximum value for an unsigned integer with the given encoding
   * and the given bitlength.
   * 
   * @param encoding
   *          assigned encoding type
   * @param bitlength
   *          value that stands for the available bit length
   * @return long maximum value
   */
  public static long getMaxUnsignedInteger(final byte encoding,
      final int bitlength) {
    long val = 0L;

    // A zero or negative bitlength returns 0.
    if (bitlength > 1) {
      // 3: BCD packed
      if (encoding == 3) {
        final int align = 4;
        final int max_digit_base = bitlength / align;
        if (bitlength >= 32) {
          // overflow detected, use a detailed calculation to find the right max
          // value
          final int max_digit_base2 = 8 / align;
          final double max_digit = max_digit_base2 * 4;
          // At 32 bits and above the digit count is fixed. Packed gives 8 / 4 * 4 = 8 digits, so
          // 99999999. Unpacked gives 8 / 8 * 4 = 4 digits, so 9999.
          val = (long) Math.pow(10, max_digit) - 1L;
        }
        else {
          // Four bits per digit, so 12 bits gives 3 digits and a maximum of 999.
          val = (long) Math.pow(10, max_digit_base) - 1L;
        }
      }
      // 4: BCD unpacked
      else if (encoding == 4) {
        final int align = 8;
        final int max_digit_base = bitlength / align;
        if (bitlength >= 32) {
          // overflow detected, use a detailed calculation to find the right max
          // value
          final int max_digit_base2 = 8 / align;
          final double max_digit = max_digit_base2 * 4;
          val = (long) Math.pow(10, max_digit) - 1L;
        }
        else {
          // Eight bits per digit, so 16 bits gives 2 digits and a maximum of 99.
          val = (long) Math.pow(10, max_digit_base) - 1L;
        }
      }
      else {
        // Int shift counts are masked to five bits, so 1 << 32 would be 1. Bitlengths of 32 and
        // above therefore use 0xFFFFFFFF, which is 4294967295.
        if (bitlength >= 32) {
          // overflow detected, use max int value
          val = Long.parseLong("FFFFFFFF", 16);
        }
        else {
          // 8 bits gives 255. At 31 bits the int subtraction wraps to Integer.MAX_VALUE, which is
          // still 2^31 - 1.
          val = (1 << bitlength) - 1;
        }
      }

    }
    else if (bitlength == 1) {
      // A single BCD bit cannot hold a digit, so the maximum is 0.
      if (encoding == 3 || encoding == 4) {
        // return always 0 for these encoding types
        val = 0L;
      }
      else {
        val = 1L;
      }
    }
    return val;
  }

  /**
   * Returns the minimum value for an integer with the given encoding and the
   * given bitlength.
   * 
   * @param encoding
   *          assigned encoding type
   * @param bitlength
   *          value that stands for the available bit length
   * @return integer minimum value
   */
  public static int getMinSignedInteger(final byte encoding,
      final int bitlength) {
    int val = 0;

    if (bitlength > 1) {
      int negGainToMax = 0;
      if (encoding == 1 || encoding == 0) {
        negGainToMax = 1;
      }

      // if encoding is an invalid one, then log a warning and use 2c
      // encoding instead
      else if (!(encoding == 1 || encoding == 2 || encoding == 0)) {
        In2sLogger.log(
            BitHelper.class,
            In2sLogger.LEVEL_DEBUG,
            "Usage of unknown encoding type for signed integer. "
                + "Use default encoding (2C) instead!");
      }

      else {
        // 2C encoding, check special case
        if (bitlength == 1) {
          return -1;
        }
      }

      // 32 and above give Integer.MIN_VALUE for every encoding, which keeps the shift count below
      // 32.
      if (bitlength >= 32) {
        // overflow detected, use min int value
        val = Integer.MIN_VALUE;
      }
      else {
        // SM and 1C give -127 for 8 bits; 2C and unknown encodings give -128.
        val = (((1 << (bitlength - 1)) - negGainToMax) * -1);
      }

    }
    else if (bitlength == 1) {
      // With one bit, SM and 1C hold only 0 while 2C holds -1.
      if (encoding == 1 || encoding == 0) {
        // return always 0 for these encoding types
        val = 0;

      }
      else {
        val = -1;
      }
    }
    return val;
  }

  /**
   * Converts the given integer value to a byte array with given encoding and
   * bitlenght.
   * 
   * @param value
   *          integer value
   * @param encoding
   *          used encoding (1c / 2c / sm)
   * @param bitlength
   *          used bitlength
   * @return byte-array
   * @throws In2sMCDParameterizationException
   */
  public static byte[] intToByteArray(final int value, final byte encoding,
      final int bitlength) throws In2sMCDParameterizationException {
    byte[] interpretedAsUnsigned;

    // Bitlength 0 gives four zero bytes whatever the value. The result is always four bytes with
    // the encoded bits right-aligned.
    if (bitlength == 0) {
      interpretedAsUnsigned = BitHelper.intToByteArray(0);
    }

    else {

      if (bitlength < 1 || bitlength > 32) {
        final String exceptionMsg = "Conversion from int to byte-array failed."
            + " bitlength: " + bitlength
            + " not allowed (1 <= bitlength <= 32).";
        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, exceptionMsg);
      }

      // Check SIGNED EDGE CASES
      final int min = BitHelper.getMinSignedInteger(encoding, bitlength);
      final int max = BitHelper.getMaxSignedInteger(encoding, bitlength);

      // The bounds depend on the encoding. For 8 bits, SM and 1C allow -127..127, while 2C and
      // unknown encodings allow -128..127.
      if (value < min || value > max) {
        final String exceptionMsg = "Conversion from int to byte-array failed."
            + " Given value: " + value
            + " out of range for given encoding and bitlength. (" + min
            + " <= value <= " + max + ").";
        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, exceptionMsg);
      }

      // Encode the signed integer as unsigned (negative values are
      // interpreted as unsigned values exceeding the int MAX value)
      if (value < 0) {

        // Cast to long to work with bigger values
        final long longMax = BitHelper.getMaxUnsignedInteger(encoding,
            bitlength);

        // Depending on the encoding, apply its corresponding rule
        switch (encoding) {

        // 1C
        case 1:

          // 1C computes 2^bitlength - 1 + value. For 8 bits, -5 gives 255 - 5 = 250 = 0xFA, the
          // bitwise inverse of 5.
          interpretedAsUnsigned = intToByteArray((int) ((longMax + value)));

          break;

        // SM: sign bit plus magnitude
        case 0:

          // In SM, max + 1 is the sign bit, and subtracting the negative value adds the magnitude.
          // For 8 bits, -5 gives 127 + 1 + 5 = 133 = 0x85.
          interpretedAsUnsigned = intToByteArray(max + 1 - value);

          break;

        // 2C, also used for unknown encodings
        case 2:
        default:

          // 2C adds 2^bitlength to wrap a negative value into the low bits. For 8 bits, -5 gives
          // 256 - 5 = 251 = 0xFB. At 32 bits the cast back to int yields the value itself.
          interpretedAsUnsigned = intToByteArray((int) ((longMax + 1L + value)));

          break;
        }

      }

      // All non-negative values can be converted as they are
      else {
        interpretedAsUnsigned = intToByteArray(value);
      }

    }
    return interpretedAsUnsigned;
  }

  /**
   * Inverts the byte order for the given input array.
   * 
   * @param byteData
   *          input byte array
   * 
   * @return byte[] array with inverted byte order
   */
  public static byte[] invertByteOrder(final byte[] byteData) {
    // Duplicate input byte array
    final int length = byteData.length;
    // This builds a new array, so the input is unchanged.
    final byte[] mirror = new byte[length];

    for (int i = 0; i < length; i++) {
      mirror[i] = byteData[length - 1 - i];
    }
    return mirror;
  }

  /**
   * Inverts the order of the two-byte units in the given input array.<br/>
   * The bytes within each unit keep their order; the array is changed in
   * place.
   * 
   * @param byteData
   *          input byte array
   * @return byte[] array with inverted byte order
   */
  public static byte[] invertByteOrderUnicode(final byte[] byteData) {

    final int length = byteData.length;

    // Swaps two-byte units from both ends toward the middle. An even x pairs with byte length - 2
    // - x and an odd x with byte length - x, so each unit keeps its inner byte order. For length
    // 6, bytes 0,1 swap with 4,5 and the middle unit 2,3 stays in place, because subtracting
    // length % 4 stops the loop before a middle unit. Lengths 0 and 2 skip the loop.
    final double end = (length - 2 - ((length) % 4)) / 2;
    int bet = 0;
    for (int x = 0; x <= end; x++) {
      final byte becomes = byteData[x];
      bet = (x % 2) == 0 ? -1 : 1;
      final int i = length - 1 + bet - x;
      byteData[x] = byteData[i];
      byteData[i] = becomes;

    }
    return byteData;
  }

  /**
   * Shifts the whole byte array to the left by the given number of bits.
   * 
   * @param in
   *          byte array to be shifted
   * @param length
   *          number of bits
   * @return byte[]
   */
  public static byte[] shiftLeft(final byte[] in, final int length) {
    final int byteLength = in.length;
    final byte[] out = new byte[byteLength];
    // A zero or negative length returns the input array itself; otherwise a new array is filled.
    if (length > 0) {
      final int byteShift = length / 8;
      final int bitShift = length % 8;
      int i;
      for (i = 0; i < byteLength - 1 - byteShift; i++) {
        out[i] = (byte) (in[i + byteShift] << bitShift);
        // High bits of the next byte move in, and & 0x00FF stops sign extension. {0x01, 0x80}
        // shifted by 1 gives {0x03, 0x00}. With bitShift 0 the >>> 8 yields 0.
        out[i] |= (byte) (((short) in[i + 1 + byteShift] & 0x00FF) >>> (8 - bitShift));
      }
      out[i] = i + byteShift < byteLength ? (byte) (in[i + byteShift] << bitShift) : 0;
    }
    else {
      return in;
    }
    return out;
  }

  /**
   * Shifts the whole byte array to the right by the given number of bits.
   * 
   * @param in
   *          byte array to be shifted
   * @param length
   *          number of bits
   * @return byte[]
   */
  public static byte[] shiftRight(final byte[] in, final int length) {
    final int byteLength = in.length;
    final byte[] out = new byte[byteLength];
    if (length > 0) {
      byte carry = 0x00;
      final int byteShift = length / 8;
      final int bitShift = length % 8;
      for (int i = byteShift; i < byteLength; i++) {
        out[i] = (byte) (((short) in[i - byteShift] & 0x00FF) >>> bitShift);
        out[i] |= carry;
        // The low bits of this byte carry into the next one, so {0x01, 0x80} shifted by 1 gives
        // {0x00, 0xC0}. With bitShift 0 the cast drops the carry to 0.
        carry = (byte) (in[i - byteShift] << (8 - bitShift));
      }
    }
    else {
      return in;
    }
    return out;
  }

  /**
   * Truncates the byte stream in a "left oriented" manner in order to achieve
   * bit granularity for the parameter or PDU. <br/>
   * 
   * @param data
   *          the data
   * @param bitlength
   *          the bitlength
   * @return the byte[]
   */
  public static byte[] truncatePduLeftOriented(final byte[] data,
      final int bitlength) {
    byte[] result = new byte[0];

    // Keeps the first (bitlength + 7) / 8 bytes and zero-fills if data is shorter. Only the low
    // bitlength % 8 bits of the last kept byte survive, so {0xAB, 0xCD} with 12 bits gives {0xAB,
    // 0x0D}. Null data or a bitlength below 1 gives an empty array.
    if (bitlength > 0 && data != null) {
      // Calculate the number of relevant bytes from the bit-length
      final int nrRelBytes = (bitlength + 7) / 8;

      // Copy each relevant Byte
      result = new byte[nrRelBytes];
      for (int i = 0; i < nrRelBytes; i++) {
        if (i < data.length) {
          if (i == (nrRelBytes - 1)) {
            byte bitMask = (byte) 0xff;
            final int shift = bitlength % 8;
            if (shift > 0) {
              bitMask = (byte) ((1 << shift) - 1);
            }
            result[i] = (byte) (bitMask & data[i]);
          }
          else {
            result[i] = data[i];
          }
        }
        else {
          // Set remaining Stream (DataStreamVector) to 0
          result[i] = 0;
        }
      }
    }
    return result;
  }

  /**
   * Truncates the byte stream in a "right oriented" manner in order to achieve
   * bit granularity for the parameter or PDU.
   * 
   * @param data
   *          the data
   * @param bitlength
   *          the bitlength
   * @return the byte[]
   */
  public static byte[] truncatePduRightOriented(final byte[] data,
      final int bitlength) {
    byte[] result = new byte[0];
    if (bitlength > 0 && data != null) {
      // Calculate the number of relevant bytes from the bit-length
      final int nrRelBytes = (bitlength + 7) / 8;

      // Copy each relevant Byte
      result = new byte[nrRelBytes];

      int srcPos = 0;
      int destPos = 0;
      int length = nrRelBytes;

      // Keeps the last bytes of data. Shorter data is right-aligned after leading zeros.
      int diff = data.length - length;
      if (diff < 0) {
        destPos = diff * -1;
        length = data.length;
        for (int l = 0; l < destPos; l++) {
          result[l] = 0;
        }
      }
      else {
        srcPos = diff;
      }
      System.arraycopy(data, srcPos, result, destPos, length);

      // The first kept byte is masked only when data was long enough. {0x12, 0x34, 0x56} with 12
      // bits gives {0x04, 0x56}, while {0x56} gives {0x00, 0x56} unmasked.
      if (length >= nrRelBytes) {
        final int shift = bitlength % 8;
        if (shift > 0) {
          final byte bitMaskB = (byte) ((1 << shift) - 1);
          final byte resultByteB = (byte) (data[srcPos] & bitMaskB);
          result[destPos] = resultByteB;
        }
      }
    }
    return result;
  }

  /**
   * Byte-wise variant of truncatePduRightOriented.
   * 
   * @param data
   *          the data
   * @param bitlength
   *          the bitlength
   * @return the byte[]
   */
  public static byte[] truncatePduRightOriented_OLD(final byte[] data,
      final int bitlength) {
    byte[] result = new byte[0];
    if (bitlength > 0 && data != null) {
      // Calculate the number of relevant bytes from the bit-length
      final int nrRelBytes = (bitlength + 7) / 8;

      // Copy each relevant Byte
      result = new byte[nrRelBytes];
      int k = data.length - 1;
      int v = nrRelBytes - 1;
      for (int i = 0; i < nrRelBytes; i++) {
        if (i < data.length) {

          // i == v writes the first result byte, so the same byte is masked as in
          // truncatePduRightOriented. This point is never reached when data is shorter.
          if (i == (v)) {
            byte bitMask = (byte) 0xff;
            final int shift = bitlength % 8;
            if (shift > 0) {
              bitMask = (byte) ((1 << shift) - 1);
            }
            result[v - i] = (byte) (bitMask & data[k - i]);
          }
          else {
            result[v - i] = (data[k - i]);
          }
        }
        else {
          // Set remaining Stream (DataStreamVector) to 0
          result[v - i] = 0;
        }
      }
    }
    return result;
  }

  /**
   * Converts the given integer value to a byte array with given encoding and
   * bitlenght.
   * 
   * @param value
   *          integer value
   * @param encoding
   *          used encoding (unsigned / bsc / bci)
   * @param bitlength
   *          used bitlength
   * @return byte-array
   * @throws In2sMCDParameterizationException
   */
  public static byte[] uintToByteArray(final long value, final byte encoding,
      final int bitlength) throws In2sMCDParameterizationException {
    byte[] result;

    // Bitlength 0 returns eight zero bytes. The result is always eight bytes, right-aligned.
    if (bitlength == 0) {
      result = BitHelper.longToByteArray(0L);
    }

    else {

      // Check correct bitlength
      if (bitlength < 1 || bitlength > 32) {
        final String exceptionMsg = "Conversion from uint to byte-array failed."
            + " bitlength: " + bitlength
            + " not allowed (1 <= bitlength <= 32).";

        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, exceptionMsg);
      }

      // Check UNSIGNED EDGE CASES
      final long min = 0L;
      // For BCD this limits the decimal digits, so packed with 12 bits allows up to 999.
      final long max = BitHelper.getMaxUnsignedInteger(encoding, bitlength);

      if (value < min || value > max) {
        final String exceptionMsg = "Conversion from uint to byte-array failed."
            + " Given value: " + value
            + " out of range for given encoding and bitlength. (" + min
            + " <= value <= " + max + ").";

        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE, exceptionMsg);
      }

      // Depending on the encoding, apply a specific conversion
      switch (encoding) {

      // 3: BCD packed, 4: BCD unpacked
      case 3:
      case 4:

        // Convert each decimal value as a hexadecimal one
        final char[] decimalValues = String.valueOf(value).toCharArray();
        final byte[] hexBytes = new byte[8];

        if (encoding == 3) {

          // Check maximum digits - each one uses four bits
          if (decimalValues.length > (bitlength / 4)) {
            final String exceptionMsg = "Conversion from uint to byte-array"
                + " failed. Value: " + value + " can not be represented as"
                + " BCD packed bitstream with bitlength: " + bitlength + ".";
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                exceptionMsg);
          }

          for (int i = 0; i < decimalValues.length; i++) {
            if (i % 2 == 0) {
              // Digits are taken from the least significant end, and subtracting 48 ('0') gives
              // the digit value. Even positions fill the low nibble and odd ones the high nibble,
              // so 1234 ends in 0x12, 0x34.
              hexBytes[7 - i / 2] = (byte) ((byte) decimalValues[decimalValues.length - 1 - i] - 48);
            }
            else {
              hexBytes[7 - i / 2] |= ((decimalValues[decimalValues.length - 1
                  - i] - 48) << 4);
            }
          }
        }
        else {

          // Check maximum digits - each one uses eight bits
          if (decimalValues.length > bitlength / 8) {
            final String exceptionMsg = "Conversion from uint to byte-array"
                + " failed. Value: " + value + " can not be represented as"
                + " BCD unpacked bitstream with bitlength: " + bitlength + ".";
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE, In2sMCDErrorVendorCodes.PARAMETER_OUT_OF_RANGE,
                exceptionMsg);
          }

          for (int i = 0; i < decimalValues.length; i++) {
            // One digit per byte, so 1234 ends in 0x01, 0x02, 0x03, 0x04.
            hexBytes[7 - i] = (byte) ((byte) decimalValues[decimalValues.length
                - 1 - i] - 48);
          }

        }
        // Finally, apply the conversion to a byte array
        result = hexBytes;

        break;

      default:
        // Finally, apply the conversion to a byte array
        result = BitHelper.longToByteArray(value);
        break;
      }

    }

    return result;

  }

  /**
   * Returns this byte-array as integer interpreted according to the given
   * encoding.
   * 
   * @param byteArray
   *          byte array
   * @param encoding
   *          (1c / 2c / sm)
   * @param bitlength
   * @return integer
   */
  public static int byteArrayToInt(final byte[] byteArray,
      final byte encoding, final int bitlength) {
    int result = 0;

    if (bitlength > 1) {
      final int signPosition = bitlength - 1;
      final int indexShift = signPosition / 8;
      final int bitOffset = signPosition % 8;
      // The sign bit is bit bitlength - 1, counted from the end of the array. For bitlength 12
      // that is mask 0x08 in the second-to-last byte.
      final byte signMask = (byte) (1 << bitOffset);
      // If the sign bit lies before the start of the array, the result stays 0.
      if (indexShift < byteArray.length) {
        final boolean topBitSet = (byteArray[byteArray.length - 1 - indexShift] & signMask) != 0;

        switch (encoding) {

        // SM: the value bits are the magnitude
        case 0:

          // Masking only the lower signPosition bits drops the sign bit. applyBitMask changes the
          // caller's array in place.
          result = BitHelper.byteArrayToInt(BitHelper.applyBitMask(byteArray,
              BitHelper.createByteArrayWith1s(signPosition, byteArray.length)));

          break;

        // 1C: invert negative values to get the magnitude
        case 1:

          // A compound XOR with 0xFFFFFFFF narrows to a bitwise NOT of each byte. This, like the
          // masking below, changes the caller's array.
          if (topBitSet) {
            for (int i = 0; i < byteArray.length; i++) {
              byteArray[i] ^= 0xFFFFFFFF;
            }
          }

          result = BitHelper.byteArrayToInt(BitHelper.applyBitMask(byteArray,
              BitHelper.createByteArrayWith1s(signPosition, byteArray.length)));

          break;

        // 2C, also used for unknown encodings: invert and add one
        default:

          if (topBitSet) {
            for (int i = 0; i < byteArray.length; i++) {
              byteArray[i] ^= 0xFFFFFFFF;
            }
          }

          result = BitHelper.byteArrayToInt(BitHelper.applyBitMask(byteArray,
              BitHelper.createByteArrayWith1s(signPosition, byteArray.length)));

          // The 2C magnitude is the inverse plus one. 8-bit 0xFB inverts to 0x04, giving 5. 0x80
          // gives 0x7F + 1 = 128, so -128 is reached.
          if (topBitSet) {
            result++;
          }

          break;
        }

        // For 8 bits, -5 stored as SM 0x85, 1C 0xFA or 2C 0xFB arrives here as 5 and is negated.
        if (topBitSet) {
          result *= -1;
        }

      }
    }
    else if (bitlength == 1) {
      // A single bit is a sign only in 2C and unknown encodings, where 1 reads as -1. SM and 1C
      // return 0.
      if (!(encoding == 1 || encoding == 0)) {
        return ((byteArray[byteArray.length - 1] & 0x01) * -1);
      }
    }
    return result;
  }

  /**
   * Returns this byte-array as long interpreted according to the given encoding
   * type.
   * 
   * @return long
   */
  public static long byteArrayToLong(final byte[] byteArray,
      final byte encoding) {
    long result = 0;

    switch (encoding) {

    // BCD packed
    case 3: {
      // Packed BCD reads the hex text as decimal, so {0x12, 0x34} gives 1234. A nibble above 9
      // makes parseLong throw NumberFormatException.
      result = Long.parseLong(BitHelper.convertByteArrayToStringHex(byteArray,
          ""));
      break;
    }
    // BCD unpacked
    case 4: {
      final StringBuffer sb = new StringBuffer(byteArray.length);
      for (int i = 0; i < byteArray.length; i++) {
        // Out-of-range bytes are only logged and are still appended as their decimal text, so 12
        // adds two digits.
        if (byteArray[i] > 9 || byteArray[i] < 0) {
          In2sLogger
              .log(
                  BitHelper.class,
                  20,
                  "BCD-UP encoded byte-array contains invalid "
                      + "BCD-UP values. Conversion to long value may be incorrect!");
        }
        sb.append(byteArray[i]);
      }
      result = Long.parseLong(sb.toString());
      break;
    }
    default: {
      // Reads unsigned big-endian, as byteArrayToLong(byte[]) does.
      for (int i = 0; i < byteArray.length && i < 8; i++) {
        // we shift all but the last out of the 8 bytes to the
        // left until we finally and it with the last byte (i.e., we
        // shift nothing)
        final int shift = (byteArray.length - 1 - i) * 8;
        result += (long) (byteArray[i] & 0x00FF) << shift;
      }
    }
    }
    return result;

  }

  /**
   * Concatenates the given short arrays.
   * 
   * @param arr1
   *          the arr1
   * @param arr2
   *          the arr2
   * @return the short[]
   */
  public static short[] concate(final short[] arr1, final short[] arr2) {
    final short[] res = new short[arr1.length + arr2.length];
    for (int i = 0; i < arr1.length; i++) {
      res[i] = arr1[i];
    }
    for (int i = arr1.length; i < res.length; i++) {
      res[i] = arr2[i - arr1.length];
    }
    return res;
  }

  /**
   * Converts the given integer value to a byte array.
   * 
   * @param anInt
   *          integer value to convert
   * @return byte[] 4 byte values in array
   */
  public static byte[] intToByteArray(final int anInt) {
    final byte[] result = new byte[4];
    // a mask, 255. it selects the last 8 bits of its "anded" value
    int aBitMask = 255;
    // fill the array from its last (least significant) byte to its first one
    for (int j = 0, i = 3; j < 4; j++, i--) {
      // shift the wanted byte to the lowest position and mask it
      result[i] = (byte) ((anInt >>> (8 * j)) & aBitMask);
    }
    return result;
  }

  /**
   * Converts the given long value to a byte array.
   * 
   * @param aLong
   *          long value to convert
   * 
   * @return byte[] 8 byte values in array
   */
  public static byte[] longToByteArray(final long aLong) {
    final byte[] result = new byte[8];
    // a mask, 255. it selects the last 8 bits of its "anded" value
    int aBitMask = 255;
    // fill the array from its last (least significant) byte to its first one
    for (int j = 0, i = 7; j < 8; j++, i--) {
      // shift the wanted byte to the lowest position and mask it
      result[i] = (byte) ((aLong >>> (8 * j)) & aBitMask);
    }
    return result;
  }

  /**
   * Converts the short value to a byte-array.
   * 
   * @param value
   *          short value to convert
   * @return byte[]
   */
  public static byte[] shortToByteArray(final short value) {
    final byte[] bArr = new byte[2];
    bArr[1] = (byte) (value & 0x00FF);
    // Big-endian, so -2 gives {0xFF, 0xFE}.
    bArr[0] = (byte) ((value >>> 8) & 0x00FF);
    return bArr;
  }

  /**
   * Converts the short value to a byte-array.
   * 
   * @param value
   *          short value to convert
   * @param encoding
   *          encoding information
   * @param bitlength
   *          bitlength information
   * @return byte[]
   */
  public static byte[] shortToByteArray(final short value, final byte encoding,
      final int bitlength) {
    final byte[] bArr = new byte[2];
    bArr[1] = (byte) (value & 0x00FF);
    bArr[0] = (byte) ((value >>> 8) & 0x00FF);
    return bArr;
  }

}
