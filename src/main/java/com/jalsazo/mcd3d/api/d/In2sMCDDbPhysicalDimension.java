/*
 * Holds the seven exponents that make up the physical dimension of a unit, such as length, mass,
 * time or temperature. Each exponent is a plain public int with a getter. readExternal and
 * writeExternal handle the seven values after the base object's data, in one fixed order that both
 * methods must keep.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbPhysicalDimension;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
/**
 * In2sMCDPhysicalDimension [ Beschreibt die Exponenten, aus der sich die Dimension eines Parameters zusammensetzt. ].
 */
public class In2sMCDDbPhysicalDimension extends In2sMCDDbObject implements MCDDbPhysicalDimension
{
	private static final long serialVersionUID = 1;

  /**
   * Current Exponent.
   */
  public int     myCurrentExp;

  /**
   * Lenght Exponent.
   */
  public int     myLenghtEXP;

  /**
   * Luminous Intensity.
   */
  public int     myLuminousIntensityEXP;

  /**
   * Mass Exponent.
   */
  public int     myMassExp;

  /**
   * Molar Amount Exponent.
   */
  public int     myMolarAmountExp;

  /**
   * Temperature Exponent.
   */
  public int     myTemperatureEXP;

  /**
   * Time Exponent.
   */
  public int     myTimeEXP;

  	public int getCurrentExponent()
  	{
  		return myCurrentExp;
  	}

  	public int getLengthExponent()
  	{
  		return myLenghtEXP;
  	}

  	public int getLuminousIntensity()
  	{
  		return myLuminousIntensityEXP;
  	}

  	public int getMassExponent()
  	{
  		return myMassExp;
  	}

  	public int getMolarAmountExponent()
  	{
  		return myMolarAmountExp;
  	}

  	public int getTemperatureExponent()
  	{
  		return myTemperatureEXP;
  	}

  	public int getTimeExponent()
  	{
  		return myTimeEXP;
  	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		// Read in the same order as writeExternal writes them; getting the order wrong swaps
		// exponents without any error.
		myCurrentExp = SerialHelper.readInt(in);
		myLenghtEXP = SerialHelper.readInt(in);
		myLuminousIntensityEXP = SerialHelper.readInt(in);
		myMassExp = SerialHelper.readInt(in);
		myMolarAmountExp = SerialHelper.readInt(in);
		myTemperatureEXP = SerialHelper.readInt(in);
		myTimeEXP = SerialHelper.readInt(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		SerialHelper.writeInt(out, myCurrentExp);
		SerialHelper.writeInt(out, myLenghtEXP);
		SerialHelper.writeInt(out, myLuminousIntensityEXP);
		SerialHelper.writeInt(out, myMassExp);
		SerialHelper.writeInt(out, myMolarAmountExp);
		SerialHelper.writeInt(out, myTemperatureEXP);
		SerialHelper.writeInt(out, myTimeEXP);
	}

    public byte getExtObjType()
    {
        // Fixed tag for this class; the other two classes in this document use 72 and 73.
        return 121;
    }

    public int getObjectType()
    {
        return MCDObjectType.eMCDDBPHYSICALDIMENSION;
    }

}// ENDE: class In2sMCDPhysicalDimension
