/*
 * Base-variant ECU entry holding its variant and location collections plus a project-name number.
 * The getters create empty collections on first use. readExternal rebuilds both collections and
 * links every variant back to this object, and writeExternal emits the same fields in the same
 * order: parent data, variants, locations, project name.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuBaseVariant;
import asam.d.MCDDbEcuVariants;
import asam.d.MCDDbLocations;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

import asam.d.MCDObjectType;
public class In2sMCDDbEcuBaseVariant extends In2sMCDDbEcu implements MCDDbEcuBaseVariant, IBelongSerHead {
	private static final long serialVersionUID = 1L;

	public In2sMCDDbEcuVariants myDbEcuVariants=null;
	public In2sMCDDbLocations myDbLocations=null;
	public int myProjectName = -2;

	@Override
	public byte getExtObjType() {return 23;}
	
	@Override
	public int getObjectType() {return MCDObjectType.eMCDDBECUBASEVARIANT;}
	
	@Override
	public MCDDbEcuVariants getDbEcuVariants() {
		if (null==myDbEcuVariants)
			myDbEcuVariants = new In2sMCDDbEcuVariants();
		return myDbEcuVariants;
	}
	
	@Override
	public MCDDbLocations getDbLocations() {
		if (null==myDbLocations)
			myDbLocations = new In2sMCDDbLocations();
		return myDbLocations;
	}
	
	@Override
	public String getMyProjectName () {return SerialHelper.getString(myProjectName);}
	
	@Override
	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		super.readExternal(oi);
		
		myDbEcuVariants = (In2sMCDDbEcuVariants) SerialHelper.readObject(oi);
		myDbLocations = (In2sMCDDbLocations) SerialHelper.readObject(oi);
		// The variants are stored without their base variant and get it back here.
		if (myDbEcuVariants != null) {
			// Every element is cast to In2sMCDDbEcuVariant, so an element of another type ends
			// loading with a ClassCastException.
			for (Iterator it = myDbEcuVariants.iterator(); it.hasNext();) {
				((In2sMCDDbEcuVariant) it.next()).myDbEcuBaseVariant = this;
			}
		}

		myProjectName= SerialHelper.readVarInt(oi);
	}

	@Override
	public String toString() {
		String s = super.toString();
		if (null!=myDbLocations) {
			s += "\nLocation AKeys: ";
			Iterator it = myDbLocations.iterator();
			while (it.hasNext()) {
				try {
					// An access key whose getString throws MCDException is skipped without a line,
					// so the listing can be shorter than the location collection.
					s += "\n" + ((In2sMCDDbLocation)it.next()).myAccessKey.getString();
				} catch (MCDException e) {/*Ignore*/}
			}
		}
		if (null!=myDbEcuVariants)
			s+=myDbEcuVariants.toString(); 
		return s;
	}

	@Override
	public void writeExternal(ObjectOutput oo) throws IOException {
		super.writeExternal(oo);

		SerialHelper.writeExternalizable(oo, myDbEcuVariants);
		SerialHelper.writeExternalizable(oo, myDbLocations);
		
		SerialHelper.writeVarInt(oo, myProjectName);
	}
}
