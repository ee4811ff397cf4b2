/*
 * Wraps an MCD flash session from the database, together with the database logical link it was
 * found under, as a diagnostic service. Its data blocks and securities are listed as wrapped
 * objects, and the flash job is offered both as a database description (getDiagCom) and, bound to
 * a live connection, as a runnable primitive (getResult). Flag and text queries are answered by
 * FlashSessionLogic, SpecialDataReader and RtResponseFormatter. Methods that take a Connection2
 * cast it to LocalLogicalLink. Reading failures in the list methods are logged and give empty
 * lists, while failures to build the job go through DiagnosticUtils.logAndThrow.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDDbFlashDataBlocks;
import asam.d.MCDDbFlashJob;
import asam.d.MCDDbFlashSecurities;
import asam.d.MCDDbFlashSecurity;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbObject;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDException;
import asam.d.MCDFlashJob;
import asam.d.MCDObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.FlashSessionLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SpecialDataReader;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtResponseFormatter;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagComEntry;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.FlashSecurity;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.data.elements.SdGroup;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This class represent a flash session object from MCD database. It's kind of a container structure which can be used
 * to find single flash session.<br>
 * <p/>
 * The corresponding MCD element is {@link MCDDbFlashSession}.
 */
public class LocalFlashSession extends ObjectInfo implements DbDiagService {

	private static final Logger log = LoggerFactory.getLogger(LocalFlashSession.class);
	private LocalObjectManager objectManager;
	/**
	 * The database link this session belongs to; getResult compares its short name with the
	 * connection's, and it is handed on to every LocalDiagCom built here.
	 */
	private MCDDbLogicalLink dbLink;

	public LocalFlashSession(MCDObject mcdService, MCDDbObject dbService, MCDDbLogicalLink dbLink,
			LocalObjectManager objectManager) {
		super(mcdService, dbService);
		this.dbLink = dbLink;
		this.objectManager = objectManager;
	}

	@Override
	public List<DbDiagComEntry> getRows() {
		// Two levels of failure: a block that cannot be wrapped is logged and skipped, while a
		// failure reading the collection itself gives an empty list.
		try {
			MCDDbFlashDataBlocks collection = ((MCDDbFlashSession) getDbObject()).getDbDataBlocks();
			final long count = collection.getCount();
			final List<DbDiagComEntry> list = new ArrayList<DbDiagComEntry>((int) count);
			for (long i = 0; i < count; i++) {
				final MCDDbFlashDataBlock dbBlock = collection.getItemByIndex(i);
				try {
					// The position handed on is the collection index, so a skipped block leaves a
					// gap instead of renumbering the later ones; for example, if block 1 of 3
					// fails, the list holds positions 0 and 2.
					list.add(new LocalDataBlock(null, dbBlock, (int) i, objectManager));
				} catch (Exception e) {
					log.error("Failed to get DataBlock! " + dbBlock, e);
				}
			}
			return list;
		} catch (Exception e) {
			log.error("Failed to get DataBlock!", e);
		}
		return Collections.emptyList();
	}

	@Override
	public boolean isSingle() {
		return FlashSessionLogic.isDownload((MCDDbFlashSession) getDbObject());
	}

	@Override
	public String getSummary() {
		return FlashSessionLogic.getFlashKey((MCDDbFlashSession) getDbObject());
	}

	@Override
	public boolean isEnabled() {
		return FlashSessionLogic.hasLateBoundFlashFile((MCDDbFlashSession) getDbObject());
	}

	@Override
	public RtDbDiagCom getDiagCom() {
		try {
			// The job is wrapped as a database description only; nothing is executed and no
			// connection is involved.
			final MCDDbFlashJob job = ((MCDDbFlashSession) this.getDbObject()).getDbFlashJob();
			return new LocalDiagCom(null, job, dbLink, objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetFlashJobFromSessionFailed") + getShortName(), e,
					MCERROR.CREATE_SERVICE_FAILED);
		}
		// Reached only if logAndThrow returns without throwing.
		return null;
	}

	@Override
	public List<FlashSecurity> getUnits() {
		try {
			// Same skip-or-empty handling as getRows, but security entries get no index.
			MCDDbFlashSecurities collection = ((MCDDbFlashSession) getDbObject()).getDbSecurities();
			final long count = collection.getCount();
			final List<FlashSecurity> list = new ArrayList<FlashSecurity>((int) count);
			for (long i = 0; i < count; i++) {
				final MCDDbFlashSecurity dbUnit = collection.getItemByIndex(i);
				try {
					list.add(new LocalFlashSecurity(null, dbUnit));
				} catch (Exception e) {
					log.error("Failed to get Security! " + dbUnit, e);
				}
			}
			return list;
		} catch (Exception e) {
			log.error("Failed to get Security!", e);
		}
		return Collections.emptyList();
	}

	@Override
	public Collection<SdGroup> getDbSDGroups() {
		try {
			return SpecialDataReader.wrapGroups(((MCDDbFlashSession) getDbObject()).getDbSDGs(), objectManager);
		} catch (Exception e) {
			log.error("Failed to get SDGroups!", e);
		}
		return Collections.emptyList();
	}

	@Override
	public String getFormatedString(int ident, int width, boolean hierarchic) {
		return RtResponseFormatter.formatFlashData(this, ident, width, hierarchic);
	}

	@Override
	public String getSDValueBySementic(String semantic) {
		return SpecialDataReader.findSpecialDataValue(getDbObject(), semantic);
	}

	@Override
	public long getTimeout() throws MCDRMException {
		try {
			// The value returned is the session's priority; an MCDException is logged and rethrown
			// wrapped as MCDRMException with GET_VALUE_FAILED.
			return ((MCDDbFlashSession) getDbObject()).getPriority();
		} catch (MCDException e) {
			log.error("Failed to get priority!", e);
			throw new MCDRMException("Failed to get priority!", MCERROR.GET_VALUE_FAILED, e);
		}
	}

	@Override
	public String toString() {
		return getFormatedString(0, 16, true);
	}

	@Override
	public DataElementSet getResult(Connection2 connection) {
		try {
			final String connectionName = connection.getShortName(), linkName = dbLink.getShortName();
			// Exact, case-sensitive match is required: a connection named "LinkA" against a
			// session found under "LinkB" is refused before any primitive is created.
			if (!connectionName.equals(linkName))
				DiagnosticUtils.logAndThrow(I18NRTManager.getString("WrongLinkForFlash") + connectionName + "\" != \"" + linkName
						+ "\"", null, MCERROR.CREATE_SERVICE_FAILED);
			final MCDDbFlashSession session = (MCDDbFlashSession) getDbObject();
			// Throws ClassCastException if the connection is not a LocalLogicalLink; the outer
			// catch reports that as GetFlashJobFailed.
			final McdLogicalLink link = (McdLogicalLink) ((LocalLogicalLink) connection).getObject();
			final MCDDbFlashJob dbFlashJob = session.getDbFlashJob();
			// The object manager creates the primitive on the live link from the database flash
			// job; the result must be an MCDFlashJob to take a session.
			final McdPrimitiveExecution exec = objectManager.createDiagComFromPrimitive(link, dbFlashJob);
			final MCDDiagComPrimitive prim = exec.getPrimitive();
			if (!(prim instanceof MCDFlashJob))
				DiagnosticUtils.logAndThrow(I18NRTManager.getString("NoFlashJob"), null, MCERROR.CREATE_SERVICE_FAILED);
			((MCDFlashJob) prim).setSession(session);
			// The result carries both the runtime link and the connection's database link, besides
			// the execution and the database job.
			return new LocalDiagComPrimitive(exec, dbFlashJob, link,
					(MCDDbLogicalLink) ((LocalLogicalLink) connection).getDbObject(), objectManager);
		} catch (Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetFlashJobFailed") + getShortName(), e,
					MCERROR.CREATE_SERVICE_FAILED);
		}
		return null;
	}

	@Override
	public String getNameByIndex(int i) {
		return FlashSessionLogic.describeExpectedIdents((MCDDbFlashSession) getDbObject(), i);
	}

	@Override
	public void execute(Connection2 connection) {
		// Programming is handed to the object manager with this session and the connection's
		// runtime link; nothing comes back to the caller.
		objectManager.programFlashSession((MCDDbFlashSession) getDbObject(),
				(McdLogicalLink) ((LocalLogicalLink) connection).getObject());
	}

	@Override
	public String getValueAt(Connection2 connection, int offset, int count) {
		// Offset and count are handed to the object manager unchanged, without range checks here.
		return objectManager.readFlashData((MCDDbFlashSession) getDbObject(),
				(McdLogicalLink) ((LocalLogicalLink) connection).getObject(), offset, count);
	}
}
