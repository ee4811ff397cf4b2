/*
 * Adapts an IDbEnvData to MCDDbObject with the generic object type, taking both long and short
 * name from the environment data's long name. equals and hashCode depend only on the wrapped
 * instance, and the identifier is its hash code as decimal text.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd;

import asam.d.MCDDbObject;
import asam.d.MCDObjectType;

import com.jalsazo.interfaces.dm.IDbEnvData;

public class EnvDataDbObject implements MCDDbObject {

	private IDbEnvData envData;

	public EnvDataDbObject(IDbEnvData envdata) {
		envData = envdata;
	}

	public IDbEnvData getEnvData() {
		return envData;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EnvDataDbObject other = (EnvDataDbObject) obj;
		if (envData == null) {
			if (other.envData != null)
				return false;
		} else if (!envData.equals(other.envData))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((envData == null) ? 0 : envData.hashCode());
		return result;
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDOBJECT;
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public String getDescriptionID() {
		return null;
	}

	@Override
	public String getLongName() {
		// Any exception from the wrapped object is swallowed and becomes a null long name.
		try {
			return envData.getLongName();
		} catch (Exception e) {}
		return null;
	}

	@Override
	public String getLongNameID() {
		return null;
	}

	@Override
	public String getShortName() {
		// There is no try here, so an exception from the environment data reaches the caller,
		// unlike in getLongName.
		return envData.getLongName();

	}

	@Override
	public String getUniqueObjectIdentifier() {
		return "" + envData.hashCode();
	}

}
