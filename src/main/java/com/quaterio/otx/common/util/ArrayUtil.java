/*
 * Converts between byte arrays and long or double bit patterns in little-endian order, with index
 * 0 holding the least significant byte. The double conversions go through the long helpers, and
 * reverse flips the byte order in place.
 */
package com.quaterio.otx.common.util;

/**
 * For conversion methods for byte arrays
 */
public abstract class ArrayUtil {

   /**
    * Masks a byte widened to long down to its unsigned value, e.g. (byte) -1 becomes 255 instead
    * of -1, so the OR below does not fill the upper bits with ones.
    */
   private static final long BYTE_MASK_L = 255;

   private ArrayUtil() {}

   public static double byteArrayToDoubleBits(byte[] byteArr) {
      if (byteArr.length != 8)
         throw new IllegalArgumentException("Byte array is not a double!");

      return Double.longBitsToDouble(byteArrayToLongBits(byteArr));
   }

   /**
    * An array shorter than eight bytes fills only the low bytes, e.g. {0x01, 0x02} gives 0x0201 =
    * 513; an empty array gives 0.
    */
   public static long byteArrayToLongBits(byte[] byteArr) {
      if (byteArr.length > 8)
         throw new IllegalArgumentException("Byte array is not a long!");

      long ret = 0L;
      for (int i=0; i < byteArr.length; ++i) {
         ret |= (byteArr[i] & BYTE_MASK_L) << (i * 8);
      }
      return ret;
   }

   public static byte[] doubleBitsToByteArray(double d) {
      byte []byteArr = new byte[8];
      // Raw bits keep the exact NaN pattern, so byteArrayToDoubleBits restores the same bits.
      longBitsToByteArray(Double.doubleToRawLongBits(d), byteArr);

      return byteArr;
   }

   /**
    * Writes as many low-order bytes as the array holds and drops the rest of the long.
    */
   public static void longBitsToByteArray(long l, byte[] byteArr) {
      for (int i=0; i < byteArr.length; ++i) {
         byteArr[i] = (byte) (l >>> (i*8));
      }
   }

   public static void reverse(byte in[]) {
      int i;
      // With an odd length the middle byte stays where it is.
      for (i = 0; i < in.length / 2; ++i)
         swap(in, i, in.length - i - 1);
   }

   public static void swap(byte in[], int i, int j) {
      byte tmp = in[i];
      in[i] = in[j];
      in[j] = tmp;
   }
}
