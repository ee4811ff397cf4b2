package com.quaterio.otx.executor.manager;

import com.quaterio.otx.executor.api.OtxExecutor;
import com.quaterio.otx.executor.api.configuration.OtxExecutorConfigurator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.TreeSet;

/**
 * Process-wide singleton. executors combines the executors registered here, kept sorted by id,
 * with those found through ServiceLoader.
 */
public class LocalOtxExecutorManager implements OtxExecutorManager {

	public static LocalOtxExecutorManager INSTANCE = new LocalOtxExecutorManager();
	/**It keeps hold of the configurator provided to the Executors. It is used here to configure any Executor
	 * that is registered dynamically.
	 */
	private OtxExecutorConfigurator configurator;

	/**
	 * Keeps the customAddedExecutors list. It is merged into {@link LocalOtxExecutorManager#executors} field. {@link LocalOtxExecutorManager#executors} field keeps a
	 * merged list of Executors available through different sources.
	 */
	private Collection<OtxExecutor> customAddedExecutors = new TreeSet<OtxExecutor>(
			new Comparator<OtxExecutor>() {
				// Executors with equal ids count as one element, so a second add with the same id
				// is ignored and remove matches by id; getId must not return null.
				public int compare(OtxExecutor oe1, OtxExecutor oe2) {
					return oe1.getId().compareTo(oe2.getId());
				}
			});
	/**
	 * Keeps the complete list of Executor available to this Executor Manager
	 * instance. This list is used while searching an Executor with specified id.
	 * The SPI services available for Executor are merged with the custom added
	 * Executors into one live view.
	 */
	private Iterable<OtxExecutor> executors;

	private Iterable<OtxExecutor> locateSPIServices() {

		// Providers are looked up through the class loader that loaded the OtxExecutor interface.
		return ServiceLoader.load(OtxExecutor.class, OtxExecutor.class.getClassLoader());
	}

	private LocalOtxExecutorManager() {
		locateSPIServices();
		// customAddedExecutors itself is passed, not a copy, and executors is built only once,
		// here.
		final Iterable<OtxExecutor> spiServices = locateSPIServices();
		executors = () -> java.util.stream.Stream.concat(customAddedExecutors.stream(),
				java.util.stream.StreamSupport.stream(spiServices.spliterator(), false)).iterator();
	}

	/**
	 * Only dynamically registered executors are dropped; ServiceLoader providers stay.
	 */
	public void clear() {
		customAddedExecutors.clear();
	}

	public Collection<String> getAvailableOtxExecutors() {
		Collection<String> out = new ArrayList<>();
		for (OtxExecutor oei : executors) {
			out.add(oei.getId());
		}

		return out;
	}

	/**
	 * A null id returns the first executor in iteration order, or null when there is none.
	 * Otherwise the first with an equal id, else null.
	 */
	public OtxExecutor getOtxExecutor(String id) {
		if (id == null) {
			Iterator<OtxExecutor> it = executors.iterator();
			return it.hasNext() ? it.next() : null;
		} else {
			for (OtxExecutor oei : executors) {
				if (oei.getId().equals(id)) {
					return oei;
				}
			}
			return null;
		}
	}

	/**
	 * Configured at once only if a configurator was already set; otherwise a later
	 * setOtxExecutorConfigurator call configures it through executors.
	 */
	public void registerOtxExecutor(OtxExecutor oei) {
		customAddedExecutors.add(oei);
		if (configurator != null) {
			oei.configure(configurator);
		}
	}

	/**
	 * Kept for executors registered afterwards; every executor reachable through executors is
	 * reconfigured now.
	 */
	public void setOtxExecutorConfigurator(OtxExecutorConfigurator configurator) {
		this.configurator = configurator;
		for (OtxExecutor oei : executors) {
			oei.configure(configurator);
		}
	}

	public void unregisterOtxExecutor(OtxExecutor oei) {
		customAddedExecutors.remove(oei);
	}

}
