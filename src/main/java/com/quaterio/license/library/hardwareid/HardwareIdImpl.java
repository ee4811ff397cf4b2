/*
 * Produces the text hardware id that identifies this machine or device for licensing.
 * getHardwareId chooses a HardwareIdMode from the licensing properties and from the
 * hardwareidcheck entry of the server properties file. It then reads a VCI serial through native
 * dlls, a dongle serial through the Matrix API, a system code from HardwareIdTool, an Android id,
 * or a fixed test value. Several paths fall back to getDefaultHardwareId, which prefers a dongle
 * and otherwise uses the system code. Each instance caches its system code and whether the dongle
 * driver was initialised, and native libraries stay loaded in the JVM once loaded.
 */
package com.quaterio.license.library.hardwareid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jacob.com.LibraryLoader;
import org.apache.commons.lang3.StringUtils;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LicenseMode;
import com.quaterio.license.library.LimasProperties;
import com.quaterio.license.library.android.AndroidId;
import com.quaterio.license.library.exception.HardwareIdException;
import com.quaterio.license.library.exception.LicenseLibraryException;
import com.quaterio.license.library.utils.FileHelper;
import com.quaterio.license.library.utils.PropertiesUtil;

import de.calratix.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

/**
 * implementation class for {@link IHardwareId} to get the Hardware ID either
 * through dongle (or) motherboard serial number.
 */
public class HardwareIdImpl implements IHardwareId
{
    private static final String DONGLE_NOT_FOUND_MSG = "No dongle found";

    private static final Logger LOGGER = LoggerFactory.getLogger(HardwareIdImpl.class);

    /**
     * System code held by this instance: -1 means not yet read and -2 means the last read failed;
     * on non-Linux systems any negative value triggers a fresh read.
     */
    private int systemId = -1;
    /**
     * Guards the one-time loading and initialisation of the Matrix dongle API for this instance.
     */
    private boolean dongleDriverInitialized = false;

    /** Constructor for HardwareIdImpl class. */
    public HardwareIdImpl()
    {
        super();
    }

    /**
     * Method to get default hardware Id .
     */
    private int getDefaultHardwareId()
    {
        // A dongle id of zero or more wins; only a negative dongle result (no dongle, Linux, or an
        // error) falls back to the system code, e.g. -1 on Linux leads to getSystemId.
        int defaultHardwareId = 0;
        int dongleHWDId = getDongleId();
        if (dongleHWDId < 0)
        {
            defaultHardwareId = getSystemId();
        }
        else
        {
            defaultHardwareId = dongleHWDId;
        }
        return defaultHardwareId;
    }

    /**
     * Method to get the HW ID (if not available from Dongle).
     */
    private int getSystemId()
    {
        try
        {
            // On Linux the code is read directly; any other OS name first loads the Jacob native
            // library, which the Windows path of HardwareIdTool needs for its COM queries.
            if (System.getProperty("os.name").toLowerCase().indexOf("lin") >= 0)
            {
                systemId = HardwareIdTool.getHardwareCode();
            }
            else
            {
                loadJacobLibraries();
                // A non-negative code already held by this instance is reused; the library load
                // above still runs on every call.
                if (systemId < 0)
                {
                    systemId = HardwareIdTool.getHardwareCode();
                }
            }
        }
        catch (HardwareIdException e)
        {
            // Both failure kinds leave -2, which is returned and then becomes the text "-2" in
            // getHardwareId.
            systemId = -2;
            LOGGER.error("IllegalAccessException while reading system hardware ID {}", e);
        }
        catch (Exception e)
        {
            systemId = -2;
            LOGGER.error("Error reading system hardware ID {}", e);
        }
        return systemId;
    }
    
    private int getUniqueIOSId()
	{
		// The iOS source uses the same system code as the HARDWARE source.
		int iosHardwareId = getSystemId();
		return iosHardwareId;
	}

    /**
     * Loads the VCI dlls from the given directory and reads the VCI serial number
     * using the given D-PDU-API RDF file.
     *
     * @throws HardwareIdException if the paths are not configured or the dlls cannot be loaded
     */
    private String getVCISerialNumber(String vciDllDirectoryPath, String pDuAPIRDFFileDirectory)
            throws HardwareIdException
    {
        // Both paths come from the server properties file; a null or empty one is rejected before
        // any native library is touched.
        if (StringUtils.isEmpty(vciDllDirectoryPath) || StringUtils.isEmpty(pDuAPIRDFFileDirectory))
        {
            throw new HardwareIdException("HardwareID VCI dlls directory or D-PDU-API_RDF.xml path is not configured correctly");
        }
        
        // The dll directory is resolved under the working directory, and every file in it must
        // load before the serial reader runs; the RDF path is also taken relative to the working
        // directory.
        loadAllPDUSerialDlls(System.getProperty("user.dir")+File.separator+vciDllDirectoryPath);
        
        return VciSerialReader.readSerialNumber("./"+pDuAPIRDFFileDirectory);
    }

	private void loadAllPDUSerialDlls(String vciDllDirectoryPath) throws HardwareIdException
	{
		List<File> dllFileList = FileHelper.listFilesForFolder(new File(vciDllDirectoryPath));
        // An empty folder loads nothing and is not an error; the first file that fails to load
        // aborts the loop with HardwareIdException, and files loaded before it stay loaded in the
        // JVM.
        if (!dllFileList.isEmpty())
        {
        	for (File dllFile : dllFileList)
			{
        		try
        		{
        			LOGGER.info("Loading PDU API serial dlls : {}",dllFile.getAbsolutePath());
        			System.load(dllFile.getAbsolutePath());
        		}
        		catch (UnsatisfiedLinkError ule)
                {
                    LOGGER.error("Unable to load VCI related dlls {}", ule);
                    throw new HardwareIdException("Unable to load the pdu serial number native library caused by ", ule);
                }
                catch (Exception e)
                {
                    LOGGER.error("Exception while reading the loading the VCI dlls {}", e);
                    throw new HardwareIdException("Unable to load the pdu serial number native library caused by ", e);
                }
			}
        }
	}

    /**
     * Extracts the Jacob DLL matching the JVM bitness and loads it.
     */
    private void loadJacobLibraries() throws HardwareIdException
    {
        try
        {
            // Defaults to 32 when the property is absent; a value other than 32 or 64 extracts no
            // DLL and leaves jacob.dll.path unchanged before loading.
            String bit = System.getProperty("sun.arch.data.model", "32");
            LOGGER.info("Loading {} bit Jacob DLL ...", bit);

            File jacobDllFile = null;
            if ("32".equals(bit))
            {
                jacobDllFile = writeDLLtoTempDir("jacob-1.18-x86.dll");
            }
            else if ("64".equals(bit))
            {
                jacobDllFile = writeDLLtoTempDir("jacob-1.18-x64.dll");
            }
            if (jacobDllFile != null)
            {
                // Points Jacob's LibraryLoader at the extracted file.
                System.setProperty("jacob.dll.path", jacobDllFile.getPath());
            }
            LibraryLoader.loadJacobLibrary();
            LOGGER.info("Jacob {} bit DLL loaded Successfully", bit);
        }
        catch (UnsatisfiedLinkError error)
        {
            // Only UnsatisfiedLinkError is translated into HardwareIdException; the library path
            // is logged to help locate a missing DLL.
            LOGGER.error("Could NOT load Jacob DLL {}", System.getProperty("java.library.path"));
            throw new HardwareIdException("Unable to load library jacob library");
        }
    }

    /**
     * Copies the named DLL from the classpath into the temp directory unless it is already there.
     *
     * @param dllName
     *            the dll name
     * @return the file
     * @throws HardwareIdException
     *             the license library exception
     */
    private File writeDLLtoTempDir(String dllName) throws HardwareIdException
    {
        String libraryPath = System.getProperty("java.io.tmpdir");
        // A file of the same name already in the temp directory is reused without comparing
        // contents, so only the first run copies it from the classpath.
        boolean exists = (new File(libraryPath, dllName)).exists();
        File dll = null;
        ClassLoader classLoader = this.getClass().getClassLoader();
        if (!exists)
        {
            dll = new File(libraryPath, dllName);
            // try-with-resources closes both streams before the existence check below; the copy
            // runs in 1 KB chunks until read returns -1.
            try (InputStream in = classLoader.getResourceAsStream(dllName); OutputStream out = new FileOutputStream(dll);)
            {
                byte[] buf = new byte[1024];
                for (int len = 0; (len = in.read(buf)) != -1;)
                {
                    out.write(buf, 0, len);
                }
            }
            catch (IOException ioException)
            {
                LOGGER.error("getApplicationProperties: - Error reading the inputstream {}", ioException);
                throw new HardwareIdException("Error writing the dlls to temp directory", ioException);
            }
            if (!dll.exists())
            {
                throw new HardwareIdException("Error: File " + dll.getAbsolutePath() + " not found!");
            }
            return dll;
        }
        else
        {
            dll = new File(libraryPath, dllName);
            return dll;

        }
    }

    /**
     * This method is to load matrix library and get HardwareID from connected dongle.
     *
     * @return dongle hardwareID.
     */
    public int getDongleId()
    {
        int dongleId = -1;
        try
        {
            // Dongles are not read on Linux, so the method returns -1 there, which
            // getDefaultHardwareId treats as no dongle.
            if (System.getProperty("os.name").toLowerCase().indexOf("lin") >= 0)
            {
                LOGGER.warn("Unsupported Os version");
            }
            else
            {
                // The native library is loaded from the working directory and the API is
                // initialised once per instance; if this step throws, the flag stays false and the
                // next call retries.
                if(!dongleDriverInitialized)
                {
                    Matrix.loadLibrary(System.getProperty("user.dir"));
                    Matrix.Init_MatrixAPI();
                    dongleDriverInitialized = true;
                }
                
                // Locking on the class serialises the serial read across all instances; the
                // numeric arguments are passed unchanged to the dongle API.
                synchronized (HardwareIdImpl.class)
                {
                    dongleId = Matrix.Dongle_ReadSerNr(3870397, (short)1, (short)85);
                }

                // Only a positive value is logged as found, but zero and negative values are still
                // returned unchanged.
                if (dongleId > 0)
                {
                    LOGGER.debug("Dongle found {}", dongleId);
                }
                else
                {
                    LOGGER.info("{} {}", DONGLE_NOT_FOUND_MSG, dongleId);
                }

            }
        }
        catch (IllegalAccessException e)
        {
            // IllegalAccessException is logged at debug level as an ordinary missing dongle; a
            // failure before or during the read leaves the initial -1 for both catches.
            LOGGER.debug("{} {}", DONGLE_NOT_FOUND_MSG, e);
        }
        catch (Exception e)
        {
            LOGGER.error("Error reading a dongle id {}", e);
        }
        return dongleId;
    }

    /**
     * Gets the hardware ID which is mainly used to uniquely identify
     * the system.
     *
     * @return the hardware ID.
     * @see com.quaterio.license.library.hardwareid.IHardwareId#getHardwareId()
     */
    @Override
    public String getHardwareId()
    {
    	// The starting source comes from the token properties in TOKEN mode and from the limas
    	// properties otherwise, together with the matching server properties file from the working
    	// directory.
    	LicenseLibraryManager lMgr = LicenseLibraryManager.getInstance();
    	LimasProperties limas = lMgr.getLimasProperties();
    	
    	String hwIdTypeInText = null;
		Properties hwIdProp=null;
		HardwareIdMode hardwareIdSource;
		
    	if(lMgr.getLicensingMode() == LicenseMode.TOKEN){
			hardwareIdSource = lMgr.getTokenProperties().getHardwareIdSource();
			hwIdProp = PropertiesUtil.getServerPropertiesFromWorkingDirectory(LicenseMode.TOKEN);
    	}else{
    		hardwareIdSource = lMgr.getLimasProperties().getHardwareIdSource();
    		hwIdProp = PropertiesUtil.getServerPropertiesFromWorkingDirectory(LicenseMode.LIMAS);
    	}
    	
    	// A configured ANDROID source skips the properties file entirely; for any other source the
    	// file's hardwareidcheck value, matched ignoring case, replaces it, and a missing key or
    	// an unknown text such as "usb" gives HARDWARE_DONGLE.
    	if(hardwareIdSource != HardwareIdMode.ANDROID){
	    	try {
	    		if(hwIdProp != null){
	    			 hwIdTypeInText = (String) hwIdProp.get("hardwareidcheck");
	    			 if(null == hwIdTypeInText){
	    			 	hardwareIdSource = HardwareIdMode.HARDWARE_DONGLE;
	    			 }else if(hwIdTypeInText.equalsIgnoreCase("VCI")){
	    			 	hardwareIdSource = HardwareIdMode.VCI;
	    			 }else if(hwIdTypeInText.equalsIgnoreCase("DONGLE")){
	    			 	hardwareIdSource = HardwareIdMode.DONGLE;
	    			 }else if(hwIdTypeInText.equalsIgnoreCase("HARDWARE")){
	    			 	hardwareIdSource = HardwareIdMode.HARDWARE;
	    			 }else if(hwIdTypeInText.equalsIgnoreCase("ANDROID")){
	    			 	hardwareIdSource = HardwareIdMode.ANDROID;
	    			 }else if(hwIdTypeInText.equalsIgnoreCase("IOS")){
	    			 	hardwareIdSource = HardwareIdMode.IOS;
	    			 }else if(hwIdTypeInText.equalsIgnoreCase("JUNIT_TEST_HARDWARE"))
					{
						hardwareIdSource = HardwareIdMode.JUNIT_TEST_HARDWARE;
					}else{
	    			 	hardwareIdSource = HardwareIdMode.HARDWARE_DONGLE;
	    			}
	    	     }else{
	    	     	 // Without a properties file the limas source is used, even in TOKEN mode, and
	    	     	 // HARDWARE_DONGLE when there are no limas properties.
	    	     	 if(limas != null){
	    	     	 	hardwareIdSource = limas.getHardwareIdSource();
	    	     	 }else{
	    	     	   	hardwareIdSource = HardwareIdMode.HARDWARE_DONGLE;
	    	     	 }
	    	     }
			}
			catch (Exception e)
			{
				// On an exception the source chosen so far is kept and resolution continues with
				// it.
				LOGGER.warn("licenseserver.properties not found caused by {}", e.getCause());
			}
    	}
        
        String hrdId = null;
        switch (hardwareIdSource)
        {
            // VCI needs the properties file for its two paths; without the file the id is an empty
            // string, not a fallback. An empty serial or a failed read falls back to the default
            // id.
            case VCI: if (hwIdProp != null)
                      {
                          try
                          {
                        	  hrdId = getVCISerialNumber((String)hwIdProp.get("vcidlldirectory"),
										(String)hwIdProp.get("vcidpduapirdfxmldirectory"));
                        	  if(StringUtils.isEmpty(hrdId))
                        	  {
                        		  hrdId = Long.toString(getDefaultHardwareId());
                        	  }
                          }
                          catch (LicenseLibraryException le)
                          {
                              LOGGER.error("Error reading VCI serial Number, redirecting to default system id {}", le);
                              hrdId = Long.toString(getDefaultHardwareId());
                          }
                      }
                      else
                      {
                          hrdId = "";
                      }
                      break;
            // The dongle-only and hardware-only modes never fall back, so their failure values -1
            // and -2 can come back as text.
            case DONGLE: hrdId = Long.toString(getDongleId());
                         break;             
            case HARDWARE: hrdId = Long.toString(getSystemId());
                         break;
            // A HardwareIdException from the Android lookup falls back to the default id.
            case ANDROID: try
                          {
                        	  hrdId = AndroidId.getAndroidId(limas.getAndroidContext());
                          }
			catch (HardwareIdException e)
			{
                              LOGGER.error("Error reading AndroidId of the device", e);
                              hrdId = Long.toString(getDefaultHardwareId());
                          }
                          break;
            case IOS:		hrdId = Long.toString(getUniqueIOSId());
                            break;
			// A fixed id, so that tests get the same value on every machine.
			case JUNIT_TEST_HARDWARE:
				hrdId = Long.toString(460604123L);
				break;
            // HARDWARE_DONGLE and any other value take the dongle-first default, e.g. no dongle on
            // Linux gives the text of the system code.
            case HARDWARE_DONGLE:
            default:
                          hrdId = Long.toString(getDefaultHardwareId());
                          break;
        }
        
        LOGGER.info("Hardware Id generated : {}",hrdId);
        return hrdId;
    }

}
