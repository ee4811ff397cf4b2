package com.example;

/**
 * Writes ints and longs as ASCII decimal digits into byte or char buffers,
 * and converts numbers to strings.
 */
public final class NumberWriter {

  public static int MILLION = 1000000;
  public static int BILLION = 1000000000;

  public static long BILLION_L = 1000000000L;
  public static long MIN_INT_L = (long) Integer.MIN_VALUE;
  public static long MAX_INT_L = (long) Integer.MAX_VALUE;

  public final static String SMALLEST_INT = String.valueOf(Integer.MIN_VALUE);
  public final static String SMALLEST_LONG = String.valueOf(Long.MIN_VALUE);

  /* Lookup table for the three-digit numbers 000 - 999: each entry holds
   * the three ASCII digits, hundreds in bits 16-23, tens in bits 8-15
   * and units in bits 0-7.
   */
  public final static int[] TRIPLET_TO_CHARS_BIG_ENDIAN;

  public final static String[] SMALL_INTS;
  public final static String[] SMALL_LONGS;

  static {
    // Entry i1*100 + i2*10 + i3 holds that number's three digits; entry 7 holds '0', '0', '7'.
    TRIPLET_TO_CHARS_BIG_ENDIAN = new int[1000];
    int ix = 0;
    for (int i1 = 0; i1 < 10; ++i1) {
      for (int i2 = 0; i2 < 10; ++i2) {
        for (int i3 = 0; i3 < 10; ++i3) {
          TRIPLET_TO_CHARS_BIG_ENDIAN[ix] = (i1 + '0' << 16) | (i2 + '0' << 8) | (i3 + '0');
          ++ix;
        }
      }
    }

    // Holds "0" to "10", indexed by the value itself.
    SMALL_INTS = new String[10 + 1];
    for (int i = 0; i <= 10; ++i) {
      SMALL_INTS[i] = String.valueOf(i);
    }

    // Holds "-1" to "-10"; value i is at index -i - 1, so -3 is at 2.
    SMALL_LONGS = new String[10];
    for (int i = 0; i < 10; ++i) {
      SMALL_LONGS[i] = String.valueOf(-i - 1);
    }
  }

  /**
   * Method for appending 3 digits, left-padding as necessary.
   */
  public static int writeBlock3Bytes(int value, final byte[] buf, int offset) {
    // value must be 0 to 999; exactly three digits are written, zero-padded, so 7 gives "007".
    int v = TRIPLET_TO_CHARS_BIG_ENDIAN[value];
    buf[offset++] = (byte) (v >> 16);
    buf[offset++] = (byte) (v >> 8);
    buf[offset++] = (byte) v;
    return offset;
  }

  public static int writeBlock3Chars(int value, final char[] buf, int offset) {
    int v = TRIPLET_TO_CHARS_BIG_ENDIAN[value];
    buf[offset++] = (char) (v >> 16);
    // Masking keeps one digit in 0x7F; the top digit needs no mask because bits above 23 are zero.
    // The byte versions rely on the cast to drop the higher bits.
    buf[offset++] = (char) ((v >> 8) & 0x7F);
    buf[offset++] = (char) (v & 0x7F);
    return offset;
  }

  /**
   * Method for appending up to 3 digits, without leading zeroes.
   */
  public static int writeUpTo3Bytes(int value, final byte[] buf, int offset) {
    // value must be 0 to 999; leading zeros are dropped, so 7 gives "7" and 42 gives "42".
    int v = TRIPLET_TO_CHARS_BIG_ENDIAN[value];
    if (value > 9) {
      if (value > 99) { // 3 digits
        buf[offset++] = (byte) (v >> 16);
      }
      buf[offset++] = (byte) (v >> 8);
    }
    buf[offset++] = (byte) v;
    return offset;
  }

  public static int writeUpTo3Chars(int value, final char[] buf, int offset) {
    int v = TRIPLET_TO_CHARS_BIG_ENDIAN[value];
    if (value > 9) {
      if (value > 99) { // 3 digits
        buf[offset++] = (char) (v >> 16);
      }
      buf[offset++] = (char) ((v >> 8) & 0x7F);
    }
    buf[offset++] = (char) (v & 0x7F);
    return offset;
  }

  public static int writeBlock9Bytes(int value, final byte[] buf, int offset) {
    // value must be 0 to 999,999,999 and always yields nine digits. 12,345,678 splits into 12, 345
    // and 678, giving "012345678".
    final int thousands = value / 1000; // up to 6 digits
    final int blocks1_2 = value - (1000 * thousands); // value % 1000
    final int milions = thousands / 1000;
    final int blocks0 = thousands - 1000 * milions; // thousands % 1000

    int v = TRIPLET_TO_CHARS_BIG_ENDIAN[milions];
    buf[offset++] = (byte) (v >> 16);
    buf[offset++] = (byte) (v >> 8);
    buf[offset++] = (byte) v;

    v = TRIPLET_TO_CHARS_BIG_ENDIAN[blocks0];
    buf[offset++] = (byte) (v >> 16);
    buf[offset++] = (byte) (v >> 8);
    buf[offset++] = (byte) v;

    final int blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[blocks1_2];
    buf[offset++] = (byte) (blocks >> 16);
    buf[offset++] = (byte) (blocks >> 8);
    buf[offset++] = (byte) blocks;
    return offset;
  }

  public static int writeBlock9Chars(int value, final char[] buf, int offset) {
    final int thousands = value / 1000; // up to 6 digits
    final int blocks1_2 = value - (1000 * thousands); // value % 1000
    final int milions = thousands / 1000;
    final int blocks0 = thousands - 1000 * milions; // thousands % 1000
    int v = TRIPLET_TO_CHARS_BIG_ENDIAN[milions];
    buf[offset++] = (char) (v >> 16);
    buf[offset++] = (char) ((v >> 8) & 0x7F);
    buf[offset++] = (char) (v & 0x7F);
    v = TRIPLET_TO_CHARS_BIG_ENDIAN[blocks0];
    buf[offset++] = (char) (v >> 16);
    buf[offset++] = (char) ((v >> 8) & 0x7F);
    buf[offset++] = (char) (v & 0x7F);
    v = TRIPLET_TO_CHARS_BIG_ENDIAN[blocks1_2];
    buf[offset++] = (char) (v >> 16);
    buf[offset++] = (char) ((v >> 8) & 0x7F);
    buf[offset++] = (char) (v & 0x7F);
    return offset;
  }

  /**
   * v1 is written without leading zeros and v2 padded to three digits, so 12 and 5 give "12005".
   */
  public static int writeTwoBlocksBytes(final byte[] buf, int offset, final int v1, final int v2) {
    int blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[v1];
    if (v1 > 9) { // two digits
      if (v1 > 99) { // three digits
        buf[offset++] = (byte) (blocks >> 16);
      }
      buf[offset++] = (byte) (blocks >> 8);
    }
    buf[offset++] = (byte) blocks;

    // And then the last 3 digits, zero-padded:
    blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[v2];
    buf[offset++] = (byte) (blocks >> 16);
    buf[offset++] = (byte) (blocks >> 8);
    buf[offset++] = (byte) blocks;
    return offset;
  }

  public static int writeTwoBlocksChars(final char[] buf, int offset, final int v1, final int v2) {
    int blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[v1];
    if (v1 > 9) { // two digits
      if (v1 > 99) { // three digits
        buf[offset++] = (char) (blocks >> 16);
      }
      buf[offset++] = (char) ((blocks >> 8) & 0x7F);
    }
    buf[offset++] = (char) (blocks & 0x7F);

    // And then the last 3 digits, zero-padded:
    blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[v2];
    buf[offset++] = (char) (blocks >> 16);
    buf[offset++] = (char) ((blocks >> 8) & 0x7F);
    buf[offset++] = (char) (blocks & 0x7F);
    return offset;
  }

  /**
   * value must be 0 to 999,999,999: a negative value or a leading group above 999 indexes outside
   * the table.
   */
  public static int writeIntBytes(int value, final byte[] buffer, int offset) {
    if (value < MILLION) { // at most 2 blocks
      if (value < 1000) { // single block of 1 to 3 digits
        return writeUpTo3Bytes(value, buffer, offset);
      }
      // 2 blocks, 4 to 6 digits
      int thousands = value / 1000;
      return writeTwoBlocksBytes(buffer, offset, thousands, value - (1000 * thousands));
    }
    // 3 blocks; ugh.
    int thousands = value / 1000;
    int milions = (thousands / 1000);
    offset = writeUpTo3Bytes(milions, buffer, offset);
    // still need 2 more blocks
    thousands -= 1000 * milions; // remove the left-most blocks
    int blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[thousands];
    buffer[offset++] = (byte) (blocks >> 16);
    buffer[offset++] = (byte) (blocks >> 8);
    buffer[offset++] = (byte) blocks;
    // Example: 1,234,567 gives thousands 1234 and milions 1; after writing "1" and "234",
    // subtracting 1,234,000 leaves 567.
    value -= (1000 * (thousands + (1000 * milions))); // remove upper 2 blocks
    blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[value];
    buffer[offset++] = (byte) (blocks >> 16);
    buffer[offset++] = (byte) (blocks >> 8);
    buffer[offset++] = (byte) blocks;
    return offset;
  }

  public static int writeIntChars(int value, final char[] buffer, int offset) {
    if (value < MILLION) { // at most 2 blocks
      if (value < 1000) { // single block of 1 to 3 digits
        return writeUpTo3Chars(value, buffer, offset);
      }
      // 2 blocks, 4 to 6 digits
      int thousands = value / 1000;
      return writeTwoBlocksChars(buffer, offset, thousands, value - (1000 * thousands));
    }
    // 3 blocks; ugh.
    int thousands = value / 1000;
    int milions = (thousands / 1000);
    offset = writeUpTo3Chars(milions, buffer, offset);
    // still need 2 more blocks
    thousands -= 1000 * milions; // remove the left-most blocks
    int blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[thousands];
    buffer[offset++] = (char) (blocks >> 16);
    buffer[offset++] = (char) ((blocks >> 8) & 0x7F);
    buffer[offset++] = (char) (blocks & 0x7F);
    value -= (1000 * (thousands + (1000 * milions))); // remove upper 2 blocks
    blocks = TRIPLET_TO_CHARS_BIG_ENDIAN[value];
    buffer[offset++] = (char) (blocks >> 16);
    buffer[offset++] = (char) ((blocks >> 8) & 0x7F);
    buffer[offset++] = (char) (blocks & 0x7F);
    return offset;
  }

  public static int writeMinIntBytes(final byte[] buf, int offset) {
    int len = SMALLEST_INT.length();
    for (int i = 0; i < len; ++i) {
      // The cast is exact because the string holds only '-' and ASCII digits.
      buf[offset++] = (byte) SMALLEST_INT.charAt(i);
    }
    return offset;
  }

  public static int writeMinIntChars(final char[] buf, int offset) {
    int len = SMALLEST_INT.length();
    SMALLEST_INT.getChars(0, len, buf, offset);
    return offset + len;
  }

  public static int writeMinLongBytes(final byte[] buf, int offset) {
    int len = SMALLEST_LONG.length();
    for (int i = 0; i < len; ++i) {
      buf[offset++] = (byte) SMALLEST_LONG.charAt(i);
    }
    return offset;
  }

  public static int writeMinLongChars(final char[] buf, int offset) {
    int len = SMALLEST_LONG.length();
    SMALLEST_LONG.getChars(0, len, buf, offset);
    return offset + len;
  }

  public static int writeIntAsBytes(int value, final byte[] buffer, int offset) {
    if (value < 0) {
      // Negating Integer.MIN_VALUE overflows back to itself, so its text comes from a precomputed
      // string.
      if (value == Integer.MIN_VALUE) { // special case
        return writeMinIntBytes(buffer, offset);
      }
      buffer[offset++] = '-';
      value = -value;
    }
    if (value < MILLION) { // at most 2 blocks
      if (value < 1000) { // single block of 1 to 3 digits
        if (value < 10) {
          buffer[offset++] = (byte) ('0' + value);
        } else {
          offset = writeUpTo3Bytes(value, buffer, offset);
        }
      } else {
        // 2 blocks, 4 to 6 digits
        int thousands = value / 1000;
        offset = writeUpTo3Bytes(thousands, buffer, offset);
        offset = writeBlock3Bytes(value - (1000 * thousands), buffer, offset);
      }
      return offset;
    }
    // 10 digits: leading '1' or '2', then 9 more
    if (value >= BILLION) {
      value -= BILLION;
      if (value >= BILLION) {
        value -= BILLION;
        buffer[offset++] = '2';
      } else {
        buffer[offset++] = '1';
      }
      return writeBlock9Bytes(value, buffer, offset);
    }
    // Here the value is 1,000,000 to 999,999,999: a one to three digit group, then two padded
    // groups.
    int thousands = value / 1000;
    int milions = thousands / 1000;
    offset = writeUpTo3Bytes(milions, buffer, offset);
    // still need 2 blocks:
    offset = writeBlock3Bytes(thousands - (milions * 1000), buffer, offset);
    return writeBlock3Bytes(value - (thousands * 1000), buffer, offset);
  }

  public static int writeIntAsChars(int value, char[] buffer, int offset) {
    if (value < 0) {
      if (value == Integer.MIN_VALUE) { // special case
        return writeMinIntChars(buffer, offset);
      }
      buffer[offset++] = '-';
      value = -value;
    }
    if (value < MILLION) { // at most 2 blocks
      if (value < 1000) { // single block of 1 to 3 digits
        if (value < 10) {
          buffer[offset++] = (char) ('0' + value);
        } else {
          offset = writeUpTo3Chars(value, buffer, offset);
        }
        return offset;
      }
      // 2 blocks, 4 to 6 digits
      int thousands = value / 1000;
      offset = writeUpTo3Chars(thousands, buffer, offset);
      return writeBlock3Chars(value - (thousands * 1000), buffer, offset);
    }
    // 10 digits: leading '1' or '2', then 9 more
    if (value >= BILLION) {
      value -= BILLION;
      if (value >= BILLION) {
        value -= BILLION;
        buffer[offset++] = '2';
      } else {
        buffer[offset++] = '1';
      }
      return writeBlock9Chars(value, buffer, offset);
    }
    int thousands = value / 1000;
    int milions = thousands / 1000;
    offset = writeUpTo3Chars(milions, buffer, offset);
    // still need 2 blocks:
    offset = writeBlock3Chars(thousands - (milions * 1000), buffer, offset);
    return writeBlock3Chars(value - (thousands * 1000), buffer, offset);
  }

  public static int writeLongAsBytes(long ulv, final byte[] buffer, int offset) {
    if (ulv < 0L) { // negative?
      // Integer.MIN_VALUE itself fails this test and takes the long path below.
      if (ulv > MIN_INT_L) { // fits as int
        return NumberWriter.writeIntAsBytes((int) ulv, buffer, offset);
      }
      // Smallest long has no positive, cannot negate: needs specific handling
      if (ulv == Long.MIN_VALUE) { // special case
        return writeMinLongBytes(buffer, offset);
      }
      buffer[offset++] = '-';
      ulv = -ulv; // safe now, Long.MIN_VALUE was only long that would overflow
    } else if (ulv <= MAX_INT_L) { // positive, but within int doable range?
      return NumberWriter.writeIntAsBytes((int) ulv, buffer, offset);
    }

    // longest possible value is 19 digits, split in 3 segments
    long billions = ulv / BILLION_L;
    ulv -= (billions * BILLION_L);
    final long billions2 = billions / BILLION_L;
    if (billions2 != 0) { // highest digit, then 9 more
      offset = writeUpTo3Bytes((int) billions2, buffer, offset);
      billions -= billions2 * BILLION_L;
      offset = writeBlock9Bytes((int) billions, buffer, offset);
    } else { // 9 or fewer digits
      // billions here is below one billion, as writeIntBytes requires, and at least 2 because ulv
      // exceeds Integer.MAX_VALUE.
      offset = writeIntBytes((int) billions, buffer, offset);
    }
    // last 9 digits
    offset = writeBlock9Bytes((int) ulv, buffer, offset);
    return offset;
  }

  public static int writeLongAsChars(long ulv, final char[] buffer, int offset) {
    if (ulv < 0L) { // negative?
      if (ulv > MIN_INT_L) { // fits as int
        return NumberWriter.writeIntAsChars((int) ulv, buffer, offset);
      }
      // Smallest long has no positive, cannot negate: needs specific handling
      if (ulv == Long.MIN_VALUE) { // special case
        return writeMinLongChars(buffer, offset);
      }
      buffer[offset++] = '-';
      ulv = -ulv; // safe now, Long.MIN_VALUE was only long that would overflow
    } else if (ulv <= MAX_INT_L) { // positive, but within int doable range?
      return NumberWriter.writeIntAsChars((int) ulv, buffer, offset);
    }

    // longest possible value is 19 digits, split in 3 segments
    long billions = ulv / BILLION_L;
    ulv -= (billions * BILLION_L);
    final long billions2 = billions / BILLION_L;
    if (billions2 != 0) { // highest digit, then 9 more
      offset = writeUpTo3Chars((int) billions2, buffer, offset);
      billions -= billions2 * BILLION_L;
      offset = writeBlock9Chars((int) billions, buffer, offset);
    } else { // 9 or fewer digits
      offset = writeIntChars((int) billions, buffer, offset);
    }
    // last 9 digits
    offset = writeBlock9Chars((int) ulv, buffer, offset);
    return offset;
  }

  /**
   * Helper method that can be used to check whether given {@code double} value
   * is "non-standard" IEEE value, as per IEEE-754.
   *
   * @param v Floating-point value to check
   * @return Whether passed in value is NaN ("not a number'), or Infinite
   */
  public static boolean isNonFiniteDouble(double v) {
    return Double.isNaN(v) || Double.isInfinite(v);
  }

  /**
   * Helper method that can be used to check whether given {@code float} value
   * is "non-standard" IEEE value, as per IEEE-754.
   *
   * @param v Floating-point value to check
   * @return Whether passed in value is NaN ("not a number'), or Infinite
   */
  public static boolean isNonFiniteFloat(float v) {
    return Float.isNaN(v) || Float.isInfinite(v);
  }

  public static String doubleToString(double value) {
    return Double.toString(value);
  }

  /**
   * @param value Float value to convert to external String representation
   * @return String representation as given by {@link Float#toString(float)}
   */
  public static String floatToString(float value) {
    return Float.toString(value);
  }

  // Small values (-10 to 10) come from cached strings
  public static String intToString(int i) {
    // For -3, v is 2 and SMALL_LONGS[2] is "-3"; values outside -10 to 10 fall through to
    // Integer.toString.
    if (i < SMALL_INTS.length) {
      if (i >= 0) {
        return SMALL_INTS[i];
      }
      int v = -i - 1;
      if (v < SMALL_LONGS.length) {
        return SMALL_LONGS[v];
      }
    }
    return Integer.toString(i);
  }

  public static String longToString(long i) {
    // Longs in int range go through intToString, so small values share its cached strings.
    if (i <= MAX_INT_L && i >= MIN_INT_L) {
      return intToString((int) i);
    }
    return Long.toString(i);
  }
}
