/*
 * Static accessors over an MCDDbFlashDataBlock and the flash data it points to, used to read block
 * properties and to bind a late-bound flash file. Each reader catches exceptions, logs them and
 * returns a fallback (false, "", ".*" or 0). setLateBoundFlashFile instead hands its failures to
 * DiagnosticUtils.logAndThrow with SET_VALUE_FAILED. The late-bound check and the binding go
 * through In2sMCDServerApi rather than the MCD interface.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbFlashData;
import asam.d.MCDDbFlashDataBlock;
import asam.d.MCDValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

public class FlashDataBlockLogic {

  private static final Logger logger = LoggerFactory.getLogger(FlashDataBlockLogic.class);

  public static boolean isLateBoundFlashFile(MCDDbFlashDataBlock dataBlock) {
    try {
      return In2sMCDServerApi.isLateBoundFlashFile(dataBlock.getDbFlashData());
    } catch (Exception ex1) {
      logger.error("Can not access isLateBoundFlashFile!", ex1);
    }
    return false;
  }

  /**
   * On failure the fallback ".*" is returned, which, read as a regular expression, matches any
   * file name.
   */
  public static String getFlashFilePattern(MCDDbFlashDataBlock dataBlock) {
    try {
      return In2sMCDServerApi.getFlashFilePattern(dataBlock.getDbFlashData());
    } catch (Exception ex1) {
      logger.error("Can not access getFlashFilePattern!", ex1);
    }
    return ".*";
  }

  public static String getDataBlockType(MCDDbFlashDataBlock dataBlock) {
    try {
      final String dataBlockType = dataBlock.getDataBlockType();
      if (dataBlockType != null) {
        return dataBlockType;
      }
    } catch (Exception ex1) {
      logger.error("Can not get DataBlock Type!", ex1);
    }
    return "";
  }

  /**
   * Each step of the chain is checked for null, and a null flash data, method or value text gives
   * "" without logging; only thrown exceptions are logged.
   */
  public static String getEncryptionCompressionMethod(MCDDbFlashDataBlock dataBlock) {
    try {
      final MCDDbFlashData dbFlashData = dataBlock.getDbFlashData();
      if (dbFlashData == null) {
        return "";
      }
      final MCDValue encryptionCompressionMethod = dbFlashData.getEncryptionCompressionMethod();
      if (encryptionCompressionMethod == null) {
        return "";
      }
      final String valueAsString = encryptionCompressionMethod.getValueAsString();
      if (valueAsString != null) {
        return valueAsString;
      }
    } catch (Exception ex1) {
      logger.error("Can not get CompressionEcryption Type!", ex1);
    }
    return "";
  }

  /**
   * No null check on the flash data here: a null flash data throws NullPointerException, which is
   * caught and logged, and "" is returned.
   */
  public static String getDataFileName(MCDDbFlashDataBlock dataBlock) {
    try {
      final String dataFileName = dataBlock.getDbFlashData().getDataFileName();
      if (dataFileName != null) {
        return dataFileName;
      }
    } catch (Exception ex1) {
      logger.error("Can not get getDataFileName!", ex1);
    }
    return "";
  }

  /**
   * Only three data format codes are mapped to names. Any other code falls out of the switch
   * without a match and, like a failed read, yields "".
   */
  public static String getDataFormat(MCDDbFlashDataBlock dataBlock) {
    try {
      switch (dataBlock.getDbFlashData().getDataFormat()) {
        case 27393:
          return "Binary";
        case 27394:
          return "Hex";
        case 27395:
          return "Motorola S";
      }
    } catch (Exception ex1) {
      logger.error("Can not get getDataFormat!", ex1);
    }
    return "";
  }

  /**
   * The 0 fallback cannot be told apart from a real offset of 0.
   */
  public static long getAddressOffset(MCDDbFlashDataBlock dataBlock) {
    try {
      return dataBlock.getAddressOffset();
    } catch (Exception ex1) {
      logger.error("Can not get getAddressOffset!", ex1);
    }
    return 0;
  }

  /**
   * The error message is the localized text followed directly by the file name and a closing
   * quote, so the localized text is expected to open the quote.
   */
  public static void setLateBoundFlashFile(MCDDbFlashDataBlock block, String fileName) {
    try {
      In2sMCDServerApi.setLateBoundFlashFile(block.getDbFlashData(), fileName);
    } catch (Exception e) {
      DiagnosticUtils.logAndThrow(
          I18NRTManager.getString("FailedToSetLateboundFlashFile") + fileName + "\"",
          e,
          MCERROR.SET_VALUE_FAILED);
    }
  }
}
