/*
 * Presents a runtime MCD logical link as a Connection2 by delegating each operation either to
 * LocalObjectManager, which owns link creation, comparam sets and listener wrapping, or to the
 * static helpers in LinkLogic. The methods cast getObject() back to McdLogicalLink, which the
 * constructor backs up by rejecting a null link. Service lookups wrap the created primitive
 * execution, its database primitive and both link objects in a new LocalDiagComPrimitive. Lookup
 * failures go through DiagnosticUtils.logAndThrow with CREATE_SERVICE_FAILED. The hex, start and
 * stop services reuse these lookup paths.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbLogicalLink;

import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LinkLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools.RtParamUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.Collection;

/**
 * Implementation of the {@link Connection2} based on {@link McdLogicalLink} objects.
 *
 */
public class LocalLogicalLink extends LocalLogicalLink2 implements Connection2 {

	/**
	 * Creates a new instance of {@link LocalLogicalLink}.
	 * @param link Link backing the connection. Must not be <code>null</code>.
	 * @param rootObject Root database object of the link.
	 */
	public LocalLogicalLink(final McdLogicalLink link, final MCDDbLogicalLink rootObject, final LocalObjectManager objectManager) {
		super(link, rootObject, objectManager);
		// Java requires the super call to come first, so the base constructor still receives the
		// link before a null one is rejected here; LocalObjectManager builds the base
		// LocalLogicalLink2 with a null link for database-only entries.
		if (link == null) {
			throw new IllegalArgumentException();
		}
	}

	/** {@inheritDoc} */
	@Override
	public VCIData getVciData() {
		return getObjectManager().getVciData((McdLogicalLink) getObject());
	}
	
	/** {@inheritDoc} */
	@Override
	public VCIInterfaceResource getVciInterfaceResource() {
		return getObjectManager().getVciInterfaceResource((McdLogicalLink) getObject());
	}
	
	/** {@inheritDoc} */
	@Override
	public Collection<DbParameter> getActiveParameters() {
		return getObjectManager().getParameters((McdLogicalLink) getObject());
	}

	/** {@inheritDoc} */
	@Override
	public void commitParameters() {
		getObjectManager().applyProtocolParameters((McdLogicalLink) getObject());
	}
	
	/** {@inheritDoc} */
	public void resetComparams() {
		// A null comparam name makes the manager reset every comparam of the link to its default,
		// whereas resetParameter resets only the named one.
		getObjectManager().resetParameters((McdLogicalLink) getObject(), null);
	}

	/** {@inheritDoc} */
	@Override
	public LinkState getLinkState() {
		return LinkLogic.getLinkState((McdLogicalLink) getObject());
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean isConnected() {
		final LinkState state = getLinkState();
		
		// Only the Online and Communication states count as connected; every other state, and
		// null, yields false.
		return state == LinkState.Online || state == LinkState.Communication;
	}

	/** {@inheritDoc} */
	@Override
	public void suspend() {
		LinkLogic.suspendQueue((McdLogicalLink) getObject());
	}

	/** {@inheritDoc} */
	@Override
	public void resume() {
		LinkLogic.resumeQueue((McdLogicalLink) getObject());
	}

	/** {@inheritDoc} */
	@Override
	public QueueState getQueueState() {
		return LinkLogic.getQueueState((McdLogicalLink) getObject());
	}
	
	/** {@inheritDoc} */
	@Override
	public void clearQueue() {
		LinkLogic.reset((McdLogicalLink) getObject());
	}
	
	/** {@inheritDoc} */
	@Override
	public void close(final String userName, final boolean findVariant) {
		// The manager drops the link's cached comparam set only when setLinkEnabled returns true.
		super.getObjectManager().closeLink(userName, (McdLogicalLink) getObject(), findVariant);
	}

	/** {@inheritDoc} */
	@Override
	public void addListener(final ConnectionListener listener) {
		final McdLogicalLink _link = (McdLogicalLink) this.getObject();
		getObjectManager().addLinkListener(_link, listener);
	}
	
	/** {@inheritDoc} */
	@Override
	public void open(final String user) {
		// Opening hands the link and its currently cached comparam set to the link manager under
		// the given user name.
		super.getObjectManager().saveLinkParameters(user, (McdLogicalLink) getObject());
	}

	/** {@inheritDoc} */
	@Override
	public void removeListener(final ConnectionListener listener) {
		final McdLogicalLink _link = (McdLogicalLink) this.getObject();
		getObjectManager().removeLinkListener(_link, listener);

	}
	
	/** {@inheritDoc} */
	@Override
	public DataElementSet findParameter(final String serviceName ) {
		
		try {
			// The service is looked up by name on this link; a failure is reported with the
			// GetLinkFailed text followed by the service name.
			final McdPrimitiveExecution diagComPrimitive = super.getObjectManager()
					.createDiagCom((McdLogicalLink) getObject(), serviceName);

			return new LocalDiagComPrimitive(diagComPrimitive, diagComPrimitive.getDbPrimitive(), (McdLogicalLink) getObject(), (MCDDbLogicalLink) getDbObject(),
					getObjectManager());
		} catch (final Exception e) {
			final String msg = I18NRTManager.getString("GetLinkFailed") + serviceName;
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.CREATE_SERVICE_FAILED);
			// Reached only if logAndThrow returns normally.
			return null;
		}	
	}
	
	/** {@inheritDoc} */
	@Override
	public DataElementSet findJob(final String serviceName ) {
		
		try {
			// Unlike findParameter, the argument is resolved as a semantic rather than a service
			// name, but failures are reported the same way.
			final McdPrimitiveExecution diagComPrimitive = super.getObjectManager()
					.createDiagComBySemantic((McdLogicalLink) getObject(), serviceName);

			return new LocalDiagComPrimitive(diagComPrimitive, diagComPrimitive.getDbPrimitive(), (McdLogicalLink) getObject(), (MCDDbLogicalLink) getDbObject(),
					getObjectManager());
		} catch (final Exception e) {
			final String msg = I18NRTManager.getString("GetLinkFailed") + serviceName;
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.CREATE_SERVICE_FAILED);
			return null;
		}
		
	}
	
	/** {@inheritDoc} */
	@Override
	public DbParameter findVariantParameter(final String parameterId) {
		return getObjectManager().getParameter((McdLogicalLink) getObject(), parameterId);
	}
	
	/** {@inheritDoc} */
	@Override
	public void updateParameter(final String paramName) {
		getObjectManager().fetchParameterValues((McdLogicalLink) getObject(), paramName);
	}
	
	/** {@inheritDoc} */
	public void resetParameter(final String paramName) {
		getObjectManager().resetParameters((McdLogicalLink) getObject(), paramName);
	}
	
	/** {@inheritDoc} */
	public void fetchParameter(final String paramName) {
		super.getObjectManager().removeLinkByName(paramName, (McdLogicalLink) getObject());
	}

	/** {@inheritDoc} */
	@Override
	public String getShortName() {
		try {
			// Any failure while reading the database short name falls back to the localized
			// LinkToString text instead of propagating.
			return ((McdLogicalLink) getObject()).getDbObject().getShortName();
		} catch (final Exception e) {
			return I18NRTManager.getString("LinkToString");
		}
	}

	@Override
	public DataElementSet getResultA() {
		// Each call builds a new LocalDiagComPrimitive for the hex service, because findParameter
		// creates a fresh wrapper every time.
		return findParameter("#RT_GEN_DS_HEXSERVICE");
	}

	@Override
	public DataElementSet getResultB() {
		// true selects the start variant of startStopCom; getResultC passes false for the stop
		// variant.
		return getStartStopService(true);
	}

	@Override
	public DataElementSet getResultC() {
		return getStartStopService(false);
	}
	
	private DataElementSet getStartStopService(final boolean start) {
		
		try {
            final McdPrimitiveExecution diagComPrimitive = super.getObjectManager()
                    .startStopCom((McdLogicalLink) getObject(), start);

            return new LocalDiagComPrimitive(diagComPrimitive, diagComPrimitive.getDbPrimitive(), (McdLogicalLink) getObject(), (MCDDbLogicalLink) getDbObject(),
                    getObjectManager());
        } catch (final MCDRMException e) {
            throw e;
        } catch (final Exception e) {
            final String msg = I18NRTManager.getString("GetStartSrvFailed");
            DiagnosticUtils.logAndThrow(msg, e, MCERROR.CREATE_SERVICE_FAILED);
            return null;
        }
	}

	@Override
	public String getStatusText(final boolean override) {
		// The override flag goes straight into variant identification, which runs with the
		// manager's MCD system and shared com listener.
		return super.getObjectManager().identifyVariant((McdLogicalLink) getObject(), override);
	}
	
	@Override
	public byte[] transceive(final byte[] request) {
		// RtParamUtils sends the request bytes with this connection as the target and returns the
		// response bytes.
		return RtParamUtils.sendHexService(this, request);
	}

	@Override
	public DataElementSet getHexService() {
		return getResultA();
	}

	@Override
	public void setVariant(final String name, final boolean b) {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public void setTesterAddress(final String talAddress) {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public void setBusType(final String talBus) {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public void setCommunicationType(final String haLink) {
		throw new UnsupportedOperationException("Method not yet implemented");
	}

	@Override
	public void selectEcu(final String string) {
		throw new UnsupportedOperationException("Method not yet implemented");
	}
}
