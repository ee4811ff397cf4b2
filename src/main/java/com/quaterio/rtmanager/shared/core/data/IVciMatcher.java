package com.quaterio.rtmanager.shared.core.data;

/**
 * The VCI matcher. This interface provides means of identifying VCIs and
 * digging out certain attributes of a VCI.
 * 
 *
 */
public interface IVciMatcher {
    /**
     * Loads the VCI matcher.
     */
    public void load();
    
    
    /**
     * Sets the path of the VCI mapping file.
     */
    public void setVciMappingPath(String vciMappingFilePath);
    /**
     * Stores the VCI matcher.
     */
    public void store();
    
    
    /**
     * Overload of store() that takes a name, identifier, match value and vendor as separate
     * strings.
     */
    public void store(String name, String identifier, String match, String vendor);


    /**
     * Checks the given VCI attributes.
     * 
     * @param attributes
     *            The vci attributes.
     * @return The String Array of attribute values.
     */
    
    public String[] check(VciAttributes attributes);
    
    
    public String getDefaultVciMappingFileName();
    
    public String getVciMappingFilePath();
}
