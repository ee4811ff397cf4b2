/*
 * Runs the diagnostic server as a lazily created singleton. It finds the installation root, reads
 * the INI and license settings and loads the D-PDU API library named in the RDF file. It also
 * tracks the selected project, vehicle information, interfaces and logical links. Selecting a
 * project starts a background thread that repeatedly walks the registered logical-link internals,
 * sends each one's next pending service or control primitive through the communication processor,
 * and hands asynchronous jobs to their own job threads. Link handles map to PDU event handlers,
 * and the system handle 4294967295 routes to a shared system handler. The expected order is
 * prepareInterface before websocket or vehicle-ID calls, selectProject before vehicle-information
 * selection, and clearing vehicle information before deselectProject tears everything down and
 * stops the thread.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDataType;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbProjectDescription;
import asam.d.MCDDbProjectDescriptions;
import asam.d.MCDDbVehicleInformation;
import asam.d.MCDDbVehicleInformations;
import asam.d.MCDException;
import asam.d.MCDInterface;
import asam.d.MCDInterfaces;
import asam.d.MCDProject;
import asam.d.MCDSystem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.interfaces.customer.ID3Toolkit;
import com.jalsazo.mcd3d.ExtendedModeControl;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDCommunicationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDError;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDShareException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemProjectDeselectedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemProjectSelectedEvent;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemVehicleInfoSelectedEvent;
import com.jalsazo.mcd3d.api.dpdu.pduHandler.LogicalLinkEventHandler;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterface;
import com.jalsazo.mcd3d.api.ext.In2sMCDInterfaces;
import com.jalsazo.mcd3d.api.utils.JobLoaderDisposer;
import com.jalsazo.mcd3d.api.utils.PduCreator;
import com.jalsazo.mcd3d.api.utils.VehicleIdRequestFactory;
import com.jalsazo.mcd3d.customer.In2sD3Toolkit;
import com.jalsazo.mcd3d.pduApi220.PduApi;
import com.jalsazo.mcd3d.pduApi220.PduDataItem;
import com.jalsazo.mcd3d.pduApi220.PduDataItemWrapper;
import com.jalsazo.mcd3d.pduApi220.PduEventHandler;
import com.jalsazo.mcd3d.pduApi220.PduIoByteArrayData;
import com.jalsazo.mcd3d.pduApi220.PduIoUnum32;
import com.jalsazo.mcd3d.pduApi220.PduIoVehicleIdRequest;
import com.jalsazo.mcd3d.pduApi220.PduIoWebsocketRequest;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LimasProperties;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.mcd3d.api.ext.In2sMCDDbInterface;
import com.quaterio.mcd3d.property.cdf.CDFProperty;
import com.quaterio.mcd3d.property.mdf.IoCtrlCommandId;
import com.quaterio.mcd3d.property.mdf.MDFProperty;
import com.quaterio.mcd3d.property.rdf.RDFProperty;
import com.quaterio.util.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * <code>In2sMCDServer</code>
 * <p/>
 * This class can connect the Database to the data layer
 * (Logical Link, Interface, Job, Diagnostic Service etc.).
 */
public class In2sMCDServer implements Runnable {

    public static final boolean bEnableProgressInformation = true;

    /**
     * Static license flag shared by every instance. It is set true by validLicence or by the
     * internal-use extended-mode shortcut in checkLicence, set false by invalidLicence, and read
     * through isbValid.
     */
    private static boolean bValid = false; // wenn es eine gültige Lizenz gibt.

    /**
     * URL-encoded blank. Paths taken from class resource URLs keep %20 for spaces, so
     * determineRootPath and checkForRDFFile replace it with a real space before the path is used
     * on disk.
     */
    private final static String URL_SPACE = "%20";

    /**
     * Equals 1024 * 1024 * 1024 - 1 = 1073741823, which stays below MAX_QUEUE_SIZE
     * (Integer.MAX_VALUE = 2147483647).
     */
    public static final int DEFAULT_QUEUE_SIZE = 1024 * 1024 * 1024 - 1;

    public static final int MAX_QUEUE_SIZE = Integer.MAX_VALUE;

    public static final int DEFAULT_QUE_ERROR_MODE = 0x6401;

    /**
     * Name der RDF-Datei der D-PDU API
     */
    private static final String RDF_FILE_NAME = "D-PDU-API_RDF.xml";

    public static final long ASAM_MCD_INTERFACE_NUMBER = 0;

    public static final int EXECUTE_SYNC_TIMEOUT = 5000; // 5 SEKUNDEN ;

    public final static In2sMCDVersion ASAM_MCD_VERSION = new In2sMCDVersion(2, 0, 2);

    /**
     * Parsed once during class initialisation from the build properties resource. It falls back to
     * 0.0.0 when the resource or its build.version entry is missing or malformed, and its text
     * form is handed to the license library in checkLicence.
     */
    public static final In2sMCDVersion JALSAZO_MCD_SERVER_VERSION = getVersionFromPOM();

    public static final String INI_FILE_NAME = "D3RTS.ini";

    public static final int SERVER_TYPE = 0x0A07;

    public static final String SERVER_NAME = "JalsaZo MCD 3D Runtimesystem (ASAM V2.00.02)";

    public static final long MAX_NUMBER_OF_CLIENTS = 1;

    public static final String INI_FILE_PROP_PDU_API_NAME = "SHORT_NAME";

    public static final String INI_FILE_PROP_COMPRESS_FLAG = "COMPRESS_BINARY";

    public static final String INI_FILE_PROP_EXTERNALIZER_CLASS = "EXTERNALIZER_CLASS";

    public static final String INI_FILE_PROP_IS_ANDROID_DEVICE_FLAG = "IS_ANDROID_DEVICE";

    public static final String INI_FILE_PROP_STORE_ADMIN_DATA_FLAG = "STORE_ADMIN_DATA";

    public static final String INI_FILE_PROP_DISPOSE_JAVA_JOB_FLAG = "DISPOSE_JAVA_JOB";

    public static final String INI_FILE_PROP_HANDLE_DIAMOND_INHERITANCE_FLAG = "HANDLE_DIAMOND_INHERITANCE";

    public static final String INI_FILE_PROP_DEFAULT_MOD_ID = "MODULE_ID";

    public static final String INI_FILE_PROP_USE_STRUCTURE_BYTE_SIZE_FLAG = "USE_STRUCTURE_BYTE_SIZE";


    //TODO: flexible Anpassung in den INI-File
    public static int NUMBER_OF_ATTEMPTS_TO_SEND_A_PDU = 5;

    /**
     * Holds only the last path element set by setDBDProjectsName. The private projectsPath holds
     * the full folder that selectProject puts in front of the project short name.
     */
    public static String PROJECTS_PATH = "DBD Projects";

    public static boolean IGNORE_OVERLAPPINGS_IN_REQUST_PDU = false;

    public static String LIZ_FILE_PATH = "cfg/";

    public static String LIZ_FILE_NAME = "rts.properties";

    /**
     * Die simulierten Antworten der ECU auf die Requests an diese werden hier abgelegt
     */
    private static String SIMULATION_FILE_NAME = "simulation.txt";

    /**
     * Config-File für logger (log4j)
     */
    private static String LOGGER_CONFIG_PATH = "log4j.properties";

    public static byte[] SYSPARAM_USERID = new byte[]{0x49, 0x6E, 0x32, 0x53, 0x6F, 0x66, 0x74, 0x14};

    public static byte[] SYSPARAM_TESTERID = new byte[]{0x49, 0x6E, 0x32, 0x53, 0x6F, 0x66, 0x74, 0x14};

    /**
     * Pfad, indem sich die Projekte befinden
     */
    private static String projectsPath = "DBD Projects";

    /**
     * Indikator, ob zuletzt der Projectpfad geändert wurde
     */
    private static boolean projectsPathChanged = false;

    /**
     * Instance handed out by getInstance. The constructor is public, so other instances can exist,
     * but getInstance only ever returns this one.
     */
    private static In2sMCDServer mcdServer;

    private static final Logger LOGGER = LoggerFactory.getLogger(In2sMCDServer.class);

    /**
     * Dieses Byte-Array beschreibt die Reihenfolge der Datentypen, die der Server für Werte vorgibt.
     */
    public static In2sMCDValue valueByteOrdering;

    /**
     * Creates the server on first use, which runs the constructor's root-path detection and
     * externalizer lookup; later calls return the same object.
     */
    public static In2sMCDServer getInstance() {
        if (mcdServer == null) mcdServer = new In2sMCDServer();
        return mcdServer;
    }

    /**
     * Builds the value describing the server's data-type order only once; later calls keep the
     * existing value. An MCDException during setup is swallowed, and the method returns true in
     * every case.
     */
    public static boolean init() {
        if (valueByteOrdering == null) {
            try {
                byte[] optionData = {(byte) 0x08, (byte) 0x07, (byte) 0x01, (byte) 0x01, (byte) 0x03, (byte) 0x02};
                valueByteOrdering = new In2sMCDValue(MCDDataType.eA_BYTEFIELD);
                valueByteOrdering.setBytefield(optionData);
            } catch (MCDException e) {
                // nothing to do here...
            }
        }
        return true;
    }

    public synchronized static String getLoggerConfigPath() {
        return LOGGER_CONFIG_PATH;
    }

    /**
     * Null or empty input keeps the previous setting. Otherwise the path becomes a file URI, e.g.
     * cfg/log4j.properties becomes the file: URI of that file under the working directory.
     * initLogger must run afterwards to publish it.
     */
    public synchronized static void setLoggerConfigPath(String path) {
        if (path != null && path.length() > 0) {
            LOGGER_CONFIG_PATH = new File(path).toURI().toString();
        }
    }

    /**
     * Erheben des Root-/Einsprungpunktes. Gefährliche Methode, da bei Änderungen der Struktur zu beachten.
     *
     * @param rootPath
     */
    public synchronized static boolean setRootPath(String rootPath) {
        // Refuses to change the root while a project is selected and returns false without
        // touching it; project paths and loaded description files are built from this root.
        if (getInstance().isProjectSelected()) return false;
        In2sStatics.setRootPath(rootPath);
        return true;
    }

    /**
     * Publishes the current logger configuration as the log4j.configuration system property. This
     * only has an effect if it happens before log4j reads its configuration.
     */
    public static synchronized void initLogger() {
        System.setProperty("log4j.configuration", LOGGER_CONFIG_PATH);
    }

    /**
     * Ermöglicht die Veränderung des Projektpfades, unter dem die Projekte hinterlegt werden. Dabei wird kontrolliert,
     * daß KEIN Projekt geöffnet ist. Ein leerer Pfad resultiert in false, jedoch dann MIT Erhalt des alten Pfades.
     *
     * @param projPath
     * @return ob das Setzen des Projektpfades gelungen ist
     */
    public static synchronized boolean setProjectsPath(String projPath) {

        if (getInstance().isProjectSelected()) return false;

        if (projPath == null || "".equals(projPath)) return false;

        projectsPath = projPath;
        // Sets the changed flag, which hasProjectsPathChanged reports until
        // setProjectsPathChanged(false) clears it.
        setProjectsPathChanged(true);
        return true;

    }

    /**
     * Ermöglicht die Veränderung der Projektnamens, unter dem die Projekte hinterlegt werden. Dabei wird kontrolliert,
     * daß KEIN Projekt geöffnet ist. Als Name wird das letzte Element des übergebenen Pfades verwendet.
     *
     * @param projPath
     * @return ob das Setzen des Projektnamens gelungen ist
     */
    public static synchronized boolean setDBDProjectsName(String projPath) {

        if (getInstance().isProjectSelected()) return false;

        if (projPath == null || "".equals(projPath)) return false;

        // Writes only the public PROJECTS_PATH name. projectsPath and the changed flag stay
        // untouched, so selectProject still builds paths from projectsPath.
        try {

            String[] tokens = projPath.split("/");
            String[] tokens2 = projPath.split("\\\\");

            // Splits on both separators and keeps the split with more parts, which picks the
            // separator the path uses. Example: C:\data\DBD Projects gives 1 part on slash and 3
            // on backslash, so the name becomes DBD Projects. A tie, as in a/b\c, takes the
            // backslash split and yields c. A trailing separator vanishes because split drops
            // trailing empty strings, so a/b/ gives b.
            if (tokens.length > tokens2.length) {
                PROJECTS_PATH = tokens[tokens.length - 1];
            } else {
                PROJECTS_PATH = tokens2[tokens2.length - 1];
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    public static boolean isbValid() {
        return bValid;
    }

    public static synchronized void setProjectsPathChanged(boolean projectsPathChanged) {
        In2sMCDServer.projectsPathChanged = projectsPathChanged;
    }

    public static String getProjectsPath() {
        return projectsPath;
    }

    /**
     * Thread that executes run(); startServer replaces it on each start. run exits once this field
     * no longer refers to the current thread, and volatile lets the loop see the replacement.
     */
    public volatile Thread myServerThread = null;

    /**
     * EventHandler für Ereignisse auf SystemEbene
     */
    private LogicalLinkEventHandler systemEventHandler = new LogicalLinkEventHandler(null);

    /**
     * True between a successful prepareInterface and unprepareInterface. It guards the websocket
     * and vehicle-ID calls and blocks the configuration-path setters.
     */
    private boolean isVciLayerPrepared = false;

    /**
     * Set by setInterfacesListChanged, so that the next getConnectedInterfaces or
     * getCurrentInterfaces call refreshes myInterfaces before reading it.
     */
    private boolean updateMyInterfaces = false;

    /**
     * Liste aller bekannten Interfaces zum System. Enthält Connect angeforderte Interfaces.
     */
    private In2sMCDInterfaces myInterfaces = new In2sMCDInterfaces();

    /**
     * Standardmäßig aktives Interface, über welches kommuniziert wird
     */
    private In2sMCDInterface myCurrDefaultInterface = null;

    /**
     * enthält die Einstellungen aus der INI-Datei der RTS.
     */
    private Properties myIn2srtsConfig = null;

    private InputStream iniFileInputStream;

    private Hashtable interfaceLinkTable;

    /**
     * enthält den Pfad für die KPIT.ini file
     */
    private String pduAPIConfigPathAndFileName = "PDUAPI_KPIT.ini";

    /**
     * enthält die Einträge der RDF-Datei der D-PDU API (Bibliothek, MDF- und CDF-Datei).
     */
    private RDFProperty[] myRDFProperties = new RDFProperty[]{};

    /**
     * enthält, ob der Server aktiv ist, oder nicht.
     */
    private volatile boolean isServerActive = false;

    /**
     * enthält die geladenen MDF-Objekte.
     */
    private MDFProperty myMDFProperty = null;

    /**
     * enthält die geladenen CDF-Objekte.
     */
    private CDFProperty myCDFProperty = null;

    /**
     * enthält die Ereignis-Verarbeitung des Servers
     */
    private In2sEventLogic myEventLogic = new In2sEventLogic();

    /**
     * mit diesem Attrib kann der Server gesperrt werden, damit kein anderer mehr irgendwelche Funktionen nutzen kann..
     */
    private In2sMCDSystem myClientWhoLockedThisServer = null;

    /**
     * enthält zu jedem LogicalLinkInternal die Liste seiner LogicalLink-Wrapper.
     */
    private Hashtable link_linkWrapperList_Table = new Hashtable();
    /**
     * Two-level cache from a database logical link, then an interface or resource object, to the
     * runtime link internal created for that pair. deleteRuntimeReference drops inner maps once
     * they become empty.
     */
    private Hashtable<MCDDbLogicalLink, HashMap<Object, In2sMCDLogicalLinkInternal>> llInternalCache = new Hashtable();


    /**
     * enthält alle Handles, welche bei der Connect vergeben wurden
     */
    private Hashtable linkHandleTable = new Hashtable();

    /**
     * globale Projekt
     */
    private MCDProject selectedProject = null;

    /**
     * enthält alle Systeme, die das Projekt aktiv nutzen
     */
    private LinkedList clientsSelectedProject;

    /**
     * enthält alle Systeme, die die Vehicle-Information aktiv nutzen
     */
    private LinkedList clientsSelectedVehicleInfo;

    /**
     * enthält alle LLs für das RTS. Der Server führt alle Abläufe nacheinander für jedes LL durch..
     */
    private Vector instructionQueues;

    /**
     * Disposes loaded Java jobs. deselectProject calls dispose unless the INI flag
     * DISPOSE_JAVA_JOB is true.
     */
    private JobLoaderDisposer jobLoaderDisposer;

    private In2sMCDInterface lastConnectedInterface;

    /**
     * Set only by the full license check; quitServer calls cleanUp on it when present.
     */
    private IValidateLicense validateLicense;


    /**
     * Clears any vehicle information left in the shared statics and creates the client and queue
     * lists. It then fixes the root path before the externalizer lookup and job disposer are
     * created; determineRootPath also chooses the OS-specific communication library name.
     */
    public In2sMCDServer() {

        In2sStatics.setVehicleInformation(null);

        clientsSelectedProject = new LinkedList();

        clientsSelectedVehicleInfo = new LinkedList();

        instructionQueues = new Vector();

        String rootPath = determineRootPath();

        In2sLogger.log(this, In2sLogger.LEVEL_INFO,
                "Root-PATH: " + rootPath);

        In2sStatics.setRootPath(rootPath);

        injectExternalizer();
        jobLoaderDisposer = new JobLoaderDisposer();

    }

    /**
     * Only on devices flagged IS_ANDROID_DEVICE is the path resolved against the root path;
     * elsewhere it is returned unchanged. If resolving fails, the result is an empty string, and
     * callers store that as the path.
     */
    private String buildPlatformFilePath(String pFilePath) {
        if (parseEnvironmentFlag(INI_FILE_PROP_IS_ANDROID_DEVICE_FLAG)) {
            try {
                pFilePath = PathUtils.resolveCanonicalPath(pFilePath, In2sStatics.getRootPath());
            } catch (IOException e) {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "PDUAPI configuration for Android couldn't be set correctly!");
                pFilePath = "";
            }
        }
        return pFilePath;
    }

    /**
     * Some special chars like blanks are converted to a certain encoding in JAR files.
     * If there is no RDF in jar file, check for an existing folder.
     *
     * @param automaticPath
     * @return
     */
    private static String checkForRDFFile(String automaticPath, String jarPath) {
        // The result is replaced only when the configuration's version flag is set and the folder
        // holds no RDF-like file. It then becomes the folder above the one containing the jar,
        // with %20 turned into spaces. A path without .jar keeps the original folder.
        String result = automaticPath;

        if (In2sMCDSystemConfiguration.getInstance().isVersion() && !containsRDFFile(automaticPath)) {
            final String parentFolder = getParentFolderOfJarFile(jarPath);
            if (parentFolder != null) {
                result = parentFolder.replace(URL_SPACE, " ");
            }
        }

        return result;
    }

    private static boolean containsRDFFile(String automaticPath) {
        final File automaticFolder = new File(automaticPath);
        final String[] files = automaticFolder.list();
        boolean result = false;

        if (files != null) {
            // Matches by prefix rather than by exact name: the first 13 characters of the RDF name
            // are D-PDU-API_RDF, so the .bin variant also counts. A missing or unreadable folder
            // makes list return null, which gives false.
            final String rdfStartPart = RDF_FILE_NAME.substring(0, 13);
            for (final String file : files) {
                if (file.contains(rdfStartPart)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * zum Erheben der passenden Optionsstring
     *
     * @return
     */
    private String createOptionString() {
        // Builds the pduConstruct options from the simulation file and the D-PDU API INI path,
        // each quoted and joined by a blank. With the defaults this is
        // SimulationFilename='simulation.txt' IniFilename='PDUAPI_KPIT.ini'. Both values are read
        // from the singleton, so their setters must run before prepareInterface.
        String optionStr = "";

        optionStr = "SimulationFilename='" + getInstance().getSimulationFilePath() + "'";
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                    "Simulation: " + optionStr);

        optionStr += " ";

        String iniFilename = "IniFilename='" + getInstance().getPduApiConfigPath() + "'";
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE,
                    "D-PDU API INI Filename: " + iniFilename);

        optionStr += iniFilename;
        return (optionStr);
    }

    /**
     * Ermittlung des Root-Pfades/Einsprungpunktes, um darausfolgend die weiteren Arbeiten verrichten zu können.
     *
     * @return Root-Pfad
     */
    private String determineRootPath() {
        // Stays empty if no class path is found or parsing throws. The OS flag assumes Windows
        // unless the OS name is Linux.
        String rootPath = "";
        boolean isWindows = true;

        try {
            // get class path
            String classPath = getClassPath();

            if (classPath != null) {

                // Skips the six characters of file:/ at the start of the resource path. Example:
                // file:/C:/app/lib/D3Server.jar!/com/... yields C:/app. For the core jar the match
                // starts at lib/, so the slash before it remains:
                // file:/opt/app/lib/D3Server-core.jar gives opt/app/.
                int indexPosStart = 6;//Content file:/

                int indexPosEnd = classPath.indexOf("/lib/D3Server.jar");

                if (indexPosEnd == -1) {
                    indexPosEnd = classPath.indexOf("lib/D3Server-core.jar");
                }

                // When no known jar name lies beyond position 6, as when classes load from a
                // folder, the working directory is used. checkForRDFFile may then move it to the
                // jar's parent folder.
                if (indexPosEnd > indexPosStart) {
                    rootPath = classPath.substring(indexPosStart, indexPosEnd);
                    rootPath = rootPath.replace(URL_SPACE, " ");
                } else {
                    rootPath = System.getProperty("user.dir");
                    rootPath = rootPath.replace(URL_SPACE, " ");
                    rootPath = checkForRDFFile(rootPath, classPath);
                }

                //Unix Anpassung
                if ("Linux".equalsIgnoreCase(System.getProperty("os.name"))) {
                    // Cutting off file:/ also removed the leading slash of an absolute Unix path,
                    // so it is put back here, turning opt/app/ into /opt/app/.
                    rootPath = "/" + rootPath;
                    isWindows = false;
                }
            }


        } catch (Exception e) {
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                    "Unable to determine Root-PATH");
        }

        // Runs even after a failure, so a library name is always chosen; isWindows stays true
        // unless the Linux branch ran.
        In2sStatics.setOSDependantComLibName(isWindows);

        return rootPath;
    }

    /**
     * zum Ausführen des DiagComPrimitive
     *
     * @param dcp
     * @param llI
     */
    private void executeDiagComPrimitive(In2sMCDDiagComPrimitive dcp, In2sMCDLogicalLinkInternal llI) {
        // Sends one primitive on its link and then counts the attempt. The server thread calls
        // this on every loop pass while the primitive is not marked as successfully sent, so one
        // primitive can be sent several times. An MCDException finishes the primitive with an
        // error through the link's event handler instead of propagating.
        String msgStr = "";
        In2sMCDError mcdExp = null;

        try {

            // Parameter sets carry no request bytes. Their changed parameters are applied to the
            // link first, then an empty PDU is sent through the same path as a normal request.
            if (dcp instanceof In2sMCDProtocolParameterSet) {
                ((In2sMCDProtocolParameterSet) dcp).setChangedComParamsForLogicalLink();
                byte[] b = new byte[0];
                sendPduDdirectly(b, llI, dcp); // only Comparam
            } else {
                byte[] b = ((In2sMCDValue) dcp.getPDU()).getBytefield();

                if (b == null) b = new byte[0];

                sendPduDdirectly(b, llI, dcp);
            }

            // Anzahl dieser Sendeversuche zählen, um irgendwann Schluss zu machen
            int attempts = dcp.incRequestCounter();

            // With the limit of 5, the send that makes the counter reach 5 still happens. After
            // it, the primitive is finished with a server-timeout error and marked unsuccessful,
            // and the error object carries the result.
            if (attempts >= NUMBER_OF_ATTEMPTS_TO_SEND_A_PDU) {
                mcdExp = new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.REQUEST_SERVER_TIMEOUT);
                ((LogicalLinkEventHandler) llI.getPduApiEventHandler())
                        .finishWithError(mcdExp, dcp);
                ((LogicalLinkEventHandler) llI.getPduApiEventHandler())
                        .finishExecution(dcp, false,
                                llI); // statusresult of DCP is shown within the error-Object
                return;
            }

        } catch (MCDException e) {
            // Reuses the error inside the exception when it is an In2sMCDError. If the cast fails,
            // mcdExp stays null and a generic send-failed error with the exception message is
            // built instead. Failures while reporting are swallowed, so the server loop keeps
            // running.
            mcdExp = null;
            try {
                mcdExp = (In2sMCDError) e.getError();
            } catch (Exception ex) {
            }

            try {

                if (mcdExp == null) {
                    msgStr = "Server-Error during execution of DiagComPrimitive!" + (e.getLocalizedMessage());
                    mcdExp = new In2sMCDError(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.REQUEST_SEND_FAILED, msgStr);
                }
                LogicalLinkEventHandler ebuf;
                ebuf = (LogicalLinkEventHandler) llI.getPduApiEventHandler();
                ebuf.finishWithError(mcdExp, dcp);
                ebuf.finishExecution(dcp, false, llI);

            } catch (Exception f) {
            }
        }
    }

    /**
     * Looks up this class file as a resource relative to its own package and returns the path of
     * the URL. Inside a jar that path has the form file:/.../x.jar!/package/In2sMCDServer.class,
     * which determineRootPath parses.
     */
    private static String getClassPath() {
        String classPath = null;
        String className = null;


        className = In2sMCDServer.class.getName();

        //extract file path of class
        classPath = className.substring(className.lastIndexOf('.') + 1);
        classPath += ".class";

        classPath = In2sMCDServer.class.getResource(classPath).getPath();

        return (classPath);
    }

    /**
     * Walks backwards from the .jar index and returns the index of the second separator met, slash
     * or backslash, or -1 if fewer than two exist. Example: for /opt/app/lib/D3.jar the first
     * separator hit is before D3.jar and the second before lib, so the caller gets /opt/app.
     */
    private static int getIndexOfParentFolder(String pFullPathWithFile, int pIndexOfJarFile) {
        int result = -1;
        boolean metOneDirection = false;
        char actualCharacter;

        for (int counter = pIndexOfJarFile; counter >= 0; counter--) {
            actualCharacter = pFullPathWithFile.charAt(counter);

            if (actualCharacter == '/' || actualCharacter == '\\') {
                if (metOneDirection) {
                    result = counter;
                    break;
                } else {
                    metOneDirection = true;
                }
            }
        }

        return result;
    }

    /**
     * Strips the file prefix, then cuts the path at the parent of the jar's folder; returns null
     * when the path contains no .jar.
     */
    private static String getParentFolderOfJarFile(String pFullPathWithFile) {
        String result = null;

        String content = PathUtils.stripFilePrefix(pFullPathWithFile);

        final int indexJar = content.indexOf(".jar");

        if (indexJar != -1) {
            final int indexParentFolder = getIndexOfParentFolder(content, indexJar);

            result = content.substring(0, indexParentFolder);
        }

        return result;
    }

    /**
     * Drops everything from the first hyphen, then reads three dot-separated numbers. Example:
     * 2.3.1-SNAPSHOT becomes 2, 3, 1. A version such as 2.3 or 2.x lands in the catch and yields
     * 0.0.0, as does a missing build version.
     */
    private static In2sMCDVersion getVersionFromPOM() {
        final String version = getVersionFromProperties();

        if (version == null) {
            return new In2sMCDVersion(0, 0, 0);
        }

        final int indexOfLastDelimiter = version.indexOf('-');

        final String crisp = indexOfLastDelimiter != -1 ? version.substring(0, indexOfLastDelimiter) : version;
        try {
            String[] digits = crisp.split("\\.");
            final int major = Integer.parseInt(digits[0]);
            final int minor = Integer.parseInt(digits[1]);
            final int patch = Integer.parseInt(digits[2]);
            return new In2sMCDVersion(major, minor, patch);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            In2sLogger.log(getInstance(), In2sLogger.LEVEL_ERROR, "Can't parse version for server: " + e.getMessage());
            return new In2sMCDVersion(0, 0, 0);
        }

    }

    /**
     * Reads build.version from d3server-build.properties on the class path. Returns null when the
     * resource is missing, and also when loading fails, because the empty Properties then has no
     * entry.
     */
    private static String getVersionFromProperties() {
        final String propertyFileName = "d3server-build.properties";
        final Properties props = new Properties();

        try (InputStream inputStream = In2sMCDServer.class.getClassLoader().getResourceAsStream(propertyFileName)) {
            if (inputStream == null) {
                In2sLogger.log(getInstance(), In2sLogger.LEVEL_ERROR, "Unable to find " + propertyFileName);
                return null;
            }

            props.load(inputStream);
        } catch (IOException e) {
            In2sLogger.log(getInstance(), In2sLogger.LEVEL_ERROR, e.getMessage());
        }

        return props.getProperty("build.version");
    }

    /**
     * sucht per Java SPI einen Externalizer, falls noch keiner gesetzt ist
     */
    private void injectExternalizer() {
        // Keeps an externalizer already set in the shared statics. Otherwise it takes the first
        // provider that ServiceLoader finds, and only logs when there is none.
        if (In2sStatics.getExternalizer() == null) {
            Iterator<IExternalizer> externalizers = ServiceLoader.load(IExternalizer.class).iterator();
            if (externalizers.hasNext()) {
                In2sStatics.setExternalizer(externalizers.next());
            } else {
                In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Externalizer was no found by Java SPI.");
            }
        }
    }

    /**
     * One pass of the server thread: a 1 ms pause, then a walk over every registered logical link,
     * asking each for its next primitive. Diagnostic services and control primitives are sent on
     * this thread. Single-ECU and flash jobs that are not synchronous leave the link's running
     * slot and run on their own In2sJobThread.
     */
    private void threadLoop() {

        try {
            Thread.sleep(1L);
        } catch (InterruptedException localInterruptedException) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "Server run exception...", localInterruptedException);
        }

        if (!instructionQueues.isEmpty()) {
            for (int x = 0; x < instructionQueues.size(); x++) {
                Object queueEntry;
                try {
                    queueEntry = instructionQueues.get(x);
                } catch (Throwable thr) {
                    // The queue can shrink during a pass, since unRegisterLogicalLink and
                    // deselectProject change it from other threads. A failing get ends this pass,
                    // and run starts the next one.
                    return;
                }

                In2sMCDDiagComPrimitive primitive;
                In2sMCDLogicalLinkInternal linkInternal;
                if (queueEntry instanceof In2sMCDLogicalLinkInternal) {
                    linkInternal = (In2sMCDLogicalLinkInternal) queueEntry;
                    primitive = linkInternal.getNextDiagComPrimForExecution();
                    // Only primitives not yet marked as successfully sent are handled; the others
                    // are left untouched for later passes.
                    if ((primitive instanceof In2sMCDDiagComPrimitive) && (!primitive.isSuccessfullySend())) {

                        if (primitive instanceof In2sMCDDiagService || primitive instanceof In2sMCDControlPrimitive) {
                            try {
                                executeDiagComPrimitive(primitive, linkInternal);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (primitive instanceof In2sMCDSingleEcuJob) {
                            In2sMCDSingleEcuJob primitiveSingleEcuJob = (In2sMCDSingleEcuJob) primitive;
                            // Synchronous jobs stay in place here and are not started on a thread
                            // of their own.
                            if (!primitiveSingleEcuJob.isExecuteSync()) {
                                linkInternal.removeCurrentRunningDiagComPrimitive();
                                In2sJobThread jobThread = new In2sJobThread(primitiveSingleEcuJob, linkInternal);
                                jobThread.start();
                            }//else wird über callbacks abgearbeitet
                        } else if (primitive instanceof In2sMCDFlashJob) {
                            In2sMCDFlashJob primitiveFlashJob = (In2sMCDFlashJob) primitive;
                            if (!primitiveFlashJob.isExecuteSync()) {
                                linkInternal.removeCurrentRunningDiagComPrimitive();
                                In2sJobThread jobThread = new In2sJobThread(primitiveFlashJob, linkInternal);
                                jobThread.start();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * registriert einen Client als Benutzer dieses Dokumentes
     * gut um zu wissen, wer gerade wirklich beliefert werden will
     *
     * @param clientSystem
     */
    public synchronized void addClientToProject(MCDSystem clientSystem) {
        // hasClientsForProject counts these registrations. The list is a LinkedList, so the same
        // system can be added twice, and removeClientFromProject then removes only one entry.
        clientsSelectedProject.add(clientSystem);
    }

    /**
     * fügt einen Eintrag zu dem Handle-Pool hinzu
     *
     * @param linkHandle
     * @param pduApiEventhandler
     */
    public synchronized boolean addLinkHandle(long linkHandle, PduEventHandler pduApiEventhandler) {
        // A null handler is rejected with false. An existing entry for the same handle is replaced
        // and logged as an error, yet the call still returns true.
        Long key = new Long(linkHandle);
        if (pduApiEventhandler == null) return false;
        if (linkHandleTable.put(key, pduApiEventhandler) != null) {
            In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
                    "Overwriting Handle in Server (linkHandleTable)");
        }
        return true;
    }

    /**
     * zum Hinzufügen eines Wrappers von seinem LinkInternal (natürlich aus dem Server heraus)
     *
     * @param linkInternal
     * @param linkWrapper
     */
    public synchronized boolean addLinkWrapper(In2sMCDLogicalLinkInternal linkInternal, In2sMCDLogicalLink linkWrapper) {
        // Keeps one Vector of wrappers per link internal. A wrapper already in the list is not
        // added again, and null for either argument returns false.
        if ((linkInternal == null) || linkWrapper == null)
            return (false);

        Vector wrapperListForThisLL = (Vector) link_linkWrapperList_Table.get(linkInternal);

        if (wrapperListForThisLL != null) {

            if (!wrapperListForThisLL.contains(linkWrapper)) {
                wrapperListForThisLL.add(linkWrapper);
                link_linkWrapperList_Table.remove(linkInternal);
                link_linkWrapperList_Table.put(linkInternal, wrapperListForThisLL);
            }

        } else {
            // Ersteintrag
            wrapperListForThisLL = new Vector(1);
            wrapperListForThisLL.add(linkWrapper);
            link_linkWrapperList_Table.put(linkInternal, wrapperListForThisLL);
        }
        return (true);

    }

    /**
     * Stores link under the pair linkDb and inter, replacing any earlier link for the same pair;
     * getRuntimeReference reads the same pair back. All three arguments must be non-null,
     * otherwise nothing is stored and false is returned.
     */
    public synchronized boolean addRuntimeReference(MCDDbLogicalLink linkDb, In2sMCDLogicalLinkInternal link, Object inter) {
        if (linkDb == null || link == null || inter == null)
            return false;

        HashMap<Object, In2sMCDLogicalLinkInternal> innerTable = llInternalCache.get(linkDb);

        if (innerTable != null) {
            // bekannter Link
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Adding into existing map key-value pair of interface(resource) - logical link internal");
            innerTable.put(inter, link);
        } else {
            // erstmaliger Link
            innerTable = new HashMap<>();
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Creating new map for key-value pair of interface(resource) - logical link internal");
            if (innerTable.put(inter, link) != null) {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                    In2sLogger.log(this, In2sLogger.LEVEL_DEBUG,
                            "Overwriting interfaceObject in Server (localInterfaceLogicalLinkInternalMap)");
            }

            // den neuen Eintrag sichern
            llInternalCache.put(linkDb, innerTable);
        }

        return true;
    }// addRuntimeReference

    /**
     * prüft die Lizenz und startet auf Wunsch den Server
     */
    public synchronized void checkLicence(boolean eventuallyStartServer) {

        // The whole check is skipped when the configuration's version flag is set, leaving bValid
        // as it was. Internal-use builds in extended mode are accepted without contacting the
        // license library.
        if (!In2sMCDSystemConfiguration.getInstance().isVersion()) {
            try {
                if (In2sMCDSystemConfiguration.getInstance().isInternalUse()
                        && ExtendedModeControl.isExtendedMode()) {
                    bValid = true;

                } else {

                    // Builds the license library settings from the registry's server URL and
                    // hardware-ID mode, the product version and a periodic sync every 15 minutes.
                    // It then asks once for the current validity.
                    LicenseInformation licenseInformation = LicenseRegistry.getInstance()
                            .getLicenseInfo();

                    //Prepare Properties required by license library
                    LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(
                            "com.quaterio.diagnosticstack", JALSAZO_MCD_SERVER_VERSION.toString()).serverUrl(licenseInformation.getServerURL())
                            .hardwareIdSource(licenseInformation.getHardwareIdMode())
                            .periodicLicenseSyncUpInMinutes(15)
                            .build();

                    //Prepare License Library
                    new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties).build();
                    this.validateLicense = LicenseLibraryManager.getLicenseInstance();

                    LicenseLibraryResponse licenseLibraryResponse = validateLicense.getLicenseValidity(null);

                    // A null response changes nothing, so bValid keeps its previous value. Only a
                    // status code equal to the valid-license code marks the server valid.
                    if (licenseLibraryResponse != null) {
                        if (licenseLibraryResponse.getStatusCode() == Validity.VALID_LICENSE.getCode()) {

                            validLicence();

                        } else {

                            invalidLicence(licenseLibraryResponse);
                        }
                    }
                }
            } catch (Throwable e1) {
                // Any error or exception in the check, including one from the license library, is
                // logged and then ends the process with exit status 0.
                In2sLogger.logFormatted(this, 0, "Error during licence check. Shut-Down Server.", e1);
                System.exit(0);
            }
        }

        // Runs whatever the license outcome; the result is only recorded in bValid.
        if (eventuallyStartServer)
            startServer();

    }


    /**
     * meldet eine ungültige Lizenz und markiert den Server als ungültig
     */
    public void invalidLicence(LicenseLibraryResponse licenseResponse) {

        // Builds the log message from the response's status code and status message. The server is
        // not stopped here; only bValid is cleared.
        String message = "No valid Licence found: Freeze Server. Status Code : " + licenseResponse.getStatusCode() + "Reason : " + licenseResponse.getStatusMessage();
        In2sLogger.log(this, In2sLogger.LEVEL_FATAL, message);
        bValid = false;
    }

    public void clearLinkHandleTable() {
        linkHandleTable.clear();
    }

    public void clearRuntimeReferences() {
        llInternalCache.clear();
    }

    /**
     * opens a Websocket connection
     *
     * @param websocketReq data for connecting
     * @return connection id
     */
    public long connectWebsocket(PduIoWebsocketRequest websocketReq) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        // Checks, in order, a prepared VCI layer, a non-null request and a non-null URI. The open
        // request goes through pduIoCtl on the system handle for both module and link, with the
        // command ID looked up in the MDF data.
        if (!isVciLayerPrepared) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_VCI_ACCESS_LAYER_NOT_PREPARED,
                    In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
                    "The VCI access layer is not prepared");
        } else if (websocketReq == null) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_VALUE,
                    In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Invalid Parameter PduIoWebsocketRequest: null");
        } else if (websocketReq.getpWebsocketUri() == null) {
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_INVALID_VALUE,
                    In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                    "Invalid Parameter PduWebsocketUriInfo: null");
        } else {
            PduDataItemWrapper dataitemWrapper = new PduDataItemWrapper();
            long connectionId;
            int rval = PduApi.pduIoCtl(4294967295L, 4294967295L,
                    MDFProperty.getIoCtrlCommandId(IoCtrlCommandId.PDU_IOCTL_WEBSOCKET_REQUEST_OPEN.name(),
                            false), websocketReq, dataitemWrapper);
            if (rval != 0)
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, rval,
                        "PDUAPI ERROR (pduIoCtl PDU_IOCTL_WEBSOCKET_REQUEST_OPEN): " + rval);

            PduDataItem dataitem = dataitemWrapper.getDataItem();
            // The answer must be an unsigned 32-bit data item. Its value is returned as the
            // connection ID that disconnectWebsocket later takes.
            if (!((dataitem instanceof PduIoUnum32))) {
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED,
                        In2sMCDErrorVendorCodes.OBJECT_WRONG_TYPE,
                        "PDUAPI ERROR (pduIoCtl PDU_IOCTL_WEBSOCKET_REQUEST_OPEN): "
                                + "DataItem is not of type PDU_IT_IO_UNUM32 ");
            }
            connectionId = ((PduIoUnum32) dataitem).getValue();
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Connect WebSocket successfully, connection ID: " + connectionId);
            return connectionId;
        }
    }

    /**
     * Removes only the entry for inter. The outer key is dropped once its inner map is empty, so
     * isRuntimeReferenced turns false after the last interface of a link is removed. Unknown links
     * are ignored.
     */
    public void deleteRuntimeReference(MCDDbLogicalLink linkDb, Object inter) {
        if (llInternalCache.containsKey(linkDb)) {
            // bekannter Link
            HashMap<Object, In2sMCDLogicalLinkInternal> innerTable = llInternalCache.get(linkDb);
            innerTable.remove(inter);

            if (innerTable.isEmpty()) {
                llInternalCache.remove(linkDb);
            }
        }
    }

    public synchronized void deselectProject(In2sMCDSystem systemDocument) throws In2sMCDProgramViolationException {
        // Only a system in state 2306 may deselect. The known states 2305, 2307 and 2308 each
        // raise their own not-allowed error, and any other value raises an internal error naming
        // the state.
        int systemState = systemDocument.getState();
        if (systemState != 2306) {
            String message = "MCDSystem must be in state ePROJECT_SELECTED. Current state: "
                    + In2sMCDSystemState.parseStateToString(systemState);
            switch (systemState) {
                case 2305:
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_INITIALIZED,
                            In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, message);

                case 2307:
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_DBPROJECT_CONFIGURATION,
                            In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, message);

                case 2308:
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_LOGICALLY_CONNECTED,
                            In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, message);

                default:
                    message = "Unknown system state: " + systemState;
                    throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                            In2sMCDErrorVendorCodes.VALUE_ENUM_NO_MATCH, message);
            }
        }
        else {
            if (!isProjectSelected() && In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG)) {
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "There is no selected project, but MCDSystemState is PROJECT_SELECTED!");
            }

            // Vehicle information must be cleared first; otherwise the method throws before
            // anything is released.
            if (In2sStatics.isVehicleInformationSelected()) {
                String message = "Deselect project failed. You have to call deselectVehicleInformation() first.";
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, message);
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, message);
            }
            // Releases, in order, the client list, shared statics, runtime and handle caches,
            // serialisation pools, externalized parameter data, glob data and zip resources. Link
            // wrappers are marked invalid before their table is cleared, so clients still holding
            // them find them unusable.
            clientsSelectedProject.clear();

            In2sStatics.clear(true);
            clearRuntimeReferences();
            clearLinkHandleTable();

            // Jetzt wieder die komplexten Strukturen zurückbauen
            SerialHelper.resetStringPool(); // String-Pool

            SerialHelper.clearTables();

            ExternalizerHelperCPs.clearCPs();
            ExternalizerHelperCPs.freeExternalComparams();

            ExternalizerHelper.clearGlob(true);
            ZipHandler.cleanup();

            setLLsInvalid();

            link_linkWrapperList_Table.clear();

            if (!clientsSelectedVehicleInfo.isEmpty())
                clientsSelectedVehicleInfo.clear();

            if (!instructionQueues.isEmpty())
                instructionQueues.clear();
            In2sStatics.setVehicleInformation(null);

            // configuration-Daten freigeben
            myIn2srtsConfig = null;

            if (In2sMCDSystemConfiguration.getInstance().isVersion()) {
                In2sStatics.clearCache();
            }

            IExternalizer externalizer = In2sStatics.getExternalizer();
            if (externalizer != null) {
                externalizer.clearDbProject(true);
            }

            In2sStatics.setProjectPath("");

            // Stops the server thread before the system returns to state 2305, so the loop no
            // longer walks the emptied queues.
            quitServer();

            // The system is reinitialised and set to 2305 before listeners are told. Afterwards
            // the project object is marked invalid and dropped, which makes isProjectSelected
            // false again.
            systemDocument.init();
            systemDocument.setSystemState(2305);

            myEventLogic.informHandler(new SystemProjectDeselectedEvent(systemDocument));

            if (selectedProject != null) ((In2sMCDProject) selectedProject).setValid(false);
            setProject(null);

            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO))
                In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Alle Resourcen wurden wieder freigeben (bis auf EventHandler).");
            // The INI was released above, so this read loads it again. parseEnvironmentFlag
            // returns false for a missing entry, so Java jobs are disposed by default and kept
            // only when DISPOSE_JAVA_JOB is true.
            if (!parseEnvironmentFlag(INI_FILE_PROP_DISPOSE_JAVA_JOB_FLAG)) {
                jobLoaderDisposer.dispose();
            }
        }
    }

    /**
     * Does nothing when the VCI layer is not prepared. Otherwise it sends a vehicle-ID request
     * built from vin through pduIoCtl on the system handle and throws with the returned code if
     * that code is non-zero. No data item is read back here.
     */
    public void detectInterfaces(String vin) throws In2sMCDParameterizationException, In2sMCDProgramViolationException {
        if (isVciLayerPrepared) {
            PduIoVehicleIdRequest pduIoVehicleIdRequest = VehicleIdRequestFactory.create(vin);
            PduDataItemWrapper dataitemWrapper = new PduDataItemWrapper();
            int rval = PduApi.pduIoCtl(4294967295L, 4294967295L,
                    MDFProperty.getIoCtrlCommandId("PDU_IOCTL_VEHICLE_ID_REQUEST", false),
                    pduIoVehicleIdRequest, dataitemWrapper);

            if (rval != 0) {
                String errorMessage = "PDUAPI ERROR (pduIoCtl ID 18 - PDU_IOCTL_VEHICLE_ID_REQUEST ): " + rval;
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, errorMessage);
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, rval, errorMessage);
            }
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Interfaces detected successfully");
        }
    }

    public void disableTrace() {
        In2sCommunicationProcessor.pduDisableTrace();
    }

    /**
     * closes a Websocket connection
     *
     * @param connectionId id of connection to be close
     */
    public void disconnectWebsocket(long connectionId) throws In2sMCDProgramViolationException {

        // Unlike detectInterfaces, an unprepared layer raises an error here. The ID is wrapped as
        // a 32-bit data item and no output wrapper is passed; only the return code is checked.
        if (!isVciLayerPrepared) {
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_VCI_ACCESS_LAYER_NOT_PREPARED,
                    In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
                    "The VCI access layer is not prepared");
        } else {
            PduIoUnum32 connectionid = new PduIoUnum32(connectionId);
            int rval = PduApi.pduIoCtl(4294967295L, 4294967295L,
                    MDFProperty.getIoCtrlCommandId(IoCtrlCommandId.PDU_IOCTL_WEBSOCKET_REQUEST_CLOSE.name(),
                            false), connectionid, null);
            if (rval != 0)
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_PDU_API_CALL_FAILED, rval,
                        "PDUAPI ERROR (pduIoCtl PDU_IOCTL_WEBSOCKET_REQUEST_CLOSE): " + rval);

            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Disconnect WebSocket successfully, connection ID: " + connectionId);
        }
    }

    public void enableTrace(int flag) {
        In2sCommunicationProcessor.pduEnableTrace(flag);
    }

    public CDFProperty getCDFProperty() {
        return myCDFProperty;
    }


    /**
     * liefert alle verbundenen Interfaces
     *
     * @return angemeldeten Interfaces
     */
    public MCDInterfaces getConnectedInterfaces() {
        // Refreshes the interface list first if it was flagged as changed. It then copies only
        // interfaces whose status equals 29440 into a new collection, skipping any interface whose
        // lookup or status call throws. Each call returns a fresh collection.
        In2sMCDInterfaces connectedInterfaces = new In2sMCDInterfaces();
        long nCount = 0;

        if (updateMyInterfaces) {
            updateInterfaces();
            updateMyInterfaces = false;
        }

        if (myInterfaces != null) {

            nCount = myInterfaces.getCount(); // Anzahl aller ermittelten Interfaces

            for (long x = 0; x < nCount; x++) {

                try {
                    MCDInterface liTemp = this.myInterfaces.getItemByIndex(x);

                    // nur die ERFREULICHEN!
                    if (29440 == liTemp.getStatus()) {
                        connectedInterfaces.add(liTemp);
                    }
                } catch (MCDException mcdEx) {
                }

            }// for x

        }// if

        return connectedInterfaces;
    } // end public MCDInterface[] getConnectedInterfaces()

    /**
     * The system handle 4294967295 (0xFFFFFFFF) always yields the system handler; other handles go
     * through the handle table.
     */
    public PduEventHandler getCorrespondingEventHandler(long handle) {
        if (handle == 4294967295L) { // vordefinierter Systemhandle
            return systemEventHandler;
        }
        return (PduEventHandler) getHandlerByLinkHandle(handle);
    }

    public In2sMCDInterface getCurrentDefaultInterface() {
        return myCurrDefaultInterface;
    } // eo getCurrentDefaultIF

    /**
     * gibt alle überhaupt gefundenen Interfaces an
     *
     * @return
     */
    public MCDInterfaces getCurrentInterfaces() {
        // Returns the live list rather than a copy, after the same lazy refresh as
        // getConnectedInterfaces.
        if (updateMyInterfaces) {
            updateInterfaces();
            updateMyInterfaces = false;
        }

        return (MCDInterfaces) myInterfaces;
    } // end public MCDInterfaces getCurrentInterfaces


    /**
     * Returns null until prepareInterface has read the MDF data, and also when MDF parsing failed.
     */
    public In2sMCDDbInterface getDbInterface(long interfaceHandle) {
        if (myMDFProperty != null) {
            return myMDFProperty.getDbInterface(interfaceHandle);
        } else {
            return null;
        }
    }


    public In2sEventLogic getEventLogic() {
        return myEventLogic;
    }

    /**
     * Never returns null. Unknown handles, entries that are not PDU event handlers and lookup
     * failures all fall back to the system handler.
     */
    public Object getHandlerByLinkHandle(long handle) {
        try {

            Long key = new Long(handle);

            Object buf = linkHandleTable.get(key);

            if (buf instanceof PduEventHandler) return buf;
            return systemEventHandler;
        } catch (Exception e) {
            return systemEventHandler;
        }
    }

    /**
     * nimmt die ini File ein und ermöglicht den Zugriff auf die Properties
     *
     * @return Properties, geladen aus Properties-Datei
     */
    public Properties getIniFile() {

        // Loads D3RTS.ini from the class path only on the first call after creation, or after
        // deselectProject has cleared it. A missing or unreadable file leaves an empty Properties
        // that is cached, so every flag then reads as false.
        if (myIn2srtsConfig == null) {
            myIn2srtsConfig = new Properties();
            iniFileInputStream = this.getClass().getClassLoader().getResourceAsStream(INI_FILE_NAME);
            try {
                if (iniFileInputStream != null) {
                    myIn2srtsConfig.load(iniFileInputStream);
                } else {
                    In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "INI file not found.");
                }
            } catch (IOException e) {
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "INI file not found.");
            } finally {
                try {
                    if (iniFileInputStream != null) {
                        iniFileInputStream.close();
                    }
                } catch (IOException e) {
                    In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "INI Input stream can not be closed.");
                }
                // The stream lives in a field only while loading and is closed and released here.
                iniFileInputStream = null;
            }
        }

        return myIn2srtsConfig;
    }

    public JobLoaderDisposer getJobLoaderDisposer() {
        return jobLoaderDisposer;
    }

    public In2sMCDInterface getLastConnectedInterface() {
        return lastConnectedInterface;
    }

    /**
     * erfragt und erhebt alle LinkWrapper, welche zu einem LinkInternal gehören und innerhalb des Servers
     * Realzeitbezug besitzen
     *
     * @see In2sMCDServer#removeLinkWrapper(In2sMCDLogicalLinkInternal, In2sMCDLogicalLink)
     * @see In2sMCDServer#link_linkWrapperList_Table
     */
    public synchronized Vector getLinkWrapperList(In2sMCDLogicalLinkInternal linkInternal) {
        // Returns the live Vector from the table, or null when linkInternal is null or has no
        // wrappers.
        if (linkInternal == null) {
            return null;
        }
        return ((Vector) link_linkWrapperList_Table.get(linkInternal));
    }

    /**
     * Returns 513 when nobody holds the lock, 514 when the given system holds it and 515 when
     * another system does. Systems are compared by identity, not with equals.
     */
    public int getLockState(In2sMCDSystem system) throws In2sMCDParameterizationException {
        if (system == null) {
            String message = "Given MCDSystem must not be null!";
            throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_VALUE_OUT_OF_RANGE,
                    In2sMCDErrorVendorCodes.PARAMETER_INVALID, message);
        } else {
            if (myClientWhoLockedThisServer == null) {
                return 513;
            } else {
                if (myClientWhoLockedThisServer == system) {
                    return 514;
                } else {
                    return 515;
                }
            }
        }
    }

    public String getPduApiConfigPath() {
        return pduAPIConfigPathAndFileName;
    }

    public MCDProject getProject() {
        return selectedProject;
    }

    /**
     * Returns null when linkDb is null or has no entries. addRuntimeReference never stores a null
     * inter, so looking one up finds nothing.
     */
    public In2sMCDLogicalLinkInternal getRuntimeReference(MCDDbLogicalLink linkDb, Object inter) {
        if (linkDb == null)
            return null;

        HashMap<Object, In2sMCDLogicalLinkInternal> innerTable = llInternalCache.get(linkDb);

        if (innerTable == null) {
            return null;
        }

        return innerTable.get(inter);

    }// getRuntimeReference

    public synchronized String getSimulationFilePath() {
        return SIMULATION_FILE_NAME;
    }

    public ID3Toolkit getToolkit() {
        return In2sD3Toolkit.getInstance();
    }

    public boolean hasClientsForProject() {
        return !clientsSelectedProject.isEmpty();
    }

    public boolean hasClientsForVehicleInfo() {
        return !clientsSelectedVehicleInfo.isEmpty();
    }

    public synchronized boolean hasProjectsPathChanged() {
        return this.projectsPathChanged;
    }

    /**
     * markiert die Lizenz als gültig
     */
    public void validLicence() {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_INFO))
            In2sLogger.log(this, In2sLogger.LEVEL_INFO, "Valid licence.");
        bValid = true;
    }


    public synchronized boolean isHandleReferenced(long linkHandle) {
        Long key = new Long (linkHandle);
        return linkHandleTable.containsKey(key);
    }

    /**
     * prüft, ob der Wrapper zum LinkInternal im Server registriert ist
     *
     * @param linkInternal
     * @return ob der Wrapper registriert ist
     */
    public synchronized boolean isLinkWrapperReferenced(In2sMCDLogicalLinkInternal linkInternal, In2sMCDLogicalLink linkWrapper) {
        if (linkInternal == null || linkWrapper == null) return false;

        Vector wrappers = (Vector) link_linkWrapperList_Table.get(linkInternal);

        return (wrappers != null && wrappers.contains(linkWrapper));
    }

    public boolean isProjectSelected() {
        return selectedProject != null;
    }

    public boolean isRuntimeReferenced(MCDDbLogicalLink linkDb) {
        if (linkDb == null) return false;

        return llInternalCache.containsKey(linkDb);
    }

    /**
     * zur Fertig-Meldung des Servers
     */
    public synchronized boolean isServerRunning() {
        return isServerActive;
    }

    public synchronized boolean isVCILayerPrepared() {
        return isVciLayerPrepared;
    }


    /**
     * The first caller gets the lock. A second attempt fails with a locked-by-this error for the
     * same system and a locked-by-other error for any other system.
     */
    public void lockServer(In2sMCDSystem system) throws In2sMCDShareException {
        if (myClientWhoLockedThisServer == null) {
            myClientWhoLockedThisServer = system;
        } else {
            if (myClientWhoLockedThisServer == system) {
                throw new In2sMCDShareException(MCDErrorCodes.eSHARE_SYSTEM_LOCKED_BY_THIS_OBJECT, In2sMCDErrorVendorCodes.SYSTEM_LOCKED_BY_SELF);
            } else {
                throw new In2sMCDShareException(MCDErrorCodes.eSHARE_SYSTEM_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.SYSTEM_LOCKED_BY_OTHER);
            }
        }
    }

    /**
     * Reads from the singleton's INI rather than this instance's. Boolean.parseBoolean accepts
     * only true in any letter case, so yes or 1 count as false, as does a missing entry.
     */
    public boolean parseEnvironmentFlag(String pEnvironmententry) {
        String propertyValue = getInstance().getIniFile().getProperty(pEnvironmententry);
        boolean result;
        if (propertyValue != null) {
            result = Boolean.parseBoolean(propertyValue);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * lädt die in der RDF-Datei beschriebene D-PDU API und bereitet die VCI-Schicht vor
     *
     * @throws com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException
     */
    public void prepareInterface()
            throws In2sMCDCommunicationException, In2sMCDProgramViolationException {
        // Runs once until unprepareInterface, and only when the configuration allows loading the
        // D-PDU API. Steps in order: read the RDF, load and construct the library named by its
        // first entry, authenticate, read MDF and CDF, register the system callback, read the
        // interface list, then connect a default interface.
        XDFHandler xdfHandler = XDFHandler.getInstance();

        if (!isVciLayerPrepared && In2sMCDSystemConfiguration.getInstance().isLoadPduApi()) {

            boolean isAndroid = parseEnvironmentFlag(INI_FILE_PROP_IS_ANDROID_DEVICE_FLAG);

            String rdfAbsolutePath = In2sStatics.getRootPath() + "/" + RDF_FILE_NAME;

            try {
                // A binary form of the RDF is preferred when present; its name is the XML name
                // with .xml replaced by .bin.
                if (xdfHandler.isBinaryFilePresent(rdfAbsolutePath, null)) {
                    myRDFProperties = xdfHandler.readRDFBinaryFile(rdfAbsolutePath.replace(".xml", ".bin"));

                } else {
                    myRDFProperties = xdfHandler.getPropertyParser().parseRDFProperty(
                        rdfAbsolutePath, null);
                }
            } catch (Exception e) {
                String message = "Error while parsing RDF: " + rdfAbsolutePath;
                In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, message, e);
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.FILE_NOT_FOUND, message);
            }

            //Errorhandling
            if (myRDFProperties.length == 0) {
                // An empty RDF result is also reported as file-not-found. All later steps use only
                // element 0.
                String message = "RDF file could not be parsed: " + rdfAbsolutePath;
                throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.FILE_NOT_FOUND, message);
            }

            //TODO: Select more than one API
            String pDllFileName = myRDFProperties[0].getLIBRARY_FILE();

            //remove eventual given prefix
            pDllFileName = PathUtils.stripFilePrefix(pDllFileName);

            int pduRetCode;
            try {
                // On Android the library name from the RDF is passed as written; elsewhere it is
                // resolved against the root path. Exceptions while loading become a
                // library-load-failed error carrying their message.
                if (!isAndroid) {
                    pDllFileName = PathUtils.resolveCanonicalPath(pDllFileName,
                        In2sStatics.getRootPath());
                }

                pduRetCode = PduApi.loadDLL(pDllFileName);

            } catch (Exception e) {
                String errorMessage = e.getLocalizedMessage();
                throw new In2sMCDCommunicationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.LIBRARY_LOAD_FAILED,
                        errorMessage);
            }

            if (pduRetCode != 0) {
                String message = "D-PDU API " + pDllFileName + " not loaded!";
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, message);
                throw new In2sMCDCommunicationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.LIBRARY_LOAD_FAILED,
                        message);
            } else if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "prepare VCI layer (PDUConstruct)");
            }

            String pduApiOptions = createOptionString();

            // Only the KPIT/JalsaZo library gets the option string with the simulation and INI
            // file names; any other D-PDU API is constructed without options.
            if (pDllFileName.toUpperCase().contains("PDUAPI_JALSAZO") || pDllFileName.toUpperCase().contains("PDUAPI_KPIT")) {
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "KPIT D-PDUAPI is used");
                pduRetCode = PduApi.pduConstruct(pduApiOptions, null);
            } else {
                pduRetCode = PduApi.pduConstruct(null, null);
            }

            //Errorhandling
            if (pduRetCode != 0) {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "PDUAPI ERROR: " + pduRetCode);
                throw new In2sMCDCommunicationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        pduRetCode);
            } else if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "VCI layer successfully prepared");
            }

            //aus DPA folgt Seed
            String seed = new String("seedme");
            // Handshake: a fixed seed goes out through an I2S ioctl, ExtendedModeControl turns the
            // returned bytes into a key, and the key goes back with ioctl 240. A failure at either
            // step is only logged, and preparation continues.
            PduIoByteArrayData seedData = new PduIoByteArrayData(seed.getBytes());
            PduDataItemWrapper seedWrapper = new PduDataItemWrapper();

            pduRetCode = PduApi.pduIoCtl(4294967295L, 4294967295L, MDFProperty.getIoCtrlCommandId("I2S_IOCTL_AUTHENTICATE", true), seedData, seedWrapper);

            if (pduRetCode == 0) {
                PduDataItem dataitem = seedWrapper.getDataItem();
                if (dataitem instanceof PduIoByteArrayData) {
                    byte[] data = ((PduIoByteArrayData) dataitem).getMypData();
                    if (data != null && data.length > 0) {
                        String keyValue = new String(((PduIoByteArrayData) dataitem).getMypData());

                        // Fallback key used when computeKey throws.
                        String key = "101";
                        try {
                            key = ExtendedModeControl.computeKey(keyValue);
                        } catch (Exception e) {

                        }

                        PduIoByteArrayData keyData = new PduIoByteArrayData(key.getBytes());

                        pduRetCode = PduApi.pduIoCtl(4294967295L, 4294967295L, 240L, keyData, seedWrapper);

                        if (pduRetCode == 0) {
                            if (In2sLogger.isLevelEnabled(20))
                                In2sLogger.log(this, 20, "DPA initialized 2!");
                        } else {
                            if (In2sLogger.isLevelEnabled(20))
                                In2sLogger.log(this, 20, "DPA Error 2!");
                        }
                    }
                }
            } else {
                if (In2sLogger.isLevelEnabled(20))
                    In2sLogger.log(this, 20, "DPA Error 1!");
            }


            // MDF data is optional here. A parse error is logged at debug level and leaves
            // myMDFProperty as it was, so getDbInterface may return null. Unlike the CDF step
            // below, no file prefix is stripped and the root path is passed to the binary check.
            String filePathAndName = myRDFProperties[0].getMODULE_DESCRIPTION_FILE();

            try {
                filePathAndName = PathUtils.resolveCanonicalPath(filePathAndName, In2sStatics.getRootPath());
                if (xdfHandler.isBinaryFilePresent(filePathAndName, In2sStatics.getRootPath())) {
                    myMDFProperty = xdfHandler.readMDFBinaryFile(filePathAndName.replace(".xml", ".bin"));
                } else {
                    myMDFProperty = xdfHandler.getPropertyParser().parseMDFProperty(
                            filePathAndName, In2sStatics.getRootPath());
                }
            } catch (Exception e) {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                    In2sLogger.logFormatted(this, In2sLogger.LEVEL_DEBUG, "Error while parsing MDF: " + filePathAndName, e);
            }


            // The cable description follows the same rule, binary file first, with parse errors
            // only logged.
            filePathAndName = myRDFProperties[0].getCABLE_DESCRIPTION_FILE();

            //remove eventual given prefix
            filePathAndName = PathUtils.stripFilePrefix(filePathAndName);

            try {
                filePathAndName = PathUtils.resolveCanonicalPath(filePathAndName, In2sStatics.getRootPath());
                if (xdfHandler.isBinaryFilePresent(filePathAndName, null)) {
                    myCDFProperty = xdfHandler.readCDFBinaryFile(filePathAndName.replace(".xml", ".bin"));
                } else {
                    myCDFProperty = xdfHandler.getPropertyParser().parseCDFProperty(
                            filePathAndName, null);
                }
            } catch (Exception e) {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                    In2sLogger.logFormatted(this, In2sLogger.LEVEL_DEBUG, "Error while parsing CDF: " + filePathAndName, e);
            }


            // callback for System
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "register event callback for system");
            // Routes system-level events for the system handle to systemEventHandler. A non-zero
            // result is logged but does not stop preparation.
            pduRetCode = In2sCommunicationProcessor.getInstance().
                    registerEventCallBack(4294967295L, 4294967295L, systemEventHandler);

            if (pduRetCode != 0) {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "PDUAPI ERROR: " + pduRetCode);
            } else {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "event callback successfully registered");
            }

            // The interface list is read directly here, so the pending-refresh flag is reset.
            updateInterfaces();
            updateMyInterfaces = false;

            // Marked prepared before the default interface is connected, so the connect attempt
            // below already sees a prepared layer.
            isVciLayerPrepared = true;

            //connect to default interface, if available

            long moduleTypeID = -1;

            // MODULE_ID from the INI chooses the default interface. A missing or non-numeric value
            // leaves -1, and then no interface is connected.
            String moduleTypeIDStr = getIniFile().getProperty(INI_FILE_PROP_DEFAULT_MOD_ID);

            if (moduleTypeIDStr != null) {
                try {
                    moduleTypeID = Long.parseLong(moduleTypeIDStr);
                } catch (Throwable t) {
                    In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "Default ModuleTypeID could not be determined! Value invalid: " + moduleTypeIDStr);
                }
            }

            boolean not_found = true;


            if (moduleTypeID >= 0) {
                long nCount = 0;

                nCount = myInterfaces.getCount();

                if ((myInterfaces != null) && (nCount > 0)) {

                    for (long x = 0; x < nCount; x++) {

                        try {
                            In2sMCDInterface liTemp = (In2sMCDInterface) this.myInterfaces.getItemByIndex(x);

                            // Connects the first interface of that module type whose connect
                            // succeeds. A failed connect is logged at trace level, and the search
                            // moves on to the next candidate.
                            if (liTemp.getModuleTypeId() == moduleTypeID) {
                                LOGGER.info("Calling Interface connect for interface : {} while preparing interface", liTemp.getDescription());
                                liTemp.connect();
                                LOGGER.info("Set Interface: {} as default interface", liTemp.getDescription());
                                myCurrDefaultInterface = liTemp; // Festlegung des aktuellen IF
                                not_found = false;
                                break;
                            }
                        } catch (MCDException mcdException) {
                            In2sLogger.logFormatted(this, In2sLogger.LEVEL_TRACE, "Couldn't connect to interface.", mcdException);
                        }

                    }// for x

                }// if

            } //if moduleTypeID >= 0

            if (not_found) {
                In2sLogger.log(this, In2sLogger.LEVEL_INFO, "No default interface selected. Default ModuleTypeID " + moduleTypeID);
            }

        } // if

    } // end public void prepareInterface ( IN2SPDUAccessLayer )       throws Exception


    /**
     * sendet die übergebene PDU über den Kommunikationsprozessor
     *
     * @param pdu
     * @throws In2sMCDProgramViolationException
     */
    public void sendPduDdirectly(byte[] pdu, In2sMCDLogicalLinkInternal linkInternal, In2sMCDDiagComPrimitive primitive) throws In2sMCDProgramViolationException {
        // Hands the bytes, link and primitive unchanged to the communication processor;
        // parameter-set primitives arrive here with an empty array.
        In2sCommunicationProcessor.getInstance().sendPDU(pdu, linkInternal, primitive);
    }


    /**
     * Clears the active flag so run's loop ends after its current pass, then waits up to 5 ms. The
     * wait releases this object's monitor, letting other synchronized calls run. A thread still
     * alive afterwards is interrupted, and the thread field is cleared only if the thread has
     * ended.
     */
    public synchronized boolean quitServer() {
        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Quit server thread...");
        isServerActive = false;
        try {
            this.wait(5);
        } catch (InterruptedException e) {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Server thread run exception...");
        }
        if (myServerThread.isAlive()) {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
                In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Server thread still alive. interrupt server thread...");
            myServerThread.interrupt();
        }
        if (!myServerThread.isAlive()) myServerThread = null;


        // The license library is cleaned up on every quit after it was used, including the quit
        // inside deselectProject.
        if (validateLicense != null) {
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Cleaning up license library...");
            validateLicense.cleanUp();
        }

        return true;
    } // end public void stopServer()

    /**
     * There is no duplicate check: a link registered twice is visited twice per loop pass until
     * unRegisterLogicalLink removes every copy.
     */
    public synchronized boolean registerLogicalLink(In2sMCDLogicalLinkInternal linkInternal) {
        if (linkInternal == null)
            return (false);
        instructionQueues.add(linkInternal);

        return (true);
    }

    public synchronized void removeClientFromProject(MCDSystem clientSystem) {
        clientsSelectedProject.remove(clientSystem);
    }

    public synchronized void removeLinkHandle(long linkHandle) {
        Long key = new Long (linkHandle);

        if (linkHandleTable.containsKey(key)) {
            linkHandleTable.remove(key);
        }
    }

    /**
     * löscht den gewünschten Link wrapper
     *
     * @param linkInternal
     */
    public synchronized boolean removeLinkWrapper(In2sMCDLogicalLinkInternal linkInternal, In2sMCDLogicalLink linkWrapper) {
        if (linkInternal == null || linkWrapper == null) return false;

        if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
            In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "Remove wrapper: " + linkWrapper + " for: " + linkInternal + " from global server table.");

        Vector wrappers = (Vector) link_linkWrapperList_Table.get(linkInternal);
        if (wrappers != null && wrappers.contains(linkWrapper)) {
            wrappers.remove(linkWrapper);
            wrappers.trimToSize();
            // The list is put back only while it still holds wrappers, so a link internal whose
            // last wrapper is removed also leaves the table. Returns true even when the wrapper
            // was not listed.
            link_linkWrapperList_Table.remove(linkInternal);
            if (wrappers.size() > 0) link_linkWrapperList_Table.put(linkInternal, wrappers);
        }

        return true;
    }

    /**
     * Schleife des Server-Threads, läuft solange der Server aktiv ist.
     */
    @Override
    public void run() {
        // The loop repeats until quitServer clears isServerActive, or a later startServer has
        // replaced this thread after quitServer only interrupted it.
        while (isServerActive && myServerThread == Thread.currentThread())
        {
            threadLoop();
        }
    }

    /**
     * selektiert eine bestimmte Fahrzeug-Information.
     *
     * @param shortname
     * @param mcdProject
     * @return
     * @throws MCDException
     */
    public synchronized MCDDbVehicleInformation selectDbVehicleInformationByName(String shortname, In2sMCDProject mcdProject) throws MCDException {
        // Requires a selected project and no vehicle information yet. It searches the project's
        // database vehicle informations by exact short name. The first match is stored in the
        // statics and announced to listeners; if none matches, a short-name-invalid error is
        // thrown.
        if (!isProjectSelected()) {
            String message = "Method needs a selected Project.";
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE,
                    message);

        }
        if (In2sStatics.isVehicleInformationSelected()) {
            String msgStr = "Vehicle information was already selected.";
            throw In2sLogger.
                    createException(MCDErrorCodes.eRT_INTERNAL_ERROR, 1411,
                            msgStr);
        }

        MCDDbVehicleInformations itemCollection = mcdProject.getDbProject().getDbVehicleInformations();

        for (long i = 0; i < itemCollection.getCount(); i++) {

            MCDDbVehicleInformation vehicleInformation = itemCollection.getItemByIndex(i);

            if (shortname.equals(vehicleInformation.getShortName())) {
                In2sStatics.setVehicleInformation(vehicleInformation);
                myEventLogic.informHandler(new SystemVehicleInfoSelectedEvent(mcdProject.getProducerSystem()));
                return vehicleInformation;
            }

        }// for

        String message = "Invalid Parameter: "
                + shortname
                + " not in the Collection of VehicleInformations";
        throw new In2sMCDParameterizationException(MCDErrorCodes.ePAR_SHORTNAME_INVALID,
                In2sMCDErrorVendorCodes.PARAMETER_INVALID,
                message);

    }


    /**
     * mit dieser Methode wird sich ein Projekt geschnappt
     *
     * @param paramProjectDescription
     * @param mcdSystem
     * @return
     */
    public synchronized MCDProject selectProject(MCDDbProjectDescription paramProjectDescription, In2sMCDSystem mcdSystem)
            throws In2sMCDDatabaseException, In2sMCDParameterizationException, In2sMCDProgramViolationException, In2sMCDSystemException {
        boolean mcdProjectExists = false;

        // The license is checked again without starting the server; during the full check, an
        // error ends the process.
        checkLicence(false);//todo prüfung der lizenz erneute

        int systemState = mcdSystem.getState();

        // States 2306 and 2308 are rejected at once. State 2307 is rejected only after the project
        // lookup, so an unknown name still reports the not-supported error first.
        if (systemState == 2306)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_PROJECT_SELECTED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
        else if (systemState == 2308)
            throw new In2sMCDProgramViolationException(MCDErrorCodes.eRT_NOT_ALLOWED_IN_STATE_LOGICALLY_CONNECTED, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE);
        else {

            MCDDbProjectDescriptions temp = mcdSystem.getDbProjectDescriptions();
            String shortName = paramProjectDescription.getShortName();

            // A description counts only if the system lists one with the same short name; the
            // comparison is exact and case-sensitive.
            for (long i = 0; i < temp.getCount(); i++) {
                MCDDbProjectDescription projectDescription = temp.getItemByIndex(i);
                if (projectDescription.getShortName().equals(shortName)) {
                    mcdProjectExists = true;
                    break;
                }
            }

            if (!mcdProjectExists) {
                throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
            } else if (systemState == 2307) { // in anderes Projekt wechseln, obwohl noch ein anderes genutzt wird?
                throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
            } else if (mcdProjectExists) {

                // Example: with projectsPath DBD Projects and short name P1, the project path
                // becomes DBD Projects/P1 on Linux or DBD Projects\P1 on Windows.
                In2sStatics.setProjectPath(projectsPath + File.separator + paramProjectDescription.getShortName());
                In2sStatics.setPduCreator(new PduCreator());

                In2sMCDProject mcdProject = new In2sMCDProject(paramProjectDescription, mcdSystem);

                // State 2306 is set, the project stored and the client registered before the
                // selected event is sent.
                mcdSystem.setSystemState(2306);

                setProject(mcdProject);

                addClientToProject(mcdSystem);

                myEventLogic.informHandler(new SystemProjectSelectedEvent(mcdSystem));
                // Starts the loop thread; startServer returns false without creating a thread when
                // one is already active.
                startServer();

                return mcdProject;
            }
        }// else
        return null;
    }


    /**
     * Selektiert eine bestimmte Fahrzeug-Information.
     *
     * @param vehicleInformation
     * @param mcdProject
     * @throws MCDException
     */
    public synchronized void selectVehicleInformation(MCDDbVehicleInformation vehicleInformation, In2sMCDProject mcdProject) throws MCDException {
        // Same preconditions as the by-name variant, but the caller supplies the object, and it is
        // not checked against the project's list.
        if (!isProjectSelected()) {
            String message = "Method needs a selected Project.";
            throw In2sLogger.createException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_WRONG_STATE, message);

        }
        if (In2sStatics.isVehicleInformationSelected()) {
            String message = "Vehicle information was already selected.";
            throw In2sLogger.
                    createException(MCDErrorCodes.eRT_INTERNAL_ERROR, 1411, message);
        }

        In2sStatics.setVehicleInformation(vehicleInformation);
        myEventLogic.informHandler(new SystemVehicleInfoSelectedEvent(mcdProject.getProducerSystem()));
    }

    public void setInterfacesListChanged() {
        this.updateMyInterfaces = true;
    }

    /**
     * zum Setzen aller passenden LinkWrapper innerhalb des Servers als unbenutzbar
     *
     * @return indiziert Erfolg
     */
    public synchronized boolean setLLsInvalid() {
        // Marks every wrapper of every link internal as invalid without removing any;
        // deselectProject clears the table afterwards. Always returns true.
        Enumeration linkInternalEnum = link_linkWrapperList_Table.keys();
        In2sMCDLogicalLinkInternal lLIEntry;
        Vector wrapperList;
        while (linkInternalEnum.hasMoreElements()) {
            lLIEntry = (In2sMCDLogicalLinkInternal) linkInternalEnum.nextElement();
            wrapperList = (Vector) link_linkWrapperList_Table.get(lLIEntry);
            for (int i = 0; i < wrapperList.size(); i++) {
                ((In2sMCDLogicalLink) wrapperList.get(i)).setValid(false);
            }
        }

        return true;
    }

    public void setLastConnectedInterface(In2sMCDInterface lastConnectedInterface) {
        this.lastConnectedInterface = lastConnectedInterface;
    }

    /**
     * Returns 0 after storing the Android-resolved path, -1 for null or empty input, and -2 once
     * the VCI layer is prepared, because the path has already gone to pduConstruct.
     */
    public int setPduApiConfigPath(String configPath) {
        if (!isVciLayerPrepared) {
            if (configPath != null && !"".equals(configPath)) {
                pduAPIConfigPathAndFileName = buildPlatformFilePath(configPath);
                return 0;
            } else {
                return -1;
            }
        } else {
            return -2;
        }
    }

    /**
     * Speichert das Projekt in der Variable ab.
     *
     * @param aProject
     */
    public synchronized void setProject(MCDProject aProject) {
        selectedProject = aProject;
    }

    /**
     * zum Setzen des Flags der Bereitschaft des Servers
     */
    public synchronized void setReady() {
        isServerActive = true;
    }

    /**
     * Same return codes as setPduApiConfigPath; here the name is stored as given, without platform
     * resolution.
     */
    public synchronized int setSimulationFilePath(String simFile) {
        if (!isVciLayerPrepared) {
            // gewünschte vollständige Datei organisieren- hier bevor es in den PDU-Bereich hinein geht
            if (simFile != null && !"".equals(simFile)) {
                SIMULATION_FILE_NAME = simFile;
                return 0;
            } else return -1;
        } else return -2;
    }

    /**
     * startet den Server, eine eigene Threadinstanz
     */
    public synchronized boolean startServer() {
        // Allows one loop thread at a time and returns false while the active flag is set. The
        // thread field and the active flag are both set before start, so run's loop condition
        // holds on its first check.
        if (isServerRunning()) {
            return false;
        }

        myServerThread = new Thread(this, "IN2S ServerThread");
        setReady();
        myServerThread.start();

        return true;
    }

    @Override
    public String toString() {
        return (super.toString());
    }

    /**
     * deregistriert einen Logical Link, so daß dieser Abgearbeitetet wurde
     *
     * @param linkInternal
     * @return
     */
    public synchronized boolean unRegisterLogicalLink(In2sMCDLogicalLinkInternal linkInternal) {
        if (linkInternal == null)
            return (false);
        // Removes every copy, since registerLogicalLink allows duplicates. Returns true even if
        // the link was not registered.
        while (instructionQueues.contains(linkInternal))
            instructionQueues.remove(linkInternal);

        return (true);
    }


    /**
     * Only the locking system may unlock. Unlocking a server nobody locked raises a different
     * share error from an unlock attempt by another system.
     */
    public void unlockServer(In2sMCDSystem system) throws In2sMCDShareException {
        if (myClientWhoLockedThisServer == system) {
            myClientWhoLockedThisServer = null;
        } else if (myClientWhoLockedThisServer == null) {
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_SYSTEM_UNLOCKED, In2sMCDErrorVendorCodes.SYSTEM_UNLOCKED);
        } else {
            throw new In2sMCDShareException(MCDErrorCodes.eSHARE_SYSTEM_LOCKED_BY_ANOTHER_OBJECT, In2sMCDErrorVendorCodes.SYSTEM_LOCKED_BY_OTHER);
        }
    }


    /**
     * trennt die verbundenen Interfaces und gibt die D-PDU API wieder frei
     *
     * @throws In2sMCDCommunicationException
     */
    public synchronized void unprepareInterface()
            throws In2sMCDCommunicationException {

        // Disconnects every connected interface first. An MCDException ends that loop, leaving
        // later interfaces connected, and teardown goes on regardless.
        if (isVciLayerPrepared) { // doppeltgemoppelt
            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "unregister event callback for system");

            if (myInterfaces != null && myInterfaces.getCount() > 0) {
                try {
                    for (Iterator interfaceIterator = myInterfaces.iterator(); interfaceIterator.hasNext(); ) {
                        In2sMCDInterface liTemp = (In2sMCDInterface) interfaceIterator.next();
                        if (liTemp.connected) {
                            LOGGER.info("Calling Interface disconnect for interface : {} while unpreparing interface", liTemp.getDescription());
                            liTemp.disconnect();
                            LOGGER.info("Interface: {} disconnected while unpreparing interface", liTemp.getDescription());
                        }
                    }
                }
                catch(MCDException mcdException) {
                    // nothing to do here
                }
            }

            // Errors while removing the callback are only logged. A failed pduDestruct throws
            // before the library is unloaded and leaves the layer marked as prepared.
            int pduRetCode = In2sCommunicationProcessor.getInstance().
                    unregisterEventCallBack(4294967295L, 4294967295L);

            //Errorhandling
            if (pduRetCode != 0) {
                In2sLogger.log(this, In2sLogger.LEVEL_ERROR, "PDUAPI ERROR: " + pduRetCode);

            } else {
                if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                    In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "event callback successfully unregistered");
            }

            if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE))
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "unprepare VCI layer (PDUDestruct)");
            pduRetCode = PduApi.pduDestruct();

            //Errorhandling
            if (pduRetCode != 0) {
                String message = "PDUAPI ERROR: " + pduRetCode;
                throw new In2sMCDCommunicationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.DIAG_INTERFACE_UNINIT_FAILED,
                        message);
            } else if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_TRACE)) {
                In2sLogger.log(this, In2sLogger.LEVEL_TRACE, "VCI layer successfully unprepared");
            }
            try {
                // Any throwable from unloading becomes a library error, which also leaves the
                // prepared flag set.
                PduApi.unloadDLL();
            } catch (Throwable t) {
                throw new In2sMCDCommunicationException(MCDErrorCodes.eRT_INTERNAL_ERROR,
                        In2sMCDErrorVendorCodes.LIBRARY_LOAD_FAILED, "Unload of D-PDU API library failed!");
            }

            // Resets to a fresh, empty interface list with no default, so a later prepareInterface
            // starts from scratch.
            myCurrDefaultInterface = null;
            myInterfaces = new In2sMCDInterfaces();
            updateMyInterfaces = false;

            isVciLayerPrepared = false;

        }
    } // end public void unprepareInterface ( In2sMCDInterface )


    /**
     * Asks the communication processor to refresh myInterfaces in place.
     */
    public void updateInterfaces() { // Suchen der I-Faces auf LL-Ebene und Update des Lokalen Inhaltes
        In2sCommunicationProcessor.getInstance().updateInterfaces(myInterfaces);
    } // public void updateComInterfaces()

    public long getSysParamValueByDate(String shortName, long maxTimeSpan) {
        return 0;
    }


}// In2sServer
