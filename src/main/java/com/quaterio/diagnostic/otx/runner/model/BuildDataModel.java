/*
 * Plain holder for build settings: five path strings, a vis string and three collaborators, a
 * SeedKeyProvider, a SequenceFilter2 blackList and a VciStateListener. Values are only stored and
 * returned; nothing is validated or derived, and every setter accepts null. The constructor chosen
 * decides whether workingDir keeps its default.
 */
package com.quaterio.diagnostic.otx.runner.model;

import com.quaterio.diagnostic.otx.runner.SeedKeyProvider;
import com.quaterio.diagnostic.otx.runner.repositories.SequenceFilter2;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;

public class BuildDataModel {

	/**
	 * Stays ".", the current directory, only with the no-arg constructor; the six-argument
	 * constructor overwrites it with whatever it is given, null included.
	 */
	private String workingDir = ".";

	private String odxDataPath;

	private String otxDataPath;

	private String otxFilesPath;

	private SeedKeyProvider authenticationProvider;

	private String vis;

	private SequenceFilter2 blackList;

	private String androidOptimizedDir;

	private VciStateListener vciStateListener;

	/**
	 * Leaves every field but workingDir null until the matching setter runs.
	 */
	public BuildDataModel() {
	}

	/**
	 * @return the androidOptimizedDir
	 */
	public String getAndroidOptimizedDir() {
		return androidOptimizedDir;
	}

	/**
	 * @return the authenticationProvider
	 */
	public SeedKeyProvider getAuthenticationProvider() {
		return authenticationProvider;
	}

	/**
	 * @return the blackList
	 */
	public SequenceFilter2 getBlackList() {
		return blackList;
	}

	public String getOdxDataPath() {
		return odxDataPath;
	}

	public String getOtxDataPath() {
		return otxDataPath;
	}

	public String getOtxFilesPath() {
		return otxFilesPath;
	}

	/**
	 * @return the vciStateListener
	 */
	public VciStateListener getVciStateListener() {
		return vciStateListener;
	}

	public String getVis() {
		return vis;
	}

	public String getWorkingDir() {
		return workingDir;
	}

	/**
	 * @param androidOptimizedDir
	 *            the androidOptimizedDir to set
	 */
	public void setAndroidOptimizedDir(String androidOptimizedDir) {
		this.androidOptimizedDir = androidOptimizedDir;
	}

	/**
	 * @param authenticationProvider
	 *            the authenticationProvider to set
	 */
	public void setAuthenticationProvider(SeedKeyProvider authenticationProvider) {
		this.authenticationProvider = authenticationProvider;
	}

	/**
	 * @param blackList
	 *            the blackList to set
	 */
	public void setBlackList(SequenceFilter2 blackList) {
		this.blackList = blackList;
	}

	public void setOdxDataPath(String odxDataPath) {
		this.odxDataPath = odxDataPath;
	}

	public void setOtxDataPath(String otxDataPath) {
		this.otxDataPath = otxDataPath;
	}

	public void setOtxFilesPath(String otxFilesPath) {
		this.otxFilesPath = otxFilesPath;
	}

	/**
	 * @param vciStateListener
	 *            the vciStateListener to set
	 */
	public void setVciStateListener(VciStateListener vciStateListener) {
		this.vciStateListener = vciStateListener;
	}

	public void setVis(String vis) {
		this.vis = vis;
	}

	public void setWorkingDir(String workingDir) {
		this.workingDir = workingDir;
	}

	@Override
	public String toString() {
		// Prints the six string settings only; the provider, blackList and vciStateListener are
		// left out, so models with different collaborators can print the same text.
		return "[workingDir=" + workingDir + ", odxDataPath=" + odxDataPath + ", otxDataPath=" + otxDataPath + ", otxFilesPath=" + otxFilesPath
			+ ", vis=" + vis + ", androidOptimizedDir=" + androidOptimizedDir + "]";
	}

	/**
	 * Sets the six string settings in one call; authenticationProvider, blackList and
	 * vciStateListener stay null and must be set through their setters.
	 */
	public BuildDataModel(String workingDir, String odxDataPath, String otxDataPath, String otxFilesPath, String vis, String androidOptimizedDir) {
		super();
		this.workingDir = workingDir;
		this.odxDataPath = odxDataPath;
		this.otxDataPath = otxDataPath;
		this.otxFilesPath = otxFilesPath;
		this.vis = vis;
		this.androidOptimizedDir = androidOptimizedDir;
	}
}
