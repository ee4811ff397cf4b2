package com.jalsazo.mcd3d.api;

import com.jalsazo.interfaces.IExternalizable;

/**
 * A database object that belongs to a project and is stored with its own serial head (its
 * external object type).
 */
public interface IBelongSerHead extends IExternalizable {

	public abstract String getMyProjectName();

	public abstract byte getExtObjType();
}
