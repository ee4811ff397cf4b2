/*
 * Copies or deletes files and whole directory trees. copy walks a source directory, creates target
 * directories, recurses for each entry and passes each plain file to copyFile, which streams the
 * bytes and returns false on failure. delete removes the children before the directory itself.
 */
package com.jalsazo.mcd3d.api.d.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

	private FileUtils() {
	}

	public static void copy(String srcPath, String dstPath) {
		File src = new File(srcPath);
		File dest = new File(dstPath);
		if (src.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdirs();
			}
			String files[] = src.list();
			for (int i = 0; i < files.length; i++) {
				String src1 = (new File(src, files[i])).getAbsolutePath();
				String dest1 = (new File(dest, files[i])).getAbsolutePath();
				copy(src1, dest1);
			}
		} else {
			copyFile(src.getAbsolutePath(), dest.getAbsolutePath());
		}
	}

	public static boolean copyFile(final String srFile, final String dtFile) {
		final File targetFile = new File(dtFile);
		// Copying a file onto itself is refused, because opening the output stream would truncate
		// the source before it is read.
		if (new File(srFile).getAbsolutePath().equals(targetFile.getAbsolutePath())) {
			return false;
		}
		final File sourceFile = new File(srFile);
		try (final FileInputStream in = new FileInputStream(sourceFile);
				final FileOutputStream out = new FileOutputStream(dtFile)) {
			// The buffer holds at most 32 KiB, or less if the file is smaller. A 100-byte file
			// gets a 100-byte buffer. An empty file gets a zero-length buffer, whose read returns
			// 0, so an empty target is written.
			final byte[] buffer = new byte[(int) Math.min(32 * 1024, sourceFile.length())];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	public static boolean delete(final String path) {
		boolean s = true;
		final File fi = new File(path);
		if (fi.isDirectory()) {
			final String files[] = fi.list();
			for (int i = 0; i < files.length; i++) {
				final String filePath = (new File(fi, files[i])).getAbsolutePath();
				delete(filePath);
			}
			// The children are removed first because File.delete fails on a non-empty directory.
			// The result reflects only this directory's own deletion.
			s = fi.delete();
		} else {
			s = fi.delete();
		}
		return s;
	}

}
