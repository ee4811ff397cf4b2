/*
 * Small integer holder whose equality, hash code and serialized form depend on the hash field
 * alone. The oid field is carried in memory but is neither written nor read. valueOf returns
 * shared cached instances for -256..255 and new instances outside that range.
 */
package com.jalsazo.mcd3d;

import com.jalsazo.interfaces.IExternalizable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SerHelpInt implements IExternalizable {

	static private final int CACHE_SIZE = 256;

	// cached instances for the values -CACHE_SIZE .. CACHE_SIZE - 1
	static private final SerHelpInt CACHE[] = new SerHelpInt[CACHE_SIZE * 2];

	static {
		for (int i = 0; i < CACHE.length; i++) {
			// Index i holds the value i - 256, so CACHE[0] is -256 and CACHE[511] is 255. Both
			// fields start equal to that value.
			CACHE[i] = new SerHelpInt(i - CACHE_SIZE, i - CACHE_SIZE);
		}
	}

	synchronized static public SerHelpInt valueOf(int id) {
		// A cached instance is shared by every caller that asks for that value, so a change made
		// through setOID is visible to all of them.
		if (id >= -CACHE_SIZE && id <= CACHE_SIZE - 1) 
			return CACHE[id + CACHE_SIZE];
		else
			return new SerHelpInt(id,id);
	}

	// Identifies the position in the pool of strings
	private int oid = 0;

	// hash code for identifying the string, serialization uses only the hash value
	private int hash = 0;

	public SerHelpInt() {
	}

	private SerHelpInt(int hash,int oid){
		this.hash = hash;
		this.oid = oid;
	}

	private static final long serialVersionUID = 1;

	public byte getExtObjType() {
		return -16;
	}

	public boolean equals(Object obj) {
		return (obj!=null && getClass()==obj.getClass())?(hash==((SerHelpInt)obj).getHash()):false;
	}

	public int getHash() {
		return hash;
	}

	public int getOID() {
		return oid;
	}

	public int hashCode() {
		return hash;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Only the hash is restored; oid keeps whatever value the instance already had.
		this.hash = in.readInt();
	}

	public void setOID(int oid) {
		this.oid = oid;
	}

	public String toString() {
		return Integer.toString(hash);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(hash);
	}


	
}
