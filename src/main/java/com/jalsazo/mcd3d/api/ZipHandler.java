package com.jalsazo.mcd3d.api;

import com.jalsazo.mcd3d.api.d.In2sMCDSystemConfiguration;
import com.jalsazo.mcd3d.api.zip.EncryptedZipHelper;
import com.jalsazo.mcd3d.api.zip.ZipStore;
import lombok.SneakyThrows;

/**
 * This class allows to access and save objects to ZIP archives.
 * 
 */
public class ZipHandler {

	/**
	 * Delegates to the TrueZIP or the password zip handling, depending on
	 * the system configuration.
	 * 
	 * @param path path to zip
	 * @return the result of the selected zip handling
	 */
	public synchronized static boolean exists(final String path) {
		// Each method reads the configuration on every call, so the backend is chosen per call;
		// changing the flag between a read and the later close sends the close to the other
		// backend.
		final In2sMCDSystemConfiguration config = In2sMCDSystemConfiguration.getInstance();
		final boolean result;
		if (config.isUseTruezip()) {
			result = ZipStore.openArchive(path);
		} else {
			// In this branch the result comes from opening the archive for writing, not from a
			// read-only check.
			result = EncryptedZipHelper.openForWriting(path);
		}
		return result;
	}

	/**
	 * Delegates to the TrueZIP or the password zip handling, depending on
	 * the system configuration.
	 * @param name name of the entry in zip to search for
	 * @return true if this entry exists otherwise false will be returned 
	 */
	public synchronized static boolean isEntryPresent(final String name) {
		final In2sMCDSystemConfiguration config = In2sMCDSystemConfiguration.getInstance();
		final boolean result;
		if (config.isUseTruezip()) {
			result = ZipStore.exists(name);
		} else {
			result = EncryptedZipHelper.hasEntry(name);
		}
		return result;
	}

	/**
	 * Delegates to the TrueZIP or the password zip handling, depending on
	 * the system configuration.<p>
	 * 
	 * @param obj
	 *            the Object that should be saved to a ZIP archive.
	 * 
	 * @param path
	 *            the path passed to the selected zip handling.
	 * 
	 * @param idx
	 *            index passed to the selected zip handling
	 */
	@SneakyThrows
	public synchronized static void writeObject(final Object obj, final String path, final int idx) {
		final In2sMCDSystemConfiguration config = In2sMCDSystemConfiguration.getInstance();
		if (config.isUseTruezip()) {
			ZipStore.save(obj, path, idx);
		} else {
			EncryptedZipHelper.writeEntry(obj, path, idx);
		}
	}

	/**
	 * Delegates to the TrueZIP or the password zip handling, depending on
	 * the system configuration.<p>
	 * 
	 * @param isCleanup flag passed to the selected zip handling
	 */
	public synchronized static void setCleanupEnabled(final boolean isCleanup) {
		final In2sMCDSystemConfiguration config = In2sMCDSystemConfiguration.getInstance();
		if (config.isUseTruezip()) {
			// This closes the current archive; the flag only selects how the backend closes it.
			ZipStore.close(isCleanup);
		} else {
			EncryptedZipHelper.closeZip(isCleanup);
		}
	}

	/**
	 * Delegates to the TrueZIP or the password zip handling, depending on
	 * the system configuration.<p>
	 * 
	 * @param path
	 *            the path of the archive, may be null.
	 * 
	 * @param name
	 *            the name of the entry which will be searched.
	 * 
	 * @param idx
	 *            index passed to the selected zip handling
	 * 
	 * @return an Object or NULL
	 */
	@SneakyThrows
	public synchronized static Object readObject(final String path, final String name, final int idx) {
		final Object result;
		final In2sMCDSystemConfiguration config = In2sMCDSystemConfiguration.getInstance();
		if (config.isUseTruezip()) {
			result = ZipStore.load(path, name, idx);
		} else {
			result = EncryptedZipHelper.readEntry(path, name, idx);
		}
		return result;
	}

	/**
	 * Writes obj to the entry path of the current archive if it is not null, else reads that
	 * entry.
	 * 
	 * @return obj, or the object read
	 */
	public synchronized static Object readOrWriteObject(final Object obj, final String path, final int idx) {
		if (obj != null) {
			writeObject(obj, path, idx);
			return obj;
		}
		return readObject(null, path, idx);
	}

	/**
	 * Cleanup the ZIP archive system.
	 */
	public synchronized static void cleanup() {
		final In2sMCDSystemConfiguration config = In2sMCDSystemConfiguration.getInstance();
		if (config.isUseTruezip()) {
			// Same close as setCleanupEnabled(false).
			ZipStore.close(false);
		} else {
			EncryptedZipHelper.closeZip(false);
		}
	}
}
