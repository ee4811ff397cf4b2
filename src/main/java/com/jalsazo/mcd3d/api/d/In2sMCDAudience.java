/*
 * Holds five audience flags that are set by the full constructor or by readExternal and exposed
 * through read-only getters. writeExternal and readExternal pass the flags through SerialHelper in
 * one order: after market, after sales, development, manufacturing, supplier.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAudience;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDAudience extends In2sMCDObject implements MCDAudience {

	private static final long serialVersionUID = 1L;
	/**
	 * Each flag defaults to true, so an object from the no-argument constructor counts as open to
	 * every audience until readExternal fills it.
	 */
	private boolean myAfterMarket = true;
	private boolean myAfterSales = true;
	private boolean myDevelopment = true;
	private boolean myManufacturing = true;
	private boolean mySupplier = true;



	@Override
	public byte getExtObjType() {
		return -43;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see asam.d.MCDObject#getObjectType()
	 */
	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDAUDIENCE;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see asam.d.MCDAudience#isAfterMarket()
	 */
	@Override
	public boolean isAfterMarket() {
		return myAfterMarket;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see asam.d.MCDAudience#isAfterSales()
	 */
	@Override
	public boolean isAfterSales() {
		return myAfterSales;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see asam.d.MCDAudience#isDevelopment()
	 */
	@Override
	public boolean isDevelopment() {
		return myDevelopment;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see asam.d.MCDAudience#isManufacturing()
	 */
	@Override
	public boolean isManufacturing() {
		return myManufacturing;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see asam.d.MCDAudience#isSupplier()
	 */
	@Override
	public boolean isSupplier() {
		return mySupplier;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		// The read order has to match writeExternal; swapping two lines would assign one flag's
		// stored value to another flag.
		myAfterMarket = SerialHelper.readBooleanObject(in);
		myAfterSales = SerialHelper.readBooleanObject(in);
		myDevelopment = SerialHelper.readBooleanObject(in);
		myManufacturing = SerialHelper.readBooleanObject(in);
		mySupplier = SerialHelper.readBooleanObject(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		SerialHelper.writeBooleanObject(out, myAfterMarket);
		SerialHelper.writeBooleanObject(out, myAfterSales);
		SerialHelper.writeBooleanObject(out, myDevelopment);
		SerialHelper.writeBooleanObject(out, myManufacturing);
		SerialHelper.writeBooleanObject(out, mySupplier);
	}

	public In2sMCDAudience(final boolean afterMarket, final boolean afterSales, final boolean development,
			final boolean manufacturing, final boolean supplier) {
		super();
		myAfterMarket = afterMarket;
		myAfterSales = afterSales;
		myDevelopment = development;
		myManufacturing = manufacturing;
		mySupplier = supplier;
	}

	/**
	 * Externalizable needs a public no-argument constructor to create the object before
	 * readExternal runs.
	 */
	public In2sMCDAudience() {
		super();
	}

}
