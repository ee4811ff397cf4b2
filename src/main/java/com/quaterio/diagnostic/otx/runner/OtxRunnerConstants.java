/*
 * Holds fixed directory names for OTX and ODX data, and process-wide singletons. These are a
 * cached sequence catalog, in-memory result and executor repositories, and one
 * DiagnosticOtxRunner. All of them are created when the class is first initialised and are shared
 * by every caller.
 */
package com.quaterio.diagnostic.otx.runner;

import com.quaterio.diagnostic.otx.runner.impl.DiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.repositories.CachedOtxSequenceCatalog;
import com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.InMemoryExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.InMemorySequenceExecutorRepository;
import com.quaterio.diagnostic.otx.runner.repositories.OtxSequenceCatalog;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceExecutorRepository;

/**
 * Shared constants of the OTX runner.
 *
 */
public final class OtxRunnerConstants
{

	public static final String OTX_FILES = "/OTX";
	public static final String OTX_TEMP = "/OTXTemp";
	public static final String OTX_DATA = "/OTXData";
	public static final String ODX_DATA = "/ODXDataBin";

	/* File Repository for Otx*/
	public static final OtxSequenceCatalog SEQUENCE_REPOSITORY = new CachedOtxSequenceCatalog();

	/* Execution result repository for Otx*/
	public static final ExecutionResultRepository EXECUTION_RESULT_REPOSITORY = new InMemoryExecutionResultRepository();

	/* Execution info repository for Otx*/
	public static final SequenceExecutorRepository EXECUTION_REPOSITORY = new InMemorySequenceExecutorRepository();

	/**
	 * Created during class initialisation after the three repositories above, since static fields
	 * initialise in declaration order.
	 */
	public static final IDiagnosticOtxRunner RUNNER = new DiagnosticOtxRunner();


	/**
	 * Private so the class cannot be instantiated; it carries only static members.
	 */
	private OtxRunnerConstants()
	{
	}
}
