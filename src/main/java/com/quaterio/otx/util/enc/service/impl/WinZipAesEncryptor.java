/*
 * Reads, extracts and builds zip archives with TrueZIP, optionally with AES crypto parameters
 * taken from ArchiveParameters. Reading opens a ZipFile with UTF-8 entry names; the returned
 * object is later passed to getFileStream and disconnect. decryptToFolder rebases each entry name,
 * skips some entries, and writes the rest under the target folder, refusing any that resolve
 * outside it. encryptFolder copies a directory tree into an archive that is encrypted when a
 * password is available and only compressed otherwise.
 */
package com.quaterio.otx.util.enc.service.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.util.enc.dto.ArchiveParameters;
import com.quaterio.otx.util.enc.filemanager.impl.EncDriver;
import com.quaterio.otx.util.enc.filemanager.impl.ZipParameter;
import com.quaterio.otx.util.enc.service.EncService;
import com.quaterio.otx.util.file.filemanager.FileUtils;
import com.quaterio.otx.util.java.DefaultNullCheckValues;

import de.schlichtherle.truezip.file.TArchiveDetector;
import de.schlichtherle.truezip.file.TConfig;
import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TVFS;
import de.schlichtherle.truezip.fs.FsOutputOption;
import de.schlichtherle.truezip.fs.archive.zip.ZipDriver;
import de.schlichtherle.truezip.socket.sl.IOPoolLocator;
import de.schlichtherle.truezip.util.BitField;
import de.schlichtherle.truezip.zip.ZipEntry;
import de.schlichtherle.truezip.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class WinZipAesEncryptor implements EncService<ArchiveParameters> {
	private static final Logger logger = LoggerFactory
			.getLogger(WinZipAesEncryptor.class);
	public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

	@Override
	public void disconnect(Object zipFile) {
		// The argument must be a ZipFile, as returned by openZipForReading; a failure while
		// closing is rethrown as a RuntimeException.
		try {
			((ZipFile) zipFile).close();
		} catch (Exception e) {
			throw new RuntimeException("unable todisconnect zip", e);
		}
	}

	@Override
	public InputStream getFileStream(Object zipFile, String URI) {
		try {
			((ZipFile) zipFile).getEntry(URI);
			return ((ZipFile) zipFile).getCheckedInputStream(URI);

		} catch (IOException e) {
			throw new RuntimeException(
					"unable to read encrypted zip file content", e);
		}
	}
	
	// Strips a matching rebase folder prefix; otherwise, if requested, drops entries outside META-INF.
	private String getRebasedFolderEntry(List<String> rebaseFolders, String entry,
			boolean rebaseFolderFlag, boolean folderEntryFlag){
		// The first listed prefix that matches wins, and the +1 skips the separator. Example:
		// prefix "src/main.resources" turns "src/main.resources/a/b.xml" into "a/b.xml". An entry
		// equal to the prefix becomes "", and the caller skips it.
		if(rebaseFolderFlag && rebaseFolders!=null){
			for(String rebasePath : rebaseFolders){
				if(entry.startsWith(rebasePath)){
					if(entry.length()>rebasePath.length()){
						return entry.substring(rebasePath.length()+1);
					}else{
						return  "";
					}
				}
			}
		}
		// With the flag set, an entry that matched no prefix is kept only under META-INF. Example:
		// "lib/x.jar" becomes "" and is skipped.
		if(folderEntryFlag && !entry.startsWith(MANIFEST_FOLDER)){
			return "";
		}
		return entry;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean decryptToFolder(File source, File target,
			ArchiveParameters key) {
		ZipFile zipFile = null;
		try {
			List<String> rebaseFolders = null;
			// A missing list becomes an empty one, so rebaseFolders is never null below; with an
			// empty list only the META-INF rule can drop entries.
			if(key.getParameter(REBASE_FOLDERS_LIST_C_E_)!=null){
				rebaseFolders=(List<String>)key.getParameter(REBASE_FOLDERS_LIST_C_E_);
			}else{ 
				rebaseFolders = new ArrayList<String>();
			}
			boolean rebaseFolderFlag=DefaultNullCheckValues.getDefaultTrueBooleanCastValue(key.getParameter(REBASE_FOLDERS_DURING_C_E));
			boolean folderEntry=DefaultNullCheckValues.getDefaultTrueBooleanCastValue(key.getParameter(IGNORE_NON_REBASE_FOLDER_DURING_C_E));
			zipFile = new ZipFile(source, DEFAULT_CHARSET);
			// Crypto parameters are set only when AES parameters are supplied; otherwise entries
			// are read as a plain zip.
			if(key.getAesAsEncParameters()!=null){
				zipFile.setCryptoParameters(new ZipParameter(source,
						key.getAesAsEncParameters()));
			}
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryname=entry.getName();
				if(rebaseFolders!=null){
					entryname=getRebasedFolderEntry(rebaseFolders,
						entry.getName(), rebaseFolderFlag, folderEntry);
				}
				// Skips directories, names that rebasing emptied, and names that getExtension
				// gives no extension, such as "README", ".gitignore" or "a.".
				if(entry.isDirectory() || entryname.trim().equals("") || FileUtils.getExtension(entryname).equals("")){
					continue;
				}
				// Splitting and rejoining leaves surviving names unchanged: "a/b.xml" gives "a/b"
				// and "xml", then "a/b.xml" again.
				String _entryname = FileUtils.stripFileExtension(entryname);
				String _entrytype = FileUtils.getExtension(entryname);
				String _entry = FileUtils.appendExtension(_entryname,_entrytype);
				
				String _targetDir = target.getCanonicalPath();
				String _targetFilePath = FileUtils.appendFolderPath(_targetDir,_entry);
				File _targetFile = new File(_targetFilePath).getCanonicalFile();
				// Both paths are canonical, so an entry like "../x.txt" resolves outside the
				// target and aborts the whole extraction; files already written stay on disk.
				if(!_targetFile.toPath().startsWith(new File(_targetDir).toPath())){
					throw new IOException("zip entry is outside of the target folder: " + entry.getName());
				}
				_targetFile.getParentFile().mkdirs();

				// Passing true makes copyStream close both the entry stream and the file stream.
				FileUtils.copyStream(zipFile.getInputStream(entry),
						new FileOutputStream(_targetFile), true);
			}
		} catch (Exception e) {
			// Any failure, including the outside-target check, is logged and reported as false;
			// the finally block still closes the zip.
			logger.error("error extractig encrypted file " + source, e);
			return false;
		} finally {
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			} catch (IOException e) {
				logger.warn("error closing the encrypted zipFile");
			}
		}
		return true;
	}
	
	@Override
	public boolean encryptFolder(File source,File target, ArchiveParameters key) {
		// Directories are added before their contents, so a directory's entry is made before its
		// files are copied.
		List<File> files = new ArrayList<File>();
		FileUtils.listFilesRecursively(source, files);
		if (target == null || source == null)
			throw new IllegalArgumentException();
		// TConfig.push opens a configuration scope that the finally block pops after unmounting.
		// The detector maps the target's extension, for example "zip" for "out.zip", to the chosen
		// driver so that TFile treats the target as an archive.
		TConfig config = TConfig.push();
		try {
			String ext = FileUtils.getExtension(target);
			// Output is encrypted only when the key has AES settings that yield a non-null
			// password for the target; otherwise it is only compressed with the plain ZipDriver.
			if(key!=null && key.getAes()!=null && key.getAes().getPassword(target, null, false)!=null){
					config.setOutputPreferences(config.getOutputPreferences()
							.or(BitField.of(FsOutputOption.ENCRYPT)));
					config.setArchiveDetector(new TArchiveDetector(ext,
							new EncDriver(key.getAes(),target)));
					}else{
						config.setOutputPreferences(config.getOutputPreferences()
								.or(BitField.of(FsOutputOption.COMPRESS)));
						config.setArchiveDetector(new TArchiveDetector(ext,
								new ZipDriver(IOPoolLocator.SINGLETON)));
					}
			for (File _f : files) {
				String canonicalPath = _f.getPath();
				// Example: "sub\a.txt" is normalized to "sub/a.txt" inside the archive.
				String relExportPath = FileUtils.normalize(FileUtils
						.getRelativePath(source, _f));
				TFile targetFile = new TFile(target.getAbsolutePath()
						+ File.separator + relExportPath);
				if (_f.isFile()) {
					TFile.cp_p(_f, targetFile);
				} else {
					targetFile.mkdirs();
				}
			}
		} catch (Exception e) {
			// Failures are rethrown, so this method either returns true or throws.
			logger.error("Failed to export to " + target, e);
			throw new RuntimeException("Failed to export to  " + target, e);
		} finally {
			try {
				// Unmounting writes the archive to disk. An unmount error is logged only at debug,
				// and the inner finally always pops the configuration.
				TVFS.umount(new TFile(target));
			} catch (Exception e) {
				logger.debug("Failed to clean up zipHandle!", e);
			} finally {
				TConfig.pop();
			}
		}
		return true;
	}

	@Override
	public Object openZipForReading(File file, ArchiveParameters key) {
		try {
			// The caller owns the returned ZipFile and must release it through disconnect; a null
			// key throws NullPointerException at getAes.
			ZipFile zipFile = new ZipFile(file, DEFAULT_CHARSET);
			if (key.getAes() != null)
				zipFile.setCryptoParameters(new ZipParameter(file, key.getAes()));
			return zipFile;
		} catch (IOException e) {
			throw new RuntimeException("error opening encrypted file ", e);
		}
	}

	@Override
	public boolean decryptTojar(File source, File target,
			ArchiveParameters key) {
		return false;
	}
	@Override
	public boolean encryptJar(File source, File target, ArchiveParameters key) {
		return false;
	}
}
