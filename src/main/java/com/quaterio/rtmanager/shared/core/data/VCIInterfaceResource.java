package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This class provides the available properties of an vci interface resource.
 *
 */
@Keep
@KeepClassMembers
public class VCIInterfaceResource implements Serializable,
        Comparable<VCIInterfaceResource> {

    private static final long serialVersionUID = -8974230943147946333L;

    private NameObject name;

    private String protocolType;

    private boolean available;

    
    /**
     * Creates a new VCIInterfaceResource object.
     **/
    public VCIInterfaceResource() {
    }

    /**
     * These getters read name, which only the argument constructor sets; after the no-arg
     * constructor name is null.
     */
    public String getDescription() {
        return this.name.getDescription();
    }

    public String getLongName() {
        return this.name.getLongName();
    }

    /**
     * Provides the protocol type that is supported.
     * 
     * @return the protocol type
     */
    public String getProtocolType() {
        return this.protocolType;
    }

    public String getShortName() {
        return this.name.getShortName();
    }

    /**
     * Shows if the resource is available.
     * 
     * @return <code>true</code> if the resource is available,
     *         <code>false</code> otherwise.
     */
    public boolean isAvailable() {
        return this.available;
    }
    
    /**
     * Checks if this resource is related to MONITOR interface.
     * 
     * @return <code>true</code> if the resource is related to MONITOR interface.
     */
    public boolean isMonitorResource() {
        try{
            // Putting the constant first covers a null protocol type. The match is case-sensitive,
            // so "monitor" does not count.
            return "MONITOR".equals(this.getProtocolType());
        }catch(Exception e){
            return false;
        }
    }

    @Override
    public String toString() {
        return getShortName() + " " + protocolType + "(" + available + ")";
    }

    /**
     * Creates a new VCIInterfaceResource object.
     * 
     * @param name The <code>name</code> value. 
     * @param protocolType The value of the protocol type.
     * @param available Shows if the resource is available.
     */
    public VCIInterfaceResource(final NameObject name,
            final String protocolType, final boolean available) {
        // protocolType must also be non-null, since isEmpty is called on it. A null name or an
        // empty type throws IllegalArgumentException; a null type throws NullPointerException.
        if (name == null || protocolType.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.name = name;
        this.protocolType = protocolType;
        this.available = available;
    }

	@Override
	public int compareTo(VCIInterfaceResource o) {
		try {
			// Case-sensitive by shortName, unlike NameObject.compareTo. A null o or a null name
			// gives -1.
			return getShortName().compareTo(o.getShortName());	
		} catch (Exception e) {
			return -1;
		}
	}
}
