/*
 * Derives the byte width and value range for an encoding size and type. Each method switches on
 * the 8-, 16- and 32-bit sizes and falls back to eight bytes or the long limits for any other
 * size. A null size throws NullPointerException in the switch.
 */
package com.quaterio.otx.common.util;

import com.quaterio.otx.common.value.values.core.enumeration.EncodingSizeEnum;
import com.quaterio.otx.common.value.values.core.enumeration.EncodingTypeEnum;

public abstract class EncodingUtil {

   public static int getByteCount(EncodingSizeEnum encodingSize) {
      // Any size other than 8, 16 or 32 bits counts as eight bytes.
      int byteCount = 8;

      switch (encodingSize) {
         case X_8_BIT:
            byteCount = 1;
            break;
         case X_16_BIT:
            byteCount = 2;
            break;
         case X_32_BIT:
            byteCount = 4;
            break;
         default:
      }

      return byteCount;
   }

   public static long getMaxValue(EncodingSizeEnum encodingSize, EncodingTypeEnum encodingType) {
      long maxValue = Long.MAX_VALUE;

      switch (encodingSize) {
         case X_8_BIT:
            maxValue = (1 << 7) - 1;
            break;
         case X_16_BIT:
            maxValue = (1 << 15) - 1;
            break;
         case X_32_BIT:
            maxValue = (1L << 31) - 1;
            break;
         default:
      }

      // Unsigned doubles the signed maximum and adds one, e.g. 8-bit 127 becomes 255. The
      // Long.MAX_VALUE case is excluded so the shift cannot overflow.
      if (encodingType == EncodingTypeEnum.UNSIGNED && maxValue < Long.MAX_VALUE) {
         maxValue = (maxValue << 1) | 0x1;
      }

      return maxValue;
   }

   public static long getMinValue(EncodingSizeEnum encodingSize, EncodingTypeEnum encodingType) {
      long minValue = Long.MIN_VALUE;

      switch (encodingSize) {
         case X_8_BIT:
            minValue = -(1 << 7);
            break;
         case X_16_BIT:
            minValue = -(1 << 15);
            break;
         case X_32_BIT:
            minValue = -(1L << 31);
            break;
         default:
      }

      // Unsigned always starts at 0. SIGNED_BINARY raises the two's-complement minimum by one,
      // e.g. 8-bit -128 becomes -127.
      if (encodingType == EncodingTypeEnum.UNSIGNED) {
         minValue = 0;
      } else if (encodingType == EncodingTypeEnum.SIGNED_BINARY) {
         ++minValue;
      }

      return minValue;
   }
}
