/*
 * Turns MCD values into display strings. formatValue picks the conversion from the value's own
 * data type, and LimitLogic uses it for interval limits. formatParameterValue takes the data type
 * as an argument, appends the parameter's unit to most kinds, formats floating types to the
 * parameter's decimal places through formatNumber, and renders trouble codes with their text,
 * level and code. Integer kinds print upper-cased in the given radix, with 0x added only for radix
 * 16 when a prefix is requested; formatParameterValue always requests one.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDataType;
import asam.d.MCDDbDiagTroubleCode;
import asam.d.MCDDbParameter;
import asam.d.MCDException;
import asam.d.MCDParameter;
import asam.d.MCDResponseParameter;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.IComParam;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.Locale;

public class ValueFormatter {

   private static final Logger LOGGER = LoggerFactory.getLogger(ValueFormatter.class);

   /**
    * Example: radix 16 with prefix gives "0x"; radix 10, or prefix false, gives an empty string.
    */
   private static String getRadixPrefix(final int radix, boolean prefix) {
      return prefix  && radix == 16 ? "0x" : "";
   }

   /**
    * Formats a value by its own data type; integer types use the given radix.
    */
   public static String formatValue(final MCDValue mcdValue, final int radix, boolean prefix)
         throws In2sMCDProgramViolationException {
      int dataType = mcdValue.getDataType();
      String result = "";
      // Each case calls the getter matching the value's type; any other type goes unchanged
      // through getValueAsString.
      switch (dataType) {
         case MCDDataType.eA_INT8:
            result = getRadixPrefix(radix, prefix) + Integer.toString(mcdValue.getInt8(), radix).toUpperCase();
            break;
         case MCDDataType.eA_INT16:
            // Example: an int16 of 255 with radix 16 and prefix true becomes "0xFF"; toUpperCase
            // changes only letter digits.
            result = getRadixPrefix(radix, prefix) + Integer.toString(mcdValue.getInt16(), radix).toUpperCase();
            break;
         case MCDDataType.eA_INT32:
            result = getRadixPrefix(radix, prefix) + Integer.toString(mcdValue.getInt32(), radix).toUpperCase();
            break;
         case MCDDataType.eA_INT64:
            result = getRadixPrefix(radix, prefix) + Long.toString(mcdValue.getInt64(), radix).toUpperCase();
            break;
         case MCDDataType.eA_UINT8:
            result = getRadixPrefix(radix, prefix) + Long.toString(mcdValue.getUint8(), radix).toUpperCase();
            break;
         case MCDDataType.eA_UINT16:
            result = getRadixPrefix(radix, prefix) + Long.toString(mcdValue.getUint16(), radix).toUpperCase();
            break;
         case MCDDataType.eA_UINT32:
            result = getRadixPrefix(radix, prefix) + Long.toString(mcdValue.getUint32(), radix).toUpperCase();
            break;
         case MCDDataType.eA_UINT64:
            // Unsigned 64-bit values are read as BigInteger, so values above the long range still
            // print correctly.
            BigInteger numb = mcdValue.getUint64();
            result = getRadixPrefix(radix, prefix) + numb.toString(radix).toUpperCase();
            break;
         case MCDDataType.eA_FLOAT32:
            // Floating types ignore radix and prefix; toUpperCase turns NaN into NAN and Infinity
            // into INFINITY.
            result = Float.toString(mcdValue.getFloat32()).toUpperCase();
            break;
         case MCDDataType.eA_FLOAT64:
            result = Double.toString(mcdValue.getFloat64()).toUpperCase();
            break;
         default:
            result = mcdValue.getValueAsString();
            break;
      }

      return result;

   }

   /**
    * Pads or rounds to exactly the parameter's decimal places, with an English locale (dot
    * separator) and no grouping: with 2 places, 1234.5 prints as 1234.50. If reading the decimal
    * places throws, the plain toString form is used instead.
    */
   private static String formatNumber(final MCDDbParameter dbParameter, final double number, final boolean isFloat) {
      try {
         NumberFormat numberFormat;
         int decimalplaces = dbParameter.getDecimalPlaces();

         numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
         numberFormat.setGroupingUsed(false);
         numberFormat.setMaximumFractionDigits(decimalplaces);
         numberFormat.setMinimumFractionDigits(decimalplaces);

         return numberFormat.format(number);
      } catch (MCDException e) {
         // Float input arrives widened to double; narrowing it back first prints 0.1f as 0.1
         // rather than 0.10000000149011612.
         if (isFloat) {
            return Float.toString((float) number);
         }
         return Double.toString(number);
      }

   }// end method formatNumber

   /**
    * Returns 10 for objects of any other type and when reading the radix throws.
    */
   private static int getRadix(final Object object) {
      int result = 10;
      try {
         if (object instanceof MCDDbParameter) {
            result = ((MCDDbParameter) object).getRadix();
         } else if (object instanceof IComParam) {
            result = ((IComParam) object).getRadix();
         } else {
            result = 10;
         }

      } catch (MCDException e) {
         result = 10;
      }

      return result;
   }// end method getRadix

   /**
    * Formats the value of a parameter according to the given data type, appending the unit where applicable.
    * 
    * @exception MCDException
    */
   public static String formatParameterValue(final MCDParameter parameter, final MCDDbParameter mcdDbParameter,
         final MCDValue mcdValue, final int radix, final int dataType) throws MCDException {
      String ret = "";

      String unit = "";
      try {
         // A missing unit is logged and treated as empty, so formatting continues.
         unit = ParameterUtils.getUnit(mcdDbParameter);
      } catch (MCDRMException e) {
         unit = "";
         LOGGER.info("Unit not available for parameter {}", mcdDbParameter.getShortName());
      }

      // A leading space separates the unit from the value, so 12.50 with unit "V" gives "12.50 V";
      // an empty unit adds nothing.
      if (!unit.isEmpty()) {
         unit = " " + unit;
      }

      // Only some branches append the unit: 3, 19 and 15, 16, 17, 21, 22, 23, 25 never do. Every
      // integer branch passes prefix true, so radix 16 always gets 0x.
      switch (dataType) {
         case 3:
            ret = mcdValue.getValueAsString().toUpperCase();
            break;
         case 1:
            ret = mcdValue.getAsciistring() + unit;
            break;
         case 5:
            ret = formatNumber(mcdDbParameter, mcdValue.getFloat64(), false) + unit;
            break;
         case 14:
            ret = mcdValue.getUnicode2string() + unit;
            break;
         case 19:
            // String concatenation prints the boolean as true or false.
            ret = mcdValue.getBoolean() + "";
            break;
         case 12:
            BigInteger numb = mcdValue.getUint64();
            // Example: 4096 in radix 16 with unit "ms" gives "0x1000 ms".
            ret = getRadixPrefix(radix, true) + numb.toString(radix).toUpperCase() + unit;
            break;
         case 11:
         case 26:
            ret = getRadixPrefix(radix, true) + Long.toString(mcdValue.getUint32(), radix).toUpperCase() + unit;
            break;
         case 7:
            ret = getRadixPrefix(radix, true) + Integer.toString(mcdValue.getInt32(), radix).toUpperCase() + unit;
            break;
         case 10:
            ret = getRadixPrefix(radix, true) + Long.toString(mcdValue.getUint16(), radix).toUpperCase() + unit;
            break;
         case 6:
            ret = getRadixPrefix(radix, true) + Integer.toString(mcdValue.getInt16(), radix).toUpperCase() + unit;
            break;
         case 13:
            ret = getRadixPrefix(radix, true) + Long.toString(mcdValue.getUint8(), radix).toUpperCase() + unit;
            break;
         case 9:
            ret = getRadixPrefix(radix, true) + Integer.toString(mcdValue.getInt8(), radix).toUpperCase() + unit;
            break;
         case 8:
            ret = getRadixPrefix(radix, true) + Long.toString(mcdValue.getInt64(), radix).toUpperCase() + unit;
            break;
         case 18:
            ret = mcdValue.getValueAsString() + unit;
            break;

         case 4:
            ret = formatNumber(mcdDbParameter, mcdValue.getFloat32(), true) + unit;
            break;
         case 20:
            // Only a response parameter can supply a DTC; any other parameter goes to the fallback
            // below.
            MCDDbDiagTroubleCode dbTC = null;
            if (parameter instanceof MCDResponseParameter) {
               MCDResponseParameter mcdResponseParameter = (MCDResponseParameter) parameter;
               dbTC = mcdResponseParameter.getDbDTC();
            }
            if (dbTC != null) {
               String level = "";
               String tc = "";
               // A failure reading the display code or the level only empties that part, while an
               // exception from getDTCText or getTroubleCode propagates to the caller.
               try {
                  tc = I18NRTManager.getString("DisplayTC");
                  tc += dbTC.getDisplayTroubleCode();
               } catch (Exception e) {
                  tc = "";
               }
               try {
                  level = I18NRTManager.getString("LevelToString");
                  level += dbTC.getLevel();
               } catch (Exception e) {
                  level = "";
               }
               // Parts are joined in a fixed order: DTC text, unit, display-code part, code label,
               // the code in the radix, then the level part.
               ret = dbTC.getDTCText() + unit + tc + I18NRTManager.getString("TCToString") + getRadixPrefix(radix, true)
                     + Long.toString(dbTC.getTroubleCode(), radix).toUpperCase() + level;
            } else {
               // no trouble code available: format by the value's own data type
               try {
                  // The fallback dispatches again on the value's own data type.
                  int type = mcdValue.getDataType();
                  // Checking type 20 first keeps the recursive call below from landing in this
                  // branch again without end.
                  if (type == 20) {
                     ret = mcdValue.getValueAsString();
                     break;
                  }
                  // Type 11 is not recursed into; control falls through to the uint32 formatting
                  // after the try.
                  if (type != 11) {
                     return formatParameterValue(parameter, mcdDbParameter, mcdValue, radix, type);
                  }
               } catch (Exception e) {
                  // Any failure, including one thrown by the recursive call, falls back to
                  // getValueAsString.
                  ret = mcdValue.getValueAsString();
                  break;
               }
               ret = getRadixPrefix(radix, true) + Long.toString(mcdValue.getUint32(), radix).toUpperCase() + unit;
            }
            break;
         case 15:
         case 16:
         case 17:
         case 21:
         case 22:
         case 23:
         case 25:
            ret = mcdValue.getValueAsString();
            break;
         // Unlisted data types return the empty string.
         default:
            break;
      }
      return ret;
   }

}// end class ValueFormatter
