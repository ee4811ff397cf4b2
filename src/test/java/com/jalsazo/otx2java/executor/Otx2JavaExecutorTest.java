/*
 * Runs the procedures of DemoSequences through the executor that SequenceJar configures over the
 * packed test jar, with one new session per run. Parameters are named OtxParameter objects: inputs
 * carry values, and outputs start empty and hold the results once run returns. The tests cover
 * listing sequences with their signatures, listeners, stopping a run from another thread,
 * exception handlers, parallel lanes, and values read from a context file.
 */
package com.jalsazo.otx2java.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalsazo.otx2java.executor.seq.DemoSequences;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.OtxSession;
import com.quaterio.otx.executor.api.adapter.OtxExecutorAdapterBuilder;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class Otx2JavaExecutorTest {

	/**
	 * Sequences are addressed by this fully qualified class name plus a procedure name.
	 */
	private static final String NS = DemoSequences.class.getName();

	private static OtxParameter param(String name, OtxValue value) {
		OtxParameter parameter = new OtxParameter();
		parameter.setName(name);
		parameter.setValue(value);
		return parameter;
	}

	/**
	 * Each call configures the executor with the given context file, or null for none, then opens
	 * a new session with the default adapters.
	 */
	private static OtxSession session(String procedure, File contextFile) throws Exception {
		OtxExecutor executor = SequenceJar.executor(contextFile);
		return executor.createOtxSession(new OtxSequence(NS, procedure),
				OtxExecutorAdapterBuilder.executorDefault().build(), "test");
	}

	@Test
	public void listsTheProceduresOfTheJarWithTheirParameters() throws Exception {
		// The loop keeps the last descriptor named add; if none is listed, add stays null and the
		// next line throws.
		Collection<OtxSequenceDescriptor> sequences = SequenceJar.executor(null).getAvailableSequences(true);
		OtxSequenceDescriptor add = null;
		for (OtxSequenceDescriptor descriptor : sequences) {
			if (descriptor.getSequence().getName().equals("add")) {
				add = descriptor;
			}
		}
		assertEquals(OtxSequenceDescriptor.Type.PROCEDURE, add.getType());
		assertEquals("Adds a and b", add.getSpecification());
		assertEquals(2, add.getInParameters().size());
		// Two in-parameters, a and b, and two out-parameters, which the run test reads as sum and
		// text.
		assertEquals(2, add.getOutParameters().size());
	}

	@Test
	public void runsAProcedureAndHandsBackItsOutParameters() throws Exception {
		OtxSession session = session("add", null);
		List<Boolean> running = new ArrayList<>();
		List<String> changed = new ArrayList<>();
		// The running listener records every state change, so one complete run records true, then
		// false.
		session.addRunningListener(running::add);
		session.addParameterChangedListener(p -> changed.add(p.getName()));
		OtxParameter sum = param("sum", null);
		OtxParameter text = param("text", null);
		// sum and text start without values and are filled by the run: 2 + 40 gives 42 and the
		// text sum=42.
		session.run(param("a", new OtxInteger(2)), param("b", new OtxInteger(40)), sum, text);
		assertEquals(42L, ((OtxInteger) sum.getValue()).getValue());
		assertEquals("sum=42", text.getValue().toOtxString().getValue());
		assertEquals(List.of(true, false), running);
		assertTrue(changed.contains("sum"));
	}

	@Test
	public void stopEndsARunningProcedure() throws Exception {
		OtxSession session = session("loop", null);
		CountDownLatch started = new CountDownLatch(1);
		session.addRunningListener(r -> {
			if (r) {
				started.countDown();
			}
		});
		OtxParameter rounds = param("rounds", null);
		// run blocks until the procedure ends, so it runs on its own thread while the test calls
		// stop.
		Thread runner = new Thread(() -> session.run(rounds));
		runner.start();
		// Stop is sent only after the session reports running; the extra half second lets the loop
		// count some rounds.
		assertTrue(started.await(10, TimeUnit.SECONDS));
		Thread.sleep(500);
		session.stop();
		runner.join(10000);
		assertFalse(runner.isAlive());
		// A count above zero shows the loop ran before stop ended it, and that the out-parameter
		// was still handed back.
		assertTrue(((OtxInteger) rounds.getValue()).getValue() > 0);
	}

	@Test
	public void aHandlerCatchesTheArithmeticException() throws Exception {
		OtxParameter error = param("error", null);
		// Dividing 1 by 0 throws inside the procedure; its handler catches the exception and
		// writes to error, so run returns normally.
		session("divide", null).run(param("a", new OtxInteger(1)), param("b", new OtxInteger(0)), error);
		assertEquals("caught ArithmeticException", error.getValue().toOtxString().getValue());
	}

	@Test
	public void parallelLanesBothRun() throws Exception {
		OtxParameter left = param("left", null);
		OtxParameter right = param("right", null);
		session("lanes", null).run(left, right);
		// Each lane writes its own thread name, so two distinct values show both lanes ran.
		assertEquals("thread_1", left.getValue().toOtxString().getValue());
		assertEquals("thread_2", right.getValue().toOtxString().getValue());
	}

	@Test
	public void contextVariablesComeFromTheContextFile() throws Exception {
		File context = new File("target/otx-test/context.properties");
		context.getParentFile().mkdirs();
		// The context file is a properties file keyed namespace#name; here it gives limit the
		// value 42 for DemoSequences.
		Files.write(context.toPath(), (NS + "#limit=42\n").getBytes());
		OtxParameter value = param("value", null);
		session("context", context).run(value);
		assertEquals(42L, ((OtxInteger) value.getValue()).getValue());
	}
}
