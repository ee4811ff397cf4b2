package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbParameter;
import asam.d.MCDException;
import asam.d.MCDInterval;
import asam.d.MCDTextTableElement;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbTexttableEntry.RtLimitType;

import java.text.MessageFormat;

/**
 * Static helpers that read interval limits of parameters and text table elements. Every public
 * method catches its own failures and falls back to null, an empty string or RtLimitType.Closed
 * instead of throwing.
 */
public final class LimitLogic {

   private LimitLogic() {
      super();
   }// end constructor

   private static final Logger LOGGER = LoggerFactory.getLogger(LimitLogic.class);

   private static final String LIMIT_FAILED_MSG = "Failed to get Limit";

   private static final String NO_LIMIT_MSG = "No Limit available";

   /**
    * @return Type of the lower interval limit of the element, {@link RtLimitType#Closed} if unavailable.
    */
   public static RtLimitType lowerLimitTypeOfElement(final MCDTextTableElement element) {
      RtLimitType result = null;
      try {
         // A null interval makes limitType fail internally, and limitType itself answers Closed in
         // that case.
         result = limitType(element.getInterval(), false);
      } catch (Exception ex) {
         LOGGER.info(NO_LIMIT_MSG);
         result = RtLimitType.Closed;
      }
      return result;
   }// end method lowerLimitTypeOfElement

   /**
    * @return Short label of the element, an empty string if unavailable.
    */
   public static String shortLabelOfElement(final MCDTextTableElement element) {
      String result = "";
      try {
         String shortLabel = element.getShortLabel();
         // A null short label is mapped to "" so callers never see null.
         result = shortLabel != null ? shortLabel : "";
      } catch (Exception ex) {
         LOGGER.error("Failed to get ShortLabel!", ex);
         result = "";
      }
      return result;
   }// end method shortLabelOfElement

   /**
    * Returns the lower limit value of the interval of the given {@link MCDTextTableElement}.<br>
    * Returns null, if the {@link MCDInterval} of the {@link MCDTextTableElement} is null.
    * 
    * @throws MCDException If acquiring the interval of the element throws any {@link MCDException}
    */
   private static MCDValue lowerLimitValueOfElement(final MCDTextTableElement element) throws MCDException {
      // Only failures of getInterval reach the caller. A missing limit inside the interval comes
      // back as null from lowerLimitOfInterval.
      MCDInterval interval = element.getInterval();
      if (interval == null) {
         return null;
      }
      return lowerLimitOfInterval(interval);
   }

   /**
    * Returns the upper limit value of the interval of the given {@link MCDTextTableElement}. Returns null, if the
    * {@link MCDInterval} of the {@link MCDTextTableElement} is null.
    * 
    * @throws MCDException If acquiring the interval of the element throws any {@link MCDException}
    */
   private static MCDValue upperLimitValueOfElement(final MCDTextTableElement element) throws MCDException {
      MCDInterval interval = element.getInterval();
      if (interval == null) {
         return null;
      }
      return upperLimitOfInterval(interval);
   }

   /**
    * @return Upper boundary for the value of this entry or element.
    */
   public static String upperLimitStringOfElement(final MCDTextTableElement element) {
      String result = null;
      try {
         MCDValue upperLimitValue = upperLimitValueOfElement(element);
         // A missing limit is logged at debug level only, because it is an expected case and not a
         // failure.
         if (upperLimitValue == null) {
            result = null;
            // The doubled quotes make MessageFormat print literal single quotes, so the text reads
            // "... found Upper Limit value as 'null'".
            final String MSG = "Failed to get Limit, found Upper Limit value as ''{0}''";
            final String MSG_FORMATTED = MessageFormat.format(MSG, "null");
            LOGGER.debug(MSG_FORMATTED);
         } else {
            result = upperLimitValue.getValueAsString();
         }
      } catch (Exception ex) {
         result = null;
         LOGGER.error(LIMIT_FAILED_MSG, ex);
      }
      return result;
   }// end method upperLimitStringOfElement

   /**
    * @return Software type of the upper boundary for the value of this entry or element.
    */
   public static Object upperLimitOfElement(final MCDTextTableElement element) {
      Object result = null;
      try {
         // A missing interval or limit passes null into toJavaObject. Any exception thrown there
         // is caught and logged, and the result is null.
         result = ParameterUtils.toJavaObject(upperLimitValueOfElement(element));
      } catch (Exception ex) {
         result = null;
         LOGGER.error(LIMIT_FAILED_MSG, ex);
      }
      return result;
   }// end method upperLimitOfElement

   /**
    * @return Upper boundary for the value of this parameter or null, if unavailable.
    */
   public static Object upperLimitOfParameter(final MCDDbParameter parameter) {
      try {
         MCDInterval interval = parameter.getInterval();
         if (interval == null) {
            return null;
         }// end if
         return ParameterUtils.toJavaObject(upperLimitOfInterval(interval));
      } catch (Exception ex) {
         LOGGER.error(LIMIT_FAILED_MSG, ex);
         return null;
      }// end catch
   }// end method upperLimitOfParameter

   /**
    * @return Lower boundary for the value of this entry or element.
    */
   public static String lowerLimitStringOfElement(final MCDTextTableElement element) {
      String result = null;
      try {
         MCDValue lowerLimitValue = lowerLimitValueOfElement(element);
         if (lowerLimitValue == null) {
            result = null;
            final String MSG = "Failed to get Limit, found Lower Limit value as ''{0}''";
            final String MSG_FORMATTED = MessageFormat.format(MSG, "null");
            LOGGER.debug(MSG_FORMATTED);
            
         } else {
            result = lowerLimitValue.getValueAsString();
         }
      } catch (Exception ex) {
         result = null;
         LOGGER.error(LIMIT_FAILED_MSG, ex);
      }
      return result;
   }// end method lowerLimitStringOfElement

   /**
    * @return Type of the upper interval limit of the element, {@link RtLimitType#Closed} if unavailable.
    */
   public static RtLimitType upperLimitTypeOfElement(final MCDTextTableElement element) {
      RtLimitType result = null;
      try {
         result = limitType(element.getInterval(), true);
      } catch (Exception ex) {
         LOGGER.info(NO_LIMIT_MSG);
         result = RtLimitType.Closed;
      }
      return result;
   }// end method upperLimitTypeOfElement

   /**
    * @return Lower boundary for the value of this parameter or null, if unavailable.
    */
   public static Object lowerLimitOfParameter(final MCDDbParameter dbParameter) {
      Object result = null;
      try {
         MCDInterval interval = dbParameter.getInterval();
         if (interval == null) {
            return null;
         }// end if
         result = ParameterUtils.toJavaObject(lowerLimitOfInterval(interval));
      } catch (Exception ex) {
         result = null;
         LOGGER.error(LIMIT_FAILED_MSG, ex);
      }// end catch
      return result;
   }// end method lowerLimitOfParameter

   /**
    * @return Type of the lower interval limit of the parameter, {@link RtLimitType#Closed} if unavailable.
    */
   public static RtLimitType lowerLimitTypeOfParameter(final MCDDbParameter dbParameter) {
      RtLimitType result = null;
      try {
         result = limitType(dbParameter.getInterval(), false);
      } catch (Exception ex) {
         LOGGER.info(NO_LIMIT_MSG);
         result = RtLimitType.Closed;
      }
      return result;
   }// end method lowerLimitTypeOfParameter

   /**
    * @return Type of the upper interval limit of the parameter, {@link RtLimitType#Closed} if unavailable.
    */
   public static RtLimitType upperLimitTypeOfParameter(final MCDDbParameter dbParameter) {
      RtLimitType result = null;
      try {
         result = limitType(dbParameter.getInterval(), true);
      } catch (Exception ex) {
         LOGGER.info(NO_LIMIT_MSG);
         result = RtLimitType.Closed;
      }
      return result;
   }// end method upperLimitTypeOfParameter

   /**
    * @return Display string, containing the interval boundaries of this parameter, or its minimum and maximum length
    *         for parameter types 1, 3 and 14. Empty for constant parameters.
    */
   public static String intervalStringOfParameter(final MCDDbParameter dbParameter, final int radix) {
      // Constants show an empty interval. Types 1, 3 and 14 show their length range instead of
      // value limits. All other types show the formatted interval.
      String result = null;
      try {
         if (ParameterUtils.isConstant(dbParameter)) {
            return "";
         }
         int parameterType = dbParameter.getParameterType();
         if ((parameterType == 3)
               || (parameterType == 1)
               || (parameterType == 14)) {
            StringBuilder builder = new StringBuilder();
            builder.append(I18NLogic.getString("Min") + dbParameter.getMinLength());
            int maxLength = dbParameter.getMaxLength();
            // A negative maximum length stands for an unbounded length and is shown with the
            // "MaxInf" text.
            if (maxLength < 0) {
               builder.append(I18NLogic.getString("MaxInf"));
            } else {
               builder.append(I18NLogic.getString("Max") + maxLength);
            }
            result = builder.toString();

         } else {
            MCDInterval interval = null;
            try {
               interval = dbParameter.getInterval();
            } catch (Exception e) {
               return "";
            }
            result = intervalString(interval, radix);
         }
      } catch (Exception e) {
         LOGGER.info("Failed to get Interval String");
         result = "";
      }
      return result;
   }// end method intervalStringOfParameter

   /**
    * @return Display string containing the interval boundaries of this entry or element.
    */
   public static String intervalStringOfElement(final MCDTextTableElement element, final int radix) {
      String result = null;
      try {
         MCDInterval interval = element.getInterval();
         result = intervalString(interval, radix);
      } catch (Exception e) {
         LOGGER.info("Failed to get Interval String");

         result = "";
      }
      return result;
   }// end method intervalStringOfElement

   /**
    * @return Software type of the lower boundary for the value of this entry or element.
    */
   public static Object lowerLimitObject(final MCDTextTableElement element) {
      Object result = null;
      try {
         result = ParameterUtils.toJavaObject(lowerLimitValueOfElement(element));
      } catch (Exception ex) {
         result = null;
         LOGGER.error(LIMIT_FAILED_MSG, ex);
      }
      return result;
   }// end method lowerLimitObject

   /**
    * @return Upper limit value of an interval. null, if unavailable
    */
   public static Object upperLimitObjectOfInterval(final MCDInterval mcdInterval) {
      Object result = null;
      try {
         result = ParameterUtils.toJavaObject(upperLimitOfInterval(mcdInterval));
      } catch (Exception ex) {
         result = null;
         LOGGER.error(LIMIT_FAILED_MSG, ex);
      }
      return result;
   }// end method upperLimitObjectOfInterval

   /**
    * @return Lower limit value of an interval. null, if unavailable
    */
   public static Object lowerLimitObjectOfInterval(final MCDInterval mcdInterval) {
      Object result = null;
      try {
         result = ParameterUtils.toJavaObject(lowerLimitOfInterval(mcdInterval));
      } catch (Exception ex) {
         result = null;
         LOGGER.error(LIMIT_FAILED_MSG, ex);
      }
      return result;
   }// end method lowerLimitObjectOfInterval

   /**
    * @return Type of the upper interval limit.
    */
   public static RtLimitType upperLimitTypeOfInterval(final MCDInterval mcdInterval) {
      return limitType(mcdInterval, true);
   }// end method upperLimitTypeOfInterval

   /**
    * @return Type of the lower interval limit.
    */
   public static RtLimitType lowerLimitTypeOfInterval(final MCDInterval mcdInterval) {
      return limitType(mcdInterval, false);
   }// end method lowerLimitTypeOfInterval

   /**
    * @param asUpperLimit True for upper limits
    * @return Type of the requested interval limit, {@link RtLimitType#Closed} if unavailable.
    */
   public static RtLimitType limitType(final MCDInterval mcdInterval, final boolean asUpperLimit) {
      RtLimitType result = null;
      try {
         int intervalType = 0;
         if (asUpperLimit) {
            intervalType = mcdInterval.getUpperLimitIntervalType();
         } else {
            intervalType = mcdInterval.getLowerLimitIntervalType();
         }

         // Any unrecognised type code is treated as closed, the same as a failure.
         switch (intervalType) {
            case 27906: // closed
               result = RtLimitType.Closed;
               break;
            case 27905: // open
               result = RtLimitType.Open;
               break;
            case 27907: // infinite
               result = RtLimitType.Infinite;
               break;
            default:
               result = RtLimitType.Closed;
         }
      } catch (Exception e) {
         LOGGER.error("Failed to get LimitType!", e);
         // A null interval also ends here, through the exception, and yields Closed.
         result = RtLimitType.Closed;
      }

      return result;
   }// end method limitType

   /**
    * null, if unavailable
    *
    */
   private static MCDValue lowerLimitOfInterval(final MCDInterval mcdInterval) {
      MCDValue result = null;
      try {
         // Only MCDException is taken to mean "no limit" and gives null. Other exceptions reach
         // the caller's own handler.
         result = mcdInterval.getLowerLimit();
      } catch (MCDException e) {
         // no lower limit available
      }
      return result;
   }// end method lowerLimitOfInterval

   /**
    * null, if unavailable
    *
    */
   private static MCDValue upperLimitOfInterval(final MCDInterval mcdInterval) {
      MCDValue result = null;
      try {
         result = mcdInterval.getUpperLimit();
      } catch (MCDException e) {
         // no upper limit available
      }
      return result;
   }// end method upperLimitOfInterval

   private static final String NEG_INFINITY_TEXT = "-inf";

   private static final String INFINITY_TEXT = "inf";

   private static final char OPEN_BRACKET = '[';

   private static final char CLOSE_BRACKET = ']';

   /**
    * @return Display text for this instance
    */
   public static String intervalString(final MCDInterval interval, final int radix) {
      String result = "";
      MCDValue upperLimit = null;
      MCDValue lowerLimit = null;
      try {
         lowerLimit = interval.getLowerLimit();
      } catch (Exception e) {
         lowerLimit = null;
      }

      try {
         upperLimit = interval.getUpperLimit();
      } catch (Exception e) {
         upperLimit = null;
      }

      // Without a lower limit nothing is shown. Without an upper limit the lower limit is reused,
      // so the display becomes a single value or a degenerate range.
      if (lowerLimit == null) {
         return "";
      }

      if (upperLimit == null) {
         upperLimit = lowerLimit;
      }

      boolean limitsEqual;

      try {

         // a single value: both limits equal and closed
         limitsEqual = lowerLimit.getValueAsString().equals(upperLimit.getValueAsString())
               && (interval.getLowerLimitIntervalType() == 27906)
               && (interval.getUpperLimitIntervalType() == 27906);

         if (limitsEqual) {

            // A single value gets its own prefix, for example a closed 5..5 with radix 16 gives
            // "0x5".
            result = ValueFormatter.formatValue(lowerLimit, radix, true);

         } else {
            // The "0x" is written once, before the whole range, and the limits themselves are
            // formatted without it. For example, closed 10 to open 255 with radix 16 gives
            // "0x[A;FF[".
            result = (radix == 16 ? "0x" : "")
                  + formatLimit(interval.getLowerLimitIntervalType(), lowerLimit, true, radix) + ";"
                  + formatLimit(interval.getUpperLimitIntervalType(), upperLimit, false, radix);
         }

      } catch (MCDException e) {
         // A failure while formatting the limits gives an empty string and is not logged. Any
         // other exception is logged.
         result = "";
      } catch (Exception e) {
         LOGGER.error("Failed to get Interval String!", e);
         result = "";
      }

      return result;
   }

   /**
    * Closed limits use the bracket that faces the value, and open limits use the reversed one.
    * With radix 10 this gives "[1;9]" and "]1;9[".
    */
   private static String formatLimit(final int type, final MCDValue value, final boolean isLowerLimit, final int radix)
         throws In2sMCDProgramViolationException {

      // infinite
      if (type == 27907) {
         // This is checked before formatting, so an infinite limit never needs a value that can be
         // formatted.
         return isLowerLimit ? OPEN_BRACKET + NEG_INFINITY_TEXT : INFINITY_TEXT + CLOSE_BRACKET;
      }

      String limit = ValueFormatter.formatValue(value, radix, false);

      switch (type) {

         case 27906: // closed
            return isLowerLimit ? OPEN_BRACKET + limit : limit + CLOSE_BRACKET;

         case 27905: // open
            return isLowerLimit ? CLOSE_BRACKET + limit : limit + OPEN_BRACKET;

         default:
            // For an unrecognised type this side of the range becomes empty, and the other side is
            // still shown.
            LOGGER.debug("Faild to extract Interval Type for given LIMIT: " + value);
            return "";
      }
   }

}// end class LimitLogic
