package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbFunctionalClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.FunctionalClassLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.shared.core.data.elements.DbFunctionClass;

import java.util.Collection;

/**
 * This class represent a functional class object from MCD database. It's kind of a container structure which can be
 * used to find the function names of that functional class super object.<br>
 * <p/>
 * The corresponding MCD element is {@link MCDDbFunctionalClass}.
 */
public class LocalFunctionalClass extends ObjectInfo implements DbFunctionClass {

	private static final Logger log = LoggerFactory.getLogger(LocalFunctionalClass.class);
	private LocalObjectManager objectManager;

	/**
	 * Only the database object exists; the runtime object is null. The object manager is required
	 * and a null one is rejected.
	 */
	public LocalFunctionalClass(MCDDbFunctionalClass mcdDbObject, LocalObjectManager objectManager) {
		super(null, mcdDbObject);
		if (objectManager == null)
			throw new IllegalArgumentException();
		this.objectManager = objectManager;
	}

	@Override
	public Collection<String> getNames() {
		// The names come from the database functional class alone.
		return FunctionalClassLogic.getFunctionalClassNames((MCDDbFunctionalClass) getDbObject());
	}

	@Override
	public String getFormatedString(int ident, int width, boolean hierarchy) {
		return RtResponseFormatter.formatFunctionClass(this, ident, width, hierarchy);
	}

	@Override
	public String toString() {
		return getFormatedString(0, 16, true);
	}
}
