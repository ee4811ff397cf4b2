package com.quaterio.license.library.hardwareid;

/**
 * Java side of the VCI serial-number reader. Its native code sits in the D-PDU-API serial
 * libraries that {@link HardwareIdImpl} loads from the configured VCI dll directory first.
 */
public final class VciSerialReader
{
    private VciSerialReader()
    {
    }

    /**
     * Reads the serial number of the VCI described by the D-PDU-API root description file.
     *
     * @param pduApiRdfFilePath path of the D-PDU-API_RDF.xml file
     * @return the VCI serial number
     */
    public static native String readSerialNumber(String pduApiRdfFilePath);
}
