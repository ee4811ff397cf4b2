/*
 * Copies a native library bundled as a classpath resource to disk, loads it and exposes two native
 * entry points. loadLibrary picks the resource name from the operating system and the JVM data
 * model, extractResource writes that resource into a fresh temporary directory, and System.load
 * links the copy. The native methods can only be called after loading succeeds. A failed
 * extraction surfaces as a RuntimeException, and a link failure outside Linux is logged and
 * rethrown as IllegalAccessException.
 */
package de.calratix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Matrix
{
   /**
    * Only read, in the message of the exception thrown when the library cannot be linked.
    */
   public static String libName;

   public static final Logger logger = Logger.getLogger(Matrix.class.getName());
   
   public static native short Init_MatrixAPI();
   
   public static native int Dongle_ReadSerNr(int dgnr, short key, 
           short function);
   
   public static void loadLibrary(final String libraryName) 
           throws IllegalAccessException
   {
      /**
       * Load the appropriate library. The argument is not used; the library
       * is chosen by operating system and data model.
       */
      String path = null;
      // The match ignores case and position, so "Linux" lowercases to "linux", gives index 0 and
      // takes the Linux branch.
      int osFound = 
         System.getProperty("os.name").toLowerCase().indexOf("linux");
      if (osFound > -1)
      {
         File tempLibrary;
         // A missing property defaults to "32", so only an explicit "64" selects the 64-bit shared
         // object.
         if ("64".equals(System.getProperty("sun.arch.data.model", "32")))
            tempLibrary = extractResource("libmxlin64.so.2.6.0");
         else
            tempLibrary = extractResource("libmxlin.so.2.6.0");
         if (tempLibrary != null) path = tempLibrary.getPath();
         logger.log(Level.FINE,"Loading Matrix " + path + "...");
         System.load(path);
         logger.log(Level.FINE,"...Matrix loaded");
      }
      else
      {
         // Only this branch turns an UnsatisfiedLinkError into logging plus a checked exception;
         // on Linux the error reaches the caller unchanged.
         try
         {
            final String useArch = System.getProperty("sun.arch.data.model", "32");
            logger.fine("Loading Matrix" + useArch + " DLL...");
            File tempLibrary = null;
            if ("16".equals(useArch))
               tempLibrary = extractResource("matrix16.dll");
            else if ("32".equals(useArch))
               tempLibrary = extractResource("matrix32.dll");
            else if ("64".equals(useArch))
               tempLibrary = extractResource("matrix64.dll");
            System.load(tempLibrary != null ? tempLibrary.getPath() : path);
            logger.fine("...Matrix DLL loaded");
         }
         catch (UnsatisfiedLinkError e)
         {
            logger.log(Level.SEVERE, "..could NOT load Matrix DLL.");
            logger.log(Level.SEVERE, "java.library.path : " + 
                System.getProperty("java.library.path"));  
            logger.log(Level.SEVERE, "CURRENT DIR: " + 
                System.getProperty("user.dir"));  
            throw new IllegalAccessException("Unable to load library [" + libName + "]");
         }
      }
   }
   
   /**
    * Returns the extracted file and never returns null: any failure ends in the RuntimeException
    * below.
    */
   public static File extractResource(final String resourceName) {
      File libraryFile = null;
      
      // The library is written to a new directory created for this process.

      {
      
        InputStream reader = null;
        FileOutputStream writer = null;

        try
        {
            // Each call gets its own new directory, so repeated extractions never overwrite a copy
            // that is already loaded.
            final File libraryDir = Files.createTempDirectory("matrix").toFile();
            libraryDir.deleteOnExit();
            reader = Matrix.class.getClassLoader().getResourceAsStream(resourceName);
            libraryFile = new File(libraryDir, resourceName);
            // deleteOnExit runs in reverse registration order, so the file is removed before its
            // directory, which must be empty to be deleted.
            libraryFile.deleteOnExit();
            writer = new FileOutputStream(libraryFile);

            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // Only bytesRead bytes are written per pass, so a 2500-byte library is copied as 1024,
            // 1024 and 452 bytes, with no padding from the buffer.
            while ((bytesRead = reader.read(buffer)) != -1)
            {
                writer.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException ex)
        {
            // Copy errors are logged and the partial file is discarded, so the method fails below.
            logger.log(Level.SEVERE, "getApplicationProperties: - Error reading the inputstream" + ex.getMessage(), ex);
            libraryFile = null;
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException ex)
            {
                logger.log(Level.SEVERE, "getApplicationProperties: - Error closing the inputstream" + ex.getMessage(), ex);
            }
            // Closed in a separate try so that a failure closing the reader still lets the writer
            // close and flush.
            try
            {
                if (writer != null)
                {
                    writer.close();
                }
            }
            catch (IOException ex)
            {
                logger.log(Level.SEVERE, "getApplicationProperties: - Error closing the inputstream" + ex.getMessage(), ex);
            }
        }
        
      }
      if (libraryFile == null ||
          !libraryFile.exists()) 
      {
          throw new RuntimeException("Error: File " + 
              (libraryFile != null ? libraryFile.getAbsolutePath() : resourceName) + " not found!");
      }
      return libraryFile; 
   }

}
