/*
 * Waits on a shared one-element flag until a listener reports the project deselected, and logs a
 * failure if it waits too long. In every case it then releases the given listener's handler, if
 * there is one.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager;

import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.EventHandler;

public class DeselectProjectTask implements Runnable {

	public final McdRuntimeManager manager;
	public final boolean[] deselectedFlag;
	public final EventHandler listener;
	public int attempts;

	public DeselectProjectTask(McdRuntimeManager manager, boolean[] deselectedFlag, EventHandler listener) {
		this.manager = manager;
		this.deselectedFlag = deselectedFlag;
		this.listener = listener;
		this.attempts = 0;
	}

	@Override
	public void run() {
		try {
			// Wait in 500 ms steps until the deselection is signalled, giving up after 40 attempts
			while (true) {
				synchronized (this.deselectedFlag) {
					if (this.deselectedFlag[0]) {
						break;
					}
					// The check runs before each wait, so the exception fires when attempts
					// reaches 41, after 41 waits of at most 500 ms each, roughly 20.5 s.
					if (this.attempts > 40) {
						throw new IllegalArgumentException(I18NRTManager.getString("DeselectProjectFailed"));
					}
					try {
						// Waiting releases the lock, so the listener can set the flag and notify.
						this.deselectedFlag.wait(500);
					} catch (Exception e) {
						;
					}
					++this.attempts;
				}
			}
		} catch (Exception e) {
			McdRuntimeManager.getLogger().error("Failed to Deselect Project!", e);
		} finally {
			try {
				if (this.listener != null) {
					McdRuntimeManager.releaseHandlerOf(this.manager, this.listener);
				}
			} catch (Exception ee) {
				;
			}
		}
	}
}
