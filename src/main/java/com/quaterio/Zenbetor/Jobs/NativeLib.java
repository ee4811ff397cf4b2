/*
 * Binds the native SecurityAccessZenbetor library through JNA. The constructor points
 * jna.library.path at a directory and loads the library. Each method then looks up its function by
 * name, marshals Java values into JNA Memory blocks, invokes the function with an Integer return
 * type and copies output buffers back. SecurityAccess makes one instance per run and calls dispose
 * in its finally block.
 */
package com.quaterio.Zenbetor.Jobs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.sun.jna.Function;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * JNA wrapper around the "SecurityAccessZenbetor" library. Every call returns -1, or "-1", when
 * it throws, and that includes the case where the library failed to load.
 */
public class NativeLib {
    /**
     * Stays null when loading fails, and dispose then skips the release.
     */
    private NativeLibrary libInstance = null;
    private static final Logger logger = LoggerFactory.getLogger(NativeLib.class);


    public NativeLib(File filePath) {
        try {
            // jna.library.path is a JVM-wide system property, so this directory also becomes the
            // search path for later JNA loads in the same process.
            System.setProperty("jna.library.path", filePath.getAbsolutePath());
            libInstance = NativeLibrary.getInstance("SecurityAccessZenbetor", NativeLib.class.getClassLoader());

        } catch (Exception | UnsatisfiedLinkError e) {
            logger.error("Falied to load Security File. ", e);
        }
    }

    public void dispose() {
        if (libInstance != null) {
            libInstance.dispose();
        }
    }

    public int getSecurityAccessTypeFromDiagnosticSessionType(int algNumber, int diagSessionType) {
        int securityAccessLevel = -1;
        try {
            Object[] objSeed = new Object[]{algNumber, diagSessionType};
            Function func = libInstance.getFunction("getSecurityAccessTypeFromDiagnosticSessionType");
            securityAccessLevel = (int) func.invoke(Integer.class, objSeed);
        } catch (Exception e) {
            logger.error("Exception security access type", e);
        }
        return securityAccessLevel;
    }

    /**
     * The native arguments are, in order: algorithm number, session value, seed array length, seed
     * buffer, SeedLen and key buffer, so the seed length is passed twice. Each buffer is a native
     * block eight times the size of its array, with only the array's bytes copied in, and exactly
     * that many bytes are read back into the references after the call. For example, a 4-byte seed
     * gives a 32-byte block and a 4-byte array back. If anything throws, the references keep their
     * old arrays.
     */
    public int calculateKeyFromSeedInDll(int algNumber, int diagSessionType, AtomicReference<byte[]> Seed, int SeedLen, AtomicReference<byte[]> pKey) {
        int keyStatus = -1;
        try {
            Object[] objSeed = new Object[6];
            objSeed[0] = algNumber;
            objSeed[1] = diagSessionType;
            byte[] arrgetSeed = Seed.get();
            objSeed[2] = arrgetSeed.length;
            Memory mSeed = new Memory(arrgetSeed.length * 8L);
            mSeed.write(0, arrgetSeed, 0, arrgetSeed.length);
            objSeed[3] = mSeed;
            objSeed[4] = SeedLen;
            byte[] arrgetKey = pKey.get();
            Memory mKey = new Memory(arrgetKey.length * 8L);
            mKey.write(0, arrgetKey, 0, arrgetKey.length);
            objSeed[5] = mKey;
            Function func = libInstance.getFunction("calculateKeyFromSeed");
            keyStatus = (int) func.invoke(Integer.class, objSeed);
            Seed.set(mSeed.getByteArray(0, arrgetSeed.length));
            pKey.set(mKey.getByteArray(0, arrgetKey.length));
        } catch (Exception e) {
            logger.error("Exception binary file key", e);
        }
        return keyStatus;
    }

    /**
     * Passes the user ID's length in chars and a pointer to a NUL-terminated copy encoded by
     * Native.toByteArray. userBytes drops that terminator and the +1 allocation restores room for
     * it, so "abc" gives length 3 and a 4-byte block. A null UserID gives length 0 and a one-byte
     * block that is never written. Exceptions here are logged only at debug level.
     */
    public int setUserIdAndSecretInDll(String UserID, String Secret) {

        int Status = -1;
        try {
            int userLength = 0;
            long userBytes = 0;
            if(null != UserID){
                userLength = UserID.length();
                userBytes = Native.toByteArray(UserID).length - 1L;
            }
            Object[] objSeed = new Object[4];
            objSeed[0] = userLength;
            Pointer p = new Memory(userBytes + 1L);
            if(null != UserID){
                p.setString(0, UserID);
            }
            objSeed[1] = p;
            objSeed[2] = 0;
            objSeed[3] = null;
            Function func = libInstance.getFunction("setUserIDAndSecret");
            Status = (int) func.invoke(Integer.class, objSeed);
        } catch (Exception e) {
            logger.debug("Set user Id Exception {}", e.getMessage());
        }
        return Status;
    }

    /**
     * Call to get fingerprint from the DLL
     *
     * @return fingerPrint Value If code executed successfully or error code in case of failure of execution
     */
    public String getFingerPrintFromDll() {
        String value = "-1";
        try {
            // The library gets an int block and a 63-byte buffer. On a zero return, the first int
            // is taken as the fingerprint length and that many bytes are formatted by
            // Arrays.toString, so length 3 gives text like "[12, -5, 7]". A nonzero return comes
            // back as its decimal text. A length outside 0 to 63 throws inside the try and leaves
            // "-1".
            byte[] fingerPrint = new byte[63];
            Object[] objects = new Object[2];
            int[] Errlen = new int[50];

            Memory mErr = new Memory(Errlen.length * 32L);
            mErr.write(0, Errlen, 0, Errlen.length);
            objects[0] = mErr;

            Memory mFingerPrint = new Memory(fingerPrint.length * 8L);
            mFingerPrint.write(0, fingerPrint, 0, fingerPrint.length);
            objects[1] = mFingerPrint;

            Function obj = libInstance.getFunction("getFingerPrint");
            int errorCode = (int) obj.invoke(Integer.class, objects);
            if (0 != errorCode) {
                value = String.valueOf(errorCode);
            } else {
                fingerPrint = mFingerPrint.getByteArray(0, 63);
                Errlen = mErr.getIntArray(0, 50);
                byte[] dataArray = new byte[Errlen[0]];
                System.arraycopy(fingerPrint, 0, dataArray, 0, Errlen[0]);
                value = Arrays.toString(dataArray);
            }
        } catch (Exception e) {
            logger.error("Error in binary file for FingerPrint  ", e);
        }
        return value;
    }
}
