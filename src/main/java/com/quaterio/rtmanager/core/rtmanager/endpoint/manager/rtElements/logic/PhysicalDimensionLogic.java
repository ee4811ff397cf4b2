/*
 * Reads the exponents of a physical dimension one at a time, and each getter wraps the matching
 * call in the same guard. Any exception, including a NullPointerException from a null argument, is
 * logged at error level and turned into 0. The methods share only the logger and keep no other
 * state, so they can be called in any order.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbPhysicalDimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhysicalDimensionLogic {
   private static Logger LOGGER = LoggerFactory.getLogger(PhysicalDimensionLogic.class);

   /**
    * A result of 0 means either a real zero exponent or a failed read; only the error log tells
    * the two apart.
    */
   public static int getCurrentExponent(final MCDDbPhysicalDimension physicalDimension) {
      int result = 0;
      try {
         result = physicalDimension.getCurrentExponent();
      } catch (Exception e) {
         result = 0;
         LOGGER.error("Failed to getCurrentExponent!", e);
      }
      return result;
   }// end method getCurrentExponent

   /**
    * Negative values pass through unchanged; only an exception maps to 0.
    */
   public static int getLengthExponent(final MCDDbPhysicalDimension physicalDimension) {
      int result = 0;
      try {
         result = physicalDimension.getLengthExponent();
      } catch (Exception e) {
         result = 0;
         LOGGER.error("Failed to getLengthExponent!", e);
      }
      return result;
   }// end method getLengthExponent

   /**
    * Uses the same guard as the other getters: the value passes through on success and 0 is
    * returned on failure.
    */
   public static int getLuminousIntensity(final MCDDbPhysicalDimension physicalDimension) {
      int result = 0;
      try {
         result = physicalDimension.getLuminousIntensity();
      } catch (Exception e) {
         result = 0;
         LOGGER.error("Failed to getLuminousIntensity!", e);
      }
      return result;
   }// end method getLuminousIntensity

   public static int getMassExponent(final MCDDbPhysicalDimension physicalDimension) {
      int result = 0;
      try {
         result = physicalDimension.getMassExponent();
      } catch (Exception e) {
         result = 0;
         LOGGER.error("Failed to getMassExponent!", e);
      }
      return result;
   }// end method getMassExponent

   public static int getMolarAmountExponent(final MCDDbPhysicalDimension physicalDimension) {
      int result = 0;
      try {
         result = physicalDimension.getMolarAmountExponent();
      } catch (Exception e) {
         result = 0;
         LOGGER.error("Failed to getMolarAmountExponent!", e);
      }
      return result;
   }// end method getMolarAmountExponent

   public static int getTemperatureExponent(final MCDDbPhysicalDimension physicalDimension) {
      int result = 0;
      try {
         result = physicalDimension.getTemperatureExponent();
      } catch (Exception e) {
         result = 0;
         LOGGER.error("Failed to getTemperatureExponent!", e);
      }
      return result;
   }// end method getTemperatureExponent

   /**
    * The exception is caught broadly, as in every getter here, so callers never receive a failure
    * from this class.
    */
   public static int getTimeExponent(final MCDDbPhysicalDimension physicalDimension) {
      int result = 0;
      try {
         result = physicalDimension.getTimeExponent();
      } catch (Exception e) {
         result = 0;
         LOGGER.error("Failed to getTimeExponent!", e);
      }
      return result;
   }// end method getTimeExponent
}
