/*
 * Stores serialized objects as entries inside one AES-encrypted ZIP archive with the ".i2s"
 * extension, using the TrueZIP virtual file system. All state is static (archivePath, archiveFile
 * and entries), so only one archive is open at a time and every caller shares it. openArchive
 * mounts the archive for writing, and load with a non-null path mounts it for reading; save and
 * load then stream single entries through object streams and pick a SerialHelper format by a mode
 * number. close unmounts the archive and resets the shared state. Both save and load append "Z" to
 * the name they are given, so callers pass the bare entry name.
 */
package com.jalsazo.mcd3d.api.zip;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.ZipHandler;
import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import de.schlichtherle.truezip.crypto.raes.RaesParameters;
import de.schlichtherle.truezip.crypto.raes.param.AesCipherParameters;
import de.schlichtherle.truezip.crypto.raes.param.console.AesCipherParametersView;
import de.schlichtherle.truezip.file.TArchiveDetector;
import de.schlichtherle.truezip.file.TConfig;
import de.schlichtherle.truezip.file.TFile;
import de.schlichtherle.truezip.file.TFileInputStream;
import de.schlichtherle.truezip.file.TFileOutputStream;
import de.schlichtherle.truezip.file.TVFS;
import de.schlichtherle.truezip.fs.FsModel;
import de.schlichtherle.truezip.fs.archive.zip.raes.SafeZipRaesDriver;
import de.schlichtherle.truezip.fs.file.TempFilePoolService;
import de.schlichtherle.truezip.key.KeyManager;
import de.schlichtherle.truezip.key.KeyManagerProvider;
import de.schlichtherle.truezip.key.PromptingKeyManager;
import de.schlichtherle.truezip.key.PromptingKeyProvider;
import de.schlichtherle.truezip.key.spi.KeyManagerService;
import de.schlichtherle.truezip.socket.IOPoolProvider;
import de.schlichtherle.truezip.zip.ZipOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class ZipStore {
    /**
     * Path of the mounted archive; null means nothing is open, which is what openArchive checks
     * and what close restores.
     */
    public static String archivePath;
    /**
     * Used as the buffer size for both the output and the input side; 1048576 is 1024 * 1024
     * bytes.
     */
    public static int bufferSize = 1048576; // = 1MB
    /**
     * TrueZIP handle for the mounted archive; mount does nothing while this is non-null.
     */
    public static TFile archiveFile;
    /**
     * Entry names known for the open archive: save adds each name with its "Z" suffix, read-mode
     * mount adds names as listed in the archive, exists queries them and close clears them.
     */
    public static ArrayList entries = new ArrayList();

    /**
     * Opens only when no archive path is set, otherwise does nothing; always returns true, even
     * when creating the archive fails, because that error is only logged. Write-mode mount deletes
     * any existing "<path>.i2s", so opening discards an earlier archive at that path.
     */
    public static boolean openArchive(String path) {
        if (archivePath == null) {
            mount(path, false);
            try {
                // mkdir on the archive TFile creates the archive itself as an empty virtual
                // directory; a failure is logged, not thrown.
                archiveFile.mkdir(false);
            } catch (IOException e) {
                In2sLogger.logFormatted(ZipHandler.class, In2sLogger.LEVEL_ERROR,
                        "Error while reading: " + path, new Object[]{e});
            }
        }
        return true;
    }

    // entries are stored with an "L" or a "Z" suffix
    public static boolean exists(String o) {
        // Example: exists("cfg") is true if "cfgL" or "cfgZ" was recorded, since names are kept
        // with their suffix.
        boolean exists = entries.contains(o + "L");
        if (!exists)
            exists = entries.contains(o + "Z");
        return exists;
    }

    /**
     * Mode 1 writes the SerialHelper string table and ignores o; modes 2, 3 and 5 write o as one
     * hashtable with fixed parameter pairs; modes 4 and 6 write a table of tables; any other mode
     * writes o as an IExternalizable. The entry lands in the archive mounted by openArchive, so
     * archivePath must already be set.
     */
    public static void save(Object o, String path, int mode) {
        try {
            // Without an externalizer nothing is written or recorded in entries; only an error is
            // logged.
            if (In2sStatics.getExternalizer() != null) {
                path += "Z";
                // The name is recorded before writing, so it stays listed in entries even if the
                // write below fails.
                entries.add(path);
                TFileOutputStream out = null;
                BufferedOutputStream bufferedOut = null;
                ZipOutputStream zipOut = null;
                ObjectOutputStream oos = null;
                Exception thrown = null;
                // The entry path is archivePath + "/" + name; TrueZIP resolves it inside the
                // archive because mount registered the ".i2s" detector.
                out = new TFileOutputStream(archivePath + "/" + path);
                try {
                    bufferedOut = new BufferedOutputStream(out, bufferSize);
                    zipOut = new ZipOutputStream(bufferedOut);
                    oos = new ObjectOutputStream(zipOut);
                } catch (Exception e) {
                    // If wrapping the stream fails, the raw entry stream is closed here so it is
                    // not left open, and the error is rethrown.
                    out.close();
                    throw e;
                }
                try {
                    switch (mode) {
                        case 1:
                            SerialHelper.writeStringTable(oos);
                            break;
                        case 2:
                            SerialHelper.writeHashtable(oos, (Hashtable) o, 6, 0);
                            break;
                        case 3:
                            SerialHelper.writeHashtable(oos, (Hashtable) o, 6, 4);
                            break;
                        // Writes the outer size, then for each entry the string id of its key
                        // followed by the inner table with parameters 1, 1; for example, {"a" ->
                        // inner} writes 1, id("a"), inner. Keys must be Strings and values
                        // Hashtables, or the casts throw.
                        case 4:
                            Hashtable ht = (Hashtable) o;
                            SerialHelper.writeInt(oos, ht.size());
                            Iterator keys = ht.entrySet().iterator();
                            while (keys.hasNext()) {
                                Map.Entry item = (Map.Entry) keys.next();
                                SerialHelper
                                        .writeInt(oos, SerialHelper.getStringId((String) item.getKey()));
                                SerialHelper.writeHashtable(oos, (Hashtable) item.getValue(), 1, 1);
                            }
                            break;
                        case 5:
                            SerialHelper.writeHashtable(oos, (Hashtable) o, 1, 1);
                            break;
                        // Same layout as mode 4, but each inner table is written with parameters
                        // 1, 5.
                        case 6:
                            Hashtable htNew = (Hashtable) o;
                            SerialHelper.writeInt(oos, htNew.size());
                            Iterator keysNew = htNew.entrySet().iterator();
                            while (keysNew.hasNext()) {
                                Map.Entry item = (Map.Entry) keysNew.next();
                                SerialHelper
                                        .writeInt(oos, SerialHelper.getStringId((String) item.getKey()));
                                SerialHelper.writeHashtable(oos, (Hashtable) item.getValue(), 1, 5);
                            }
                            break;
                        default:
                            SerialHelper.writeExternalizable(oos, (IExternalizable) o);
                            break;
                    }
                    // Flushed here so buffered data is pushed down before the close in the finally
                    // block.
                    oos.flush();
                } catch (Exception e) {
                    // The error is kept so that the finally block closes the streams first; it is
                    // rethrown after the close.
                    thrown = e;
                    In2sLogger.logFormatted(ZipHandler.class, In2sLogger.LEVEL_ERROR,
                            "Error adding file to zip: " + path, new Object[]{e});
                } finally {
                    // Closing the outermost stream closes the whole chain down to the TrueZIP
                    // entry stream.
                    oos.close();
                }
                if (thrown != null)
                    throw thrown;
            } else
                In2sLogger.log(ZipStore.class, In2sLogger.LEVEL_ERROR, "No Externalizer connected");
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and checked
            // exceptions reach the caller undeclared and unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Clears the entry list, unmounts the archive (optionally deleting it) and resets the static
     * state so a later openArchive or load can mount again. If unmounting throws, the error is
     * logged and archiveFile and archivePath keep their values.
     */
    public static void close(boolean delete) {
        try {
            entries.clear();
            if (archiveFile != null) {
                // Unmounting writes pending changes to the real archive file, and it must happen
                // before rm so the archive is no longer in use.
                TVFS.umount(archiveFile);
                if (delete && archiveFile != null) {
                    archiveFile.rm();
                }
                archiveFile = null;
            }
            archivePath = null;
        } catch (IOException e) {
            In2sLogger.logFormatted(ZipHandler.class, In2sLogger.LEVEL_ERROR,
                    "Error closing  in2s-file: " + archivePath, new Object[]{e});
        }
    }

    /**
     * When path is non-null, the archive in that directory is mounted for reading first; mount
     * does nothing if an archive is already mounted. The entry name obj + "Z" is then read and
     * decoded by mode, using the same mode numbers as save. Mode 1 only loads the string table
     * into SerialHelper and returns null. Example: load(dir, "x", 5) reads entry "xZ" as one
     * hashtable.
     */
    public static Object load(String path, String obj, int mode) {
        try {
            if (path != null)
                mount(path, true);
            obj += "Z";
            ObjectInputStream ois;
            // The entry stream is opened outside the try, so a missing entry fails straight to the
            // outer handler without logging.
            InputStream in = new TFileInputStream(archivePath + "/" + obj);
            try {
                ois = new ObjectInputStream(new BufferedInputStream(in, bufferSize));
            } catch (Exception e) {
                in.close();
                throw e;
            }
            Object result = null;
            Exception thrown = null;
            try {
                Hashtable ht;
                Hashtable htNew;
                switch (mode) {
                    case 1:
                        SerialHelper.readStringTable(ois);
                        break;
                    case 2:
                        result = SerialHelper.readHashtable(ois, 6, 0);
                        break;
                    case 3:
                        result = SerialHelper.readHashtable(ois, 6, 4);
                        break;
                    case 4:
                        // result and ht are the same table, filled inside the loop; inner tables
                        // that read as null are skipped, so the result can hold fewer than sizeHT
                        // entries.
                        result = ht = new Hashtable();
                        int sizeHT = SerialHelper.readInt(ois);
                        for (int i = 0; i < sizeHT; i++) {
                            String key = SerialHelper.getStringById(SerialHelper.readInt(ois));
                            Hashtable garb = SerialHelper.readHashtable(ois, 1, 1);
                            if (garb != null)
                                ht.put(key, garb);
                        }
                        break;
                    case 5:
                        result = SerialHelper.readHashtable(ois, 1, 1);
                        break;
                    case 6:
                        // Same as mode 4, but inner tables are read with parameters 1, 5.
                        result = htNew = new Hashtable();
                        int sizeHTNew = SerialHelper.readInt(ois);
                        for (int i = 0; i < sizeHTNew; i++) {
                            String key = SerialHelper.getStringById(SerialHelper.readInt(ois));
                            Hashtable garb = SerialHelper.readHashtable(ois, 1, 5);
                            if (garb != null)
                                htNew.put(key, garb);
                        }
                        break;
                    default:
                        result = SerialHelper.readExternalizable(ois);
                        break;
                }
            } catch (Exception e) {
                // Kept so the stream is closed in finally before the error is rethrown.
                thrown = e;
                In2sLogger.logFormatted(ZipHandler.class, In2sLogger.LEVEL_ERROR,
                        "Error while getting: " + obj, new Object[]{e});
            } finally {
                ois.close();
            }
            if (thrown != null)
                throw thrown;

            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Acts only when no archive is mounted. In write mode the archive becomes absPath + ".i2s" and
     * any existing file there is deleted. In read mode absPath is a directory and the first ".i2s"
     * file in its listing becomes the archive; if there is none, archivePath keeps its earlier
     * value. In both modes the ".i2s" detector is then registered, and read mode also fills
     * entries.
     */
    private static void mount(String absPath, boolean bRead) {
        if (archiveFile == null) {
            if (!bRead) {
                archivePath = absPath + ".i2s";
                File f1 = new File(archivePath);
                if (f1.exists())
                    f1.delete();
            } else {
                File f1 = new File(absPath);
                if (f1.exists()) {
                    // File.list gives no order, so with several ".i2s" files in the directory,
                    // which one is picked is not fixed.
                    String[] list = f1.list(new ArchiveNameFilter());
                    if (list.length > 0)
                        archivePath = absPath + "/" + list[0];
                }
            }
            // Treats ".i2s" files as RAES-encrypted ZIP archives; key managers come from a
            // console-prompting service.
            TArchiveDetector def = new TArchiveDetector(".i2s", new AesZipDriver(
                    new TempFilePoolService(), new PromptingKeyService(true)));
            // Changes the current TrueZIP configuration, so the detector applies to other TFile
            // paths resolved afterwards, not only this archive.
            TConfig.get().setArchiveDetector(def);
            archiveFile = new TFile(archivePath, def);
            // Lenient mode lets TrueZIP create missing parent directories automatically when
            // entries are written.
            TConfig.get().setLenient(true);
            if (bRead) {
                if (archiveFile != null) {
                    // Lists only the root and one level of subdirectories; for example, entries
                    // "a" and "d/b" are recorded as "a" and "d/b", and deeper levels are not
                    // visited.
                    TFile[] list = archiveFile.listFiles();
                    if (list != null)
                        for (int i = 0; i < list.length; i++) {
                            if (list[i].isDirectory()) {
                                String[] subList = list[i].list();
                                for (int j = 0; j < subList.length; j++)
                                    entries
                                            .add(list[i].getName() + "/" + subList[j]);
                            } else
                                entries.add(list[i].getName());
                        }
                }
            }
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged; callers write "throw sneakyThrow(t)" so the compiler sees a throw.
        throw (T) t;
    }

    /**
     * ZIP-RAES driver whose encryption parameters come from PasswordRaesProvider instead of the
     * key manager lookup.
     */
    public static class AesZipDriver extends SafeZipRaesDriver {
        private static final long serialVersionUID = -7665908107188770757L;

        public AesZipDriver(IOPoolProvider ioPool,
                KeyManagerProvider keyManagers) {
            super(ioPool, keyManagers);
        }

        @Override
        public RaesParameters raesParameters(FsModel model) {
            // The parameters are built from the mount point path of the archive being accessed.
            return new PasswordRaesProvider(model.getMountPoint().getPath()
                    .toString());
        }
    }

    /**
     * Key manager service that maps AesCipherParameters to a single prompting key manager; mount
     * uses the console variant.
     */
    public static class PromptingKeyService extends KeyManagerService {
        private final Map<Class<?>, KeyManager<?>> keyManagers;

        /**
         * Constructs a new prompting key manager provider with a console or
         * Swing provider view for AES encryption parameters.
         */
        public PromptingKeyService(boolean console) {
            keyManagers = newMap(new Object[][]{
                    {AesCipherParameters.class,
                            new PromptingKeyManager<AesCipherParameters>(
                                    console ? new AesCipherParametersView()
                                            : new de.schlichtherle.truezip.crypto.raes.param.swing
                                            .AesCipherParametersView())},});
        }

        @Override
        public Map<Class<?>, KeyManager<?>> get() {
            // Returns the same map built once in the constructor on every call.
            return keyManagers;
        }

        /**
         * Constructs a new prompting key manager provider with the given
         * provider view for AES encryption parameters.
         *
         * @param view the provider view.
         */
        public PromptingKeyService(
                PromptingKeyProvider.View<AesCipherParameters> view) {
            keyManagers = newMap(new Object[][]{
                    {AesCipherParameters.class,
                            new PromptingKeyManager<AesCipherParameters>(view)},});
        }

    }
}
