/*
 * Turns parameter-change callbacks from the OTX executor into stored running results. Each change
 * is checked against the sequence catalog for this api and procedure. Only parameters the catalog
 * marks writable are wrapped, one per result, in an ExecutionResult with status RUNNING, the
 * current time and the next index from the id provider, then added to the result repository. The
 * api, procedure and id fields are read at each callback, so setters called between changes affect
 * only later results.
 */
package com.quaterio.diagnostic.otx.runner.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.OtxRunnerConstants;
import com.quaterio.diagnostic.otx.runner.repositories.ExecutionResultRepository;
import com.quaterio.diagnostic.otx.runner.repositories.OtxSequenceCatalog;
import com.quaterio.diagnostic.otx.runner.threadpool.ExecutionIdProvider;
import com.quaterio.diagnostic.otx.runner.threadpool.ExecutionStatus;
import com.quaterio.otx.executor.api.ParameterChangedListener;
import com.quaterio.otx.executor.api.data.OtxParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores every changed parameter that should be collected for the sequence as
 * a running {@link ExecutionResult}.
 */
public class AsynchronousExecutionParameterChangedListener implements ParameterChangedListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(AsynchronousExecutionParameterChangedListener.class);

	private ExecutionIdProvider resultIndexer;

	private ExecutionResultRepository executionStorage;

	private String id;

	private String procedure;

	private String api;

	/**
	 * Taken from a shared constant rather than the constructor, so every listener queries the same
	 * catalog.
	 */
	private OtxSequenceCatalog sequenceRepository = OtxRunnerConstants.SEQUENCE_REPOSITORY;

	public AsynchronousExecutionParameterChangedListener(String api, String procedure, String id, ExecutionResultRepository executionStorage,
		ExecutionIdProvider resultIndexer) {
		super();
		this.procedure = procedure;
		this.api = api;
		this.id = id;
		this.executionStorage = executionStorage;
		this.resultIndexer = resultIndexer;
	}

	public String getApi() {
		return api;
	}

	public String getId() {
		return id;
	}

	public String getProcedure() {
		return procedure;
	}

	@Override
	public void parameterChanged(OtxParameter parameter) {

		boolean shouldResultBeCollected = sequenceRepository.hasWritableParameter(api, procedure, parameter.getName());

		if (shouldResultBeCollected) {
			LOGGER.info("New result is received.");
			List<OtxParameter> parameters = new ArrayList<OtxParameter>();
			parameters.add(parameter);
			// The api becomes the result's namespace and the procedure its sequence; nextId is
			// drawn only for collected changes, so skipped parameters use up no index.
			ExecutionResult result = new ExecutionResult(id, ExecutionStatus.RUNNING, new Date(), parameters, api, procedure, resultIndexer.nextId());
			executionStorage.addResult(result);
			LOGGER.info("New result is stored in the repository");
		}

	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProcedure(String methodName) {
		this.procedure = methodName;
	}

}
