package com.jalsazo.interpreter;

import asam.d.MCDDataType;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDDataType;
import com.jalsazo.interfaces.dm.IInterpreter;
import com.jalsazo.interfaces.dm.ISimpleDOP;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.dm.In2sMCDEncodings;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.UnsupportedEncodingException;

/**
 * Class Phys-To-Internal-Identical is a part of the
 * <code>com.jalsazo.interpreter</code> package.<br>
 * <br>
 * The Phys-To-Internal-Identity calculates a <code>IValue</code> of the type needed for the
 * destination.<br>
 * <br>
 * 
 */

public class PhysToInternalIdentical implements IInterpreter
{
	
	/** INVALID_TYPE_OF_INPUT means the <code>InputParam</code> must be of the
	 * <code>Type Input</code>.
	 */

    public static final String INVALID_TYPE_OF_INPUT = "InputParam must be of the Type "+
    												   "Input in TextTable.";
    
    
    /**
     * This is the compute-method for the <code>PhysToInternalIdentical</code> method.<br>
     * A text input is converted depending on the base data type of the diag coded type.
     * 
     * @param inParam the input for the computing
     * @param data the DOP holding the base data type
     * 
     * @return A copy of the converted value, or a copy of the input if no conversion was done
     */
    
    @Override
    public Object compute( IValue inParam, ISimpleDOP data )
    {
        // Non-text input, and text input with any other base type, are returned as a clone of the
        // input.
        IValue retParam = inParam;
        //check if inputParam is a TEXT
        if( ( inParam).getDataType() == MCDDataType.eA_UNICODE2STRING )
        {
            switch ( data.getBaseDataTypeOfDiagCodedType() )
                {
                   case MCDDataType.eA_ASCIISTRING: 
                   	// The bytes are turned back into a String with the platform default charset.
                   	retParam = new In2sMCDValue(new String(inParam.getValueAsBytefield((byte) 7, 0)),
					                        MCDDataType.eA_ASCIISTRING);
					break;
                    
                   case In2sMCDDataType.eA_UTF8STRING:
						try {
	                    	   // The charset name is looked up with the same byte code that was
	                    	   // used to get the bytes.
	                    	   retParam = new In2sMCDValue(new String(inParam.getValueAsBytefield((byte) 10,0),
                                				                       In2sMCDEncodings.getString((byte) 10)), In2sMCDDataType.eA_UTF8STRING);
						} catch (UnsupportedEncodingException ex) {
						    // On an unsupported encoding the error is only logged, and the
						    // unconverted input is returned.
						    if(In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
					        {
						      In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
							  ex.getMessage());
					        }
						}                    	
						break;
						
                   default: break;
                }
        }
        
        // A clone is returned even when retParam is a newly created value.
        return retParam.clone();
    }
}
