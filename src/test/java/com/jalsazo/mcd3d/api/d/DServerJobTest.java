/*
 * Compiles two job classes from source at test time, packs them into the project's jobs.jar and
 * runs them as primitives on the logical link from DServerLinkTest.openLink. Each test calls
 * writeProject first, which also sets the project path. dbJob then builds a database job naming a
 * class in that jar, the link turns it into a primitive, and executeBehindCheck or the
 * asynchronous loop sets the primitive's fields before calling execute directly. The jobs report
 * through setJobInfo, so assertions compare getJobInfo and the state left after the run.
 */
package com.jalsazo.mcd3d.api.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import asam.d.MCDEventHandler;
import asam.d.MCDException;
import asam.d.MCDResult;
import asam.job.SingleEcuJobTemplate;

import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduExpRespData;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A single-ECU job and a flash job, loaded from the project's job jar as In2sDbProgCode loads them
 * and run on a logical link of the stand-in. The tests begin behind the licence check: they do what
 * executeSync does once the check passes and call the job's execute.
 */
public class DServerJobTest {

	/**
	 * Reports the link's short name as job info and sends one final result; the test expects
	 * "ident of LL_Boiler".
	 */
	private static final String IDENT_JOB = "package job;\n"
			+ "import asam.d.*;\n"
			+ "public class IdentJob implements asam.job.SingleEcuJobTemplate {\n"
			+ "  public void execute(MCDRequestParameters p, MCDJobApi api, MCDLogicalLink link, MCDSingleEcuJob job) throws MCDException {\n"
			+ "    api.setJobInfo(link, job, \"ident of \" + link.getDbObject().getShortName());\n"
			+ "    api.sendFinalResult(job.createResult(1793, 0, \"\", 0, \"\", 0));\n"
			+ "  }\n"
			+ "}\n";

	/**
	 * For every segment of every data block in the session, appends its start address in hex, its
	 * byte count and its first byte, then sends the final result.
	 */
	private static final String FLASH_JOB = "package job;\n"
			+ "import asam.d.*;\n"
			+ "public class FlashJob implements asam.job.FlashJobTemplate {\n"
			+ "  public void execute(MCDRequestParameters p, MCDJobApi api, MCDLogicalLink link, MCDFlashJob job, MCDDbFlashSession session) throws MCDException {\n"
			+ "    String info = \"\";\n"
			+ "    for (long b = 0; b < session.getDbDataBlocks().getCount(); b++) {\n"
			+ "      MCDDbFlashSegments segments = session.getDbDataBlocks().getItemByIndex(b).getDbFlashSegments();\n"
			+ "      for (long s = 0; s < segments.getCount(); s++) {\n"
			+ "        byte[] data = segments.getItemByIndex(s).getBinaryData();\n"
			+ "        info += Long.toHexString(segments.getItemByIndex(s).getSourceStartAddress()) + \":\" + data.length + \":\" + data[0];\n"
			+ "      }\n"
			+ "    }\n"
			+ "    api.setJobInfo(link, job, info);\n"
			+ "    api.sendFinalResult(job.createResult(1793, 0, \"\", 0, \"\", 0));\n"
			+ "  }\n"
			+ "}\n";

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	/** The project folder holding jobs.jar with the two jobs. */
	private void writeProject() throws Exception {
		File project = root.newFolder("project");
		File ident = new File(root.getRoot(), "IdentJob.java");
		File flash = new File(root.getRoot(), "FlashJob.java");
		Files.write(ident.toPath(), IDENT_JOB.getBytes());
		Files.write(flash.toPath(), FLASH_JOB.getBytes());
		// Compiles both sources against the code location holding SingleEcuJobTemplate so the asam
		// types resolve. The package declaration puts the classes under job/ in the root folder,
		// and run returns 0 only when compilation succeeds.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
				new File(SingleEcuJobTemplate.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(), "-d", root.getRoot().getPath(), ident.getPath(), flash.getPath()));
		// Entries keep the job/ path so the entry points job.IdentJob and job.FlashJob name real
		// classes.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(project, "jobs.jar")))) {
			for (String job : new String[] {"IdentJob", "FlashJob"}) {
				jar.putNextEntry(new JarEntry("job/" + job + ".class"));
				jar.write(Files.readAllBytes(new File(root.getRoot(), "job/" + job + ".class").toPath()));
			}
		}
		In2sStatics.setProjectPath(project.getPath());
	}

	/**
	 * Short name and entry point are both the class name, the syntax is JAR, and the code file is
	 * the jobs.jar written above. The expected response array is empty rather than null. The
	 * method is generic so callers keep the concrete job type.
	 */
	private static <T extends In2sMCDDbJob> T dbJob(T job, String entryPoint) {
		job.myShortName = SerialHelper.internString(entryPoint);
		job.myProgCode = new In2sDbProgCode();
		job.myProgCode.myCodeFile = SerialHelper.internString("jobs.jar");
		job.myProgCode.mySyntax = SerialHelper.internString("JAR");
		job.myProgCode.myEntryPoint = SerialHelper.internString(entryPoint);
		job.myCopData = new PduCopCtrlData();
		job.myCopData.setpExpectedResponseArray(new PduExpRespData[0]);
		job.myDbRequest = new In2sMCDDbJobRequest();
		return job;
	}

	/** What executeSync does once the licence check has passed. */
	private static MCDResult executeBehindCheck(In2sMCDJob job) throws Exception {
		// Sets what executeSync sets: synchronous mode, a reset counter, start state 25090 and an
		// empty error list; a finished run leaves state 25089, as the tests assert.
		job.isSyncExecute = true;
		job.setResetCounter();
		job.setState(25090);
		job.myErrors = new In2sMCDErrors();
		return job.execute();
	}

	@Test
	public void singleEcuJobRunsFromTheProjectJar() throws Exception {
		writeProject();
		In2sMCDLogicalLink link = DServerLinkTest.openLink(root.getRoot());
		In2sMCDJob job = (In2sMCDJob) link.createDiagComPrimitiveByDbObject(dbJob(new In2sMCDDbSingleEcuJob(), "job.IdentJob"));

		assertNotNull(executeBehindCheck(job));
		assertEquals("ident of LL_Boiler", job.getJobInfo());
		assertEquals(25089, job.getState());
	}

	@Test
	public void flashJobReadsTheSessionsHexFile() throws Exception {
		writeProject();
		File hex = root.newFile("ecu.hex");
		Files.write(hex.toPath(), Arrays.asList(
				":10100000000102030405060708090A0B0C0D0E0F68",
				":10200000101112131415161718191A1B1C1D1E1F58",
				":00000001FF"));
		In2sMCDDbFlashData data = new In2sMCDDbFlashData();
		data.myDataFileName = SerialHelper.internString(hex.getAbsolutePath());
		data.myDataFormat = 1; // Intel HEX
		In2sMCDDbFlashFilter filter = new In2sMCDDbFlashFilter();
		// The filter spans 0x2000 to 0x200F, so of the two 16-byte records only the one at 0x2000
		// is kept.
		filter.myFilterStart = 0x2000;
		filter.myFilterEnd = 0x200F;
		In2sMCDDbFlashDataBlock block = new In2sMCDDbFlashDataBlock();
		block.myShortName = SerialHelper.internString("Block_Application");
		block.myFlashData = data;
		block.getDbFlashFilters();
		block.myDbFlashFilters.add(filter);
		In2sMCDDbFlashSession session = new In2sMCDDbFlashSession();
		session.getDbDataBlocks();
		session.myFlashDataBlocks.add(block);
		In2sMCDLogicalLink link = DServerLinkTest.openLink(root.getRoot());
		In2sMCDFlashJob job = (In2sMCDFlashJob) link.createDiagComPrimitiveByDbObject(dbJob(new In2sMCDDbFlashJob(), "job.FlashJob"));
		job.setSession(session);

		assertNotNull(executeBehindCheck(job));
		// One block with one segment gives start 2000 in hex, 16 bytes, and a first byte of 0x10,
		// printed as 16.
		assertEquals("2000:16:16", job.getJobInfo());
	}

	@Test
	public void flashJobWithoutSessionFailsInsteadOfReturningNoResult() throws Exception {
		writeProject();
		In2sMCDLogicalLink link = DServerLinkTest.openLink(root.getRoot());
		In2sMCDFlashJob job = (In2sMCDFlashJob) link.createDiagComPrimitiveByDbObject(dbJob(new In2sMCDDbFlashJob(), "job.FlashJob"));

		// Without setSession, the flash job throws MCDException rather than returning a null
		// result, and the state still ends at 25089.
		assertThrows(MCDException.class, () -> executeBehindCheck(job));
		assertEquals(25089, job.getState());
	}

	/** A job whose class is of the other template, run asynchronously: nothing runs, and the terminated event still comes. */
	@Test
	public void jobOfTheOtherTemplateStillTerminatesAnAsynchronousRun() throws Exception {
		writeProject();
		In2sMCDLogicalLink link = DServerLinkTest.openLink(root.getRoot());
		BlockingQueue<Object> terminated = new LinkedBlockingQueue<>();
		// The handler records only onPrimitiveTerminated's primitive and returns null for every
		// other callback.
		link.setEventHandler((MCDEventHandler) Proxy.newProxyInstance(DServerJobTest.class.getClassLoader(),
				new Class<?>[] {MCDEventHandler.class}, (proxy, method, args) -> {
					if (method.getName().equals("onPrimitiveTerminated")) terminated.add(args[0]);
					return null;
				}));
		// Each database job names the class of the other template: the single-ECU job points at
		// FlashJob, and the flash job at IdentJob.
		In2sMCDJob single = (In2sMCDJob) link.createDiagComPrimitiveByDbObject(dbJob(new In2sMCDDbSingleEcuJob(), "job.FlashJob"));
		In2sMCDJob flash = (In2sMCDJob) link.createDiagComPrimitiveByDbObject(dbJob(new In2sMCDDbFlashJob(), "job.IdentJob"));

		for (In2sMCDJob job : new In2sMCDJob[] {single, flash}) {
			job.isSyncExecute = false; // as executeAsync queues it once the check has passed
			job.setResetCounter();
			job.setState(25090);
			job.myErrors = new In2sMCDErrors();
			// Asynchronous execute returns null, and the terminated event must still reach the
			// handler; the test polls up to 10 seconds per job.
			assertNull(job.execute());
			assertSame(job, terminated.poll(10, TimeUnit.SECONDS));
		}
	}
}
