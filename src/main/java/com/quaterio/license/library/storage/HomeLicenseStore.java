/*
 * File-system implementation that keeps licenses and license requests as per-user files inside a
 * given directory. File names come from RestApiConstants formats filled with the username and
 * joined to the directory with the platform separator, so store, read and delete for the same
 * username and directory reach the same file. License reads keep only the text before the first
 * "LAST" marker, while ".lrq" request files are parsed as JSON into LicenseRequest. Single-file
 * reads throw LicenseLibraryException on I/O failure; directory scans log instead.
 */
package com.quaterio.license.library.storage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.api.impl.RestApiConstants;
import com.quaterio.license.library.entity.LicenseRequest;
import com.quaterio.license.library.exception.LicenseLibraryException;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeLicenseStore extends AbstractLicenseStore {

	/**
	 * Prefix of the exception message thrown when a named license or request file cannot be read;
	 * the full path is appended to it.
	 */
	private static final String ERR_READ_LICENSE_FILE_MSG = "Error reading local license";

	private static final Logger LOGGER = LoggerFactory.getLogger(HomeLicenseStore.class);

	@Override
	public void deleteLicenseFile(final String username, final String path) {
		String fileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), username);
		File fileToBeDeleted = new File(path + File.separator + fileName);
		// delete returns false both for a missing file and for one that could not be removed.
		// Neither case throws; only a warning is logged.
		boolean fileDeleted = fileToBeDeleted.delete();
		if (fileDeleted) {
			LOGGER.info("{} is deleted!", fileToBeDeleted);
		} else {
			LOGGER.warn("Error while deleting the file {}", fileToBeDeleted);
		}
	}

	@Override
	public void deleteLicenseRequestFile(final String username, final String path) {
		String fileName = String.format(RestApiConstants.LICENSE_REQUEST_FILENAME_FORMAT.getValue(), username);
		File fileToBeDeleted = new File(path + File.separator + fileName);
		boolean fileDeleted = fileToBeDeleted.delete();
		if (fileDeleted) {
			LOGGER.info("{} is deleted!", fileToBeDeleted);
		} else {
			LOGGER.warn("Error while deleting the file {}", fileToBeDeleted);
		}
	}

	@Override
	public String getInstalledLicense(final String username, final String path) throws LicenseLibraryException {
		// Uses the same name format as storeLicense(userName, ...), so this reads back what that
		// method wrote.
		String fileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), username);
		String licensePath = new StringBuilder().append(path).append(File.separator).append(fileName).toString();
		String licence = null;
		try {
			String data = FileHelper.readFileAsString(new File(licensePath));
			// Keeps the text before the first "LAST". "ABCLASTxyz" gives "ABC", and a file
			// starting with "LAST" gives an empty string.
			int indexOf = data.indexOf("LAST");
			if (indexOf != -1) {
				licence = data.substring(0, indexOf);
			} else {
				licence = data;
			}
		} catch (IOException ex) {
			LOGGER.error("Error reading local license {}", ex);
			throw new LicenseLibraryException(ERR_READ_LICENSE_FILE_MSG + " : " + licensePath);
		}
		return licence;
	}

	@Override
	public List<String> getInstalledLicenses(final String directoryPath) {
		List<File> files = FileHelper.listFilesForFolder(new File(directoryPath));
		List<String> encryptedLicenses = new ArrayList<>();
		if (!files.isEmpty()) {
			for (File fileEntry : files) {
				String fileName = fileEntry.getName();
				// Only names ending with the license extension are read; other files are ignored.
				if (fileName.endsWith(RestApiConstants.LICENSE_FILE_EXTENSION.getValue())) {
					try {
						LOGGER.info("Read encrypted local license from the license file {} ", fileName);
						String data = FileHelper.readFileAsString(fileEntry);
						String licence = null;
						int indexOf = data.indexOf("LAST");
						if (indexOf != -1) {
							licence = data.substring(0, indexOf);
						} else {
							licence = data;
						}
						// Empty files, or files with "LAST" at the start, add nothing, so the list
						// can be shorter than the number of license files.
						if (licence != null && !licence.isEmpty()) {
							encryptedLicenses.add(licence);
						}
					} catch (IOException ex) {
						// A read failure skips only that file, and the scan continues.
						LOGGER.error("Error reading encrypted local license from the license file {} {}", fileName, ex);
					}
				}
			}
		}
		return encryptedLicenses;
	}

	@Override
	public LicenseRequest getLicenseRequest(final String path) {
		String licenseRequestStr = null;
		try {
			List<File> files = FileHelper.listFilesForFolder(new File(path));
			if (!files.isEmpty()) {
				for (File fileEntry : files) {
					String fileName = fileEntry.getName();
					// The first ".lrq" file in FileHelper's listing order wins; other request
					// files are ignored.
					if (fileName.endsWith(".lrq")) {
						licenseRequestStr = FileHelper.readFileAsString(fileEntry);
						break;
					}
				}
			}
			// Null is returned when no request file exists, when it is empty, or when reading
			// fails.
			if (!StringUtils.isEmpty(licenseRequestStr)) {
				return (LicenseRequest) JsonUtil.getObjectFromJsonResponse(licenseRequestStr, LicenseRequest.class);
			}
		} catch (IOException ex) {
			LOGGER.error("Error Fetching the license request from the file {}", path, ex);
		}
		return null;
	}

	@Override
	public LicenseRequest getLicenseRequestJsonByUserName(final String username, final String path)
			throws LicenseLibraryException {
		String fileName = String.format(RestApiConstants.LICENSE_REQUEST_FILENAME_FORMAT.getValue(), username);
		String licensePath = new StringBuilder().append(path).append(File.separator).append(fileName).toString();
		LicenseRequest licenseRequest;
		try {

			File licenseFile = new File(licensePath);
			String data = FileHelper.readFileAsString(licenseFile);

			// An empty file yields null rather than an exception; only an I/O failure throws.
			if (!StringUtils.isEmpty(data)) {
				licenseRequest = (LicenseRequest) JsonUtil.getObjectFromJsonResponse(data, LicenseRequest.class);
			} else {
				licenseRequest = null;
			}

		} catch (IOException ex) {
			LOGGER.error("Error reading local license {}", ex);
			throw new LicenseLibraryException(ERR_READ_LICENSE_FILE_MSG + " : " + licensePath);
		}
		return licenseRequest;
	}

	@Override
	public List<LicenseRequest> getLicenseRequests(final String path) {
		List<LicenseRequest> licenseRequests = new ArrayList<>();
		try {
			List<File> files = FileHelper.listFilesForFolder(new File(path));
			if (!files.isEmpty()) {
				for (File fileEntry : files) {
					String fileName = fileEntry.getName();
					if (fileName.endsWith(".lrq")) {
						String licenseRequestStr = FileHelper.readFileAsString(fileEntry);
						if (!StringUtils.isEmpty(licenseRequestStr)) {
							licenseRequests.add((LicenseRequest) JsonUtil.getObjectFromJsonResponse(licenseRequestStr,
									LicenseRequest.class));
						}
					}
				}
			}
		} catch (IOException ex) {
			// One unreadable ".lrq" file ends the loop, so the requests parsed before it are
			// returned and later files are skipped.
			LOGGER.error("Error Fetching the license request from the file {}", path, ex);
		}
		return licenseRequests;
	}

	@Override
	public void storeLicense(final String userName, final String licence, final String licensePath) {
		String fileName = String.format(RestApiConstants.LICENSE_FILENAME_FORMAT.getValue(), userName);
		// Null or empty license text writes nothing.
		if (!StringUtils.isEmpty(licence)) {
			FileHelper.writeFileAsString(new File(licensePath + File.separator + fileName), licence);
		}
	}

	@Override
	public String getInstalledLicense(final String licenseFilePath) throws LicenseLibraryException {
		String licence = null;
		try {
			String data = FileHelper.readFileAsString(new File(licenseFilePath));
			int indexOf = data.indexOf("LAST");
			if (indexOf != -1) {
				licence = data.substring(0, indexOf);
			} else {
				licence = data;
			}
		} catch (IOException ex) {
			LOGGER.error("Error reading local license {}", ex);
			throw new LicenseLibraryException("Error reading local license : " + licenseFilePath);
		}
		return licence;
	}

}
