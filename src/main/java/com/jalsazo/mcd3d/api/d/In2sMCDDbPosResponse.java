/*
 * Response database object that adds nothing to In2sMCDDbResponse except its own ext-object type
 * value and a fixed response-type code. Serialization is inherited unchanged.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbResponse;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sMCDDbPosResponse extends In2sMCDDbResponse implements MCDDbResponse
{
	private static final long serialVersionUID = 1L;

	@Override
	public void writeExternal(ObjectOutput out) throws IOException{
		super.writeExternal(out);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
		super.readExternal(in);
	}

	@Override
	public byte getExtObjType(){
		return 80;
	}

	@Override
	public int getResponseType(){
		return 28417;
	}
}
