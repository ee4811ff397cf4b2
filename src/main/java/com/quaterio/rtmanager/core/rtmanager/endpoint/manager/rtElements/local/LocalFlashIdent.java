package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbFlashIdent;
import asam.d.MCDObject;

import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.FlashSessionLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbStringList;

import java.util.Collection;
import java.util.HashSet;

/**
 * This class represent a group of strings from MCD database. It's kind of a container structure which can be used to
 * find the string elements of this container object.<br>
 * <p/>
 * The corresponding MCD element is {@link MCDDbFlashIdent}.
 */
public class LocalFlashIdent extends ObjectInfo implements DbStringList {

	private LocalObjectManager objectManager;

	/**
	 * Neither argument is checked for null.
	 */
	public LocalFlashIdent(MCDObject mcdObject, MCDDbFlashIdent dbObject, LocalObjectManager objectManager) {
		super(mcdObject, dbObject);
		this.objectManager = objectManager;
	}

	@Override
	public Collection<String> getNames() {
		final Collection<String> result = new HashSet<String>();
		// The values are collected from the database flash ident into a fresh StringBuilder on
		// every call, so nothing carries over between calls.
		return FlashSessionLogic.collectIdentValues((MCDDbFlashIdent) getDbObject(), new StringBuilder());
	}

	@Override
	public String getFormatedString(int ident, int width, boolean hierarchy) {
		return RtResponseFormatter.formatStringList(this, ident, width, hierarchy);
	}

	@Override
	public String toString() {
		// Uses indent 0, width 16 and hierarchic output.
		return getFormatedString(0, 16, true);
	}
}
