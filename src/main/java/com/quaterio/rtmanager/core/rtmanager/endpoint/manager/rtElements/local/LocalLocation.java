/*
 * Presents one runtime MCD response as a ParamNode. Parameter lookups go through
 * LocalParamAccessor using the base class's object manager. Attributes describing the location are
 * taken from the response's location access key via AccessKeyLogic. Byte content and timing come
 * from ResponseLogic. Several interface methods are aliases that return another getter's value, so
 * each underlying value has more than one name.
 */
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

public class LocalLocation extends LocalDbResponse implements ParamNode {
	
	private static final Logger log =LoggerFactory.getLogger(LocalLocation.class);
	
	/**
	 * The access key is fetched again on every call rather than cached. On failure the error is
	 * logged and null goes to AccessKeyLogic, so each key-based getter decides its own result for
	 * null.
	 */
	private MCDAccessKey getLocationAccessKey(){
		MCDAccessKey accessKey = null;
		try {
			accessKey = ((MCDResponse) getObject()).getAccessKeyOfLocation();
		} catch (Exception e) {
			log.error("Can not access db Location!", e);
		}
		return accessKey;
	}

	@Override
	public DbParameter findByName(String Name) {
		// Parameter lookups run on the runtime response, not on the database response, so they see
		// the values actually received.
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
	public String getAccessKey() {
		return AccessKeyLogic.getKeyString(getLocationAccessKey());
	}

	@Override
	public String getProtocol() {
		return AccessKeyLogic.getProtocol(getLocationAccessKey());
	}

	@Override
	public String getFunctionalGroup() {
		return AccessKeyLogic.getFunctionalGroup(getLocationAccessKey());
	}

	@Override
	public String getBaseVariant() {
		return AccessKeyLogic.getEcuBaseVariant(getLocationAccessKey());
	}

	@Override
	public String getEcuVariant() {
		return AccessKeyLogic.getEcuVariant(getLocationAccessKey());
	}

	@Override
	public boolean isFunctionalLink() {
		return AccessKeyLogic.isLocationType259(getLocationAccessKey());
	}

	@Override
	public int getBitLength() {
		// getBitLength returns the response start time in seconds from ResponseLogic, and
		// getBitOffset below returns the end time.
		return ResponseLogic.getStartTimeSeconds((MCDResponse) getObject());
	}

	@Override
	public boolean isBaseVariantLink() {
		return AccessKeyLogic.isLocationType257(getLocationAccessKey());
	}

	@Override
	public boolean isEcuVariantLink() {
		return AccessKeyLogic.isLocationType258(getLocationAccessKey());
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
		// Offset is passed on unchanged as a parameter index.
		return LocalParamAccessor.getParamByIndex((MCDResponse) getObject(), getObjectManager(), Offset);
	}
	
	@Override
	public byte[] getBytes() {
		return ResponseLogic.getResponseBytes((MCDResponse) getObject());
	}

	@Override
	public String getText(boolean intel) {
		// The intel flag is ignored; the result is always the hex form of the response bytes.
		return DiagnosticUtils.bytesToHex(getBytes());
	}

	@Override
	public String getBaseVariantName() {
		return getBaseVariant();
	}

	@Override
	public String getFunctionalGroupName() {
		return getFunctionalGroup();
	}

	@Override
	public String getIdentifier() {
		// getIdentifier reads the location access key through ResponseLogic as a String,
		// separately from getAccessKey.
		return ResponseLogic.getAccessKeyOfLocation((MCDResponse) getObject());
	}

	@Override
	public byte[] getPduBytes() {
		return getBytes();
	}

	@Override
	public boolean isPositive() {
		// The three response-type checks come from LocalDbResponse; isNegative maps to type two
		// and isNegativeVariant to type three.
		return isPositiveResponse();
	}

	@Override
	public boolean isNegative() {
		return isResponseTypeTwo();
	}

	@Override
	public boolean isNegativeVariant() {
		return isResponseTypeThree();
	}

	// The element attributes are the location's access key parts under their other names.
	@Override
	public String getFileName() {
		return getAccessKey();
	}

	@Override
	public String getSourceName() {
		return getProtocol();
	}

	@Override
	public String getOrigin() {
		return getFunctionalGroup();
	}

	@Override
	public String getFormat() {
		return getBaseVariant();
	}

	@Override
	public String getLanguage() {
		return getEcuVariant();
	}

	/**
	 * The three boolean aliases map, in order, to the functional, base-variant and ECU-variant
	 * link checks.
	 */
	@Override
	public boolean isReadOnly() {
		return isFunctionalLink();
	}

	@Override
	public boolean isValid() {
		return isBaseVariantLink();
	}

	@Override
	public boolean isDeprecated() {
		return isEcuVariantLink();
	}

	public LocalLocation(MCDResponse response,
			MCDDbResponse db, LocalObjectManager objectManager) {
		super(response, db, objectManager);
		// The runtime response is required because every accessor here casts getObject() to
		// MCDResponse. The database response may be a DefaultDbResponse, as LocalResult supplies
		// when reading one fails.
		if (response == null)
			throw new IllegalArgumentException();
	}

}
