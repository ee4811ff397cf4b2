/*
 * Describes environment data through a collection of parameters and a selection parameter, and
 * derives from them the collection of env data DOPs. getParameters and
 * getComplexParamsForDbParameter both return the same lazily created parameter collection. Only
 * the parameter collection and the selection parameter are serialized. The env data collection is
 * rebuilt on demand from the parameters.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDDbParameter;
import asam.d.MCDDbParameters;
import asam.d.MCDException;

import com.jalsazo.interfaces.dm.IDbEnvData;
import com.jalsazo.interfaces.dm.IDbEnvDataDesc;
import com.jalsazo.interfaces.dm.IDbEnvDatas;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

public class In2sDbEnvDataDesc extends In2sDbDOP implements IDbEnvDataDesc, IDbComplexDop {

	private static final long serialVersionUID = 1;

	public In2sMCDDbParameters myParametersComplex = null;
    public In2sMCDDbParameter mySelectionParameter = null;
    public In2sDbEnvDatas myEnvDatas = null;
    
    
    public In2sDbEnvDataDesc(){
    }

    /**
     * Never returns null. A missing collection is replaced by an empty one that is stored, so
     * later calls see the same instance.
     */
    public In2sMCDDbParameters getComplexParameters(){
        if(myParametersComplex == null)
            myParametersComplex = new In2sMCDDbParameters();
        return myParametersComplex;
    }
   
    public In2sMCDDbParameters getComplexParamsForDbParameter() {
    	return getComplexParameters();
    }

	public IDbEnvDatas getEnvDatas() {
		// built lazily from the parameters whose DOP is an env data
		if(myEnvDatas == null && myParametersComplex!=null){
			myEnvDatas = new In2sDbEnvDatas();
			try{
				for(int i=0, size=(int)myParametersComplex.getCount(); i<size; i++){
					In2sMCDDbParameter param = (In2sMCDDbParameter)myParametersComplex.getItemByIndex(i);
					IDbDop dop = param.getDOP();
					if(dop instanceof IDbEnvData)
						myEnvDatas.add(dop);
				}
			}catch(MCDException me){
				In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Error while building envDatas Collection");
			}
		}

		return myEnvDatas;
	}

	public MCDDbParameters getParameters() {
		return getComplexParameters();
	}

	public MCDDbParameter getSelectionParameter() {
		return mySelectionParameter;
	}

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	super.readExternal(in);
    	myParametersComplex = (In2sMCDDbParameters)SerialHelper.readObject(in);
    	mySelectionParameter = (In2sMCDDbParameter)SerialHelper.readObject(in);
    }
    
    public String toString(){
		String ret = super.toString();
		if(mySelectionParameter != null)
			try {
				ret += "\nSelParam: "+ mySelectionParameter.getShortName();
			} catch (MCDException e) {}
		// Errors while reading short names are swallowed, so toString still returns the text built
		// so far.
		try {
			if(myParametersComplex != null && myParametersComplex.getCount()>0){
				ret += "\nParams:";
				for(Iterator it=myParametersComplex.iterator(); it.hasNext();){
					In2sMCDDbParameter param = (In2sMCDDbParameter)it.next();
					ret += " "+ param.getShortName();	
				}
			}
		} catch (MCDException e) { }
		return ret;
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
    	super.writeExternal(out);
    	SerialHelper.writeExternalizable(out, myParametersComplex);
    	SerialHelper.writeExternalizable(out, mySelectionParameter);
    }

    public byte getExtObjType() {
        return -76;
    }

}
