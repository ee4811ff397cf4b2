/*
 * Checks OtxExecutionValidationManager.validate against procedures of the packed sequence jar.
 * validate returns normally for a call that fits and otherwise throws OtxExecutionFailures. The
 * helper turns that into the single failure it holds, or null on success, so each test asserts on
 * one Throwable.
 */
package com.jalsazo.otx2java.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalsazo.otx2java.executor.seq.DemoSequences;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.exception.OtxExecutionFailures;
import com.quaterio.otx.executor.api.exception.OtxParameterNotFound;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

import org.junit.Test;

public class OtxExecutionValidationManagerTest {

	private static OtxParameter param(String name, long value) {
		OtxParameter parameter = new OtxParameter();
		parameter.setName(name);
		parameter.setValue(new OtxInteger(value));
		return parameter;
	}

	private static Throwable validate(String procedure, OtxParameter... params) throws Exception {
		File jar = SequenceJar.jar();
		// The jar gets its own URLClassLoader with the test's loader as parent, so both the
		// sequence classes and the executor API resolve through it.
		ClassLoader loader = URLClassLoader.newInstance(new URL[] { jar.toURI().toURL() }, getClass0().getClassLoader());
		try {
			new OtxExecutionValidationManager().validate(new OtxSequence(DemoSequences.class.getName(), procedure),
					jar.getAbsolutePath(), loader, Locale.ENGLISH, params);
			return null;
		} catch (OtxExecutionFailures failures) {
			// Every failing case here must produce exactly one failure, which the helper hands
			// back.
			assertEquals(1, failures.getList().size());
			return failures.getList().iterator().next();
		}
	}

	/**
	 * Static helpers cannot call getClass, so the test class is named directly.
	 */
	private static Class<?> getClass0() {
		return OtxExecutionValidationManagerTest.class;
	}

	@Test
	public void aCallThatFitsTheProcedurePasses() throws Exception {
		assertEquals(null, validate("add", param("a", 1), param("b", 2)));
	}

	@Test
	public void anUndeclaredParameterIsReported() throws Exception {
		// c is not a parameter of add; it must be reported as not found, with a message naming it.
		Throwable failure = validate("add", param("a", 1), param("c", 2));
		assertTrue(failure instanceof OtxParameterNotFound);
		assertTrue(failure.getMessage(), failure.getMessage().contains("c"));
	}

	@Test
	public void anUnknownProcedureIsReported() throws Exception {
		// An unknown procedure must fail, and the message must name it.
		Throwable failure = validate("subtract");
		if (failure == null) {
			fail("no failure for an unknown procedure");
		}
		assertTrue(failure.getMessage(), failure.getMessage().contains("subtract"));
	}

	@Test
	public void aCallWithoutAnExecutionDirectoryIsReported() throws Exception {
		try {
			// Apart from the empty execution directory the call fits add, so that directory is the
			// cause of the one failure.
			new OtxExecutionValidationManager().validate(new OtxSequence(DemoSequences.class.getName(), "add"), "",
					getClass0().getClassLoader(), Locale.ENGLISH, param("a", 1), param("b", 2));
			fail("validated without an execution directory");
		} catch (OtxExecutionFailures failures) {
			assertEquals(1, failures.getList().size());
		}
	}
}
