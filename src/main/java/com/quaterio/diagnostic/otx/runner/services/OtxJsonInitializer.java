/*
 * Holds one process-wide instance that stores a logical link repository and a diagnostic runner,
 * and creates one instance of each runner converter, handing those two objects to the converters
 * that take them. The converter instances are not kept in any field, so any lasting effect comes
 * from their own constructors. Callers use init to supply both objects and create the converters,
 * and reload to create a fresh set from whatever is then stored. The repository can be read back
 * or replaced through its accessors.
 */
package com.quaterio.diagnostic.otx.runner.services;

import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.converter.BooleanConverter;
import com.quaterio.diagnostic.otx.runner.converter.ByteFieldConverter;
import com.quaterio.diagnostic.otx.runner.converter.ComChannelConverter;
import com.quaterio.diagnostic.otx.runner.converter.DiagServiceConverter;
import com.quaterio.diagnostic.otx.runner.converter.FlashJobConverter;
import com.quaterio.diagnostic.otx.runner.converter.FlashSessionConverter;
import com.quaterio.diagnostic.otx.runner.converter.FloatConverter;
import com.quaterio.diagnostic.otx.runner.converter.IntegerConverter;
import com.quaterio.diagnostic.otx.runner.converter.ListConverter;
import com.quaterio.diagnostic.otx.runner.converter.MapConverter;
import com.quaterio.diagnostic.otx.runner.converter.RequestConverter;
import com.quaterio.diagnostic.otx.runner.converter.ResponseConverter;
import com.quaterio.diagnostic.otx.runner.converter.ResultConverter;
import com.quaterio.diagnostic.otx.runner.converter.StringConverter;
import com.quaterio.diagnostic.otx.runner.converter.TranslationKeyConverter;

/**
 * <p>
 * This class initializes all the Converters for the runner.
 * 
 * @see ComChannelConverter
 * @see RequestConverter
 * @see ResponseConverter
 * @see FlashJobConverter
 */
public final class OtxJsonInitializer {

    /**
     * Simple singleton initializer.
     */
    public final static OtxJsonInitializer INSTANCE = new OtxJsonInitializer();

    /**
     * Both fields stay null until init or the setter runs, and converters created before then
     * receive null.
     */
    private ILogicalLinkRepository logicalLinkRepository;
    private IDiagnosticOtxRunner diagnosticOtxRunner;

    private OtxJsonInitializer() {
    }

    /**
     * Each call creates a new instance of each of the fifteen converter types, so every reload
     * produces another set; only the ComChannel and FlashSession converters read the stored
     * fields.
     */
    private void initializeConverters() {
        new BooleanConverter();
        new ByteFieldConverter();
        new ComChannelConverter(logicalLinkRepository, diagnosticOtxRunner);
        new DiagServiceConverter();
        new FlashJobConverter();
        new FlashSessionConverter(diagnosticOtxRunner);
        new FloatConverter();
        new IntegerConverter();
        new ListConverter();
        new MapConverter();
        new RequestConverter();
        new ResponseConverter();
        new ResultConverter();
        new StringConverter();
        new TranslationKeyConverter();
    }

    public ILogicalLinkRepository getLogicalLinkRepository() {
        return logicalLinkRepository;
    }

    /**
     * <p>
     * Initializes this class using the given {@link ILogicalLinkRepository} and {@link IDiagnosticOtxRunner}.
     * <p>
     * 
     * @param logicalLinkRepository
     * @param diagnosticOtxRunner
     * 
     * 
     */
    public void init(ILogicalLinkRepository logicalLinkRepository, IDiagnosticOtxRunner diagnosticOtxRunner) {
        // Both fields are assigned before the converters are created because two of the converter
        // constructors receive them.
        setLogicalLinkRepository(logicalLinkRepository);
        this.diagnosticOtxRunner = diagnosticOtxRunner;
        initializeConverters();
    }

    public void reload() {
        initializeConverters();
    }

    public void setLogicalLinkRepository(ILogicalLinkRepository logicalLinkRepository) {
        this.logicalLinkRepository = logicalLinkRepository;
    }

}
