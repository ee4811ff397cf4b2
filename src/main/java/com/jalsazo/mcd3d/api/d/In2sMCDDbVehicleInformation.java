/*
 * Models a vehicle-information database object that holds four child collections and an int index
 * for its project name. Each collection getter creates an empty collection on first call. The
 * project-name index is turned into text through SerialHelper. The logical-link, physical-link and
 * connector collections, then the project-name index, are written after the base class's own
 * fields. readExternal must read them back in exactly that order. toString appends the text of
 * whichever of those three collections exist.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbEcuGroups;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDDbPhysicalVehicleLinkOrInterfaces;
import asam.d.MCDDbVehicleConnectors;
import asam.d.MCDDbVehicleInformation;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDObjectType;
public class In2sMCDDbVehicleInformation extends In2sMCDDbObject
        implements MCDDbVehicleInformation, IBelongSerHead {

    private static final long serialVersionUID = 1L;

    public In2sDbEcuGroups myDbEcuGroups;
    public In2sMCDDbLogicalLinks myDbLogicalLinks = null;
    public In2sMCDDbPhysicalVehicleLinkOrInterfaces myDbPhysicalLinks = null;
    public In2sMCDDbVehicleConnectors myDbVehicleConnectors = null;
    /**
     * Index that SerialHelper.getString resolves to the project name; it starts at -2 until
     * readExternal replaces it.
     */
    public int myProjectName = -2;

    /**
     * Creates an empty collection on the first call, so callers never get null, and returns that
     * same instance afterwards.
     */
    public MCDDbEcuGroups getDbEcuGroups() {
        if (this.myDbEcuGroups == null) {
            this.myDbEcuGroups = new In2sDbEcuGroups();
        }
        return this.myDbEcuGroups;
    }

    @Override
    public MCDDbLogicalLinks getDbLogicalLinks() {
        if (this.myDbLogicalLinks == null) {
            this.myDbLogicalLinks = new In2sMCDDbLogicalLinks();
        }
        return this.myDbLogicalLinks;
    }

    @Override
    public MCDDbPhysicalVehicleLinkOrInterfaces getDbPhysicalVehicleLinkOrInterfaces() {
        if (this.myDbPhysicalLinks == null) {
            this.myDbPhysicalLinks = new In2sMCDDbPhysicalVehicleLinkOrInterfaces();
        }
        return this.myDbPhysicalLinks;
    }

    @Override
    public MCDDbVehicleConnectors getDbVehicleConnectors() {
        if (this.myDbVehicleConnectors == null) {
            this.myDbVehicleConnectors = new In2sMCDDbVehicleConnectors();
        }
        return this.myDbVehicleConnectors;
    }

    @Override
    public String getMyProjectName() {
        // The stored int is only a lookup key; the text comes from SerialHelper, so an unread
        // object resolves the initial -2.
        return SerialHelper.getString(this.myProjectName);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        this.myDbLogicalLinks = (In2sMCDDbLogicalLinks) SerialHelper.readObject(input);
        this.myDbPhysicalLinks = (In2sMCDDbPhysicalVehicleLinkOrInterfaces) SerialHelper.readObject(input);
        this.myDbVehicleConnectors = (In2sMCDDbVehicleConnectors) SerialHelper.readObject(input);
        this.myProjectName = SerialHelper.readVarInt(input);
    }

    @Override
    public String toString() {
        String s = super.toString();
        if (this.myDbLogicalLinks != null) {
            s = s + this.myDbLogicalLinks.toString();
        }
        if (this.myDbPhysicalLinks != null) {
            s = s + this.myDbPhysicalLinks.toString();
        }
        if (this.myDbVehicleConnectors != null) {
            s = s + this.myDbVehicleConnectors.toString();
        }
        return s;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // The base data goes first because readExternal consumes it first; this order defines the
        // stream layout.
        super.writeExternal(output);
        SerialHelper.writeExternalizable(output, this.myDbLogicalLinks);
        SerialHelper.writeExternalizable(output, this.myDbPhysicalLinks);
        SerialHelper.writeExternalizable(output, this.myDbVehicleConnectors);
        SerialHelper.writeVarInt(output, this.myProjectName);
    }

    @Override
    public byte getExtObjType() {
        return 108;
    }

    @Override
    public int getObjectType() {
        return MCDObjectType.eMCDDBVEHICLEINFORMATION;
    }
}
