package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * This class provides the baudrate per vci controller.
 *
 */
@Keep
@KeepClassMembers
public class VCIControllerBaudrate implements Serializable,
        Comparable<VCIControllerBaudrate> {

    private static final long serialVersionUID = 8831527568411863252L;

    /**
     * After the no-arg constructor this is 0, controllerIdx is 0 and enabled is false.
     */
    private long baudrate;
    
    private short controllerIdx;
    

    private boolean enabled;

    /** 
      * Creates a new VCIControllerBaudrate object.
      **/
    public VCIControllerBaudrate() {
    }

    
    
	public long getBaudrate() {
		return baudrate;
	}

	public short getControllerIdx() {
		return controllerIdx;
	}

    public boolean isEnabled() {
        return enabled;
    }

    // Has no effect.
    public void setBaudrate(int baudrate2) {
	}

	// Has no effect.
	public void setEnabled(Boolean enabled2) {
	}
    /** 
      * Creates a new VCIControllerBaudrate object.
      * 
      * @param controllerIdx The <code>controllerIdx</code> value. 
      * @param baudrate The <code>baudrate</code> value. 
      * @param enabled The <code>enabled</code> value.
      **/
    public VCIControllerBaudrate(final short controllerIdx,
            final long baudrate, final boolean enabled) {
        this.controllerIdx = controllerIdx;
        this.baudrate = baudrate;
        this.enabled = enabled;
    }
    
    @Override
    public String toString() {
        // enabled is not included in the text.
        return "VCIControllerBaudrate [controllerIdx=" + controllerIdx
                + ", baudrate=" + baudrate + "]";
    }

	/**
	 * Orders ascending by controllerIdx. Equal indices are ordered by baudrate and enabled, so a
	 * sorted set keeps entries that differ in those.
	 */
	@Override
	public int compareTo(VCIControllerBaudrate o) {
		int c = Short.compare(this.getControllerIdx(), o.getControllerIdx());
		if (c != 0)
			return c;
		c = Long.compare(this.getBaudrate(), o.getBaudrate());
		if (c != 0)
			return c;
		return Boolean.compare(this.isEnabled(), o.isEnabled());
	}
}
