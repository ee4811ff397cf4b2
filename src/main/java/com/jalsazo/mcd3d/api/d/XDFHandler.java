package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.quaterio.interfaces.IXDFPropertyParser;
import com.quaterio.mcd3d.property.cdf.CDFProperty;
import com.quaterio.mcd3d.property.mdf.MDFProperty;
import com.quaterio.mcd3d.property.rdf.RDFProperty;
import com.quaterio.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.ServiceLoader;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * XDFHandler
 *
 * Detect the specific implementation of {@linkplain IXDFPropertyParser} API and retrieve the
 * interface appropriately. Also has methods to deal with reading binary export files.
 *
 */

public class XDFHandler {
    private static XDFHandler xdfHandler;
    private IXDFPropertyParser propertyParserImpl;

    public static XDFHandler getInstance() {
        // the static instance is never stored, so a fresh handler is returned while it is unset
        if (null == xdfHandler) {
            return new XDFHandler();
        }
        return xdfHandler;
    }

    private void loadServices() throws In2sMCDSystemException {
        Iterator<IXDFPropertyParser> itrPPA = ServiceLoader.load(IXDFPropertyParser.class).iterator();
        if (itrPPA.hasNext()) {
           IXDFPropertyParser ppa = itrPPA.next();
            if (null == ppa) {
                throw new In2sMCDSystemException(MCDErrorCodes.eRT_INTERNAL_ERROR, In2sMCDErrorVendorCodes.OBJECT_UNAVAILABLE);
            }
            propertyParserImpl = ppa;
        }
    }

    public IXDFPropertyParser getPropertyParser() {
        try {
            this.loadServices();
        } catch (MCDException e) {
            In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No implementation found", new Object[]{e});
        }
        return propertyParserImpl;
    }

    /**
     * Checks if the binary files are present
     *
     * @param xdxLocation     Xdx/Xml file's path
     * @param compPathCanonic Absolute path of compParam's file
     *
     * @return true if the binary file exists
     */

    public boolean isBinaryFilePresent(String xdxLocation, String compPathCanonic) {
        String binLocation = PathUtils.stripFilePrefix(xdxLocation);
        binLocation = binLocation.replace(".xml", ".bin");
        try {
            binLocation = PathUtils.resolveCanonicalPath(binLocation, compPathCanonic);
            File xdxFile = new File(binLocation);
            return xdxFile.exists();
        } catch (IOException e) {
            In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "Error while searching file: " + xdxLocation);
            return false;
        }
    }

    /**
     * Reads CDFProperty binary File
     *
     * @param argXDXFile binary file's path
     *
     * @return
     * @throws IOException If file not found or errors in I/O
     * @throws ClassNotFoundException
     */

    public CDFProperty readCDFBinaryFile(String argXDXFile) throws IOException, ClassNotFoundException {
        try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(argXDXFile))) {
            return (CDFProperty) inputStream.readObject();
        }
    }

    /**
     * Reads MDFProperty binary File
     *
     * @param argXDXFile binary file's path
     *
     * @return
     * @throws IOException If file not found or errors in I/O
     * @throws ClassNotFoundException
     */

    public MDFProperty readMDFBinaryFile(String argXDXFile) throws IOException, ClassNotFoundException {
        try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(argXDXFile))) {
            return (MDFProperty) inputStream.readObject();
        }
    }

    /**
     *
     * Reads RDFProperty binary File
     *
     * @param argXDXFile binary file's path
     *
     * @return
     * @throws IOException If file not found or errors in I/O
     * @throws ClassNotFoundException
     */
    public RDFProperty[] readRDFBinaryFile(String argXDXFile) throws IOException, ClassNotFoundException {
        try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(argXDXFile))) {
            return (RDFProperty[]) inputStream.readObject();
        }
    }
}
