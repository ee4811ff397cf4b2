package com.jalsazo.otx.beans_1_0_0Ext.extensions.project;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An OTX project as the OTX interpreter takes it: the files of its project folder.
 */
public class OtxProject {

	private final List<File> files;

	public OtxProject(List<File> files) {
		this.files = new ArrayList<File>(files);
	}

	/**
	 * Drops the project's files; the project is empty afterwards.
	 */
	public void clear() {
		files.clear();
	}
}
