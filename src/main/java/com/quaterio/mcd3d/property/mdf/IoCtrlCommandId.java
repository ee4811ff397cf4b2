/*
 * Lists the IO control commands with the numeric id each falls back to when the loaded MDF file
 * gives no id for it, and a flag marking internal commands. MDFProperty.getIoCtrlCommandId
 * resolves a command by constant name through valueOf, so each constant's name must equal the IO
 * control short name used in the MDF file. The default is used only when that short name is absent
 * from the MDF IO control table.
 */
package com.quaterio.mcd3d.property.mdf;

/**
 * Enumeration class for iotcl commands.
 */
public enum IoCtrlCommandId
{
	/**
	 * Only this constant is marked internal; every other constant passes false.
	 */
	I2S_IOCTL_AUTHENTICATE                 (0xF0, true),
	PDU_IOCTL_RESET                        (0x00, false),  
	PDU_IOCTL_CLEAR_TX_QUEUE               (0x01, false),
	PDU_IOCTL_SUSPEND_TX_QUEUE             (0x02, false),
	PDU_IOCTL_RESUME_TX_QUEUE              (0x03, false),
	PDU_IOCTL_CLEAR_RX_QUEUE               (0x04, false),
	PDU_IOCTL_READ_VBATT                   (0x05, false),
	PDU_IOCTL_SET_PROG_VOLTAGE             (0x06, false),
	PDU_IOCTL_READ_PROG_VOLTAGE            (0x07, false), 
	PDU_IOCTL_GENERIC                      (0x08, false),
	PDU_IOCTL_START_MSG_FILTER             (0x0A, false),
	PDU_IOCTL_STOP_MSG_FILTER              (0x0B, false),
	PDU_IOCTL_CLEAR_MSG_FILTER             (0x0C, false),
	PDU_IOCTL_SET_EVENT_QUEUE_PROPERTIES   (0x0D, false),
	PDU_IOCTL_GET_CABLE_ID                 (0x0E, false), 
	PDU_IOCTL_SEND_BREAK                   (0x0F, false),
	PDU_IOCTL_READ_IGNITION_SENSE_STATE    (0x10, false),
	PDU_IOCTL_VEHICLE_ID_REQUEST           (0x12, false),  
	PDU_IOCTL_GET_DIAGNOSTIC_POWER_MODE    (0x13, false),
	PDU_IOCTL_GET_ENTITY_STATUS            (0x14, false),
	PDU_IOCTL_WEBSOCKET_REQUEST_OPEN       (0x15, false),
	PDU_IOCTL_WEBSOCKET_REQUEST_CLOSE      (0x16, false),
	PDU_IOCTL_SYNC_TIME                    (0x82, false),
	PDU_IOCTL_UPDATE_DEVICES               (0xA1, false),
	PDU_IOCTL_GET_CTRL_ID                  (0xA2, false);

	/**
	 * Default value for iotcl commands.
	 */
	private long defaultValue;
	private boolean internal;
	
	private IoCtrlCommandId(final long defaultValue, final boolean internal)
	{
		this.defaultValue = defaultValue;
		this.internal = internal;
	}
	
	public long getDefaultValue()
	{
		return defaultValue;
	}
	
	/**
	 * Exposes the flag; getIoCtrlCommandId takes its own isInternal argument rather than reading
	 * this one.
	 */
	public boolean isInternal()
	{
		return internal;
	}
}
