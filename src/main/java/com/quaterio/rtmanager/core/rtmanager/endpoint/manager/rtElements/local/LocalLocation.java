package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDAccessKey;
import asam.d.MCDDbResponse;
import asam.d.MCDResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.AccessKeyLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ResponseLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.ParamNode;

import java.util.Collection;

/**
 * Parameter node backed by an MCDResponse. The name-like and flag getters read the response's
 * location access key, while the parameter, time and byte getters read the response itself.
 */
public class LocalLocation extends LocalDbResponse implements ParamNode {
	
	private static final Logger log2 =LoggerFactory.getLogger(LocalLocation.class);
	
	/**
	 * Returns null when the access key cannot be read. The failure is logged, not thrown, so each
	 * getter below passes that null on to AccessKeyLogic.
	 */
	private MCDAccessKey getAccessKey(){
		MCDAccessKey accessKey = null;
		try {
			accessKey = ((MCDResponse) getObject()).getAccessKeyOfLocation();
		} catch (Exception e) {
			log2.error("Can not access db Location!", e);
		}
		return accessKey;
	}

	@Override
	public DbParameter findByName(String Name) {
		return LocalParamAccessor.getParamByName((MCDResponse) getObject(), getObjectManager(), Name);
	}

	@Override
	public DbParameter findByShortName(String Semantic) {
		return LocalParamAccessor.findParamBySemantic((MCDResponse) getObject(), getObjectManager(), Semantic);
	}

	@Override
	public Collection<DbParameter> getParameters() {
		return LocalParamAccessor.listResponseParams((MCDResponse) getObject(), getObjectManager());
	}

	@Override
	public long getSize() {
		return LocalParamAccessor.countResponseParams((MCDResponse) getObject());
	}

	@Override
	public String getLongName2() {
		return AccessKeyLogic.getKeyString(getAccessKey());
	}

	@Override
	public String getShortName() {
		return AccessKeyLogic.getProtocol(getAccessKey());
	}

	@Override
	public String getDescription2() {
		return AccessKeyLogic.getFunctionalGroup(getAccessKey());
	}

	@Override
	public String getCategory() {
		return AccessKeyLogic.getEcuBaseVariant(getAccessKey());
	}

	@Override
	public String getOwner() {
		return AccessKeyLogic.getEcuVariant(getAccessKey());
	}

	@Override
	public boolean isReadOnly() {
		return AccessKeyLogic.isLocationType259(getAccessKey());
	}

	/**
	 * Reads from the response rather than the access key, as getBitOffset does.
	 */
	@Override
	public int getBitLength() {
		return ResponseLogic.getStartTimeSeconds((MCDResponse) getObject());
	}

	@Override
	public boolean isLocked() {
		return AccessKeyLogic.isLocationType257(getAccessKey());
	}

	@Override
	public boolean isActive() {
		return AccessKeyLogic.isLocationType258(getAccessKey());
	}

	@Override
	public int getBitOffset() {
		return ResponseLogic.getEndTimeSeconds((MCDResponse) getObject());
	}

	@Override
	public long getOffset(String Name) {
		return ResponseLogic.getResponseAddress((MCDResponse) getObject(), Name);
	}

	@Override
	public DbParameter findByOffset(long Offset) {
		return LocalParamAccessor.getParamByIndex((MCDResponse) getObject(), getObjectManager(), Offset);
	}
	
	@Override
	public byte[] getBytes() {
		return ResponseLogic.getResponseBytes((MCDResponse) getObject());
	}

	/**
	 * The intel flag is ignored. The text is always the hex form of getBytes().
	 */
	@Override
	public String getText(boolean intel) {
		return DiagnosticUtils.bytesToHex(getBytes());
	}

	/**
	 * A null response is rejected with IllegalArgumentException. db is not checked here.
	 */
	public LocalLocation(MCDResponse response,
			MCDDbResponse db, LocalObjectManager objectManager) {
		super(response, db, objectManager);
		if (response == null)
			throw new IllegalArgumentException();
	}

}
