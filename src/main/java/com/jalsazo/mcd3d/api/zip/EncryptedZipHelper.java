/*
 * Writes and reads AES-encrypted zip archives with a .i2s suffix, where each entry holds one
 * object serialized by SerialHelper in a format chosen by a numeric strategy. All state is static.
 * Writing needs openForWriting, then writeEntry for each entry, then closeZip. Reading resolves
 * the archive from a directory on the first readEntry and keeps that path, the cipher and the
 * entry-name list until closeZip resets them. The whole archive stream is encrypted, so each read
 * decrypts the file from its start and scans forward to the named entry. An entry must be read
 * with the same strategy it was written with.
 */
package com.jalsazo.mcd3d.api.zip;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedZipHelper
{
	// AES key of the .i2s archives
	private static final byte[] keyBytes = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	/**
	 * Built once and used by both the encrypting and the decrypting cipher.
	 */
	private static SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

	/**
	 * Set by the first readEntry and cleared only by closeZip.
	 */
	private static String zipPath = null;
	private static File zipFile = null;
	private static ZipOutputStream zipOut = null;
	private static Cipher readCipher = null;
	/**
	 * Holds the names written since openForWriting, or for reading, the names listed from the
	 * archive on the first read. hasEntry checks against this list.
	 */
	private static ArrayList entryNames = new ArrayList();

	public static boolean openForWriting(String name)
	{
		// The .i2s suffix is added here, so name is the path without it.
		zipFile = new File(name + ".i2s");
		try
		{
			// An existing file is replaced. When there is nothing to delete, FileOutputStream
			// creates the file anyway.
			if (zipFile.delete())
				zipFile.createNewFile();
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			// Entries are deflated, buffered and then encrypted, so the whole archive, zip headers
			// included, is ciphertext. readEntry unwraps the same layers in reverse order.
			zipOut = new ZipOutputStream(new BufferedOutputStream(new CipherOutputStream(new FileOutputStream(zipFile),
					cipher)));
			zipOut.setLevel(Deflater.BEST_COMPRESSION);
			return true;
		}
		catch (Exception e)
		{
			// Any failure, including cipher setup, is logged as a missing file and reported as
			// false.
			In2sLogger.log(ZipHandler.class, In2sLogger.LEVEL_ERROR, "Zip file not found: " + name);
			return false;
		}
	}

	public static boolean hasEntry(String name)
	{
		return entryNames.contains(name);
	}

	/**
	 * Returns the first .i2s name in the listing, whose order File.list does not fix, or an empty
	 * string if the directory does not exist or holds no such file.
	 */
	private static String findZipFileInDir(String path)
	{
		File directory = new File(path);
		if (directory.exists())
		{
			FilenameFilter filter = new I2sFileFilter();
			String[] files = directory.list(filter);
			if (files.length > 0)
			{
				return path + "/" + files[0]; // TODO just get the first one?
			}
		}
		return "";
	}

	public static void writeEntry(Object obj, String name, int strategy) throws Exception
	{
		Exception ex = null;
		if (name.indexOf("/") >= 0)
		{
			int index = name.indexOf("/");
			name = name.substring(index + 1); // only the part after the first '/' is used as entry name
			// e.g. GroupLayout/FunctionalGroupLayout would only be FunctionalGroupLayout
		}
		// The name is recorded before the entry is written, so it stays listed even if writing the
		// entry fails.
		entryNames.add(name);

		zipOut.putNextEntry(new ZipEntry(name));
		// Each entry gets its own ObjectOutputStream, and so its own stream header, to match the
		// per-entry ObjectInputStream in readEntry. It is not closed, because closing it would
		// also close zipOut.
		ObjectOutputStream out = new ObjectOutputStream(zipOut);
		try
		{
			// Strategy 1 writes SerialHelper's string table and ignores obj. Strategies 2, 3 and 5
			// write one Hashtable with different SerialHelper settings. Strategies 4 and 6 write a
			// Hashtable of Hashtables as a count, then each key's string index followed by its
			// inner table. Any other strategy writes obj as an IExternalizable.
			switch (strategy)
			{
				case 1:
					SerialHelper.writeStringTable(out);
					break;
				case 2:
					SerialHelper.writeHashtable(out, (Hashtable) obj, 6, 0);
					break;
				case 3:
					SerialHelper.writeHashtable(out, (Hashtable) obj, 6, 4);
					break;
				case 4:
					Iterator it = ((Hashtable) obj).entrySet().iterator();
					int size = ((Hashtable) obj).size();
					SerialHelper.writeVarInt(out, size);
					while (it.hasNext())
					{
						Map.Entry entry = (Map.Entry) it.next();
						// The key is stored as a string-table index, and readEntry turns it back
						// into a string with SerialHelper.getString.
						int index = SerialHelper.internString((String) (entry.getKey()));
						SerialHelper.writeVarInt(out, index);
						Hashtable obj0 = (Hashtable) entry.getValue();
						SerialHelper.writeHashtable(out, obj0, 1, 1);
					}
					break;
				case 5:
					SerialHelper.writeHashtable(out, (Hashtable) obj, 1, 1);
					break;
				case 6:
					Iterator it2 = ((Hashtable) obj).entrySet().iterator();
					int size2 = ((Hashtable) obj).size();
					SerialHelper.writeVarInt(out, size2);
					while (it2.hasNext())
					{
						Map.Entry entry = (Map.Entry) it2.next();
						int index = SerialHelper.internString((String) (entry.getKey()));
						SerialHelper.writeVarInt(out, index);
						Hashtable obj0 = (Hashtable) entry.getValue();
						SerialHelper.writeHashtable(out, obj0, 1, 5);
					}
					break;
				default:
					SerialHelper.writeExternalizable(out, (IExternalizable) obj);
			}
			// Pushes buffered object data into the current entry before the next putNextEntry or
			// closeZip.
			out.flush();
		}
		catch (Exception e)
		{
			ex = e;
			In2sLogger.logFormatted(ZipHandler.class, In2sLogger.LEVEL_ERROR,
					"Error adding file to zip: " + name, new Object[] { ex });
		}
		if (ex != null)
		{
			throw ex;
		}
	}

	public static void closeZip(boolean delete)
	{
		// finish writes the zip directory, and close closes the cipher stream so its final block
		// reaches the file.
		if (zipOut != null)
		{
			try
			{
				zipOut.flush();
				zipOut.finish();
				zipOut.close();
			}
			catch (IOException e)
			{
				In2sLogger.log(ZipHandler.class, In2sLogger.LEVEL_ERROR, e.getMessage());
			}
			zipOut = null;
		}
		// The read state is reset as well, so the next readEntry resolves the path and lists the
		// entries again.
		entryNames.clear();
		zipPath = null;
		readCipher = null;
		// Deletes the archive, and also its folder if that leaves the folder empty.
		if (delete)
		{
			if (zipFile != null && zipFile.isFile())
			{
				File folder = zipFile.getParentFile();
				zipFile.delete();
				if (folder != null && folder.listFiles().length == 0)
				{
					folder.delete();
				}
			}
			zipFile = null;
		}
	}

	public static Object readEntry(String zip, String name, int strategy) throws Exception
	{
		// The path is resolved only once, and later zip arguments are ignored until closeZip.
		if (zipPath == null && zip != null)
		{
			zipPath = findZipFileInDir(zip);
		}
		if (name == null)
		{
			return null;
		}
		Object obj = null;
		Exception ex = null;
		// Trimmed the same way as in writeEntry so that stored and requested names match.
		if (name.indexOf("/") >= 0)
		{
			int index = name.indexOf("/");
			name = name.substring(index + 1);
		}

		// Only on the first read: creates the cipher and, if no names are known yet, lists the
		// entries by decrypting the whole archive once.
		if (readCipher == null)
		{
			try
			{
				readCipher = Cipher.getInstance("AES");
				readCipher.init(Cipher.DECRYPT_MODE, keySpec);
			}
			catch (Exception e)
			{
				In2sLogger.log(ZipHandler.class, In2sLogger.LEVEL_ERROR, "Invalid algorithm!");
			}

			if (entryNames.size() == 0)
			{
				try (ZipInputStream in = new ZipInputStream(new CipherInputStream(new FileInputStream(zipPath),
						readCipher)))
				{
					ZipEntry ze = null;
					while ((ze = in.getNextEntry()) != null)
					{
						entryNames.add(ze.getName());
					}
				}
			}

		}
		// Re-initializing resets the cipher so that decryption starts fresh at the beginning of
		// the file on each pass.
		readCipher.init(Cipher.DECRYPT_MODE, keySpec);

		try (FileInputStream fin = new FileInputStream(zipPath);
				ZipInputStream zin = new ZipInputStream(new CipherInputStream(fin, readCipher)))
		{

			ZipEntry ze;
			// Skips entries until the first one whose name matches exactly, which leaves the
			// stream at that entry's data.
			while ((ze = zin.getNextEntry()) != null)
			{
				if (name.equals(ze.getName()))
				{
					break;
				}
			}
			BufferedInputStream bin = new BufferedInputStream(zin);
			ObjectInputStream in = new ObjectInputStream(bin);
			try
			{
				switch (strategy)
				{
					case 1:
						// Strategy 1 only loads the string table into SerialHelper and returns
						// null.
						obj = null;
						SerialHelper.readStringTable(in);
						break;
					case 2:
						obj = SerialHelper.readHashtable(in, 6, 0);
						break;
					case 3:
						obj = SerialHelper.readHashtable(in, 6, 4);
						break;
					case 4:
						// Rebuilds the outer table from the count and the key indices, leaving out
						// any inner table that reads back as null.
						Hashtable hash3 = new Hashtable();
						obj = hash3;
						int size3 = SerialHelper.readVarInt(in);
						for (int i = 0; i < size3; i++)
						{
							int index3 = SerialHelper.readVarInt(in);
							String key = SerialHelper.getString(index3);
							Hashtable obj3 = SerialHelper.readHashtable(in, 1, 1);
							if (obj3 != null)
							{
								hash3.put(key, obj3);
							}
						}
						break;
					case 5:
						obj = SerialHelper.readHashtable(in, 1, 1);
						break;

					case 6:
						Hashtable hash5 = new Hashtable();
						obj = hash5;
						int size5 = SerialHelper.readVarInt(in);
						for (int i = 0; i < size5; i++)
						{
							int index5 = SerialHelper.readVarInt(in);
							String key = SerialHelper.getString(index5);
							Hashtable obj5 = SerialHelper.readHashtable(in, 1, 5);
							if (obj5 != null)
							{
								hash5.put(key, obj5);
							}
						}
						break;

					default:
						obj = SerialHelper.readObject(in);
				}
			}
			catch (Exception e)
			{
				// On a read failure the result is dropped, and the exception is thrown again once
				// the streams are closed.
				obj = null;
				ex = e;
				In2sLogger.logFormatted(ZipHandler.class, In2sLogger.LEVEL_ERROR, "Error getting file from zip: "
						+ name, new Object[] { ex });
			}
			finally
			{
				// Closing the object stream also closes the zip and file streams it wraps.
				in.close();
				bin.close();
			}
			if (ex != null)
			{
				throw ex;
			}
		}
		return obj;
	}

}
