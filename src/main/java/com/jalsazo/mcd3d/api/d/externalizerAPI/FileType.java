package com.jalsazo.mcd3d.api.d.externalizerAPI;

/**
 * An enumeration of known file types used by the Diagnostic Server. Every type contains a String that
 * can be used as for example a file extension e.g. ("pdx", "odx", ..)
 */
public enum FileType
{
    /**
     * fromName accepts the constant names. toString returns the strings in parentheses, e.g.
     * ODX_FLASH prints "odx-f".
     */
    PROJECT ("odc"),
    PDX ("pdx"),
    ODX ("odx"),
    ODX_COMPARAM_SPEC ("odx-c"),
    ODX_COMPARAM_SUBSET ("odx-cs"),
    ODX_DIAG_LAYER ("odx-d"),
    ODX_ECU_CONFIG ("odx-e"),
    ODX_FLASH ("odx-f"),
    ODX_FUNCTION_DICTIONARY ("odx-fd"),
    ODX_MULTIPLE_ECU_JOB_SPEC ("odx-m"),
    ODX_VEHICLE_INFORMATION_SPEC ("odx-v"),
    JOB_JAR ("jar"),
    JOB_JAVA ("java"),
    JOB_CLASS ("class"),
    FLASH_HEX_FILE ("hex"),
    FLASH_S19_FILE ("s19"),
    XML ("xml");

    private String extension;

    /**
     * Constructs a FileType object and assign the extension to it.
     * 
     * @param extension The extension of the FileType, e.g. "pdx"
     */
    private FileType (String extension)
    {
        this.extension = extension;
    }

    /**
     * Returns the FileType object that is represented by the specified name.
     * 
     * @param name The name of the FileType.
     * @return The FileType object with the specified name.
     */
    public static FileType fromName (String name)
    {
        // This matches the constant name, not the extension. fromName("PDX") works, but
        // fromName("pdx") throws IllegalArgumentException and null throws NullPointerException.
        return Enum.valueOf (FileType.class, name);
    }

    /**
     * Returns a String object representing this FileType's extension value.
     */
    @Override
    public String toString()
    {
        // This yields the extension rather than the constant name. Use name() where the identifier
        // is needed.
        return this.extension;
    }

    /**
     * Returns a clone of the current, public available FileType values.
     * 
     * @return A clone of all current FileType values, that contains the supported FileType instances.
     */
    public static FileType[] copyValues()
    {
        // Callers may modify the returned array without affecting the enum constants.
        return FileType.values().clone();
    }
}
