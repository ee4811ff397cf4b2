/*
 * Carries one execution's inputs to the validators: the sequence, its parameter array, the
 * available sequence descriptors, a working directory, a locale and a class loader.
 * ValidationExecManagerImpl hands each instance to every registered validator in turn. The
 * constructors fix the core values, and only the class list, the descriptor list and the selected
 * descriptor can change afterwards through setters. Getters return the stored references, so edits
 * to the array or lists are shared with whoever else holds them.
 */
package com.jalsazo.otx2java.validation.dto;

import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;
import com.quaterio.otx.executor.api.data.OtxSequenceDescriptor;

import java.util.List;
import java.util.Locale;

public class ExecutionIOParam {

    /**
     * Stays null until setClassesList is called; neither constructor sets it.
     */
    private List<String> classesList;

    private OtxSequence otxSequence;

    private List<OtxSequenceDescriptor> otxSequenceDescriptorList;

    /**
     * Likewise null until setSelectedOtxSeqDescriptor is called.
     */
    private OtxSequenceDescriptor selectedOtxSeqDescriptor;

    private OtxParameter[] params;

    private String executionDirectory;

    /**
     * Null when the five-argument constructor is used; only the six-argument one sets it.
     */
    private Locale locale;

    private ClassLoader loader;

    /**
     * No argument is checked here; null values are stored as given.
     */
    public ExecutionIOParam(final OtxSequence otxSequence, final OtxParameter[] params, final List<OtxSequenceDescriptor> otxSequenceDescriptorList,
                            final String executionDirectory, final ClassLoader loader) {
        this.otxSequence = otxSequence;
        this.params = params;
        this.otxSequenceDescriptorList = otxSequenceDescriptorList;
        this.executionDirectory = executionDirectory;
        this.loader = loader;
    }

    /**
     * @return the classesList
     */
    public List<String> getClassesList() {
        return classesList;
    }

    /**
     * @return the executionDirectory
     */
    public String getExecutionDirectory() {
        return executionDirectory;
    }

    /**
     * @return the loader
     */
    public ClassLoader getLoader() {
        return loader;
    }

    /**
     * @return the locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @return the otxSequence
     */
    public OtxSequence getOtxSequence() {
        return otxSequence;
    }

    /**
     * @return the otxSequenceDescriptorList
     */
    public List<OtxSequenceDescriptor> getOtxSequenceDescriptorList() {
        return otxSequenceDescriptorList;
    }

    /**
     * @return the params
     */
    public OtxParameter[] getParams() {
        // Returns the array itself, so changing its elements changes this object's parameters.
        return params;
    }

    /**
     * @return the selectedOtxSeqDescriptor
     */
    public OtxSequenceDescriptor getSelectedOtxSeqDescriptor() {
        return selectedOtxSeqDescriptor;
    }

    /**
     * @param classesList the classesList to set
     */
    public void setClassesList(final List<String> classesList) {
        this.classesList = classesList;
    }

    /**
     * @param otxSequenceDescriptorList the otxSequenceDescriptorList to set
     */
    public void setOtxSequenceDescriptorList(final List<OtxSequenceDescriptor> otxSequenceDescriptorList) {
        this.otxSequenceDescriptorList = otxSequenceDescriptorList;
    }

    /**
     * @param selectedOtxSeqDescriptor the selectedOtxSeqDescriptor to set
     */
    public void setSelectedOtxSeqDescriptor(final OtxSequenceDescriptor selectedOtxSeqDescriptor) {
        this.selectedOtxSeqDescriptor = selectedOtxSeqDescriptor;
    }

    /**
     * Same as the other constructor but also sets the locale.
     */
    public ExecutionIOParam(final OtxSequence otxSequence, final OtxParameter[] params, final List<OtxSequenceDescriptor> otxSequenceDescriptorList,
                            final String executionDirectory, final Locale locale, final ClassLoader loader) {
        this.otxSequence = otxSequence;
        this.params = params;
        this.otxSequenceDescriptorList = otxSequenceDescriptorList;
        this.executionDirectory = executionDirectory;
        this.locale = locale;
        this.loader = loader;
    }
}
