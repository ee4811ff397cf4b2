/*
 * Lazily created singleton for flash downloads. Both download methods only log at debug level that
 * they are unsupported and return null. Nothing in this class changes myFlashSegmentProgress, so
 * getFlashSegmentProgress returns -1.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbFlashSegment;
import asam.d.MCDError;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;

public class In2sFlashProcessor
{

  public static final byte PROGRAMMING_MODE = 2;

  private static In2sFlashProcessor myInstance = null;

  private int myFlashSegmentProgress = -1;

  private In2sFlashProcessor()
  {

  }

  /**
   * The instance is created on the first call, without locking.
   */
  public static In2sFlashProcessor getInstance()
  {
    if (myInstance == null)
    {
      myInstance = new In2sFlashProcessor();
    }

    return myInstance;

  }

  public MCDError downloadDataBlock(In2sMCDLogicalLink logicLink, In2sMCDDbFlashDataBlock flashDataBlock)
  {
    if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
    {
      In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "downloadDataBlock not supported");
    }

    return null;
  }

  public MCDError downloadSegment(In2sMCDLogicalLink logicLink, In2sMCDDbFlashDataBlock flashDataBlock, MCDDbFlashSegment flashSegment)
  {
    if (In2sLogger.isLevelEnabled(In2sLogger.LEVEL_DEBUG))
    {
      In2sLogger.log(this, In2sLogger.LEVEL_DEBUG, "downloadSegment not supported");
    }

    return null;
  }

  public int getFlashSegmentProgress()
  {
    return myFlashSegmentProgress;
  }

}
