package com.quaterio.otx.common.util.manager;

import com.quaterio.otx.common.adapter.specification.SpecificationFeedBackAdapter;
import com.quaterio.otx.common.util.IFD_Adapter;
import com.quaterio.otx.common.util.debug.OtxStack;
import com.quaterio.otx.common.util.debug.OtxStackElement;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.value.values.core.OtxList;

/**
 * The Class BaseManager.
 */
public class BaseManager {

	/** The TerminateManager Instance. */
	private TerminateManager terminateManager;

	/** The ValidityManager Instance. */
	private ValidityManager validityManager;

	/** The adapter helper instance which provides access to the adapters. */
	private IFD_Adapter adapterHelper;

	/**
	 * The {@link ClassLoader} used by the interpreter.
	 */
	private ClassLoader loader;

	/**
	 * The OTX stack.
	 */
	private OtxStack stack;

	/** List of the OtxStackElements. */
	private OtxList<OtxStackElement> otxStackElementList;

	/** The EventProvider used to check for exit requests. */
	private EventProvider eventProvider;

	/** The path where jars are present. */
	private String jarPath;

	/**
	 * Instantiates a new base manager.
	 *
	 * @param adapterHelperTemp
	 *            the adapter helper temp
	 * @param loaderTemp
	 *            the loader temp
	 * @param eventProviderTemp
	 *            the event provider temp
	 * @param jarPathTemp
	 *            the jar path temp
	 */
	public BaseManager(IFD_Adapter adapterHelperTemp, ClassLoader loaderTemp,
			EventProvider eventProviderTemp, String jarPathTemp) {
		// No argument is checked for null. A null event provider or adapter helper fails only
		// later, in checkExit or getAdapter.
		this.adapterHelper = adapterHelperTemp;
		this.loader = loaderTemp;
		// Each BaseManager gets its own terminate and validity managers, so validity results are
		// not shared between instances.
		this.terminateManager = new TerminateManager();
		this.validityManager = new ValidityManager();
		this.eventProvider = eventProviderTemp;
		this.jarPath = jarPathTemp;
		// The stack is taken from the shared OtxStack instance at construction. The element list
		// stays null until setOtxStackElement is called.
		this.stack = OtxStack.getInstance();

	}

	/**
	 * This method is used to check the engine status.
	 */
	public void checkExit() {
		// Requires the event provider given to the constructor to be non-null.
		eventProvider.checkExit();
	}

	/**
	 * Gets the adapter of the given type.
	 *
	 * @param <T>
	 *            the generic type
	 * @param adapter
	 *            the adapter
	 * @return the adapter
	 */
	public <T> T getAdapter(Class<T> adapter) {
		return adapterHelper.getAdapter(adapter);
	}

	/**
	 * Acquires the IFD_Adapter.
	 *
	 * @return The IFD_Adapter.
	 */

	public IFD_Adapter getAdapterHelper() {
		return adapterHelper;
	}

	/**
	 * Acquires the EventProvider.
	 *
	 * @return the eventProvider
	 */
	public EventProvider getEventProvider() {
		return eventProvider;
	}

	/**
	 * Acquires the jarPath.
	 *
	 * @return the jarPath
	 */
	public String getJarPath() {
		return jarPath;
	}

	/**
	 * Acquires the loader.
	 *
	 * @return the loader
	 */
	public ClassLoader getLoader() {
		return loader;
	}

	/**
	 * Acquires the otxStackElementList.
	 *
	 * @return the otxStackElements
	 */
	public OtxList<OtxStackElement> getOtxStackElements() {
		return otxStackElementList;
	}

	/**
	 * Get the SpecificationFeedBackAdapter from the IFD_Adapter.
	 *
	 * @return the SpecificationFeedBackAdapter
	 */
	public SpecificationFeedBackAdapter getSpecificationFeedBackAdapter() {
		return adapterHelper.getAdapter(SpecificationFeedBackAdapter.class);
	}

	/**
	 * Gets the stack.
	 *
	 * @return the stack
	 */
	public OtxStack getStack() {
		// Falls back to the shared instance whenever the field is null, so callers of this getter
		// do not receive a null stack from the field.
		if (stack != null) {
			return stack;
		} else {
			return OtxStack.getInstance();
		}
	}

	/**
	 * Method to get the instance of TerminateManager from the
	 * {@link BaseManager} class.
	 *
	 * @return the terminateManager
	 */
	public TerminateManager getTerminateManager() {
		return terminateManager;
	}

	/**
	 * Method to get the instance of ValidityManager from the {@link BaseManager}
	 * class.
	 *
	 * @return the validityManager
	 */
	public ValidityManager getValidityManager() {
		return validityManager;
	}

	/**
	 * Sets the otx stack element.
	 *
	 * @param otxStackElemntList
	 *            the otx stack element list
	 * @return the otx stack
	 */
	public OtxStack setOtxStackElement(OtxList<OtxStackElement> otxStackElemntList) {
		// Returns the field as stored, without the fallback that getStack applies.
		this.otxStackElementList = otxStackElemntList;
		return stack;
	}
}
