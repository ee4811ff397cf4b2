/*
 * Holds shared string constants: the class and dex file extensions, a properties resource name,
 * and two sequence-lister name strings.
 */
package com.jalsazo.otx2java.executor.util;

public class ExecutionConstants {

    public static final String CLASS_FILE_EXTENSION = ".class";
    public static final String DEX_FILE_EXTENSION = ".dex";
    
    public static final String PROPERTY_PATH = "otx-sequence-lister.properties";
    
    public static final String SEQ_LISTER_IMLP = "OtxSequenceListingImpl";
    
    public static final String SEQ_LISTER_DEX_IMLP = "OtxSequenceListingDexImpl";
}
