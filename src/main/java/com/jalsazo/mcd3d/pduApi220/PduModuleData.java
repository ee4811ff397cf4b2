package com.jalsazo.mcd3d.pduApi220;

/**
 * The PduModuleData class has following members:
 * <p/>
 * myModuleTypeId;
 * myhmod;
 * mypVendorModuleName;
 * mypVendorAdditionalInfo;
 * myModuleStatus;
 */
public class PduModuleData {

    /**
     * Type and handle default to 0xFFFFFFFE and the strings to empty, so a default-built instance
     * returns no null strings.
     */
    private long myModuleTypeId = 0xFFFFFFFEL;

    private long myhmod = 0xFFFFFFFEL;

    private String mypVendorModuleName = "";

    private String mypVendorAdditionalInfo = "";

    private long myModuleStatus;

    /**
     * the PduModuleData() constructor sets type and handle to 0xFFFFFFFE and status to 0
     */
    public PduModuleData() {
    }

    public long getModHandle() {
        return myhmod;
    }

    public long getModuleStatus() {
        return myModuleStatus;
    }

    public long getModuleTypeId() {
        return myModuleTypeId;
    }

    public String getVendorAdditionalInfo() {
        return mypVendorAdditionalInfo;
    }

    public String getVendorModuleName() {
        return mypVendorModuleName;
    }

    /**
     * the PduModuleData(long moduleTypeId, long modHandle, String vendorModuleName, String vendorAddInfo,
     * long vendorModuleState) constructor initializes the parameters
     *
     * @param moduleTypeId      Logical identifier for the module type
     * @param modHandle         Module handle (General data for a module)
     * @param vendorModuleName  Vendor specific text with module name
     * @param vendorAddInfo     Vendor specific Info
     * @param vendorModuleState Vendor specific module state code
     */
    public PduModuleData(long moduleTypeId, long modHandle, String vendorModuleName, String vendorAddInfo,
                         long vendorModuleState) {
        // Stores the values as given, so null strings are kept as null.
        myModuleTypeId = moduleTypeId;

        myhmod = modHandle;
        mypVendorModuleName = vendorModuleName;
        mypVendorAdditionalInfo = vendorAddInfo;
        myModuleStatus = vendorModuleState;
    }

    /**
     * Copies field by field; the strings are shared references to immutable String objects. A null
     * argument throws NullPointerException.
     */
    public PduModuleData(PduModuleData data) {

        myModuleTypeId = data.myModuleTypeId;
        myhmod = data.myhmod;
        mypVendorModuleName = data.mypVendorModuleName;
        mypVendorAdditionalInfo = data.mypVendorAdditionalInfo;
        myModuleStatus = data.myModuleStatus;
    }
}
