/*
 * Adapts the link manager, comparam cache, VCI manager and com event forwarder inherited from
 * McdRtObjectsManager to the shared RtObjectsManager and LogicalLinkFactory API. The methods that
 * create a link get an McdLogicalLink from the link manager and wrap it in a LocalLogicalLink; if
 * wrapping fails, they disable the link again as "ADMIN" before reporting the error. Comparam
 * methods act on the link's protocol parameter set taken from the primitive cache. Listener
 * methods wrap callers' listeners in adapters, so removal searches the wrapped listeners for the
 * original by identity. Failures become localized messages with an MCERROR code through
 * DiagnosticUtils.logAndThrow.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local;

import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbFlashSegment;
import asam.d.MCDDbFlashSession;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDiagComPrimitive;
import asam.d.MCDParameter;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDRequestParameters;
import asam.d.MCDResult;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.LinkEventListener;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveExecution;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdPrimitiveListener;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdStateListener;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.ComEventForwarder;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.McdRtObjectsManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.DiagComLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.FlashSessionLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.LinkLogic;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ParameterUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.ResultChecker;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic.SegmentAccessor;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.LogicalLinkFactory;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;
import com.quaterio.rtmanager.shared.core.data.elements.DataCollector;
import com.quaterio.rtmanager.shared.core.data.elements.DbDatabase;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.RtComListener;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Manager that is capable of loading and creating RT objects based on a given
 * database.
 * 
 */
public class LocalObjectManager extends McdRtObjectsManager implements
		RtObjectsManager, LogicalLinkFactory {

	/** Logger instance. */
	private final static Logger log = LoggerFactory
			.getLogger(LocalObjectManager.class);

	public void closeLink(final String user, final McdLogicalLink link,
			final boolean findVariantAbort) {

		// The cached comparam set is discarded only when setLinkEnabled returns true, so a later
		// access through getOrCreate builds a new one.
		if (getLinkManager().setLinkEnabled(user, link, findVariantAbort)) {
			super.getComPrimitiveCache().remove(link);
		}
	}

	public Connection2 findLinkByDb(final MCDDbLogicalLink dbLink,
			final String ecuName, final String protocol, final String variant) {

		final McdLogicalLink link = getLinkManager().createLink(ecuName, dbLink,
				protocol, variant);

		// A null from the link manager is passed on as null instead of being treated as an error.
		if (link == null) {
			return null;
		}

		try {
			return new LocalLogicalLink(link, link.getDbObject(), this);
		} catch (final Exception e) {
			// Cleanup errors are only logged as warnings, so the original wrapping failure is
			// still reported with GET_LINK below.
			try {
				// clean up if creation failed!
				getLinkManager().setLinkEnabled("ADMIN", link, true);
			} catch (final Exception ex) {
				log.warn("Failed to clean up!", ex);
			}

			final String msg = I18NRTManager.getString("AccessLinkInfoFailed");
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.GET_LINK);
			return null;
		}
	}

	public void removeLinkByName(final String user, final McdLogicalLink link) {
		getLinkManager().attachLink(user, link);
	}

	public Collection<DbParameter> getParameters(final McdLogicalLink link) {
		try {
			// The null name asks for the whole protocol parameter set rather than a single
			// comparam.
			final MCDRequestParameters params = LinkLogic.getProtocolParameters(
					link, getComPrimitiveCache().getOrCreate(link), null);

			final long count = params.getCount();
			// The long count is narrowed to int only for the initial list capacity; the loop still
			// walks every index up to count, and a zero count gives an empty list.
			final Collection<DbParameter> result = new ArrayList<DbParameter>(
					(int) count);
			for (long i = 0; i < count; i++) {
				final MCDParameter param = params.getItemByIndex(i);
				// Each parameter is wrapped together with its own database object so callers get
				// both runtime value and definition.
				result.add(new LocalParameter(param, param.getDbObject(), this));
			}
			return result;
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessDbParamsFailed"), e,
					MCERROR.OBJ_NOT_AVAILABLE);
			return null;
		}
	}

	public void applyProtocolParameters(final McdLogicalLink link) {

		final MCDProtocolParameterSet pps;
		final MCDResult result;
		try {
			pps = getComPrimitiveCache().getOrCreate(link);
			// Values are only executed on the interface while the link is online; offline, result
			// stays null and the values remain in the cached set without any result check.
			if ((link != null) && link.isOnline()) {
				result = DiagComLogic.executePPS(pps, true);
			} else {
				result = null;
			}
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetComparamFailed"), e, MCERROR.OBJ_NOT_AVAILABLE);
			return;
		}

		if (result != null) {
			// This check runs outside the try block, so exceptions from ResultChecker propagate
			// unchanged instead of being reported as GetComparamFailed.
			ResultChecker.checkResult(pps, result);
		}
	}

	public McdPrimitiveExecution createDiagComBySemantic(final McdLogicalLink link,
			final String semantic) {

		return LinkLogic.createDiagComBySemantic(link, semantic, getSystem(),
				_getComListener());
	}

	/** {@inheritDoc} */
	@Override
	public Collection<DbDatabase> getAllLinks() {
		try {
			final Collection<MCDDbLogicalLink> links = getLinkManager().getDbLinks();
			final Collection<DbDatabase> result = new ArrayList<DbDatabase>();
			for (final MCDDbLogicalLink link : links) {
				// Database-only entries are built with a null runtime link, since no
				// McdLogicalLink exists for them; an empty link list gives an empty result.
				result.add(new LocalLogicalLink2(null, link, this));
			}
			return result;
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessOpenLinkFailed"), e,
					MCERROR.GET_LINK);
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public Collection<Connection2> getCreatedLogicalLinks() {
		try {
			final Collection<McdLogicalLink> links = super.getLinkManager()
					.getAllLinks();
			// getAllLinks here covers every link the link manager has created, unlike
			// getOpenLogicalLinks, which uses getActiveLinks.
			return wrapLinks(links);
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessOpenLinkFailed"), e,
					MCERROR.GET_LINK);
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public DbDatabase getDbLinkForEv(final String linkName, final String ecuName) {
		try {
			final MCDDbLogicalLink link = getLinkManager().findDbLink(linkName,
					ecuName);

			return new LocalLogicalLink2(null, link, this);
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessOpenLinkFailed"), e,
					MCERROR.GET_LINK);
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public DbDatabase getDbLinkForEv(final String linkName, final String ecuName, final boolean startQueue) {
		try {
			// Unlike the two-argument overload, which uses findDbLink, this one loads the database
			// link through loadDbLink and passes on the startQueue flag.
			final MCDDbLogicalLink link = getLinkManager().loadDbLink(linkName,
					ecuName, startQueue);

			return new LocalLogicalLink2(null, link, this);
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessOpenLinkFailed"), e,
					MCERROR.GET_LINK);
			return null;
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @throws MCDRMException
	 */
	@Override
	public Connection2 getLogicalLink(final String ecuName,
			final String linkName, final String variant, final String vciName,
			final String protocol) throws MCDRMException {

		final McdLogicalLink link = getLinkManager().createLinkWithVci(ecuName,
				linkName, variant, vciName, protocol);

		if (link == null) {
			return null;
		}

		// Cleanup here happens only after logAndThrow throws an MCDRMException; the link is then
		// disabled as "ADMIN" and that same exception is rethrown, while the null return is
		// reached only if logAndThrow returns normally.
		try {
			return new LocalLogicalLink(link, link.getDbObject(),
					this);
		} catch (final Exception e) {
			try {
				// The variant is appended in parentheses only when present: link "ABS" with
				// variant "V2" gives "...ABS(V2)", while a null or empty variant gives just
				// "...ABS".
				final String msg = I18NRTManager
						.getString("AccessRequiredLinkFailed") + linkName
						+ ((variant == null || variant.isEmpty()) ? "" : ("(" + variant + ")"));
				DiagnosticUtils.logAndThrow(msg, e, MCERROR.GET_LINK);
				return null;
			} catch (final MCDRMException me) {
				try {
					// clean up if creation failed!
					getLinkManager().setLinkEnabled("ADMIN", link, true);
				} catch (final Exception ex) {
					log.warn("Failed to clean up!", ex);
				}
				throw me;
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public DataCollector getMonitorLink() {
		// A new BusMonitor is created on every call; no instance is kept here.
		return new BusMonitor();
	}

	/** {@inheritDoc} */
	@Override
	public Collection<Connection2> getOpenLogicalLinks() {
		try {
			final Collection<McdLogicalLink> links = super.getLinkManager()
					.getActiveLinks();
			return wrapLinks(links);
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(
					I18NRTManager.getString("AccessOpenLinkFailed"), e,
					MCERROR.GET_LINK);
			return null;
		}
	}
	
	/**
	 * Fetches the comparam values from the VCI interface of the given link.
	 * @param link The link whose comparams shall be updated.
	 * @param paramName Name of a single comparam, or <code>null</code> to fetch all of them.
	 */
	public void fetchParameterValues(final McdLogicalLink link, final String paramName)
			 {
		try {
			final MCDProtocolParameterSet params = super.getComPrimitiveCache().getOrCreate(link);
			// A null name fetches every comparam value from the VCI interface, a non-null one only
			// that comparam.
			if (paramName != null) {
				params.fetchValueFromInterface(paramName);
			} else {
				params.fetchValuesFromInterface();
			}
		} catch (final Exception e) {
			final String msg = I18NRTManager.getString("UpdateCpFromVciFailed");
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.OBJ_NOT_AVAILABLE);
		}
	}

	/** {@inheritDoc} */
	@Override
	public MCDSystem getSystem() {
		return super.getSystem();
	}

	/** {@inheritDoc} */
	@Override
	public void registerComListener(final RtComListener comListener) {
		// The caller's listener is wrapped in a ComListenerAdapter, so removeComListener must
		// search the forwarder for the wrapper.
		_getComListener().addListener(new ComListenerAdapter(this, comListener));
	}

	/** {@inheritDoc} */
	@Override
	public void removeComListener(final RtComListener comListener) {
		// We have to iterate because the LinkListener objects have been wrapped.
		final ComEventForwarder events = _getComListener();
        // Matching is by identity on the wrapped listener; only the first match is removed, and
        // when none matches the call only logs at debug level.
        for (final LinkEventListener listener : events.getListeners()) {
            if (comListener == listener.getComListener()) {
                events.removeListener(listener);
                return;
            }
        }

        log.debug("LinkListener not Found!");
	}
	
	/**
	 * Wraps the given MCD links into connection objects.
	 * @throws In2sMCDProgramViolationException */
	private Collection<Connection2> wrapLinks(
			final Collection<McdLogicalLink> links) throws In2sMCDProgramViolationException {
		
		// A new LocalLogicalLink is built for each link; an exception from getDbObject or the
		// constructor aborts the whole call.
		final Collection<Connection2> result = new ArrayList<Connection2>();
		for (final McdLogicalLink llnk : links) {
			result.add(new LocalLogicalLink(llnk, llnk.getDbObject(), this));
		}
		return result;
	}

	public static Logger getLogger() {
		return log;
	}

	/**
	 * Static access point to the protected communication restore timeout of the given manager for
	 * one link.
	 */
	public static long getCommRestoreTimeout(final LocalObjectManager lm, final McdLogicalLink link) {
		return lm.getCommunicationRestoreTimeout(link);
	}
	
	/**
	 * Get the VCI interface resource for the given link.
	 * 
	 * @param link Link to retrieve the resource
	 * 
	 * @return Interface resource.
	 */
	public VCIInterfaceResource getVciInterfaceResource(final McdLogicalLink link) {
		return getVciManager().getInterfaceResource(link.getLink());
	}
	
	/**
	 * Resets the comparams of the link to default values.
	 */
	public void resetParameters(final McdLogicalLink link, final String paramName) {
		try {
			final MCDDiagComPrimitive param = super.getComPrimitiveCache().getOrCreate(link);
			// A null name resets every comparam of the link to its default value, a non-null one
			// only that comparam.
			if (paramName != null) {
				param.resetToDefaultValue(paramName);
			} else {
				param.resetToDefaultValues();
			}
		} catch (final Exception e) {
			final String msg = I18NRTManager.getString("ResetCpFailed");
			DiagnosticUtils.logAndThrow(msg, e, MCERROR.OBJ_NOT_AVAILABLE);
		}
	}
	
	/**
	 * Creates a new logical link with the given settings.
	 * 
	 * @param vci Name of VCI to use.
	 * @param variant Variant to use.
	 * @param linkName Symbolic name of the link.
	 * 
	 * @return The new link, or <code>null</code> if none was created.
	 */
	@Override
	public Connection2 createLogicalLink(
			final String vci, final String variant, final String linkName) {
		
		McdLogicalLink link = null;
		
		try {
			// Links made here always use the "ADMIN" user and a null protocol.
			link = getLinkManager()
					.createLinkWithVci("ADMIN", linkName, variant, vci, null);
			if (link == null) {
				return null;
			} else {
				return new LocalLogicalLink(link, link.getDbObject(), this);	
			}
		} catch (final Exception e) {
			 
			// link is still null when createLinkWithVci itself threw, so cleanup runs only for a
			// link that was created but could not be wrapped.
			if (link != null) {
				try {
	                // clean up if creation failed
	                getLinkManager().setLinkEnabled("ADMIN", link, true);
                } catch (final Exception e2) {
                    log.warn("Failed to clean up!", e2);
                }
			}
			
			final String msg = e.getMessage();
			// A message that contains both PDU_ERR_RESOURCE_BUSY and COULD_NOT_PREPARE_MONITORING
			// is reported as the localized VciIsBusy text without the cause; any other failure
			// keeps the cause under AccessLinkInfoFailed.
			if (msg != null && msg.contains("PDU_ERR_RESOURCE_BUSY") && msg.contains("COULD_NOT_PREPARE_MONITORING")) {
				DiagnosticUtils.logAndThrow(I18NRTManager.getString("VciIsBusy"), null, MCERROR.GET_LINK);
				return null;
			}
			
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessLinkInfoFailed"), e, MCERROR.GET_LINK);
			return null;
		}
	}
	
	/**
	 * Creates the monitoring link on the VCI resource and opens it (online).
	 */
	@Override
	public Connection2 openLogicalLink(final String userName, final String vciName, final String resourceName) {
		McdLogicalLink link = null;
		try {
			// The link is opened and then put online in that order; a failure at either step leads
			// to the cleanup below once the monitoring link exists.
			link = getLinkManager().createMonitoringLink(userName, vciName, resourceName);
			link.getLink().open();
			link.getLink().gotoOnline();
			return new LocalLogicalLink(link, link.getDbObject(), this);
		} catch (final Exception e) {
			if (link != null) {
				try {
					// clean up if creation failed
					getLinkManager().setLinkEnabled("ADMIN", link, true);
				} catch (final Exception e2) {
					log.warn("Failed to clean up!", e2);
				}
			}
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("AccessLinkInfoFailed"), e, MCERROR.GET_LINK);
			return null;
		}
	}

	public void removeLinkListener(final McdLogicalLink llink,
			final ConnectionListener listener) {

		// We have to iterate because the LinkListener objects have been
		// wrapped.
		for (final McdStateListener l : llink.getListeners()) {
			// Listeners were added wrapped in LogicalLinkListenerAdapter, so the match compares
			// the caller's listener by identity with each wrapper's getLinkInfo; only the first
			// match is removed.
			if (listener == l.getLinkInfo()) {
				llink.removeListener(l);
				return;
			}
		}

		log.debug("LinkListener not Found!");
	}

	public String identifyVariant(final McdLogicalLink link,
			final boolean override) {
		return LinkLogic.performVariantIdentification(link, override,
				getSystem(), _getComListener());
	}

	public void saveLinkParameters(final String userName,
			final McdLogicalLink link ) {

		// Unlike the other comparam methods, which use getOrCreate, this reads the cache with peek
		// before attaching the link under the given user.
		final MCDProtocolParameterSet pps = super.getComPrimitiveCache().peek(link);
		getLinkManager().attachLinkWithParams(userName, link, pps);
	}

	public VCIData getVciData(final McdLogicalLink link) {
		return getVciManager().getVciDataFromLink(link.getLink());
	}

	public DbParameter getParameter(final McdLogicalLink connection, final String paramName) {
		try  {
			
			// The comparam name is used both to narrow the protocol parameter set and to pick the
			// matching request parameter from it.
			final MCDParameter param = ParameterUtils.findRequestParameter(LinkLogic.getProtocolParameters(connection,
					super.getComPrimitiveCache().getOrCreate(connection), paramName), paramName);
			
			if (param != null) {
				return new LocalParameter(param, param.getDbObject(), this);
			}
			
			// A comparam that is not found is reported without a cause, with the name closed by a
			// quote; the extra false argument is passed to both logAndThrow calls.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetComparamsFailed") + paramName + "\"", null, MCERROR.OBJ_NOT_AVAILABLE, false);
			return null;
		} catch (final Exception e) {
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetComparamsFailed") + paramName + "\"", e, MCERROR.OBJ_NOT_AVAILABLE, false);
			return null;
		}
	}

	public McdPrimitiveExecution createDiagCom(final McdLogicalLink link, final String serviceName) {
		// Looks the service up by name, while createDiagComFromPrimitive below starts from a
		// database primitive; both use the shared com listener.
		return LinkLogic.createDiagCom(link, serviceName, getSystem(), _getComListener());
	}

	public McdPrimitiveExecution createDiagComFromPrimitive(
			final McdLogicalLink connection, final MCDDbDiagComPrimitive primitive) {
		
		return LinkLogic.createDiagCom(connection, primitive,
				getSystem(), _getComListener());
	}

	public void addDiagComListener(final McdPrimitiveExecution execution,
			final RtDiagComListener listener) {
		// The adapter wraps the caller's listener, which removeDiagComListener later finds again
		// through getListener.
		execution.addListener(new DiagComListenerAdapter(this, listener));
	}

	public void removeDiagComListener(final McdPrimitiveExecution execution,
			final RtDiagComListener listener) {

		// We have to iterate because the DiagComListener objects have been
		// wrapped.
		for (final McdPrimitiveListener l : execution.getUnmodifiableListeners()) {
			// Comparison is by identity against the unmodifiable listener list; only the first
			// match is removed, and a miss only logs at debug level.
			if (listener == l.getListener()) {
				execution.removeListener(l);
				return;
			}
		}

		log.debug("DiagComListener not Found!");
	}

	public void addLinkListener(final McdLogicalLink llink,
			final ConnectionListener listener) {

		// Besides the adapter, a LinkIdProvider bound to this link is registered with the
		// listener.
		llink.addListener(new LogicalLinkListenerAdapter(this, listener),
				new LinkIdProvider(this, llink));
	}
	
	public long getFlashSegmentDuration(final MCDDbFlashSegment fseg) {
		// Returns the segment's uncompressed size as computed by SegmentAccessor with this
		// manager's MCD system.
		return SegmentAccessor.getUncompressedSize(fseg, getSystem());
	}

	public void programFlashSession(final MCDDbFlashSession fsess,
			final McdLogicalLink connection) {
		
		FlashSessionLogic.logExpectedIdents(fsess, connection, getSystem(), _getComListener());
	}
	
	public String readFlashData(final MCDDbFlashSession fsess,
			final McdLogicalLink connection, final int postprot_timeout, final int ident_timeout) {
		
		// Both timeouts are passed unchanged to FlashSessionLogic.readOwnIdent, together with the
		// system and shared com listener.
		return FlashSessionLogic.readOwnIdent(fsess, connection, postprot_timeout, ident_timeout, getSystem(), _getComListener());
	}
	
    public McdPrimitiveExecution startStopCom(final McdLogicalLink connection, final boolean start) {
	    // start selects between the start and stop communication primitive; the execution uses the
	    // shared com listener.
	    return LinkLogic.sendStartStopCom(connection, start, getSystem(),
	            _getComListener());
    }
}
