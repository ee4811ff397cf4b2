package com.jalsazo.otx2java.executor.util;

import com.jalsazo.otx2java.executor.sequence.util.OtxSequenceContainer;
import com.quaterio.otx.common.adapter.specification.SpecificationFeedBackAdapter;
import com.quaterio.otx.common.util.IFD_Adapter;
import com.quaterio.otx.common.util.debug.OtxStack;
import com.quaterio.otx.common.util.debug.OtxStackElement;
import com.quaterio.otx.common.util.event.EventProvider;
import com.quaterio.otx.common.util.manager.TerminateManager;
import com.quaterio.otx.common.util.manager.ValidityManager;
import com.quaterio.otx.common.value.values.core.OtxList;

/**
 * The Class BaseManager gives access to the adapters, managers and the OTX
 * stack.
 */
public class BaseManager {

    /** The adapter helper. */
    private IFD_Adapter adapterHelper;
    /** The loader. */
    private ClassLoader loader;
    /** The event provider. */
    private EventProvider eventProvider;
    /** The jar path. */
    private String jarPath;
    /** The terminate manager. */
    private TerminateManager terminateManager;
    /** The validity manager. */
    private ValidityManager validityManager;
    /** The otx stack element list. */
    private OtxList<OtxStackElement> otxStackElementList;
    /** The stack. */
    private OtxStack stack;
    /** The otx sequence container. */
    private OtxSequenceContainer otxSequenceContainer;

    /**
     * Instantiates a new base manager.
     *
     * @param adapterHelper
     *            the adapter helper
     * @param loader
     *            the loader
     * @param eventProvider
     *            the event provider
     * @param inputPath
     *            the input path
     * @param sequenceContainer
     *            the sequence container
     */
    public BaseManager(IFD_Adapter adapterHelper, ClassLoader loader,
            EventProvider eventProvider, String inputPath,
            OtxSequenceContainer sequenceContainer) {
        this.adapterHelper = adapterHelper;
        this.loader = loader;
        // Each BaseManager gets its own terminate and validity managers. They are not shared
        // between instances.
        terminateManager = new TerminateManager();
        validityManager = new ValidityManager();
        this.eventProvider = eventProvider;
        jarPath = inputPath;
        // The stack is captured once here. Later calls to getStack() return this instance unless
        // it was null at construction.
        stack = OtxStack.getInstance();
        otxSequenceContainer = sequenceContainer;
    }

    /**
     * This method checks through the event provider whether execution has to
     * exit.
     */
    public void checkExit() {
        // Pure delegation. eventProvider must be non-null, because the constructor does not check
        // it.
        eventProvider.checkExit();
    }

    /**
     * Gets the adapter.
     *
     * @param <T>
     *            the generic type
     * @param adapterClass
     *            the adapter class
     * @return the adapter
     */
    public <T> T getAdapter(Class<T> adapterClass) {
        // adapterHelper is stored unchecked, so it must be non-null before any adapter lookup.
        return adapterHelper.getAdapter(adapterClass);
    }

    /**
     * Gets the adapter helper.
     *
     * @return the adapterHelper
     */
    public IFD_Adapter getAdapterHelper() {
        return adapterHelper;
    }

    /**
     * Gets the event provider.
     *
     * @return the eventProvider
     */
    public EventProvider getEventProvider() {
        return eventProvider;
    }

    /**
     * Gets the jar path.
     *
     * @return the jar path
     */
    public String getJarPath() {
        return jarPath;
    }

    /**
     * Gets the loader.
     *
     * @return the loader
     */
    public ClassLoader getLoader() {
        return loader;
    }

    /**
     * Gets the otx sequence container.
     *
     * @return the otx sequence container
     */
    public OtxSequenceContainer getOtxSequenceContainer() {
        return otxSequenceContainer;
    }

    /**
     * Gets the list of OtxStackElement.
     *
     * @return list of OtxStackElement
     */

    public OtxList<OtxStackElement> getOtxStackElements() {
        // Returns null until setOtxStackElement() has been called.
        return otxStackElementList;
    }

    /**
     * This method get specification feed back adapter.
     *
     * @return the specification feed back adapter
     */
    public SpecificationFeedBackAdapter getSpecificationFeedBackAdapter() {
        // Same as getAdapter(SpecificationFeedBackAdapter.class).
        return adapterHelper.getAdapter(SpecificationFeedBackAdapter.class);
    }

    /**
     * Gets the stack.
     *
     * @return the stack
     */
    public OtxStack getStack() {
        // The singleton fallback only applies when OtxStack.getInstance() returned null at
        // construction.
        if (stack != null) {
            return stack;
        }
        return OtxStack.getInstance();
    }

    /**
     * Gets the terminate manager.
     *
     * @return the terminate manager
     */
    public TerminateManager getTerminateManager() {
        return terminateManager;
    }

    /**
     * Gets the validity manager.
     *
     * @return the validity manager
     */
    public ValidityManager getValidityManager() {
        return validityManager;
    }

    /**
     * Sets the otx stack element list.
     *
     * @param otxStackElementList
     *            the otx stack element list
     * @return the otx stack
     */
    public OtxStack setOtxStackElement(
            OtxList<OtxStackElement> otxStackElementList) {

        // Only the list is stored. The returned stack is the field captured in the constructor,
        // without the getStack() fallback, so it may be null.
        this.otxStackElementList = otxStackElementList;
        return stack;
    }
}
