/*
 * Classifies an MCDInterface as a BusType2 from its own short name and the short name of its first
 * interface resource, falling back to UNKNOWN.
 */
package com.quaterio.d3server.busmonitoring.util;

import asam.d.MCDInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.d3server.busmonitoring.data.BusType2;

public class BusTypeDetector
{
    private static final Logger log = LoggerFactory.getLogger(BusTypeDetector.class);

    public BusType2 detectBusType(final MCDInterface mcdi)
    {
        try
        {
            final String interfaceName = mcdi.getShortName();
            // Substring match: any short name containing this text is SIMULATION before any
            // resources are checked.
            if (interfaceName.indexOf("imulation") >= 0)
            {
                return BusType2.SIMULATION;
            }
            else
            {
                // An interface without resources falls through to UNKNOWN.
                if (mcdi.getInterfaceResources().getCount() > 0L)
                {
                    final String channelType = mcdi.getInterfaceResources().getItemByIndex(0L).getShortName();
                    if (channelType.contains("EBUS"))
                    {
                        // Checked inside the EBUS branch because any name containing PEBUS also
                        // contains EBUS.
                        if (channelType.contains("PEBUS"))
                        {
                            return BusType2.PEBUS;
                        }
                        else
                        {
                            return BusType2.EBUS;
                        }
                    }
                    else
                    {
                        // Any first resource name without EBUS counts as CAN.
                        return BusType2.CAN;
                    }
                }
            }
        }
        catch (Exception x)
        {
            // Exceptions from the interface calls are logged and also yield UNKNOWN.
            log.error("Failed to extract BusType!", x);
        }

        return BusType2.UNKNOWN;
    }
}
