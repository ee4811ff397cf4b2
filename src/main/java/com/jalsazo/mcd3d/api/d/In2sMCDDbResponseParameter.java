package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponseParameter;
import asam.d.MCDValues;

import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbNRCConstParameter;

import asam.d.MCDObjectType;
/**
 * Parameter of a database response (positive, negative or job response).
 */
public class In2sMCDDbResponseParameter extends In2sMCDDbParameter implements MCDDbResponseParameter
{
    private static final long serialVersionUID = 1L;

    /**
     * The values of an NRC-CONST parameter; other parameters have none (an empty collection).
     */
    public MCDValues getNrcConstValues()
    {
        In2sMCDValues values = null;
        if (myDbParameter instanceof In2sMCDDbNRCConstParameter)
        {
            values = ((In2sMCDDbNRCConstParameter) myDbParameter).getValues();
        }
        return values != null ? values : new In2sMCDValues();
    }

    public int getObjectType()
    {
        return MCDObjectType.eMCDDBRESPONSEPARAMETER;
    }
}
