package com.quaterio.otx.util.file.filemanager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static file helpers; paths are joined with "/" on every platform.
 */
public class FileUtils {
	private static Logger logger = LoggerFactory.getLogger(FileUtils.class);
	private static final String FILE_SEPERATOR_REG_EX = "/";
	/**
	 * Compiled on the first normalize call and reused afterwards.
	 */
	private static Pattern filePattern;

	public static final String appendExtension(String name,
			String extension) {
		return new StringBuffer().append(name).append(".")
				.append(extension).toString();
	}

	/**
	 * Example: ("a", "b", "c.txt") gives "a/b/c.txt". Parts are not trimmed, so "a/" and "b" give
	 * "a//b"; no arguments give "".
	 */
	public static String appendFolderPath(String... folders) {
		StringBuffer buffer = new StringBuffer();
		if (folders != null && folders.length > 0) {
			int i = 0;
			for (i = 0; i < folders.length - 1; i++) {
				buffer.append(folders[i]);
				buffer.append(FILE_SEPERATOR_REG_EX);
			}
			buffer.append(folders[i]);
		}

		return buffer.toString();
	}

	/**
	 * Copies a directory recursively.
	 */
	private static boolean copyDirectory(File src, File dest) {
		// An existing dest directory is reused, and files in it with the same names are
		// overwritten.
		if (!dest.isDirectory()) {
			if (!dest.mkdirs()) {
				return false;
			}
		}
		// Children are copied through copyFile, so subfolders recurse. Copying stops at the first
		// failure and leaves earlier copies in place.
		File[] files = src.listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			File copyDest = new File(dest, f.getName());
			if (!copyFile(f, copyDest))
				return false;
		}
		return true;
	}

	/**
	 * Copies a file.
	 */
	public static void copyFile(String src, String dest) {
		copyFile(new File(src), new File(dest));
	}

	public static void copyStream(InputStream is, OutputStream os) {
		copyStream(is, os, true);
	}

	/**
	 * Deletes a file or directory (recursive).
	 */
	public static boolean delete(File file) {
		// A missing file counts as deleted.
		if (!file.exists()) {
			return true;
		}

		// Children go first because only an empty directory can be deleted. Their results are
		// ignored; a failure shows when the directory itself won't delete.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				delete(files[i]);
			}
		}

		if (!file.delete()) {
			logger.trace("Failed to delete! Try again..", new Exception());
			// Retries up to 3 times, 100 ms apart, until another holder releases the file. A file
			// that disappears meanwhile counts as deleted.
			int count = 0;
			while (count < 3) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}

				File newFile = new File(file.getAbsolutePath());

				if (!newFile.exists()) {
					logger.info("File disappeared.. ");
					return true;
				}

				logger.info("Failed to delete! Waiting for System " + ++count);

				if (newFile.delete()) {
					return true;
				} else {
					file = newFile;
				}

			}
			logger.warn("Failed to delete : " + file.getName());
			return false;
		}
		return true;
	}

	/**
	 * Returns the extension of a file, e.g.: for foo.bar, it will return 'bar'.
	 */
	public static String getExtension(File file) {
		return getExtension(file.getName());
	}

	/**
	 * Returns a fileFilter which excludes a set of extension
	 * 
	 * @param excludedExtentions
	 * @return
	 */
	public static FilenameFilter getFileFilter(String[] excludedExtentions) {
		// exclusionTypes is filled from the captured array on the first accept call.
		return new FilenameFilter() {

			/* extensions to exclude */
			public String[] exclusionTypes = null;

			@Override
			public boolean accept(File dir, String name) {
				if ((exclusionTypes == null) && (excludedExtentions != null)) {
					exclusionTypes = excludedExtentions;
				}
				if (exclusionTypes != null) {
					for (String type : exclusionTypes) {
						if (null != type) {
							// The suffix match is case-sensitive: type "txt" rejects "a.txt" but
							// not "a.TXT".
							if (name.endsWith("." + type)) {
								return false;
							}
						}
					}
				}
				return true;
			}
		};
	}

	/**
	 * package name converted to folder with path.
	 */
	public static String getFolderHierachyByPackage(String packageName, String... replacements) {
		if (packageName == null) {
			return null;
		}
		String separator = FILE_SEPERATOR_REG_EX;
		if (replacements != null && replacements.length > 0) {
			separator = replacements[0];
		}
		// Example: "com.org.app" becomes "com/org/app". separator is a replacement string, in
		// which "\" and "$" are special.
		packageName = packageName.replaceAll("\\.", separator);
		return packageName;
	}

	/**
	 * Returns the package for an folder-path, e.g. com/example exports to
	 * com.example
	 */
	public static String getPackageByFolderHierarchy(String folderHierarchy, String... replacements) {
		if (folderHierarchy == null) {
			return null;
		}
		String separator = FILE_SEPERATOR_REG_EX;
		if (replacements != null && replacements.length > 0) {
			separator = replacements[0];
		}
		// Here separator is a regex: "/" works, but "." would match any character.
		folderHierarchy = folderHierarchy.replaceAll(separator, "\\.");
		return folderHierarchy;
	}

	/**
	 * Returns the relative file or directory path
	 */
	public static String getRelativePath(File rootFolder, File file) {
		String path = file.getAbsolutePath();
		String absRootPath = rootFolder.getAbsolutePath();
		// This is a plain string prefix test; the +1 skips the separator after the root. Example:
		// root "/w" and file "/w/a/b" give "a/b". A file outside the root returns its path
		// unchanged.
		if (path.equals(absRootPath)) {
			return "";
		} else if (path.startsWith(absRootPath + File.separator)) {
			return path.substring(absRootPath.length() + 1);
		} else {
			return file.getPath();
		}
	}

	/**
	 * Adds all files and directories (recursive) to the given list
	 */
	public static void listFilesRecursively(File file, List<File> list, FileFilter... filefilter) {

		File[] files = null;

		// Only the first filter is used. Directories it rejects are neither listed nor entered.
		if (filefilter != null && filefilter.length > 0) {
			files = file.listFiles(filefilter[0]);
		} else {
			files = file.listFiles();
		}

		// Not a directory, or unreadable: nothing is added.
		if (files == null) {
			return;
		}

		for (File f : files) {
			if (f.isDirectory()) {
				// A directory is added before its contents.
				list.add(f);
				listFilesRecursively(f, list, filefilter);
			} else {
				list.add(f);
			}
		}
	}

	/**
	 * Normalizes a filepath.
	 * 
	 * <p>
	 * Windows paths will be converted to Unix paths.
	 */
	public static String normalize(String path) {
		if (path == null) {
			throw new IllegalArgumentException();
		}
		if (filePattern == null) {
			// Matches a backslash or a slash, so "a\b/c" becomes "a/b/c".
			filePattern = Pattern.compile("([\\\\]|[" + "/" + "])");
		}
		return filePattern.matcher(path).replaceAll("/");
	}

	/**
	 * Renames/Moves a file or directory.
	 * 
	 * @return true if successful, otherwise false
	 */
	public static boolean rename(String src, String dest) {
		return rename(new File(src), new File(dest));
	}

	public static String stripFileExtension(String filename) {
		if (filename == null)
			return filename;
		// Example: "a/b.xml" gives "a/b". A name with no dot, or a dot only at index 0 such as
		// ".x", is returned whole.
		return filename.substring(0,
				filename.lastIndexOf(".") > 0 ? filename.lastIndexOf(".") : filename.length());
	}

	/**
	 * Copies a file.
	 * 
	 * @return true if successful, otherwise false
	 */
	public static boolean copyFile(File src, File dest) {
		FileOutputStream os = null;
		FileInputStream is = null;
		try {
			if (src.isDirectory()) {
				return copyDirectory(src, dest);
			}
			if (src == null || dest == null) {
				throw new IllegalArgumentException();
			}

			// Compare absolute paths so a file is never copied onto itself.
			if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
				throw new IllegalArgumentException(
						"Failed to copy file! Source equal Target: "
								+ src.getAbsolutePath());
			}

			// The buffer holds at most 32 KB (0x8000 bytes), less for small files. An empty file
			// gets a zero-length buffer and nothing is written.
			byte[] buf = new byte[(int) Math.min(0x8000, src.length())];
			is = new FileInputStream(src);
			os = new FileOutputStream(dest);
			int len;
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0, len);
			}
			os.flush();
		} catch (Exception e) {
			// Any failure returns false. The streams are closed here and again in finally; closing
			// a file stream twice is harmless.
			logger.error("CopyFile failed!" + src.getPath(), e);
			if (os != null) {
				try {
					os.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return true;
	}

	public static void copyStream(InputStream is, OutputStream os,
			boolean closeStreams) {
		byte[] buf;
		try {
			buf = new byte[0x8000];
			int len;
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0, len);
			}
		} catch (Exception e) {
			logger.error("Can not copy Stream!", e);
			throw new RuntimeException("Can not copy Stream!", e);
		} finally {
			// With closeStreams, both streams are closed even after a copy error, which is thrown
			// on. Errors while closing are only logged, not thrown.
			if (closeStreams)
				try {
					os.flush();
					os.close();
					is.close();
				} catch (Exception ex) {
					System.err.println("Failed to close streams... "
							+ ex.getMessage());
				}
		}
	}

	public static String getExtension(String fileName) {
		try {
			// Example: "foo.bar" gives "bar". "foo.", ".bar" and names with no dot give "". A null
			// name is caught, logged, and also gives "".
			int dotIdx = fileName.lastIndexOf('.');
			if (dotIdx > 0) {
				String val = fileName.substring(dotIdx + 1);
				if (val.length() > 0) {
					return val;
				}
			}
		} catch (Exception e) {
			logger.error("Failed to get Extension", e);
		}
		return "";
	}

	public static boolean rename(File src, File dest) {

		// Renaming a file onto itself changes nothing.
		if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
			return src.exists();
		}
		if (src.renameTo(dest)) {
			return true;
		}
		// renameTo can fail onto an existing file, so dest is moved aside first and put back
		// if the rename still fails.
		File backup = null;
		if (dest.exists()) {
			try {
				backup = File.createTempFile("rename", null,
						dest.getAbsoluteFile().getParentFile());
			} catch (Exception e) {
				logger.warn("Failed to rename to \"" + dest.getPath() + "\"", e);
				return false;
			}
			if (!backup.delete() || !dest.renameTo(backup)) {
				return false;
			}
		}
		if (src.renameTo(dest)) {
			if (backup != null) {
				FileUtils.delete(backup);
			}
			return true;
		}
		if (backup != null) {
			backup.renameTo(dest);
		}
		logger.warn("Failed to rename from  \"" + src.getPath() + "\" to \""
				+ dest.getPath() + "\"");
		return false;
	}

}
