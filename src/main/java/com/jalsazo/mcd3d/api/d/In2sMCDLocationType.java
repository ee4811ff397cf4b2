/*
 * Maps the numeric location-type codes 257 to 261 to their names, so 258 gives "ECU_VARIANT". Any
 * other code yields an empty string rather than an error.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDLocationType;

public abstract class In2sMCDLocationType extends MCDLocationType {

    /**
     * The method is static and only reads its argument, so it can be called without an instance of
     * this abstract class.
     */
    public static String parseTypeToString(int eDType) {
        String retval = "";
        switch (eDType) {

            case 257 :
                retval = "ECU_BASE_VARIANT";
                break;
            case 258 :
                retval = "ECU_VARIANT";
                break;
            case 259 :
                retval = "FUNCTIONAL_GROUP";
                break;
            case 260 :
                retval = "MULTIPLE_ECU_JOB";
                break;
            case 261 :
                retval = "PROTOCOL";
                break;
            default :
                break;
        }
        return retval;
    }

}
