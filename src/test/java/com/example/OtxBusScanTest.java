package com.example;

import static org.junit.Assert.assertEquals;

import asam.d.MCDDbProjectDescription;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.In2sMCDAccessKey;
import com.jalsazo.mcd3d.api.d.In2sMCDDbHexService;
import com.jalsazo.mcd3d.api.d.In2sMCDDbLocation;
import com.jalsazo.mcd3d.api.d.In2sMCDDbLocationInternal;
import com.jalsazo.mcd3d.api.d.In2sMCDDbLogicalLink;
import com.jalsazo.mcd3d.api.d.In2sMCDDbLogicalLinks;
import com.jalsazo.mcd3d.api.d.In2sMCDDbPhysicalVehicleLinkOrInterface;
import com.jalsazo.mcd3d.api.d.In2sMCDDbProject;
import com.jalsazo.mcd3d.api.d.In2sMCDDbRequest;
import com.jalsazo.mcd3d.api.d.In2sMCDDbRequestParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbRequestParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDDbResponseParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbResponseParameters;
import com.jalsazo.mcd3d.api.d.In2sMCDDbResponses;
import com.jalsazo.mcd3d.api.d.In2sMCDDbVehicleInformation;
import com.jalsazo.mcd3d.api.d.In2sMCDDbVehicleInformations;
import com.jalsazo.mcd3d.api.d.In2sMCDProject;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.In2sMCDSystem;
import com.jalsazo.mcd3d.api.d.In2sMCDValue;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.externalizerAPI.UnavailableExternalizer;
import com.jalsazo.mcd3d.api.d.mcdEvents.SystemProjectSelectedEvent;
import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbValueSimpleParameter;
import com.jalsazo.mcd3d.api.dops.In2sDbCompuMethod;
import com.jalsazo.mcd3d.api.dops.In2sDbDiagCodedType;
import com.jalsazo.mcd3d.api.dops.In2sDbPhysicalType;
import com.jalsazo.mcd3d.api.dops.In2sDbSimpleDOP;
import com.jalsazo.mcd3d.api.utils.PduCreator;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduExpRespData;
import com.quaterio.diagnostic.otx.runner.BuildDataModelBuilder;
import com.quaterio.diagnostic.otx.runner.OtxRunnerConstants;
import com.quaterio.diagnostic.otx.runner.converter.value.ConverterRegistry;
import com.quaterio.diagnostic.otx.runner.impl.DiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.model.BuildDataModel;
import com.quaterio.diagnostic.otx.runner.services.OtxJsonInitializer;
import com.quaterio.diagnostic.zenbetor.execution.Initialization;
import com.quaterio.diagnostic.zenbetor.screens.UIAdapterStub;
import com.quaterio.diagnostic.zenbetor.service.impl.LimasBasedMobileUserService;
import com.quaterio.rtmanager.core.rtmanager.endpoint.RTManagerLocal;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;
import com.quaterio.rtmanager.shared.core.state.RTState;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The OTX commissioning's bus scan as the app runs it (OtxCommunicationUseCase2 → OtxVciRepository
 * → InstallationLinkController → the stack's controller), begun behind the licence check: the
 * user signed in and the stack initialised with its project selected as login and init leave them
 * once the check has passed (no key made, no check passed in main code). The scan selects the
 * vehicle information, finds the D-PDU API stand-in's VCI under the app's name, connects it, opens
 * the main ECU's link on it and runs the bus topology read (com.eaapi.ApiFunctionsOnlineQueries,
 * written for the test) on the link, online. The read's request goes out through the link's hex
 * service (its request and response one byte field each, to the PDU's end), the stand-in answers
 * it and the ECU comes back listed as the app maps it (OtxBusScanMapper). The stack set-up here
 * serves OtxCommissioningWalkTest too.
 */
public class OtxBusScanTest {

	private static final String RESOURCE = "ISO_13400_on_IEEE_802_3";
	private static final String MAIN_ECU_LINK = "LL_0000_Main_ECU_CAN01";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theBusScanListsTheEcuTheStandInAnswersFor() throws Exception {
		File root = folder.getRoot();
		writeDPduApiDescription(root);
		File odx = writeProject(root);
		File otx = writeOtxProject(root);
		File license = folder.newFolder("License");

		DefaultDiagnosticComponents components = new DefaultDiagnosticComponents();
		components.getInitModel().setWorkingDirectory(root.getAbsolutePath());
		components.getInitModel().setOdxDataPath(odx.getAbsolutePath());
		components.getInitModel().setOtxDataPath(otx.getAbsolutePath());
		components.getInitModel().setOtxFilePath("");
		components.getInitModel().setLicenseDir(license.getAbsolutePath());
		initialiseBehindTheCheck(components, root, odx, otx);
		LimasBasedMobileUserService user = components.getConfiguration().getMobileUserService();
		user.getUserState().setRole(license.getAbsolutePath());
		set(user, "token", "session");

		File licenceFile = folder.newFile("license.bin");
		OtxVciRepository repository = new OtxVciRepository(new InstallationLinkController(components),
				new DiagnosticDataGateway(components), licenceFile::getPath);
		Observable<VinDevice> scan = new OtxCommunicationUseCase2(repository, Runnable::run, () -> Schedulers.trampoline())
				.buildUseCaseObservable(kotlin.Unit.INSTANCE);
		VinDevice device = scan.blockingFirst();

		// the ECU the stand-in answers for on the main link, listed as the app maps it
		assertEquals("75712342312345", device.getSerialNumber());
		StoredDevice stored = DeviceMapper2Kt.toStoredDevice(device.getDevice());
		assertEquals(DeviceType2.VITODENS_200, stored.getDeviceType());
		assertEquals(DeviceType.HMUMASTER, stored.getDeviceObjectProperty());
		assertEquals("1.2.3.4", stored.getSoftwareVersion());
	}

	/** The stand-in's VCI as the D-server reads it (RDF, MDF, CDF) and named as the app names its DoIP VCI. */
	static void writeDPduApiDescription(File root) throws Exception {
		write(root, "D-PDU-API_RDF.xml", "<MVCI_PDU_API_ROOT><MVCI_PDU_API ID=\"API_1\"><SHORT_NAME>STAND_IN</SHORT_NAME>"
				+ "<LIBRARY_FILE URI=\"libpduapi.so\"/><MODULE_DESCRIPTION_FILE URI=\"MDF.xml\"/>"
				+ "<CABLE_DESCRIPTION_FILE URI=\"CDF.xml\"/></MVCI_PDU_API></MVCI_PDU_API_ROOT>");
		write(root, "MDF.xml", "<MVCI_MODULE_DESCRIPTION><BUSTYPE ID=\"BT_1\"><SHORT_NAME>IEEE_802_3</SHORT_NAME><ID>1</ID></BUSTYPE>"
				+ "<PROTOCOL ID=\"P_1\"><SHORT_NAME>ISO_14229_3_on_ISO_13400_2</SHORT_NAME><ID>1</ID></PROTOCOL>"
				+ "<RESOURCE ID=\"R_1\"><SHORT_NAME>" + RESOURCE + "</SHORT_NAME><ID>1</ID><BUSTYPE ID_REF=\"BT_1\"/>"
				+ "<PROTOCOL ID_REF=\"P_1\"/></RESOURCE>"
				+ "<MODULE_TYPE ID=\"MT_1\"><SHORT_NAME>StandIn</SHORT_NAME><ID>1</ID><RESOURCE ID_REF=\"R_1\"/></MODULE_TYPE>"
				+ "</MVCI_MODULE_DESCRIPTION>");
		write(root, "CDF.xml", "<MVCI_CABLE_DESCRIPTION/>");
		write(root, "vciMapping.properties", "ZenbetorDoIP\\ 1=Description->PduStandIn\n");
	}

	/**
	 * A binary project (the server's own format) with the vehicle information the app selects, its
	 * main ECU's logical link and that ECU's location holding the generated hex service.
	 */
	static File writeProject(File root) throws Exception {
		File odx = new File(root, "ODX/Demo");
		odx.mkdirs();
		In2sMCDDbLocation location = new In2sMCDDbLocation();
		location.myShortName = SerialHelper.internString("BV_Boiler");
		location.myFileName = "BV_Boiler";
		location.myAccessKey = new In2sMCDAccessKey(RESOURCE, null, "BV_Boiler", null, null);
		In2sMCDDbPhysicalVehicleLinkOrInterface ethernet = new In2sMCDDbPhysicalVehicleLinkOrInterface();
		ethernet.myShortName = SerialHelper.internString("ETH");
		ethernet.myLinkTypeString = SerialHelper.internString("IEEE_802_3");
		In2sMCDDbLogicalLink link = new In2sMCDDbLogicalLink();
		link.myShortName = SerialHelper.internString(MAIN_ECU_LINK);
		link.myPhysicalLink = ethernet;
		link.myProtocolType = SerialHelper.internString(RESOURCE);
		link.myDbLocation = location;
		link.myOriginAccessKey = SerialHelper.internString("BV_Boiler");
		In2sMCDDbProject.accessKeyTable.put("BV_Boiler", location);
		In2sMCDDbVehicleInformation vis = new In2sMCDDbVehicleInformation();
		vis.myShortName = SerialHelper.internString("VI_LogicLinkTableDoIP");
		((In2sMCDDbLogicalLinks) vis.getDbLogicalLinks()).add(link);
		In2sMCDDbProject project = new In2sMCDDbProject();
		project.myShortName = SerialHelper.internString("Demo");
		((In2sMCDDbVehicleInformations) project.getDbVehicleInformations()).add(vis);

		In2sMCDDbHexService hex = new In2sMCDDbHexService();
		hex.myShortName = SerialHelper.internString("#RT_GEN_DS_HEXSERVICE");
		hex.myCopData = new PduCopCtrlData();
		hex.myCopData.setpExpectedResponseArray(new PduExpRespData[0]);
		hex.myCopData.setNumSendCycles(1);
		hex.myCopData.setNumReceiveCycles(1);
		hex.myDbRequest = new In2sMCDDbRequest();
		hex.myDbRequest.myDbRequestParameters = new In2sMCDDbRequestParameters();
		hex.myDbRequest.myDbRequestParameters.add(wholePdu(new In2sMCDDbRequestParameter()));
		In2sMCDDbResponse response = new In2sMCDDbResponse();
		response.myShortName = SerialHelper.internString("#RT_GEN_RES_HEXSERVICE");
		((In2sMCDDbResponseParameters) response.getDbResponseParameters()).add(wholePdu(new In2sMCDDbResponseParameter()));
		((In2sMCDDbResponses) hex.getDbResponses()).add(response);
		In2sMCDDbLocationInternal ecu = new In2sMCDDbLocationInternal();
		ecu.getDbDiagComPrimitives();
		ecu.uniqueComPrimitives.add(hex);

		In2sStatics.setExternalizer(new UnavailableExternalizer() {
			@Override
			public boolean isSerProc() {
				return false;
			}
		});
		ZipHandler.exists(new File(odx, "Demo").getAbsolutePath());
		ZipHandler.writeObject(In2sMCDServer.JALSAZO_MCD_SERVER_VERSION, In2sStatics.SER_PROJECT_VERSIONS_TAB, 0);
		ZipHandler.writeObject(project, In2sStatics.SER_PROJECT_HEAD_NAME, 0);
		ZipHandler.writeObject(ecu, "[Protocol]" + RESOURCE + ".[EcuBaseVariant]BV_Boiler.i2s", 0);
		ZipHandler.writeObject(null, In2sStatics.SER_PROJECT_STR_TAB, 1);
		ZipHandler.setCleanupEnabled(false);
		In2sStatics.setExternalizer(null);
		return odx;
	}

	/** The hex service's one request or response parameter: a byte field from the PDU's first byte to its end. */
	private static <T extends In2sMCDDbParameter> T wholePdu(T pdu) {
		In2sDbDiagCodedType coded = new In2sDbDiagCodedType();
		coded.setXsiType((byte) 2);
		coded.setBaseDataType((short) 3);
		coded.setMinLength(0);
		coded.myTermination = SerialHelper.internString("END-OF-PDU");
		In2sDbPhysicalType physical = new In2sDbPhysicalType();
		physical.setBaseDataType((short) 3);
		In2sDbCompuMethod identical = new In2sDbCompuMethod();
		identical.setCategory(SerialHelper.intern("IDENTICAL"));
		In2sDbSimpleDOP dop = new In2sDbSimpleDOP();
		dop.setDiagCodedType(coded);
		dop.setPhysicalType(physical);
		dop.setDbCompuMethod(identical);
		In2sMCDDbValueSimpleParameter value = new In2sMCDDbValueSimpleParameter();
		value.setSimpleDop(dop);
		value.setValue(new In2sMCDValue(new byte[0], 3));
		pdu.myShortName = SerialHelper.internString("PDU");
		pdu.myBytePosition = 0;
		pdu.myDbParameter = value;
		return pdu;
	}

	/** The OTX project: one jar with the bus topology read and the commissioning sequence. */
	static File writeOtxProject(File root) throws Exception {
		File otx = new File(root, "OTX");
		otx.mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(otx, "project.jar")))) {
			for (String folder : new String[] {"com/eaapi", "com/commissioning"}) {
				for (File sequence : new File("target/test-classes/" + folder).listFiles()) {
					jar.putNextEntry(new JarEntry(folder + "/" + sequence.getName()));
					jar.write(Files.readAllBytes(sequence.toPath()));
					jar.closeEntry();
				}
			}
		}
		return otx;
	}

	/**
	 * The stack as Initialization.initialize leaves it once the D-server's project selection has
	 * passed the licence check: the runner's init steps, with the selection done as
	 * In2sMCDServer.selectProject does it behind its check.
	 */
	static void initialiseBehindTheCheck(DefaultDiagnosticComponents components, File root, File odx, File otx)
			throws Exception {
		DiagnosticOtxRunner runner = (DiagnosticOtxRunner) Initialization.getRunner();
		BuildDataModel model = new BuildDataModelBuilder()
				.withWorkingDir(root.getAbsolutePath()).withOdxDataPath(odx.getAbsolutePath())
				.withOtxDataPath(otx.getAbsolutePath()).withOtxFilesPath("")
				.withVciStateListener(components.getConfiguration().getVciStateListenerService())
				.withBlackList(components.getConfiguration().getBlackList()).build();
		runner.setHMIAdapterSupplier(UIAdapterStub::getInstance);
		runner.setComponentAdapterSupplier(UIAdapterStub::getInstance);
		set(runner, "buildDataModel", model);
		McdRuntimeManager runtime = (McdRuntimeManager) new RTManagerLocal().create(root.getAbsolutePath());
		runtime.initSystem(root.getAbsolutePath());
		runtime.setProjectsPath(odx.getParentFile().getAbsolutePath());

		In2sMCDSystem system = (In2sMCDSystem) runtime.getMcdSystem();
		MCDDbProjectDescription description = system.getDbProjectDescriptions().getItemByName("Demo");
		In2sMCDServer server = In2sMCDServer.getInstance();
		server.validLicence();
		In2sStatics.setProjectPath(In2sMCDServer.getProjectsPath() + File.separator + "Demo");
		In2sStatics.setPduCreator(new PduCreator());
		In2sMCDProject project = new In2sMCDProject(description, system);
		system.setSystemState(2306);
		server.setProject(project);
		server.addClientToProject(system);
		server.getEventLogic().informHandler(new SystemProjectSelectedEvent(system));
		server.startServer();
		project.select_DbVehicleInformation(null);
		runtime.notifyListeners(RTState.Initialized);

		set(runner, "runtimeManagerLocal", runtime);
		set(runner, "vciManager", runtime.getVciManager());
		runtime.getVciManager().prepareInterface();
		runtime.getVciManager().addListener(model.getVciStateListener());
		call(runner, "loadHMIService");
		call(runner, "initOtxExecutorAdapterBuilder");
		call(runner, "loadOTXExecutors");
		OtxRunnerConstants.SEQUENCE_REPOSITORY.initializeWithFilter(runner, model.getBlackList());
		ConverterRegistry.registerDefaults();
		set(runner, "initialized", true);
		OtxJsonInitializer.INSTANCE.init(components.getConfiguration().getLogicalLinkRepository(), runner);
		runner.setDoIPSetting(Initialization.doIPModel.toConfigString());
	}

	private static void write(File root, String name, String text) throws Exception {
		Files.writeString(new File(root, name).toPath(), text);
	}

	static void set(Object target, String name, Object value) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static void call(Object target, String name) throws Exception {
		Method method = target.getClass().getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(target);
	}
}
