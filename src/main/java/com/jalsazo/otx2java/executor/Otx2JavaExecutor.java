/*
 * Executor that runs OTX sequences compiled to Java. configure collects a class loader, the jar or
 * execution path and an optional context file. Each session created afterwards gets those values,
 * and the sequence listing reads the same path and loader. configure must therefore run before
 * createOtxSession or getAvailableSequences, otherwise both work with null fields.
 */
package com.jalsazo.otx2java.executor;

import com.jalsazo.otx2java.executor.loader.OtxClassLoaderFactory;
import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.quaterio.otx.common.util.IFD_Adapter;
import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.OtxSession;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfiguratorConstants;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;
import com.quaterio.otx.executor.api.data.SequenceFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Runs OTX sequences that otx2java compiled to Java: the procedures are static methods
 * {@code (BaseManager, Parameter)} of the classes in one project jar, marked with
 * {@code @OtxProcedure}. LocalOtxExecutorManager finds it through META-INF/services.
 */
public class Otx2JavaExecutor implements OtxExecutor {

	public static final String ID = "Otx2JavaExecutor";

	private ClassLoader loader;
	private String jarPath;
	private File contextFile;

	@Override
	public void configure(OtxExecutorConfigurator configurator) {
		// Settings are applied in order, so later ones win: an explicit class loader replaces the
		// project's loader, and an execution directory replaces the project's input path. Fields
		// are not reset, so a repeated configure keeps any value it does not overwrite.
		Object project = configurator.getConfigurationElement(OtxExecutorConfiguratorConstants.OTX_PROJECT);
		if (project instanceof Otx2JavaProject) {
			loader = ((Otx2JavaProject) project).getClassLoader();
			jarPath = ((Otx2JavaProject) project).getInputPath();
		}
		Object classLoader = configurator.getConfigurationElement(OtxExecutorConfiguratorConstants.OTX2JAVA_CLASSLOADER);
		if (classLoader instanceof ClassLoader) {
			loader = (ClassLoader) classLoader;
		}
		Object directory = configurator.getConfigurationElement(OtxExecutorConfiguratorConstants.EXECUTION_DIRECTORY);
		if (directory != null) {
			jarPath = directory.toString();
		}
		Object context = configurator.getConfigurationElement(OtxExecutorConfiguratorConstants.CONTEXT_FILE);
		// The context file may be given as a File or as any object whose string form is a path.
		contextFile = context instanceof File ? (File) context : context != null ? new File(context.toString()) : null;
		// A loader is built from the path only as a last resort, when neither the project nor the
		// configuration supplied one.
		if (loader == null && jarPath != null) {
			loader = new OtxClassLoaderFactory(jarPath).getLoader();
		}
	}

	@Override
	public OtxSession createOtxSession(OtxSequence sequence, IFD_Adapter adapter, String functionDomain) {
		return new Otx2JavaSession(sequence, adapter, functionDomain, loader, jarPath, contextFile);
	}

	@Override
	public String getId() {
		return ID;
	}

	/**
	 * Lists the procedures, signatures and screens of the project jar. Hidden sequences are the
	 * ones that are not public.
	 */
	@Override
	public Collection<OtxSequenceDescriptor> getAvailableSequences(SequenceFilter filter, boolean includeHidden) {
		OtxSequenceContainer.getOtxSequenceClassesList(jarPath);
		Collection<OtxSequenceDescriptor> all = OtxSequenceContainer.getCopyOfAllSequenceDescriptors(filter, loader);
		Collection<OtxSequenceDescriptor> result = new ArrayList<>();
		for (OtxSequenceDescriptor descriptor : all) {
			// With includeHidden false, only descriptors whose visibility is PUBLIC are kept; with
			// true, all are returned unfiltered.
			if (includeHidden || descriptor.getVisibility() == OtxSequenceDescriptor.Visibility.PUBLIC) {
				result.add(descriptor);
			}
		}
		return result;
	}

	@Override
	public Collection<OtxSequenceDescriptor> getAvailableSequences(boolean includeHidden) {
		return getAvailableSequences(null, includeHidden);
	}
}
