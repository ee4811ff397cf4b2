/*
 * Provides small OTX procedures for the executor's tests. Each is a static method that takes the
 * BaseManager and a Parameter bag, writes its out parameters into the bag and returns that same
 * bag. Every procedure reaches its parameters through the var helper, which looks a variable up by
 * name. The names used in each body must therefore match those declared in the inParameters and
 * outParameters strings of its @OtxProcedure. Between them the procedures cover plain arithmetic,
 * a loop that only stops from outside, a handled exception, two parallel lanes and a read of the
 * static context variable limit.
 */
package com.jalsazo.otx2java.executor.seq;

import com.jalsazo.otx2java.executor.util.BaseManager;
import com.quaterio.annotations.OtxProcedure;
import com.quaterio.otx.common.controlflow.OtxCatch;
import com.quaterio.otx.common.controlflow.OtxControlFlow;
import com.quaterio.otx.common.controlflow.OtxHandler;
import com.quaterio.otx.common.controlflow.OtxParallel;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxNumeric;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.variable.OtxVariable;

import java.util.Arrays;

/**
 * Test sequences in the shape otx2java gives them: each procedure is a static method
 * (BaseManager, Parameter) with its parameters declared in @OtxProcedure as name:type:json.
 * The test packs this class into the project jar that the executor loads.
 */
public class DemoSequences {

	/** A context variable: the ContextFile line "...DemoSequences#limit=..." sets it. */
	static OtxVariable<OtxInteger> limit = new OtxVariable<>(new OtxInteger(1));

	/**
	 * The cast is unchecked. The caller picks T, and a wrong choice only shows up later as a
	 * ClassCastException where the value is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends com.quaterio.otx.common.value.OtxValue> OtxVariable<T> var(Parameter p, String name) {
		// Parameter keys are OtxString values, so the plain name is wrapped first. The name must
		// be one declared in the procedure's annotation.
		return p.get(new OtxString(name));
	}

	@OtxProcedure(name = "add", metaData = "", inParameters = "{a:OtxInteger:\"OtxInteger( 0L )\"#b:OtxInteger:\"OtxInteger( 0L )\"}",
			outParameters = "{sum:OtxInteger:\"OtxInteger( 0L )\"#text:OtxString:\"OtxString(  )\"}", inOutParameters = "", implementedSig = "",
			validity = "", specification = "Adds a and b", inParametersSpecification = "",
			outParametersSpecification = "", inOutParametersSpecification = "", validityClassName = "")
	public static Parameter add(BaseManager bm, Parameter p) {
		// Both inputs default to OtxInteger 0 per the annotation, so a run without inputs adds 0
		// and 0.
		OtxInteger a = DemoSequences.<OtxInteger>var(p, "a").getValue();
		OtxInteger b = DemoSequences.<OtxInteger>var(p, "b").getValue();
		// The sum is held as OtxNumeric because that is the type add returns, and it is stored
		// into sum the same way.
		OtxNumeric sum = a.add(b);
		DemoSequences.<OtxNumeric>var(p, "sum").setValue(sum);
		// text repeats the sum as a string after the prefix "sum=", so a test can check one out
		// parameter against the other.
		DemoSequences.<OtxString>var(p, "text").setValue(new OtxString("sum=").concatenate(sum.toOtxString()));
		return p;
	}

	@OtxProcedure(name = "loop", metaData = "", inParameters = "", outParameters = "{rounds:OtxInteger:\"OtxInteger( 0L )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Loops until stopped",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter loop(BaseManager bm, Parameter p) {
		// rounds is looked up once, outside the loop, and the same variable is updated in every
		// pass.
		OtxVariable<OtxInteger> rounds = var(p, "rounds");
		// The condition is always true, so the body's bm.checkExit() is the only way the loop
		// ends.
		OtxControlFlow.whileLoop(() -> true, () -> {
			bm.checkExit();
			// Each pass adds one, so rounds tells how many passes ran before the stop. With the 5
			// ms sleep this is roughly the run time divided by 5.
			rounds.setValue(rounds.getValue().increment());
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// stop interrupts the sleep; checkExit ends the loop
			}
		}, "loop");
		return p;
	}

	@OtxProcedure(name = "divide", metaData = "", inParameters = "{a:OtxInteger:\"OtxInteger( 0L )\"#b:OtxInteger:\"OtxInteger( 0L )\"}",
			outParameters = "{result:OtxInteger:\"OtxInteger( 0L )\"#error:OtxString:\"OtxString(  )\"}", inOutParameters = "", implementedSig = "",
			validity = "", specification = "Divides, a Handler catches the ArithmeticException",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter divide(BaseManager bm, Parameter p) {
		// caught is the variable bound to the OtxCatch below. The catch body reads it to name the
		// exception's type, so the handler must have filled it before that body runs.
		OtxVariable<OtxException> caught = new OtxVariable<>();
		// The catch is limited to CoreTypes.ArithmeticException, and the third argument is null.
		// With the default b of 0, the division is the step the specification expects to fail,
		// leaving result unset and error set.
		OtxHandler.handle(() -> DemoSequences.<OtxNumeric>var(p, "result").setValue(
						DemoSequences.<OtxInteger>var(p, "a").getValue().divide(DemoSequences.<OtxInteger>var(p, "b").getValue())),
				Arrays.asList(new OtxCatch(() -> DemoSequences.<OtxString>var(p, "error").setValue(
						new OtxString("caught " + caught.getValue().getOtxDataType_2().getName())), caught,
						CoreTypes.ArithmeticException)),
				null);
		return p;
	}

	@OtxProcedure(name = "lanes", metaData = "", inParameters = "", outParameters = "{left:OtxString:\"OtxString(  )\"#right:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Two parallel lanes",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter lanes(BaseManager bm, Parameter p) {
		// Each lane writes the name of the thread that runs it. Comparing left with right shows
		// whether the two lanes ran on different threads.
		OtxParallel.start(Arrays.asList(
				() -> DemoSequences.<OtxString>var(p, "left").setValue(new OtxString(Thread.currentThread().getName())),
				() -> DemoSequences.<OtxString>var(p, "right").setValue(new OtxString(Thread.currentThread().getName()))),
				bm.getEventProvider());
		return p;
	}

	@OtxProcedure(name = "context", metaData = "", inParameters = "", outParameters = "{value:OtxInteger:\"OtxInteger( 0L )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Reads a context variable",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter context(BaseManager bm, Parameter p) {
		// limit starts at 1 and keeps that value unless the context file sets it, so value is 1
		// when no context is given.
		DemoSequences.<OtxInteger>var(p, "value").setValue(limit.getValue());
		return p;
	}
}
