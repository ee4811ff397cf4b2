/*
 * Checks three pieces of the OTX runner. The first is init over a temporary working folder holding
 * a D-PDU API description and one ODX binary project. It starts a LimasStandIn before each test,
 * publishes its URL in the system property limas.serverUrl, and closes it afterwards. The init
 * test expects the licence check to refuse the project and leave neither the server nor the runner
 * initialised. The other two tests check that a result repository keeps its listeners through
 * clear, and that the thread pool keeps a run's FAILURE status.
 */
package com.quaterio.diagnostic.otx.runner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalsazo.mcd3d.api.d.DServerFixture;
import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.diagnostic.otx.runner.model.BuildDataModel;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;
import com.quaterio.diagnostic.otx.runner.repositories.InMemoryExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.threadpool.ExecutionStatus;
import com.quaterio.diagnostic.otx.runner.threadpool.ProcedureExecutionRunnable;
import com.quaterio.diagnostic.otx.runner.threadpool.ProcedureExecutionThreadPool;
import com.quaterio.license.library.LimasStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The OTX runner's start (init) over a working folder with the D-PDU API description and an ODX
 * folder holding one binary project: it creates the runtime manager and selects the project, where
 * the D-server's licence check (LIMAS stand-in on loopback) stops it.
 */
public class DiagnosticOtxRunnerTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	private LimasStandIn limas;

	@Before
	public void setUp() throws Exception {
		limas = new LimasStandIn();
		System.setProperty("limas.serverUrl", limas.url());
	}

	@After
	public void tearDown() {
		limas.close();
		System.clearProperty("limas.serverUrl");
	}

	@Test
	public void initStopsAtTheLicenceCheckOfTheProjectSelection() throws Exception {
		DServerFixture.writeRdf(root.getRoot());
		// newFolder creates ODXDataBin/Demo, and the project is then written into ODXDataBin under
		// the name Demo.
		File odx = root.newFolder("ODXDataBin", "Demo");
		DServerFixture.writeProject(odx.getParentFile(), "Demo");

		BuildDataModel model = new BuildDataModel();
		model.setWorkingDir(root.getRoot().getAbsolutePath());
		model.setOdxDataPath(odx.getAbsolutePath());
		DiagnosticOtxRunner runner = new DiagnosticOtxRunner();

		// The message is reported if init gets past the licence check. Otherwise an
		// OtxRunnerInitializationException is expected.
		DServerFixture.refusedByLicenceCheck("initialised without licence", OtxRunnerInitializationException.class, () -> runner.init(model));
		// Both checks show that a refused init leaves no half-initialised state behind.
		assertFalse(In2sMCDServer.isbValid());
		assertFalse(runner.isInitialized());
	}

	@Test
	public void listenersStayAfterClearing() {
		InMemoryExecutionResultRepository results = new InMemoryExecutionResultRepository();
		List<String> ids = new ArrayList<>();
		// The listener is added before clear, so the single id recorded afterwards proves clear
		// kept it.
		results.addListener(ids::add);
		results.clear();
		results.addResult(new ExecutionResult("job", ExecutionStatus.ENDED, new Date(), new ArrayList<>(), "ns", "seq", 1));
		assertEquals(Arrays.asList("job"), ids);
	}

	@Test
	public void aFailedRunKeepsItsStatusInThePool() throws Exception {
		ProcedureExecutionThreadPool pool = new ProcedureExecutionThreadPool(1, 1, 1, TimeUnit.SECONDS);
		// run is overridden to do nothing but set FAILURE, so the test sees only what the pool
		// does with the status.
		ProcedureExecutionRunnable run = new ProcedureExecutionRunnable("job", "ns", "seq", new ArrayList<>(), null,
				new ProcedureExecutionHandler(new DiagnosticOtxRunner()), null) {
			@Override
			public void run() {
				setStatus(ExecutionStatus.FAILURE);
			}
		};
		pool.submit(run);
		pool.shutdown();
		// shutdown followed by awaitTermination guarantees that the run has finished before its
		// status is read.
		assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
		assertEquals(ExecutionStatus.FAILURE, run.getStatus());
	}
}
