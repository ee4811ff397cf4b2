/*
 * Wraps the generic MCD collection for scale constraints, adding a typed index lookup, an
 * externalization type code and the collection object type; serialization is left entirely to the
 * base collection.
 */
package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDScaleConstraints;

import com.jalsazo.mcd3d.api.d.In2sMCDCollection;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * Implementation of the <labelRef>MCD.ScaleConstraints</labelRef> interface.
 *
 */
public class In2sDbScaleConstraints extends In2sMCDCollection implements
		MCDScaleConstraints
{
	private static final long serialVersionUID = 1L;

	/** Creates/initializes a new <code>In2sDbScaleConstraints</code>. */
	public In2sDbScaleConstraints()
	{
		super();
	}

	/**
	 * @link com.jalsazo.interfaces.IExternalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		// Nothing beyond the base collection is stored, so the stream layout equals the base
		// layout.
		super.readExternal(in);
	}

	/* (@link com.jalsazo.interfaces.IGlobExtable) */
	@Override
	public byte getExtObjType()
	{
		// 0xBD - 0x100 is -67, so the code fits a signed byte.
		return 0xBD - 0x100;
	}

	/* (@link com.jalsazo.mcd3d.api.d.In2sMCDDbObject) */
	@Override
    public int getObjectType()
	{
		return MCDObjectType.eMCDCOLLECTION;
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
	}

	@Override
	public In2sDbScaleConstraint getItemByIndex(long index)
        throws In2sMCDParameterizationException, In2sMCDProgramViolationException
	{
		// The base lookup returns an untyped element; anything other than an
		// In2sDbScaleConstraint, null included, leads to a program violation exception instead of
		// a ClassCastException.
		Object ret = getObjectByIndex(index);
		if (!(ret instanceof In2sDbScaleConstraint))
		{
			throw new In2sMCDProgramViolationException
                (53315, 1402,
				"Only objects of type In2sDbScaleConstraint allowed in"
                + " In2sDbScaleConstraints.");
		}
		return (In2sDbScaleConstraint) ret;
	}
}
