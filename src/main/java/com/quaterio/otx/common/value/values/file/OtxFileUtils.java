/*
 * File-system queries on OTX path strings: turn a handle's path into a URI string, read a file's
 * size, test for a file or a directory, and list files in a directory. Paths are resolved through
 * EnvironmentAdapter.Util. Listing turns a wildcard pattern into an anchored regular expression
 * and matches it against bare file names. It collects matching entries as file URI strings in one
 * shared ArrayList, which the public overload then wraps into an OtxList of OtxString.
 */
package com.quaterio.otx.common.value.values.file;

import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.util.OtxValues;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.file.exception.OtxFileAccessException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileLockException;
import com.quaterio.otx.common.value.values.file.exception.OtxFileNotFoundException;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class OtxFileUtils {
	
	/**
	 * A null or empty pattern accepts every entry. Otherwise Pattern.matches requires the regex to
	 * match the whole name. Example: "*.txt" becomes ^.*\.txt$, so "a.txt" is added and
	 * "a.txt.bak" is not.
	 */
	private static void addFilesToListWithSearchPattern(OtxString pattern,
			ArrayList<String> list, File fileEntry, final String otxPattern) {
		
		if (pattern == null || new OtxString("").equals(pattern)) {
			
			list.add(fileEntry.toURI().toString());
		}
		else {
			Boolean val = Pattern.matches(otxPattern, fileEntry.getName());
			if (val == true) {
				
				list.add(fileEntry.toURI().toString());
			}
		}
	}
	
	public static OtxString getFilePath(OtxFileHandle otxFileHandle,
			EnvironmentAdapter environment) {
		OtxString filepath = otxFileHandle.getFilePath();
		URI uri = null;
		if (filepath != null) {
			uri = EnvironmentAdapter.Util
					.getURI(filepath, environment);
		}
		// Null is returned when the handle has no path or the environment resolves no URI for it.
		return uri == null ? null : new OtxString(uri.toString());
	}
	
	/**
	 * Returns null when the path resolves to no File. Otherwise it throws for a missing or
	 * inaccessible path before returning the length in bytes.
	 */
	public static OtxInteger getFileSize(OtxString filePath,
			EnvironmentAdapter environment) {
		OtxInteger size = null;
		File file = EnvironmentAdapter.Util.getFile(filePath,
				environment);
		if (file != null) {
			if (!file.exists()) {
				throw new OtxFileNotFoundException(
						"The file " + file
								+ " doesn't not exist and is not present in the path given path: "
								+ filePath);
			}
			else if (!file.canRead() && !file.canWrite()) {
				throw new OtxFileAccessException(
						"The file " + file + " not accessible for read/write");
			}
			try {
				size = new OtxInteger(file.length());
			}
			catch (SecurityException s) {
				throw new OtxFileLockException("The file in the path "
						+ filePath + " is locked for simultaneous access");
			}
		}
		return size;
	}
	
	/**
	 * FALSE covers an unresolved path, a missing path, and an existing entry that is not a regular
	 * file.
	 */
	public static OtxBoolean isFile(OtxString filePath,
			EnvironmentAdapter environment) {
		File file = EnvironmentAdapter.Util.getFile(filePath, environment);
		if (file != null) {
			if (file.exists()) {
				if (file.isFile()) {
					return OtxBoolean.TRUE;
				}
			}
		}
		return OtxBoolean.FALSE;
	}
	
	/**
	 * FALSE covers an unresolved path, a missing path, and an existing entry that is not a
	 * directory.
	 */
	public static OtxBoolean isDirectory(OtxString filePath,
			EnvironmentAdapter environment) {
		File file = EnvironmentAdapter.Util.getFile(filePath, environment);
		if (file != null) {
			if (file.exists()) {
				if (file.isDirectory()) {
					return OtxBoolean.TRUE;
				}
			}
		}
		return OtxBoolean.FALSE;
	}
	
	/**
	 * Starts the walk with an empty list, then converts the collected URI strings with the
	 * OtxValues list converter.
	 */
	public static OtxList<OtxString> getFilesFromDirectory(
			OtxBoolean recursive, OtxString filePath, OtxString pattern,
			EnvironmentAdapter environmentAdapter) {
		ArrayList<String> list = new ArrayList<String>();
		getFilesFromDirectory(recursive, filePath, pattern, environmentAdapter,
				list);
		return (OtxList) OtxValues.toOtxList(OtxValues.toOtxString()).get(list);
	}
	
	/**
	 * '*' becomes ".*" and '?' becomes ".". The listed metacharacters get a backslash, and every
	 * other character is copied as is. The result is anchored at both ends. Example: "log?.(1)"
	 * becomes ^log.\.\(1\)$.
	 */
	public static String wildcardToRegex(String wildcard) {
		StringBuffer s = new StringBuffer(wildcard.length());
		s.append('^');
		for (int i = 0, is = wildcard.length(); i < is; i++) {
			char c = wildcard.charAt(i);
			switch (c) {
				case '*':
					s.append(".*");
					break;
				case '?':
					s.append(".");
					break;
				// escape special regexp-characters
				case '(':
				case ')':
				case '[':
				case ']':
				case '$':
				case '^':
				case '.':
				case '{':
				case '}':
				case '|':
				case '+':
				case '\\':
					s.append("\\");
					s.append(c);
					break;
				default:
					s.append(c);
					break;
			}
		}
		s.append('$');
		return (s.toString());
	}
	
	/**
	 * Recursive mode descends depth first into each subdirectory, in listFiles order. It passes
	 * the absolute path back through getFile with the same pattern and list, so the regex is
	 * rebuilt at each level. Non-recursive mode adds only the non-directory entries of the top
	 * level. A plain file path gives a null listing and so adds nothing.
	 */
	public static void getFilesFromDirectory(OtxBoolean recursive,
			OtxString filePath, OtxString pattern,
			EnvironmentAdapter environment, ArrayList<String> list) {
		File file = EnvironmentAdapter.Util.getFile(filePath, environment);
		// A null pattern leaves the regex null, and addFilesToListWithSearchPattern then accepts
		// every entry without using it.
		final String otxPattern = pattern == null ? null : wildcardToRegex(pattern.toString());
		if (!file.exists()) {
			throw new OtxFileNotFoundException(
					"The Directory/File doesn't not exists in the path given path :"
							+ filePath);
		}
		else if (!file.canRead() && !file.canWrite()) {
			throw new OtxFileAccessException(
					"The Path" + file + "not accessible for read/write");
		}
		else {
			if (recursive.getValue()) {
				File[] listofFiles = file.listFiles();
				// An empty array stands in for a null listing, which File.listFiles returns for
				// non-directories and on I/O errors.
				for (File fileEntry : listofFiles != null ? listofFiles : new File[0]) {
					if (fileEntry.isFile()) {
						
						addFilesToListWithSearchPattern(pattern, list, fileEntry,
								otxPattern);
						
					}
					else if (fileEntry.isDirectory()) {
						
						getFilesFromDirectory(OtxBoolean.TRUE,
								new OtxString(fileEntry.getAbsolutePath()),
								pattern, environment, list);
					}
				}
			}
			else {
				File[] listfilenames = file.listFiles();
				for (File fileEntry : listfilenames != null ? listfilenames : new File[0]) {
					if (!fileEntry.isDirectory()) {
						
						addFilesToListWithSearchPattern(pattern, list, fileEntry,
								otxPattern);
					}
				}
			}
			
		}
		
	}
}
