/*
 * Concrete comparam database type that adds only a serialization id to ADbComParam.
 */
package com.jalsazo.mcd3d.api.d;

public class In2sDbComParam extends ADbComParam
{
	private static final long serialVersionUID = 1L;

	public In2sDbComParam()
	{
		super();
	}
}
