/*
 * Runs a daemon thread that triggers a device scan and, if enabled, DoIP detection on the given
 * VciManagerImpl, then waits the configured interval between rounds. Both switches come from
 * system properties read once in the constructor. start launches the thread through VciPollerTask,
 * which runs pollLoop, and wakeUp cuts a wait short by notifying on this instance. The loop ends
 * when the device is unpreparing or unprepared, or when both scans fail; it then clears
 * pollerThread so start can launch a new thread.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.quaterio.rtmanager.shared.core.data.doip.model.VehicleIdRequest;

/**
 * Periodically checks PDU API VCI connection states.
 *
 * To enable VCI polling, the java option needs to be set: <br>
 * {@code -DvciPolling=<INTERVAL>}
 * 
 */
public class VciPoller
{

	private static final int DEFAULT_INTERVAL_SECONDS = 30;
	private final static Logger LOG = LoggerFactory.getLogger(VciPoller.class);

	private boolean enabled;
	private boolean doipEnabled;
	private int intervalSeconds = DEFAULT_INTERVAL_SECONDS;
	private Thread pollerThread;

	private VciManagerImpl device;

	public VciPoller(VciManagerImpl rtmanagerServer)
	{
		readPollingProperty();
		readDoipPollingProperty();
		this.device = rtmanagerServer;
	}

	private void readPollingProperty()
	{
		try
		{
			// Digits alone enable polling at that interval: "15" gives 15 s, "0" falls back to 30
			// s, and an overflowing number fails to parse and keeps 30 s. Any other text goes to
			// Boolean.parseBoolean, so "true" enables polling at 30 s and everything else disables
			// it.
			String state = System.getProperty("vciPolling", "false");
			if (state.matches("^[0-9]+$"))
			{
				enabled = true;
				try
				{
					intervalSeconds = Integer.parseInt(state);
				}
				catch (Exception ex)
				{
					LOG.error("Failed to parse VCI Polling interval: " + state, ex);
				}
				if (intervalSeconds <= 0)
				{
					intervalSeconds = DEFAULT_INTERVAL_SECONDS;
				}
				
			}
			else
			{
				enabled = Boolean.parseBoolean(state);
			}

			LOG.debug("VciPolling State \"vciPolling\" (\" {} \",  {} s): {}", state, intervalSeconds, enabled);
		}
		catch (Exception ex)
		{
			enabled = false;
			LOG.error("VciPolling init failed!", ex);
		}
	}

	private void readDoipPollingProperty()
	{
		try
		{
			String state = System.getProperty("vciPollingDoIP", "false");
			// Anything other than letters only leaves doipEnabled false.
			if (state.matches("^[a-zA-Z]+$"))
			{
				doipEnabled = Boolean.parseBoolean(state);				
			}			
			LOG.debug("VciPolling State \"vciPolling DoIP\" (\" {} \",  {} s): {}", state, intervalSeconds, doipEnabled);
		}
		catch (Exception ex)
		{
			doipEnabled = false;
			LOG.error("VciPolling DoIP init failed!", ex);
		}
	}

	private boolean scanDoipDevices()
	{
		try
		{
			if (doipEnabled)
			{
				String doipUrl = device.getOptionString();
				// With no option string, a round only stores a vehicle identification request
				// config, and detection runs in later rounds.
				if (doipUrl == null || doipUrl.isEmpty())
				{
					VehicleIdRequest vehicleIdRequest = new VehicleIdRequest();
					String configString = vehicleIdRequest.toConfigString();
					device.setOptionString(configString);
				}
				else
				{
					device.detectDoipEntity();
				}
			}
			// Also returns true when DoIP is disabled.
			return true;
		}
		catch (Exception ex)
		{
			LOG.info("ScanDevice DoIP Stopped! {}", ex.getLocalizedMessage());
		}

		return false;
	}

	private boolean scanDevices()
	{
		try
		{
			In2sMCDServerApi.scanDevices(null);
			return true;
		}
		catch (Exception ex)
		{
			LOG.info("ScanDevice Stopped! {}", ex.getLocalizedMessage());
		}

		return false;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled()
	{
		return this.enabled;
	}

	/**
	 * @return the interval in seconds
	 */
	public int getIntervalSeconds()
	{
		return this.intervalSeconds;
	}

	/**
	 * Start polling thread if it is enabled via
	 * {@code -DvciPolling=true} property.
	 */
	public synchronized void start()
	{
		if (!isEnabled())
		{
			return;
		}
		if (this.pollerThread != null)
		{
			return;
		}

		// A second call while the thread runs does nothing because pollerThread is still set.
		this.pollerThread = new Thread(new VciPollerTask(this), "Vci State Poller");
		// As a daemon, the thread does not keep the JVM alive.
		this.pollerThread.setDaemon(true);
		this.pollerThread.start();
	}

	/**
	 * Implements the scanDevice call periodically.
	 */
	public void pollLoop()
	{
		try
		{
			LOG.info("VciPolling started!");
			while (true)
			{
				try
				{
					if (this.device.isUnpreparing() || !this.device.isInterfacePrepared())
					{
						return;
					}
					boolean cont = scanDevices();
					// Because a disabled DoIP scan reports true, a failing device scan alone does
					// not stop the loop in that case.
					cont = scanDoipDevices() || cont; 
					// Stop when both scans failed
					if (!cont) // Exit mechanism
					{
						return;
					}

					synchronized (this)
					{
						try
						{
							// wait releases this monitor so wakeUp can notify; an interrupt is
							// swallowed and the loop goes on. The long literal keeps the product
							// from overflowing int.
							wait(getIntervalSeconds() * 1000l);
						}						
						catch (Exception e)
						{
							// DO NOTHING
						}
					}

				}
				catch (Exception ex)
				{
					// Such a failure skips that round's wait, so the next round starts at once.
					LOG.error("Failed to trigger scan!", ex);
				}
			}

		}
		finally
		{
			// Runs on every exit, so isEnabled and start decide whether polling resumes.
			this.pollerThread = null;
			LOG.info("VciPolling stopped!");
		}

	}

	/**
	 * Wake up polling thread.
	 */
	public synchronized void wakeUp()
	{
		if (!isEnabled())
		{
			return;
		}

		// Ends the current wait early so the next scan runs immediately.
		this.notifyAll();

	}

	@Override
	public String toString()
	{
		return "VciPoller " + (this.pollerThread == null ? "stopped" : "running");
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setIntervalSeconds(int intervalSeconds)
	{
		// Takes effect at the next wait; unlike the property path, it does not check the value.
		this.intervalSeconds = intervalSeconds;
	}

}
