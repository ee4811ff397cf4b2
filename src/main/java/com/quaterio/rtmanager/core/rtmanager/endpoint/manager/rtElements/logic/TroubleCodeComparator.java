package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbDiagTroubleCode;

import java.util.Comparator;

/**
 * Orders trouble codes in ascending order by numeric code.
 */
public class TroubleCodeComparator implements Comparator {

   @Override
   public int compare(Object arg0, Object arg1) {
      return compareTroubleCodes((MCDDbDiagTroubleCode) arg0, (MCDDbDiagTroubleCode) arg1);
   }

   public int compareTroubleCodes(MCDDbDiagTroubleCode troubleCode1, MCDDbDiagTroubleCode troubleCode2) {
      // -1 is the starting value, so a pair whose codes cannot be read orders the first
      // argument first. Equal codes are ordered by short name, so distinct entries sharing a code
      // stay apart.
      int result = -1;
      try {
         long tc1 = troubleCode1.getTroubleCode();
         long tc2 = troubleCode2.getTroubleCode();
         result = Long.compare(tc1, tc2);
         if (result == 0) {
            result = troubleCode1.getShortName().compareTo(troubleCode2.getShortName());
         }
      } catch (Exception e) {
         result = -1;
      }

      return result;
   }

}
