/*
 * Wraps one MCD diagnostic system and drives its lifecycle: initializing it from a root directory,
 * selecting an ODX project from a projects directory, choosing vehicle information, reporting the
 * resulting state, and resetting or disposing it again. The expected order is initSystem first,
 * which creates mcdSystem and publishes the static instance, then setProjectPath or
 * setProjectName, then setVehicleInformation; resetMcdSystem, resetOdxProject and dispose step
 * back down. Most operations lock on McdRuntimeManager.class, while the listener list is guarded
 * by the instance monitor. Link, VCI and protocol parameter bookkeeping is handed to helper
 * objects that initSystem wires to the same system. State changes are broadcast through
 * notifyListeners, usually after the class lock is released.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import asam.d.MCDDbFlashSession;
import asam.d.MCDDbFlashSessions;
import asam.d.MCDDbLocation;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDDbProject;
import asam.d.MCDDbProjectDescription;
import asam.d.MCDDbProjectDescriptions;
import asam.d.MCDDbVehicleInformation;
import asam.d.MCDDbVehicleInformations;
import asam.d.MCDError;
import asam.d.MCDErrorCodes;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDLogicalLink;
import asam.d.MCDProject;
import asam.d.MCDProtocolParameterSet;
import asam.d.MCDSystem;
import asam.d.MCDSystemImp;
import asam.d.MCDSystemState;
import asam.d.MCDVersion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.jalsazo.mcd3d.api.d.In2sMCDSystem;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.mcd.McdLogicalLink;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.ComEventForwarder;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.ComPrimitiveCache;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.LinkRegistry;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.McdRtObjectsManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.local.LocalObjectManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.ListenerSyncFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.ExtendedModeManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.OdxProjectFiles;
import com.quaterio.rtmanager.core.rtmanager.progressmonitor.NullProgressMonitor;
import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.util.VersionField;
import com.quaterio.rtmanager.core.util.VersionUtil;
import com.quaterio.rtmanager.shared.core.HexParserAdapter;
import com.quaterio.rtmanager.shared.core.ProgressMonitor;
import com.quaterio.rtmanager.shared.core.RtObjectsManager;
import com.quaterio.rtmanager.shared.core.RuntimeManager;
import com.quaterio.rtmanager.shared.core.VciManager;
import com.quaterio.rtmanager.shared.core.data.NameObject;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.data.VCIInterfaceResource;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;
import com.quaterio.rtmanager.shared.core.state.RTState;
import com.quaterio.rtmanager.shared.core.state.RtStateListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

import lombok.SneakyThrows;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

public class McdRuntimeManager
  implements RtManagerContext, RuntimeManager
{
  private static final Logger LOG = LoggerFactory.getLogger(McdRuntimeManager.class);
  
  private static final String PROJECT_OUT_OF_DATE_KEY = "ProjectOutOfDate";
  private static final String PRODUCT_NAME = "RuntimeManager";
  /**
   * Adapter handed out unchanged by getHexParserAdapter.
   */
  private HexParserAdapter hexParserAdapter = new BinFormatWriter();
  /**
   * Guarded by this instance's monitor, not by the class lock; notifyListeners iterates over a
   * copy.
   */
  private Collection<RtStateListener> listeners = new ArrayList();
  public MCDSystem mcdSystem;
  /**
   * Created in the constructor and passed to both the link registry and the objects manager in
   * initSystem, so all three share one instance.
   */
  private ComEventForwarder elementRegistry;
  public VciManagerImpl vciManager = new VciManagerImpl();
  /**
   * Field initializers run in order, so vciManager exists before this registry is built with it,
   * and this registry exists before protocolParameterManager is built with it.
   */
  private LinkRegistry rtElementsManager = new LinkRegistry(this.vciManager);
  private ComPrimitiveCache protocolParameterManager = new ComPrimitiveCache(this.rtElementsManager);
  private EventHandler standardHandler;
  /**
   * Set at the end of a successful initSystem and cleared at its start and in dispose; getInstance
   * reads it under the class lock.
   */
  private static McdRuntimeManager instance;
  private RtObjectsManager objectsManager = new LocalObjectManager();
  private ExtendedModeManager extendedModeManager;
  private ListenerSynchronizer synchronizer = new ListenerSynchronizer(new ListenerSyncFactory());
  /**
   * Registered with the JVM in the constructor; setShutdownHook and removeShutdownHook manage the
   * registration.
   */
  private Thread shutdownHook;
  
  public McdRuntimeManager()
  {
    this.elementRegistry = new ComEventForwarder();
    // The hook runs on JVM shutdown with a reference to this manager, under the thread name
    // "Terminate Runtime".
    this.shutdownHook = new Thread(new ShutdownHook(this), "Terminate Runtime");
    Runtime.getRuntime().addShutdownHook(this.shutdownHook);
  }
  
  /**
   * Pads the parts to one, two and three digits: parts 1, 2 and 3 give "v1.02.003". Wider numbers
   * are not cut, so a minor part of 123 gives "v1.123.003".
   */
  private String formatProjectVersion(String pvers)
  {
    int majVer = VersionUtil.getVersionPart(pvers, VersionField.MAJORVERSION);
    int minVer = VersionUtil.getVersionPart(pvers, VersionField.MINORVERSION);
    int bugfix = VersionUtil.getVersionPart(pvers, VersionField.BUGFIXVERSION);
    DecimalFormat major = new DecimalFormat("0");
    DecimalFormat minor = new DecimalFormat("00");
    DecimalFormat bugf = new DecimalFormat("000");
    return "v" + major.format(majVer) + "." + minor.format(minVer) + "." + bugf.format(bugfix);
  }
  
  /**
   * Static route to the private detachEventHandler for callers outside this class; it returns the
   * same handler it is given.
   */
  public static EventHandler releaseHandlerOf(McdRuntimeManager mcdRuntimeManager, EventHandler handler)
    throws In2sMCDParameterizationException, In2sMCDProgramViolationException
  {
    return mcdRuntimeManager.detachEventHandler(handler);
  }
  
  /**
   * Throws IllegalArgumentException until initSystem has finished, and again after dispose,
   * because instance is null in both cases.
   */
  public static RtManagerContext getInstance()
  {
    synchronized (McdRuntimeManager.class)
    {
      if (instance == null) {
        throw new IllegalArgumentException();
      }
      return instance;
    }
  }
  
  public static Logger getLogger()
  {
    return LOG;
  }
  
  private MCDDbProjectDescriptions getProjectDescriptions()
  {
    synchronized (McdRuntimeManager.class)
    {
      return this.mcdSystem.getDbProjectDescriptions();
    }
  }
  
  /**
   * Builds the task that completes a project deselection. The listener and the task share a
   * one-element array that both can read and change. The listener is attached before
   * deselectProject is called, so events from the deselection can reach it. Returns null when
   * there is no system or when any step fails; the failure is logged.
   */
  private Runnable deselectProjectTask()
  {
    if (this.mcdSystem == null) {
      return null;
    }
    boolean[] lockStuff = { false };
    try
    {
      EventHandler deseHandler = new DeselectProjectListener(this, "DeselectProjectHandler", lockStuff);
      attachEventHandler(deseHandler);
      DeselectProjectTask task = new DeselectProjectTask(this, lockStuff, deseHandler);
      try
      {
        this.mcdSystem.deselectProject();
      }
      catch (Exception e)
      {
        detachEventHandler(deseHandler);
        throw e;
      }
      return task;
    }
    catch (Exception e)
    {
      LOG.error("Failed to Deselect Project!", e);
    }
    return null;
  }
  
  /**
   * Any exception from the system is swallowed, so callers see null both when no project is active
   * and when the query fails.
   */
  private MCDProject getActiveProject()
  {
    MCDProject project = null;
    try
    {
      if (this.mcdSystem == null) {
        return null;
      }
      project = this.mcdSystem.getActiveProject();
    }
    catch (Exception ignored) {}
    return project;
  }
  
  /**
   * True when a project is selected and an active project object is returned, or when the system
   * is logically connected; in the connected state the active project is not checked.
   */
  private boolean isProjectActive()
  {
    synchronized (McdRuntimeManager.class)
    {
      try
      {
        if (this.mcdSystem == null) {
          return false;
        }
        int state = this.mcdSystem.getState();
        MCDProject proj = getActiveProject();
        return ((proj != null) && (state == MCDSystemState.ePROJECT_SELECTED)) || (state == MCDSystemState.eLOGICALLY_CONNECTED);
      }
      catch (MCDException e)
      {
        LOG.warn("System is in wrong state! ", e); return false;
      }
    }
  }
  
  /**
   * Locks this instance, the same monitor notifyListeners uses to copy the list.
   */
  @Override
  public synchronized void addListener(RtStateListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    // listeners coming from a remote side are replaced by their synchronized counterpart
    if (listener instanceof SyncTransfer) {
      listener = (RtStateListener)this.synchronizer.resolve(((SyncTransfer)listener).getID());
    }
    this.listeners.add(listener);
  }
  
  @Override
  public RtObjectsManager getObjectsManager()
  {
    return this.objectsManager;
  }
  
  /**
   * Joins the projects path with the active project's short name. Returns null when either is
   * missing or when building the path fails; a project "P1" under projects path "/odx" gives
   * "/odx/P1".
   */
  @Override
  public String getProjectDirectoryPath()
  {
    try
    {
      synchronized (McdRuntimeManager.class)
      {
        String projectsPath = getProjectsPath();
        NameObject projectName = getProjectName();
        if ((projectsPath != null) && (projectName != null))
        {
          File f = new File(projectsPath, projectName.getShortName());
          return f.getPath();
        }
      }
    }
    catch (Exception e)
    {
      LOG.info("Failed to create ProjectDirectory Path! ");
    }
    return null;
  }
  
  /**
   * The link step and the VCI step each have their own try block, so a failure in the first is
   * logged and the second still runs.
   */
  @Override
  public void clearUserObjects(String directory)
  {
    synchronized (McdRuntimeManager.class)
    {
      try
      {
        this.rtElementsManager.clearUserLinks(directory);
      }
      catch (Exception e)
      {
        LOG.error("Failed to Clear Location", e);
      }
      try
      {
        this.vciManager.clearUserObjects(directory);
      }
      catch (Exception e)
      {
        LOG.error("Failed to clear user objects!", e);
      }
    }
  }
  
  @Override
  public MCDSystem getMcdSystem()
  {
    synchronized (McdRuntimeManager.class)
    {
      if (this.mcdSystem == null) {
        throw new IllegalArgumentException(I18NRTManager.getString("NotYetInitialized"));
      }
      return this.mcdSystem;
    }
  }
  
  /**
   * Steps run in a fixed order: VCIs are cleared, the project is reset, object handles are
   * released and the standard event handler is freed, all while mcdSystem is still set, because
   * resetMcdSystem and the handler release both use it. Only then is the field nulled. The static
   * instance is cleared even when no system existed.
   */
  @Override
  public void dispose()
  {
    synchronized (McdRuntimeManager.class)
    {
      if (this.mcdSystem != null)
      {
        if (this.vciManager != null) {
          this.vciManager.clear();
        }
        resetMcdSystem();
        ((McdRtObjectsManager)this.objectsManager).releaseHandles();
        try
        {
          this.mcdSystem.releaseEventHandler(this.standardHandler.getHandlerId());
        }
        catch (Exception e)
        {
          LOG.error("Failed to release Event Handler ", e);
        }
        this.mcdSystem = null;
      }
      instance = null;
    }
  }
  
  @Override
  public Collection<NameObject> getRtElementNames()
  {
    synchronized (McdRuntimeManager.class)
    {
      return this.rtElementsManager.getLinkNames();
    }
  }
  
  @Override
  public void resetRtElements()
  {
    synchronized (McdRuntimeManager.class)
    {
      this.rtElementsManager.removeAll();
    }
  }
  
  /**
   * Walks every database logical link of the active vehicle information and collects the flash
   * sessions of each link's location. Optional fields that fail to load become empty strings.
   * Results go into a sorted TreeSet, so sessions that compare equal, for example the same session
   * reached through two links, appear once. A failure during the walk is logged and the entries
   * collected so far are returned; with no system the set is empty.
   */
  @Override
  public Collection<NameObject> getAllFlashSessions()
  {
    Collection<NameObject> result = new TreeSet();
    try
    {
      if (this.mcdSystem == null) {
        return result;
      }
      MCDDbLogicalLinks dbLinks = this.mcdSystem.getActiveProject().getActiveDbVehicleInformation().getDbLogicalLinks();
      long linkSize = dbLinks.getCount();
      for (long i = 0L; i < linkSize; i += 1L)
      {
        MCDDbLogicalLink dbLink = dbLinks.getItemByIndex(i);
        
        MCDDbLocation location = dbLink.getDbLocation();
        
        MCDDbFlashSessions dbFlashSessions = location.getDbFlashSessions();
        long sessionSize = dbFlashSessions.getCount();
        for (long j = 0L; j < sessionSize; j += 1L)
        {
          MCDDbFlashSession flashSession = dbFlashSessions.getItemByIndex(j);
          String shortName = flashSession.getShortName();
          String name;
          try
          {
            name = flashSession.getLongName();
          }
          catch (Exception ignored)
          {
            name = "";
          }
          String description;
          try
          {
            description = flashSession.getDescription();
          }
          catch (Exception ignored)
          {
            description = "";
          }
          String locId;
          try
          {
            locId = flashSession.getLongNameID();
          }
          catch (Exception ignored)
          {
            locId = "";
          }
          String decId;
          try
          {
            decId = flashSession.getDescriptionID();
          }
          catch (Exception ignored)
          {
            decId = "";
          }
          result.add(new NameObject(shortName, name, description, locId, decId));
        }
      }
    }
    catch (Exception e)
    {
      LOG.warn("Failed to collect all FlashSessions", e);
    }
    return result;
  }
  
  @Override
  public HexParserAdapter getHexParserAdapter()
  {
    return this.hexParserAdapter;
  }
  
  /**
   * Returns an empty string when the system is missing or the version cannot be read.
   */
  @Override
  public String getMCD3DVersion()
  {
    try
    {
      return formatMcdVersion(this.mcdSystem.getVersion());
    }
    catch (Exception e)
    {
      LOG.error("Failed to get mcdVersion ", e);
    }
    return "";
  }
  
  /**
   * Returns an empty string unless isProjectConfigured holds, meaning a project and a vehicle
   * information are both active.
   */
  @Override
  public String getOdxProjectVersion()
  {
    try
    {
      if (isProjectConfigured()) {
        return formatMcdVersion(this.mcdSystem.getActiveProject().getDbProject().getVersion());
      }
    }
    catch (Exception e)
    {
      LOG.error("Failed to get mcdVersion ", e);
    }
    return "";
  }
  
  /**
   * Returns null when no project is active. The long name and description fall back to empty
   * strings, while the short name has no fallback, so a failure there goes to logAndThrow with
   * GET_PROJECT_NAME.
   */
  @Override
  public NameObject getProjectName()
  {
    try
    {
      if (!isProjectActive()) {
        return null;
      }
      MCDProject project = getActiveProject();
      if (project == null) {
        return null;
      }
      String longName;
      try
      {
        longName = project.getLongName();
      }
      catch (Exception ignored)
      {
        longName = "";
      }
      String description;
      try
      {
        description = project.getDescription();
      }
      catch (Exception ignored)
      {
        description = "";
      }
      String shortName = project.getShortName();
      return new NameObject(shortName, longName, description, "", "");
    }
    catch (Exception e)
    {
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetSelectedProjectNameFailed"), e, MCERROR.GET_PROJECT_NAME);
    }
    return null;
  }
  
  /**
   * Lists every project description the system knows. A long name that cannot be read becomes an
   * empty string, but a description or ID that cannot be read is replaced by the localized
   * "project out of date" text. A failure outside those fields is passed to logAndThrow; the empty
   * list after it is returned only if that call returns.
   */
  @Override
  public List<NameObject> getProjectNames()
  {
    try
    {
      synchronized (McdRuntimeManager.class)
      {
        List<NameObject> result = new ArrayList();
        MCDDbProjectDescriptions projDescs = getProjectDescriptions();
        long count = projDescs.getCount();
        for (long i = 0L; i < count; i += 1L)
        {
          MCDDbProjectDescription d = projDescs.getItemByIndex(i);
          
          String longName;
          try
          {
            longName = d.getLongName();
          }
          catch (Exception e)
          {
            longName = "";
          }
          String description;
          try
          {
            description = d.getDescription();
          }
          catch (Exception e)
          {
            description = I18NRTManager.getString("ProjectOutOfDate");
          }
          String longNameId;
          try
          {
            longNameId = d.getLongNameID();
          }
          catch (Exception e)
          {
            longNameId = I18NRTManager.getString("ProjectOutOfDate");
          }
          String descriptionId;
          try
          {
            descriptionId = d.getDescriptionID();
          }
          catch (Exception e)
          {
            descriptionId = I18NRTManager.getString("ProjectOutOfDate");
          }
          result.add(new NameObject(d.getShortName(), longName, description, longNameId, descriptionId));
        }
        return result;
      }
    }
    catch (Exception e)
    {
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetProjectsFailed"), e, MCERROR.PROJECT_PATH);
    }
    return Collections.emptyList();
  }
  
  @Override
  public String getProjectsPath()
  {
    return In2sMCDServerApi.getProjectsPath();
  }
  
  /**
   * Climbs a ladder of checks and returns the last state reached. If the active project's database
   * project cannot be read, including when mcdSystem is null, the result is Created. If there is
   * no active vehicle information, it is Initialized. Otherwise it is VciAvailable when the VCI
   * manager reports a prepared interface, and VciNotAvailable when it does not or when that check
   * throws. OdxProjectConfigured is replaced by VciNotAvailable before the method returns.
   */
  @Override
  public synchronized RTState getState()
  {
    RTState myState = RTState.Created;
    try
    {
      this.mcdSystem.getActiveProject().getDbProject();
    }
    catch (Exception ignored)
    {
      return myState;
    }
    myState = RTState.Initialized;
    try
    {
      this.mcdSystem.getActiveProject().getActiveDbVehicleInformation();
    }
    catch (Exception ignored)
    {
      return myState;
    }
    try
    {
      myState = RTState.OdxProjectConfigured;
      VciManager vm = getVciManager();
      myState = RTState.VciNotAvailable;
      if (vm.isInterfacePrepared()) {
        myState = RTState.VciAvailable;
      }
    }
    catch (Exception ex)
    {
      LOG.error("Failed to evaluate current state!", ex);
    }
    return myState;
  }
  
  /**
   * Returns null when a project is active but has no active vehicle information. When there is no
   * active project at all, the IllegalArgumentException goes to logAndThrow with GET_VIS. Each
   * optional text field falls back to an empty string.
   */
  @Override
  public NameObject getVehicleInformation()
  {
    try
    {
      synchronized (McdRuntimeManager.class)
      {
        MCDProject mcdProject = getActiveProject();
        if (mcdProject == null) {
          throw new IllegalArgumentException();
        }
        MCDDbVehicleInformation dbProj;
        try
        {
          dbProj = mcdProject.getActiveDbVehicleInformation();
        }
        catch (Exception ignored)
        {
          return null;
        }
        String longName;
        try
        {
          longName = dbProj.getLongName();
        }
        catch (Exception e)
        {
          longName = "";
        }
        String description;
        try
        {
          description = dbProj.getDescription();
        }
        catch (Exception e)
        {
          description = "";
        }
        String longNameId;
        try
        {
          longNameId = dbProj.getLongNameID();
        }
        catch (Exception e)
        {
          longNameId = "";
        }
        String descriptionId;
        try
        {
          descriptionId = dbProj.getDescriptionID();
        }
        catch (Exception e)
        {
          descriptionId = "";
        }
        return new NameObject(dbProj.getShortName(), longName, description, longNameId, descriptionId);
      }
    }
    catch (Exception e)
    {
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetCurrentVehicleInfoNameFailed"), e, MCERROR.GET_VIS, false);
    }
    return null;
  }
  
  /**
   * Uses a TreeSet ordered by NameObjectComparator, so the result is sorted and entries that
   * compare equal collapse into one. The set is empty when a project object exists but
   * isProjectActive is false.
   */
  @Override
  public Collection<NameObject> getVehicleInformations()
  {
    try
    {
      synchronized (McdRuntimeManager.class)
      {
        Collection<NameObject> result = new TreeSet(new NameObjectComparator(this));
        
        MCDProject activeProj = getActiveProject();
        if (activeProj == null) {
          throw new IllegalArgumentException();
        }
        if (isProjectActive())
        {
          MCDDbProject dbProject = activeProj.getDbProject();
          
          MCDDbVehicleInformations dbVehicleInformations = dbProject.getDbVehicleInformations();
          long infoCount = dbVehicleInformations.getCount();
          for (long j = 0L; j < infoCount; j += 1L)
          {
            MCDDbVehicleInformation info = dbVehicleInformations.getItemByIndex(j);
            
            String longName;
            try
            {
              longName = info.getLongName();
            }
            catch (Exception e)
            {
              longName = "";
            }
            String description;
            try
            {
              description = info.getDescription();
            }
            catch (Exception e)
            {
              description = "";
            }
            String longNameId;
            try
            {
              longNameId = info.getLongNameID();
            }
            catch (Exception e)
            {
              longNameId = "";
            }
            String descriptionId;
            try
            {
              descriptionId = info.getDescriptionID();
            }
            catch (Exception e)
            {
              descriptionId = "";
            }
            NameObject no = 
              new NameObject(info.getShortName(), longName, description, longNameId, descriptionId);
            
            result.add(no);
          }
        }
        return result;
      }
    }
    catch (Exception e)
    {
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("GetAvailableVehicleInfosFailed"), e, MCERROR.GET_VIS_LIST);
    }
    return null;
  }
  
  /**
   * Combines the formatted API version with the build number: API parts 1, 2 and 3 with build 456
   * give "v1.02.003 b 456".
   */
  @Override
  public String getVersion()
  {
    Properties pps = VersionUtil.loadProperties();
    String apiV = VersionUtil.getApiVersion(pps);
    String buildV = VersionUtil.getBuildNumber(pps);
    String productV = formatProjectVersion(apiV);
    return productV + " b " + buildV;
  }
  
  public ListenerSynchronizer getSynchronizer()
  {
    return this.synchronizer;
  }
  
  /**
   * True only when the system is in the project-selected or logically-connected state and the
   * active vehicle information can be fetched without an exception; any exception yields false.
   */
  @Override
  public boolean isProjectConfigured()
  {
    try
    {
      if (this.mcdSystem == null) {
        return false;
      }
      int state = this.mcdSystem.getState();
      if ((state != MCDSystemState.ePROJECT_SELECTED) && (state != MCDSystemState.eLOGICALLY_CONNECTED)) {
        return false;
      }
      this.mcdSystem.getActiveProject().getActiveDbVehicleInformation();
      return true;
    }
    catch (Exception e) {}
    return false;
  }
  
  @Override
  public boolean isSystemInitialized()
  {
    return this.mcdSystem != null;
  }
  
  @Override
  public synchronized void removeListener(RtStateListener listener)
  {
    if (listener == null) {
      throw new IllegalArgumentException();
    }
    // The same resolution as in addListener, so a remote listener removes the synchronized object
    // that was added for it.
    if (listener instanceof SyncTransfer) {
      listener = (RtStateListener)this.synchronizer.resolve(((SyncTransfer)listener).getID());
    }
    this.listeners.remove(listener);
  }
  
  @Override
  public boolean removeShutdownHook()
  {
    return Runtime.getRuntime().removeShutdownHook(this.shutdownHook);
  }
  
  @Override
  public String resetExtendedMode()
  {
    return this.extendedModeManager.reset();
  }
  
  /**
   * resetProject(false) starts the project deselection but does not run the completion task; the
   * task runs here after the synchronized block, so the class lock is not held while it runs.
   * Listeners are then told the state is Created. Any failure is logged, not thrown.
   */
  @Override
  public void resetMcdSystem()
  {
    try
    {
      Runnable expTask = null;
      synchronized (McdRuntimeManager.class)
      {
        expTask = resetProject(false);
        try
        {
          this.vciManager.clear();
        }
        catch (Exception e)
        {
          LOG.error("Failed to CleanUp Vcis ", e);
        }
      }
      if (expTask != null) {
        expTask.run();
      }
      notifyListeners(RTState.Created);
    }
    catch (Exception e)
    {
      LOG.error("Failed to reset Mcd Project", e);
    }
  }
  
  @Override
  public void resetOdxProject()
  {
    resetProject(true);
  }
  
  @Override
  public boolean setExtendedMode(String pass)
  {
    return this.extendedModeManager.activate(pass);
  }
  
  /**
   * Replaces a null monitor with a no-op one. If the system is past the initialized state, it is
   * reset first, so a project switch always goes through deselection. The project is then selected
   * by name, and the result is checked twice: the state must be project-selected and the database
   * project must be readable. Listeners hear Initialized only after the lock is released.
   */
  @Override
  public void setProjectName(String name, ProgressMonitor progressMonitor)
  {
    try
    {
      if (progressMonitor == null) {
        progressMonitor = new NullProgressMonitor();
      }
      synchronized (McdRuntimeManager.class)
      {
        MCDDbProjectDescriptions projDescs = getProjectDescriptions();
        if ((projDescs == null) || (name == null)) {
          throw new IllegalArgumentException();
        }
        if (this.mcdSystem.getState() != MCDSystemState.eINITIALIZED)
        {
          LOG.info(I18NRTManager.getString("DeselectProject"));
          resetMcdSystem();
        }
        MCDDbProjectDescription description = projDescs.getItemByName(name);
        if (description == null) {
          throw new IllegalArgumentException(I18NRTManager.getString("BinaryProjectNotValid"));
        }
        // The context class loader is switched to this class's loader for the duration of
        // selectProject and restored in the finally block, even when selection throws.
        ClassLoader tmpCL = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        try
        {
          this.mcdSystem.selectProject(description);
        }
        finally
        {
          Thread.currentThread().setContextClassLoader(tmpCL);
        }
        if (this.mcdSystem.getState() != MCDSystemState.ePROJECT_SELECTED) {
          throw new IllegalStateException(I18NRTManager.getString("ProjectNotSelected"));
        }
        try
        {
          this.mcdSystem.getActiveProject().getDbProject();
        }
        catch (Exception e)
        {
          throw new IllegalStateException(I18NRTManager.getString("OperationCanceld"), e);
        }
        LOG.info(I18NRTManager.getString("SetProjectName") + " " + name);
      }
      notifyListeners(RTState.Initialized);
    }
    catch (Exception e)
    {
      // A database parse error is reported as ODX_PROJECT_OUT_OF_DATE with its extracted detail
      // text; other failures are reported as PROJECT_NAME.
      String outOfDateMessage = getOutOfDateMessage(e);
      if (outOfDateMessage != null) {
        DiagnosticUtils.logAndThrow(I18NRTManager.getString("ProjectOutOfDate") + " \r\n" + outOfDateMessage, null, MCERROR.ODX_PROJECT_OUT_OF_DATE, false);
      }
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("SetProjectNameFailed") + name + "!", e, MCERROR.PROJECT_NAME);
    }
  }
  
  /**
   * The current hook is unregistered before the new one is stored and registered, so only one hook
   * from this manager is registered at a time.
   */
  @Override
  public void setShutdownHook(Thread shutdownHook)
  {
    removeShutdownHook();
    this.shutdownHook = shutdownHook;
    Runtime.getRuntime().addShutdownHook(this.shutdownHook);
  }
  
  /**
   * If a vehicle information is already active, listeners are first told the state fell back to
   * Initialized. The old one is deselected, ignoring failures, and the new one is looked up by
   * name and selected. OdxProjectConfigured is announced after the lock is released; on any
   * failure Initialized is announced again before the error is reported.
   */
  @Override
  public void setVehicleInformation(String newVisName)
  {
    try
    {
      synchronized (McdRuntimeManager.class)
      {
        MCDProject mcdProject = getActiveProject();
        if ((mcdProject == null) || (newVisName == null)) {
          throw new IllegalArgumentException();
        }
        try
        {
          if (mcdProject.getActiveDbVehicleInformation() != null) {
            notifyListeners(RTState.Initialized);
          }
        }
        catch (Exception ignored) {}
        try
        {
          mcdProject.deselectVehicleInformation();
        }
        catch (Exception ignored) {}
        MCDDbProject dbProject = mcdProject.getDbProject();
        
        MCDDbVehicleInformations dbVehicleInformations = dbProject.getDbVehicleInformations();
        
        MCDDbVehicleInformation vehicleInfo = dbVehicleInformations.getItemByName(newVisName);
        
        mcdProject.selectDbVehicleInformation(vehicleInfo);
      }
      notifyListeners(RTState.OdxProjectConfigured);
    }
    catch (Exception e)
    {
      notifyListeners(RTState.Initialized);
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("SetVehicleInfoFailed") + newVisName + "!", e, MCERROR.SET_VIS);
    }
  }
  
  /**
   * Frees the handler in the system using the ID stored on it by attachEventHandler.
   */
  private EventHandler detachEventHandler(EventHandler handler)
    throws In2sMCDParameterizationException, In2sMCDProgramViolationException
  {
    this.mcdSystem.releaseEventHandler(handler.getHandlerId());
    return handler;
  }
  
  /**
   * The root path must be an existing directory. instance is nulled while the lock is held and set
   * again at the end, so getInstance fails during initialization. The first call creates the
   * system, wires the VCI manager, link registry and objects manager to it, and attaches the
   * standard event handler; later calls only reload the VCI matcher. Only the first call announces
   * Created. On any failure everything is disposed before the error is reported.
   */
  @Override
  public void initSystem(String rootPath)
  {
    try
    {
      if ((rootPath == null) || (!new File(rootPath).isDirectory())) {
        throw new IllegalArgumentException();
      }
      boolean firstTime = false;
      synchronized (McdRuntimeManager.class)
      {
        instance = null;
        if (this.mcdSystem == null)
        {
          this.mcdSystem = new MCDSystemImp();
          firstTime = true;
          this.vciManager.initialize(this, rootPath, this.synchronizer);
          this.rtElementsManager.init(this.mcdSystem, this, this.elementRegistry);
          ((McdRtObjectsManager)this.objectsManager).setHandles(this.mcdSystem, this.rtElementsManager, this.vciManager, this.protocolParameterManager, this.synchronizer, this.elementRegistry);
          In2sMCDServerApi.setLoggerConfigPath("log4j.properties");
          this.extendedModeManager = new ExtendedModeManager();
          
          this.standardHandler = attachEventHandler(new ClampStateListener(this, "StandartHandler"));
          
          In2sStatics.setRootPath(new File(rootPath).getAbsolutePath());
        }
        else
        {
          this.vciManager.reloadMatcher();
        }
        instance = this;
      }
      if (firstTime) {
        notifyListeners(RTState.Created);
      }
    }
    catch (Exception e)
    {
      dispose();
      this.mcdSystem = null;
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("InitSystemFailed"), e, MCERROR.API_TERMINATE);
    }
  }
  
  @Override
  @Deprecated
  public VCIInterfaceResource getVciInterfaceResource(MCDLogicalLink link)
  {
    return this.vciManager.getInterfaceResource(link);
  }
  
  @Override
  @Deprecated
  public Collection<NameObject> getLocationNames(String location)
  {
    return this.rtElementsManager.getEcuVariants(location);
  }
  
  public void clearLocationObjects(String location)
  {
    this.rtElementsManager.clearUserLinks(location);
  }
  
  /**
   * Unwraps each registered link into its MCD logical link and returns them in a new list.
   */
  @Override
  public Collection<MCDLogicalLink> getLogicalLinks()
  {
    synchronized (McdRuntimeManager.class)
    {
      Collection<McdLogicalLink> mcdLinks = this.rtElementsManager.getAllLinks();
      ArrayList<MCDLogicalLink> list = new ArrayList();
      for (McdLogicalLink cur : mcdLinks) {
        list.add(cur.getLink());
      }
      return list;
    }
  }
  
  /**
   * Resets the current project before reinitializing the system and pointing the server at the new
   * directory.
   */
  public void setProjectsPath(String path)
  {
    try
    {
      synchronized (McdRuntimeManager.class)
      {
        resetMcdSystem();
        ((In2sMCDSystem)this.mcdSystem).init();
        In2sMCDServerApi.setProjectsPath(path);
      }
    }
    catch (Exception e)
    {
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("SetProjectPathFailed") + path + "!", e, MCERROR.PROJECT_PATH);
    }
  }
  
  /**
   * Wraps the link, lets the registry swap in its registered counterpart, and returns the cached
   * parameter set for it, creating one if needed. Failures are logged and give null.
   */
  @Override
  @Deprecated
  public MCDProtocolParameterSet getProtocolParameterSet(MCDLogicalLink link)
  {
    try
    {
      McdLogicalLink comParam = new McdLogicalLink(this.mcdSystem, link);
      comParam = this.rtElementsManager.reactivateLink(comParam);
      return this.protocolParameterManager.getOrCreate(comParam);
    }
    catch (Exception e)
    {
      LOG.warn(I18NRTManager.getString("PPSNotAvailable"), e);
    }
    return null;
  }
  
  @Override
  public void clearLocation(String location)
  {
    synchronized (McdRuntimeManager.class)
    {
      this.rtElementsManager.clearUserLinks(location);
    }
  }
  
  @Override
  public VciManager getVciManager()
  {
    return this.vciManager;
  }
  
  private EventHandler attachEventHandler(EventHandler handler)
    throws In2sMCDProgramViolationException
  {
    handler.setHandlerId(this.mcdSystem.setEventHandler(handler));
    return handler;
  }
  
  /**
   * Same padding as formatProjectVersion, here from an MCDVersion: major 3, minor 0, revision 1
   * give "v3.00.001". Any failure, including a null argument, gives an empty string.
   */
  private String formatMcdVersion(MCDVersion pvers)
  {
    try
    {
      long majVer = pvers.getMajor();
      long minVer = pvers.getMinor();
      long bugfix = pvers.getRevision();
      DecimalFormat major = new DecimalFormat("0");
      DecimalFormat minor = new DecimalFormat("00");
      DecimalFormat bugf = new DecimalFormat("000");
      return "v" + major.format(majVer) + "." + minor.format(minVer) + "." + bugf.format(bugfix);
    }
    catch (Exception e)
    {
      LOG.error("Failed to get formatVersion ", e);
    }
    return "";
  }
  
  /**
   * Splits the directory into a projects path and a project name: "/data/odx/Proj" sets projects
   * path "/data/odx" and selects "Proj". That name must match a project's short name exactly.
   * Cancellation is checked only once, just before the project is selected.
   */
  @Override
  @SneakyThrows
  public void setProjectPath(String path, ProgressMonitor progressMonitor)
  {
    try
    {
      if ((path == null) || (!new File(path).isDirectory())) {
        throw new IllegalArgumentException(I18NRTManager.getString("OdxPathIsNoDirectory"));
      }
      File odxPath = new File(path);
      
      String parent = odxPath.getAbsoluteFile().getParentFile().getAbsolutePath();
      setProjectsPath(parent);
      
      List<NameObject> projectNames = getProjectNames();
      
      String projectName = odxPath.getName();
      boolean nameExist = false;
      for (NameObject no : projectNames) {
        if (projectName.equals(no.getShortName()))
        {
          nameExist = true;
          break;
        }
      }
      if ((progressMonitor != null) && (progressMonitor.isCanceled())) {
        throw new IllegalStateException(I18NRTManager.getString("OperationCanceld"));
      }
      if (nameExist) {
        setProjectName(projectName, null);
      } else {
        throw new IllegalArgumentException(I18NRTManager.getString("ProjectNameNotFound") + projectName);
      }
    }
    catch (Exception e)
    {
      // An out-of-date fault is rethrown unchanged so that it keeps its code instead of being
      // reported as PROJECT_PATH.
      if (((e instanceof MCDRMException)) && 
        (((MCDRMException)e).getFaultInfo() == MCERROR.ODX_PROJECT_OUT_OF_DATE)) {
        throw ((MCDRMException)e);
      }
      DiagnosticUtils.logAndThrow(I18NRTManager.getString("SetProjectPathFailed") + path + "!", e, MCERROR.PROJECT_PATH, false);
    }
  }
  
  /**
   * Only an MCDException whose error code is a database parse error yields text. Other exceptions,
   * and any failure while extracting, give null.
   */
  public String getOutOfDateMessage(Exception e)
  {
    try
    {
      if ((e instanceof MCDException))
      {
        MCDException mcdEx = (MCDException)e;
        MCDError error = mcdEx.getError();
        if ((error != null) && (MCDErrorCodes.eDB_PARSE_ERROR == error.getCode()))
        {
          String description = error.getVendorCodeDescription();
          // The offset 12 skips the eleven characters of "compatible!" plus one following
          // character, and endIndex drops the last character. So "Foo compatible! bar." yields
          // "bar".
          int startIndex = 
            description.indexOf("compatible!") + 12;
          int endIndex = description.length() - 1;
          return description.substring(startIndex, endIndex);
        }
      }
    }
    catch (Exception ex)
    {
      LOG.warn("Failed to get out of date error", ex);
    }
    return null;
  }
  
  /**
   * If logical links are open, all registered links are removed first. When a project is selected,
   * its vehicle information is deselected and a project deselection task is started. With
   * deselectVisToo the task is run here and Created is announced; without it the task is only
   * returned for the caller to run. The task is returned in both cases.
   */
  private Runnable resetProject(boolean deselectVisToo)
  {
    if (this.mcdSystem == null) {
      return null;
    }
    try
    {
      if (this.mcdSystem.getState() == MCDSystemState.eLOGICALLY_CONNECTED)
      {
        LOG.info("There are open logical links on the project. Force closing all links!");
        resetRtElements();
      }
    }
    catch (MCDException e)
    {
      LOG.error("Failed to close LogicalLinks", e);
    }
    boolean changed = false;
    Runnable expTask = null;
    try
    {
      synchronized (McdRuntimeManager.class)
      {
        if (this.mcdSystem.getState() == MCDSystemState.ePROJECT_SELECTED)
        {
          try
          {
            MCDProject project = getActiveProject();
            if (project != null) {
              project.deselectVehicleInformation();
            }
          }
          catch (MCDException e)
          {
            LOG.error("Failed to remove vehicle information.", e);
          }
          expTask = deselectProjectTask();
        }
        // Set whenever the block is reached, even when no project was selected, so resetOdxProject
        // announces Created in that case too.
        changed = true;
      }
      if ((expTask != null) && (deselectVisToo)) {
        expTask.run();
      }
    }
    catch (MCDException e)
    {
      LOG.error("Failed to deselect Project", e);
    }
    if ((changed) && (deselectVisToo)) {
      notifyListeners(RTState.Created);
    }
    return expTask;
  }
  
  @Override
  @Deprecated
  public MCDLogicalLink createLogicalLink(String shortName, String longName, String description, String longNameId, String descriptionId)
  {
    return 
      this.rtElementsManager.createLinkWithVci(shortName, longName, description, longNameId, descriptionId).getLink();
  }
  
  @Override
  @Deprecated
  public VCIData getVciData(MCDLogicalLink link)
  {
    return this.vciManager.getVciDataFromLink(link);
  }
  
  @Override
  @Deprecated
  public void registerLogicalLink(String location, MCDLogicalLink logicalLink)
  {
    registerLogicalLinkWithParams(location, logicalLink, null);
  }
  
  @Override
  @Deprecated
  public void registerLogicalLinkWithParams(String location, MCDLogicalLink logicalLink, MCDProtocolParameterSet pps)
  {
    this.rtElementsManager.attachLinkWithParams(location, new McdLogicalLink(this.mcdSystem, logicalLink), pps);
  }
  
  @Override
  @Deprecated
  public void registerLogicalLinkFlag(String location, MCDLogicalLink logicalLink, boolean flag)
  {
    McdLogicalLink mcdLogicalLink = new McdLogicalLink(this.mcdSystem, logicalLink);
    // When the enabled flag of the link actually changes, its cached protocol parameter set is
    // dropped.
    boolean changed = this.rtElementsManager.setLinkEnabled(location, mcdLogicalLink, 
      flag);
    if (changed) {
      this.protocolParameterManager.remove(mcdLogicalLink);
    }
  }
  
  @Override
  public void registerLogicalLinkWithNames(String location, MCDLogicalLink logicalLink, String vciName, String interfaceName)
    throws MCDRMException
  {
    this.vciManager.setResourceByName(location, logicalLink, vciName, interfaceName);
  }
  
  @Override
  public MCDInterface getMcdInterface(VCIData vciData)
  {
    return this.vciManager.findMcdInterface(vciData.getName());
  }
  
  /**
   * The system is reset before the files are copied. If the copy fails with MCDRMException, the
   * system is reset again before the exception is rethrown.
   */
  @Override
  public void transferProject(File sourceOdxPojectDirectory, File destinationOdXProjectFile, ProgressMonitor progressMonitor)
    throws MCDRMException
  {
    try
    {
      resetMcdSystem();
      OdxProjectFiles.transfer(sourceOdxPojectDirectory, destinationOdXProjectFile, progressMonitor);
    }
    catch (MCDRMException e)
    {
      resetMcdSystem();
      throw e;
    }
  }
  
  /**
   * Copies the list under this instance's monitor and calls the listeners outside it. A listener
   * can therefore add or remove listeners during notification without changing the loop in
   * progress.
   */
  public void notifyListeners(RTState newState)
  {
    Collection<RtStateListener> cloned = null;
    synchronized (this)
    {
      cloned = new ArrayList(this.listeners);
    }
    for (RtStateListener listener : cloned) {
      listener.newState(newState);
    }
  }
  
  @Override
  public String getProduct()
  {
    return "RuntimeManager";
  }
}
