package com.quaterio.diagnostic.otx.runner;

import com.quaterio.diagnostic.otx.runner.model.BuildDataModel;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceFilter2;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;

/**
 * Fluent builder: every with-method changes the same model and returns this builder.
 */
public class BuildDataModelBuilder
{
	private BuildDataModel model = new BuildDataModel();

	/** Working directory */
	public BuildDataModelBuilder withWorkingDir(String path)
	{
		model.setWorkingDir(path);
		return this;
	}

	/** Path to the ODX data */
	public BuildDataModelBuilder withOdxDataPath(String path)
	{
		model.setOdxDataPath(path);
		return this;
	}

	/** Path to the OTX data */
	public BuildDataModelBuilder withOtxDataPath(String path)
	{
		model.setOtxDataPath(path);
		return this;
	}

	/** Path to the OTX files */
	public BuildDataModelBuilder withOtxFilesPath(String path)
	{
		model.setOtxFilesPath(path);
		return this;
	}

	/** Vehicle information as String */
	public BuildDataModelBuilder withVehicleInfoSystem(String vis)
	{
		model.setVis(vis);
		return this;
	}

	/** Directory for the Android optimized setup */
	public BuildDataModelBuilder withAndroidOptimizedDir(String backUpDir)
	{
		model.setAndroidOptimizedDir(backUpDir);
		return this;
	}

	/**
	 * Sets the seed-to-key provider used for authentication.
	 */
	public BuildDataModelBuilder withAuthenticationProvider(SeedKeyProvider seedKeyProvider)
	{
		model.setAuthenticationProvider(seedKeyProvider);
		return this;
	}

	/** Sets the {@link VciStateListener} */
	public BuildDataModelBuilder withVciStateListener(VciStateListener vciStateListener)
	{
		model.setVciStateListener(vciStateListener);
		return this;
	}

	/** blacklist for sequences */
	public BuildDataModelBuilder withBlackList(SequenceFilter2 sequenceFilter)
	{
		model.setBlackList(sequenceFilter);
		return this;
	}

	/** Returns the configured BuildDataModel */
	public BuildDataModel build()
	{
		// Returns the same instance each time, not a copy, so later with-calls still change a
		// model already handed out.
		return model;
	}

}
