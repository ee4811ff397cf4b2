/*
 * Computes one integer code per JVM that identifies the machine, as the String hashCode of text
 * gathered in an OS-specific way. On Windows the text comes from WMI queries over COM, on Linux
 * from the system serial number and processor id read through OSHI, and otherwise from the local
 * host's MAC address. The first successful result is kept in a static cache, so later calls and
 * every HardwareIdImpl instance share it. Both methods are synchronized on the class, and on
 * Windows the Jacob native library must already be loaded, which HardwareIdImpl does before
 * calling.
 */
package com.quaterio.license.library.hardwareid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import oshi.SystemInfo;
import oshi.hardware.HardwareAbstractionLayer;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

//-----------------------------------------------------------------------------
public class HardwareIdTool
{
//-----------------------------------------------------------------------------
    private static final Logger LOGGER = LoggerFactory.getLogger(HardwareIdImpl.class);

//-----------------------------------------------------------------------------
    private static int cachedCode = -1;

//-----------------------------------------------------------------------------
    private HardwareIdTool()
    {
        // Throwing keeps the class static-only even if the private constructor is reached through
        // reflection.
        throw new IllegalStateException("This is an Utility class");
    }

//-----------------------------------------------------------------------------
    /**
     * Get hardware id for Windows OS. Id is made from:
     *  - BIOS serial number.
     *  - Processor ID
     *  - Motherboard Serial number
     *  - Computer name
    */
    private static synchronized String getAlternativeHWCode()
    {

  	// COM is initialised for the current thread in the multithreaded apartment and released in the
  	// finally block, so the release runs even when a query fails.
  	ComThread.InitMTA();

        String biosSerNum = "";
        String processorID = "";
        String motherBoard = "";
        String computerName = "";
        
        try
        {
	    // Connects to WMI on the local machine; each of the three queries below has its own catch,
	    // so an IllegalStateException in one leaves only that part empty.
	    ActiveXComponent service = new ActiveXComponent("winmgmts:\\\\.");

	    try
	    {
		// Get BIOS Serial number
		Variant vCollection = service.invoke("InstancesOf", "Win32_BIOS");
		EnumVariant enumVariant = new EnumVariant(vCollection.toDispatch());
		while (enumVariant.hasMoreElements())
		{
		    ActiveXComponent biosInfo = new ActiveXComponent(enumVariant.nextElement().toDispatch());
		    biosSerNum = biosSerNum + biosInfo.getPropertyAsString("SerialNumber");
		}
	    }
	    catch (IllegalStateException is) 
	    {
		LOGGER.debug("Could not get BIOS Serial!", is);
	    }

	    try
	    {
		// Get Processor ID
		Variant vCollection = service.invoke("InstancesOf", "Win32_Processor");
		EnumVariant enumVariant = new EnumVariant(vCollection.toDispatch());
		// With several processors their ids are appended one after another in enumeration order;
		// the BIOS and motherboard loops append the same way.
		while (enumVariant.hasMoreElements())
		{
		    ActiveXComponent processInfo = new ActiveXComponent(enumVariant.nextElement().toDispatch());
		    processorID = processorID + processInfo.getPropertyAsString("ProcessorId");
		}
	    }
	    catch (IllegalStateException is) 
	    { 
		LOGGER.debug("Could not get ProcessorId!", is);
	    }

	    try
	    {
		// Get MotherBoard serial number
		Variant vCollection = service.invoke("InstancesOf", "Win32_BaseBoard");
		EnumVariant enumVariant = new EnumVariant(vCollection.toDispatch());
		while (enumVariant.hasMoreElements())
		{
		    ActiveXComponent motherBoardInfo = new ActiveXComponent(enumVariant.nextElement().toDispatch());
		    motherBoard = motherBoard + motherBoardInfo.getPropertyAsString("SerialNumber");
		}
	    }
	    catch (IllegalStateException is) 
	    {
		LOGGER.debug("Could not get MotherboardSN!", is);
	    }

        }

        finally
        {
            // Release the COM library
            ComThread.Release();            
        }
        
        try
        {
            // Get the computer name
            computerName = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException uhe) 
        {
	    LOGGER.debug("Could not get Computer name!", uhe);
        }

        // The order BIOS, processor, computer name, motherboard is part of the id: reordering or
        // changing any part changes the hash.
        return biosSerNum + processorID + computerName + motherBoard;
    }

//-----------------------------------------------------------------------------
    /**
     * Get a code that is unique to this computer.
     *
     * @throws SocketException
     *             if mac address read fails (on systems other than Windows and Linux)
     * @throws UnknownHostException
     * 		if this machine does not know its own ip address
     */
    public static synchronized int getHardwareCode() throws SocketException, UnknownHostException
    {
        // After the first successful computation the cached code is returned without further work;
        // a hash that is itself -1 cannot be told apart from unset and is recomputed on later
        // calls.
        if (-1 == cachedCode)
        {
            String data = null;

            // os.name is matched by substring in lower case, so Windows is checked before Linux
            // and every other name takes the MAC address path.
            if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0)
            {
                data = getAlternativeHWCode();
            }
            else if (System.getProperty("os.name").toLowerCase().indexOf("lin") >= 0)
            {
                // This creates serial number by combining computer serial number an cpu id.
                HardwareAbstractionLayer systemInfo = new SystemInfo().getHardware();
                String computerSerialNumber = systemInfo.getComputerSystem().getSerialNumber();
                String processorId = systemInfo.getProcessor().getProcessorIdentifier().getProcessorID();
                // Serial number first, then processor id, joined without a separator.
                data = computerSerialNumber + processorId;
            }
            else
            {
                // Uses the MAC address of the local host's network interface.
		byte[] mac = NetworkInterface.getByInetAddress(InetAddress.getLocalHost()).getHardwareAddress();
                // The MAC bytes become text through the platform default charset, so the resulting
                // hash depends on that charset as well as on the address.
                data = new String(mac);
            }

            // With no data the cache stays -1, which is returned and lets the next call try again.
            if (null == data)
            {
                LOGGER.error("Error retrieving SystemID: Function returned null {}", System.getProperty("os.name"));
            }
            else
            {
                // String.hashCode is specified by the language, so the same text gives the same
                // code on every JVM.
                cachedCode = data.hashCode();
            }
        }
        return cachedCode;
    }

//-----------------------------------------------------------------------------
}
