/*
 * Reads fields of MCD responses and returns fallbacks instead of exceptions: times become whole
 * seconds or 0, the location access key becomes its string or empty, and the message becomes its
 * bytes or an empty array. getResponseType delegates to the server toolkit, and getResponseAddress
 * passes MCD failures to DiagnosticUtils.logAndThrow.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbResponse;
import asam.d.MCDException;
import asam.d.MCDResponse;

import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.math.BigInteger;

public class ResponseLogic {

   public static final int RESPONSE_TYPE_1 = 1;

   public static final int RESPONSE_TYPE_2 = 2;

   public static final int RESPONSE_TYPE_3 = 3;

   private static final BigInteger MILLIS_PER_SECOND = BigInteger.valueOf(1000L);

   public static int getResponseType(final MCDDbResponse mcdResponse) {
      return In2sMCDServerApi.getToolkit().getResponseType(mcdResponse);
   }// end method getResponseType

   public static int getStartTimeSeconds(MCDResponse mcdResponse) {
      try {
         // BigInteger integer division by 1000 truncates, so 12999 becomes 12; a null time or any
         // other failure returns 0.
         return mcdResponse.getStartTime().divide(MILLIS_PER_SECOND).intValue();
      } catch (Exception e) {
         return 0;
      }
   }

   public static int getEndTimeSeconds(MCDResponse mcdResponse) {
      try {
         return mcdResponse.getEndTime().divide(MILLIS_PER_SECOND).intValue();
      } catch (Exception e) {
         return 0;
      }
   }

   public static String getAccessKeyOfLocation(MCDResponse mcdResponse) {
      try {
         return mcdResponse.getAccessKeyOfLocation().getString();
      } catch (Exception e) {
         return "";
      }
   }

   public static byte[] getResponseBytes(MCDResponse mcdResponse) {
      try {
         return mcdResponse.getResponseMessage().getBytefield();
      } catch (Exception e) {
         // A failed read yields a new empty array rather than null, so callers can read its length
         // directly.
         return new byte[0];
      }
   }

   public static long getResponseAddress(final MCDResponse response, final String comParamShortName) {
      final long addr;
      try {
         addr = response.getResponseAddress(comParamShortName);
      } catch (final MCDException ex) {
         // The -1 return is reached only if logAndThrow returns normally; the error code is passed
         // along with the message and the cause.
         DiagnosticUtils.logAndThrow("Failed to access response address of com param: " + comParamShortName, ex,
               MCERROR.OBJ_NOT_AVAILABLE);
         return -1L;
      }
      return addr;
   }// end method getResponseAddress
}
