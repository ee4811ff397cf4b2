/*
 * Wraps a native D-PDU library behind static methods that share one read-write lock and an
 * initialization flag. pduConstruct and pduDestruct take the write lock to switch the flag and to
 * create or drop two lookup tables. Most other pdu wrappers take the read lock, return 1 without
 * touching native code while the flag is false, and otherwise log, call the matching native method
 * and return its status unchanged. pduGetComParamCached and pduGetObjectId store successful
 * results in the tables, so repeated lookups skip the native call. Callers are expected to call
 * pduConstruct first and pduDestruct last, and the static initializer loads the JNI library before
 * any method runs.
 */
package com.jalsazo.mcd3d.pduApi220;

import com.jalsazo.mcd3d.api.d.In2sStatics;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.quaterio.communicationprocessor.NarSystem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Interface for the native API for the PDU API Version 2.2.0
 * 
 */
public class PduApi {

  /**
   * The read lock is shared by the ordinary calls, so they can run at the same time. The write
   * lock is held only while pduConstruct or pduDestruct change isInitialized and the tables, so no
   * wrapper sees those changes half done.
   */
  private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

  /**
   * True only between a pduConstruct whose native status is 0 and the next pduDestruct. It is read
   * and written only while LOCK is held.
   */
  private static boolean isInitialized = false;


  /**
   * Maps a short name String to a PduObjectID. A successful pduConstruct creates it empty. It is
   * null before that and after a successful pduDestruct, and only pduGetObjectId adds entries.
   */
  private static Hashtable myShortName2ObjectId;

  /**
   * Maps a Long parameter id to a PduParamItem. It follows the same lifecycle as
   * myShortName2ObjectId, and only pduGetComParamCached fills it.
   */
  private static Hashtable myObjectId2ParamItem;

  static private final Logger LOGGER = LoggerFactory.getLogger(PduApi.class);

  /**
   * With relative true the root path and filePath are joined by plain concatenation with no
   * separator added, so a root "R" and a file "x.dll" give "Rx.dll". This method takes no lock and
   * has no isInitialized check, so it can run before pduConstruct.
   */
  public static int loadDLL(String filePath, boolean relative) {
    return (loadNative(relative ? In2sStatics.getRootPath() + filePath : filePath));
  }

  /**
   * This is the pattern most wrappers below follow. The read lock is held across the native call,
   * so pduDestruct's write lock waits until the call returns. When the API is not initialized, the
   * result is 1 with no logging and no native call.
   */
  public static int pduCancelComPrimitive(long hMod, long hCLL, long hCoP) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling " + "pduCancelComPrimitiveNative for hMod {} hCLL {} hCoP {}",
            hMod, hCLL, hCoP);

        status = pduCancelComPrimitiveNative(hMod, hCLL, hCoP);

        In2sLogger
        .logFormatted(
            PduApi.class,
            40,
            "Called pduCancelComPrimitiveNative for hMod {} " + "hCLL {} hCoP {} with status code {}",
            hMod, hCLL, hCoP, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * hMod and hCLL are passed to native code as given; nothing here checks where they came from.
   */
  public static int pduConnect(long hMod, long hCLL) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling " + "pduConnectNative {} {}", hMod, hCLL);

        status = pduConnectNative(hMod, hCLL);

        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduConnectNative " + "{} {} with status code {}", hMod,
            hCLL, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * A null application name becomes an empty string, so the native side never receives null here.
   * The write lock is held for the whole native construct call, which keeps every read-locked
   * wrapper out until it returns.
   */
  public static int pduConstruct(String svAppName, Object pFuncTab) {
    try {
      if (svAppName == null) {
        svAppName = "";
      }

      LOCK.writeLock().lock();

      final int status;

      In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduConstructNative");
      status = pduConstructNative(svAppName, pFuncTab);
      In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called " + "pduConstructNative with status code " + status);

      // Only on status 0 do fresh, empty tables replace any earlier ones, dropping all cached
      // entries. On a nonzero status isInitialized keeps its previous value, so a failed second
      // construct leaves an earlier session still usable.
      if (status == 0) {
        myShortName2ObjectId = new Hashtable();
        myObjectId2ParamItem = new Hashtable();
        isInitialized = true;
      }
      return status;
    } finally {
      LOCK.writeLock().unlock();
    }
  }

  /**
   * phCLL is an output object handed to the native call. The second log message formats it after
   * the call, so it shows phCLL as the native code left it.
   */
  public static int pduCreateComLogicalLink(long hMod, PduRscData pRscData, long hResID, Object pReserved, PduHandle phCLL, Object pBaseVariantList) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling " + "pduCreateComLogicalLinkNative for hmod: {} resourceID: {}",
            hMod, hResID);

        status = pduCreateComLogicalLinkNative(hMod, pRscData, hResID, pReserved, phCLL, pBaseVariantList);

        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE,
            "Called pduCreateComLogicalLinkNative " + "for hmod: {} hcll: {} " + "resourceID: {} with status code {}", hMod, phCLL, hResID,
            status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * Like the other link wrappers, this is refused with 1 before pduConstruct and after
   * pduDestruct, even if the link still exists on the native side.
   */
  public static int pduDestroyComLogicalLink(long hMod, long hCLL) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling " + "pduDestroyComLogicalLinkNative for hMod {} hCLL {}", hMod,
            hCLL);

        status = pduDestroyComLogicalLinkNative(hMod, hCLL);

        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduDestroyComLogicalLinkNative " + "for hMod {} hCLL {} "
            + "with status code {}", hMod, hCLL, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pItem goes to native code unchanged, and the Java object itself stays with the caller.
   */
  public static int pduDestroyItem(PduEventItem pItem) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling " + "pduDestroyItemNative");

        status = pduDestroyItemNative(pItem);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduDestroyItemNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * Teardown runs in three phases: clear the flag under the write lock, call native destruct with
   * no lock held, then take the write lock again to drop the tables.
   */
  public static int pduDestruct() {
    In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "pduDestructNative trying to lock");
    // Taking the write lock first waits for every in-flight read-locked call to finish. Calls that
    // start afterwards see isInitialized false and return 1 before native teardown begins.
    LOCK.writeLock().lock();
    isInitialized = false;
    LOCK.writeLock().unlock();
    In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduDestructNative");
    // No lock is held during the native destruct, so other threads are not blocked. They see the
    // flag as false and get 1 back.
    final int status = pduDestructNative();
    In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduDestructNative with status code " + status);

    LOCK.writeLock().lock();
    // The !isInitialized test keeps the tables when a pduConstruct succeeded between the two lock
    // sections and set up new ones. On a nonzero status the tables stay allocated while the flag
    // stays false.
    if (status == 0 && !isInitialized) // empty hashtable only when no errors occurs
    {
      if (myShortName2ObjectId != null) {
        myShortName2ObjectId.clear();
        myShortName2ObjectId = null;
      }
      if (myObjectId2ParamItem != null) {
        myObjectId2ParamItem.clear();
        myObjectId2ParamItem = null;
      }
    }
    LOCK.writeLock().unlock();
    return status;
  }

  /**
   * This takes no lock and has no isInitialized check. The native return value is discarded, so a
   * caller cannot see whether disabling trace worked.
   */
  public static void pduDisableTraceJava() {
    pduDisableTraceNative();
  }

  public static int pduDisconnect(long hMod, long hCLL) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling " + "pduDisconnectNative for hMod {} hCLL {}", hMod, hCLL);

        status = pduDisconnectNative(hMod, hCLL);

        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduDisconnectNative " + "for hMod {} hCLL {} "
            + "with status code {}", hMod, hCLL, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * The mode value goes to native code unchanged. As with pduDisableTraceJava, there is no lock,
   * no initialization check, and the native result is dropped.
   */
  public static void pduEnableTraceJava(int mode) {
    pduEnableTraceNative(mode);
  }

  /**
   * All four values are passed through unchanged. Only the status code is logged, not the handles.
   */
  public static int pduEventCallback(long hMod, long hCLL, long resource, long hClient) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduEventCallbackNative");

        status = pduEventCallbackNative(hMod, hCLL, resource, hClient);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduEventCallbackNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * This always reaches native code and neither reads nor fills myObjectId2ParamItem. Use
   * pduGetComParamCached for the caching variant.
   */
  public static int pduGetComParam(long hMod, long hCLL, long paramId, PduParamItem pItem) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetComParamNative");

        status = pduGetComParamNative(hMod, hCLL, paramId, pItem);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetComParamNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * The table key is paramId alone; hMod and hCLL are not part of it. A value fetched through one
   * module and link pair is therefore returned for the same paramId on any other pair.
   */
  public static int pduGetComParamCached(long hMod, long hCLL, long paramId, PduParamItem pItem) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        int status;

        Object o = null;

        // Negative parameter ids skip the lookup and always go to pduGetComParamNative.
        if (paramId >= 0) {
          // we could try to first get the value from the hashtable
          // hashtable key is the objectID
          o = myObjectId2ParamItem.get(new Long(paramId));
        }

        // A missing entry gives null, which fails instanceof, so the native path runs. For
        // example, after a first call with paramId 5 returns status 0, a second call with 5 hands
        // the stored entry to pItem.copy and reports 0 with no native call.
        if (o instanceof PduParamItem) {
          pItem.copy((PduParamItem) o);
          status = 0;
        } else {
          In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetComParamNative");

          status = pduGetComParamNative(hMod, hCLL, paramId, pItem);

          In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetComParamNative " + "with status code " + status);
          if (status == 0) {
            // A copy of pItem becomes the table entry, so a caller reusing pItem leaves it as it
            // is. Several threads can hold the read lock at once, so this put can run
            // concurrently; Hashtable synchronizes each call.
            myObjectId2ParamItem.put(new Long(paramId), new PduParamItem(pItem));
          }
        }

        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * Both list objects are passed to native code as given. Nothing here caches or inspects them.
   */
  public static int pduGetConflictingResources(long hMod, Object pCLLList, Object pConflictList) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling " + "pduGetConflictingResourcesNative");

        status = pduGetConflictingResourcesNative(hMod, pCLLList, pConflictList);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetConflictingResourcesNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * Acquiring the lock has its own try block. If lock() or the log call before it throws, the
   * method returns 1 without reaching the unlock in the later finally.
   */
  public static int pduGetEventItem(long hMod, long hCLL, PduEventItem pItem) {
    try {
      In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "pduGetEventItemNative trying to lock");
      LOCK.readLock().lock();
    } catch (Exception e) {
      In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Unable to retrieve lock: ", e);
      return 1;
    }
    try {
      int status = 0;
      // The not-initialized case is logged here, unlike the other wrappers, and still yields 1.
      if (isInitialized) {
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetEventItemNative");

        status = pduGetEventItemNative(hMod, hCLL, pItem);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetEventItemNative " + "with status code " + status);
      } else {
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Canceling " + "pduGetEventItemNative call as D-PDU API isn't initialized");
        status = 1;
      }
      return status;

    } catch (Exception e) {
      In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Unable to retrieve lock: ", e);
    } finally {
      // A failing unlock is logged and swallowed, so it cannot replace the status already chosen.
      try {
        LOCK.readLock().unlock();
      } catch (Exception e) {
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Unable to retrieve lock: ", e);
      }
    }
    return 1;
  }

  /**
   * All four output objects go to native code unchanged; only the status is logged.
   */
  public static int pduGetLastError(long hMod, long hCLL, Object pErrorcode, Object pVendorcode, Object svActiveResourceName,
      Object svApiVendorName) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetLastErrorNative");

        status = pduGetLastErrorNative(hMod, hCLL, pErrorcode, pVendorcode, svActiveResourceName, svApiVendorName);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetLastErrorNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pModuleIdList goes to native code unchanged.
   */
  public static int pduGetModuleIds(Object pModuleIdList) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetModuleIdsNative");

        status = pduGetModuleIdsNative(pModuleIdList);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetModuleIdsNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * Lookups are keyed by shortName. A null shortName skips the table lookup and goes straight to
   * pduGetObjectIdNative.
   */
  public static int pduGetObjectId(long hMod, String shortName, PduObjectID pObjectId) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        int status;
        Object o = null;

        if ((myShortName2ObjectId != null) && (shortName != null)) {
          o = myShortName2ObjectId.get(shortName);
        }

        // On a hit only the objectID value is moved into the caller's pObjectId, and status 0 is
        // returned without a native call.
        if (o instanceof PduObjectID) {
          pObjectId.setObjectID(((PduObjectID) o).getObjectID());
          status = 0;
        } else {
          In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetObjectIdNative");

          status = pduGetObjectIdNative(hMod, shortName, pObjectId);

          In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetObjectIdNative " + "with status code " + status);
          // The entry is added only when native status is 0, so a failed lookup is retried on the
          // next call.
          if (status == 0) {
            PduObjectID po = new PduObjectID(pObjectId);
            myShortName2ObjectId.put(shortName, po);
          }
        }
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * The typed PduRscData and PduRscIdItem are passed to a native method declared with Object
   * parameters.
   */
  public static int pduGetResourceIds(long hMod, PduRscData pRscData, PduRscIdItem pItem) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetResourceIdsNative");

        status = pduGetResourceIdsNative(hMod, pRscData, pItem);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetResourceIdsNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pRscInfo is the output object the native call receives; no table is consulted.
   */
  public static int pduGetResourceInfo(long hMod, PduRscData pRscData, PduRscItem pRscInfo) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetResourceInfoNative");

        status = pduGetResourceInfoNative(hMod, pRscData, pRscInfo);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetResourceInfoNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pStatus goes to the native call unchanged.
   */
  public static int pduGetResourceStatus(Object pStatus) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetResourceStatusNative");

        status = pduGetResourceStatusNative(pStatus);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetResourceStatusNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pStatusCode and pTimeStamp must be non-null, because both log calls call methods on them. The
   * first message shows their values before the native call and the second shows them after it.
   */
  public static int pduGetStatus(long hMod, long hCLL, long hCoP, PduStatusCode pStatusCode, PduTimeStamp pTimeStamp, PduExtraErrorInfo pExtraInfo) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE,
            "Calling pduGetStatusNative " + " hMod:{} hCLL:{} hCoP:{} pStatusCode:{} pTimeStamp:{} pExtraInfo:{}", hMod, hCLL, hCoP,
            pStatusCode.toIntValue(), pTimeStamp.toLongValue(), pExtraInfo);
        status = pduGetStatusNative(hMod, hCLL, hCoP, pStatusCode, pTimeStamp, pExtraInfo);
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetStatusNative "
            + "hMod:{} hCLL:{} hCoP:{} pStatusCode:{} pTimeStamp:{} pExtraInfo:{} " + "with status code {}", hMod, hCLL, hCoP,
            pStatusCode.toIntValue(), pTimeStamp.toLongValue(), pExtraInfo, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pTimestamp goes to native code as given.
   */
  public static int pduGetTimestamp(long hMod, Object pTimestamp) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetTimestampNative");

        status = pduGetTimestampNative(hMod, pTimestamp);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetTimestampNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * This reads the response id table into pRespIdTable through native code. Its setter counterpart
   * is pduSetUniqueRespIdTable.
   */
  public static int pduGetUniqueRespIdTable(long hMod, long hCLL, Object pRespIdTable) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetUniqueRespIdTableNative");

        status = pduGetUniqueRespIdTableNative(hMod, hCLL, pRespIdTable);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetUniqueRespIdTableNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pVersionData is the output object the native call receives.
   */
  public static int pduGetVersion(long hMod, PduVersionData pVersionData) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduGetVersionNative");

        status = pduGetVersionNative(hMod, pVersionData);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduGetVersionNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pInputParams and the pOuputParams wrapper both go to native code unchanged. Only the status is
   * logged.
   */
  public static int pduIoCtl(long hMod, long hCLL, long hCoP, PduDataItem pInputParams, PduDataItemWrapper pOuputParams) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduIoCtlNative");

        status = pduIoCtlNative(hMod, hCLL, hCoP, pInputParams, pOuputParams);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduIoCtlNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * LOCK's read lock here only orders this call against construct and destruct. The resource
   * locking named by this method is done entirely in native code.
   */
  public static int pduLockResource(long hMod, long hCLL, long objectId) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduLockResourceNative");

        status = pduLockResourceNative(hMod, hCLL, objectId);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduLockResourceNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * The handle is logged both before and after the native call, so a call that never returns shows
   * only the first message.
   */
  public static int pduModuleConnect(long hMod) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduModuleConnectNative " + "for hMod : {}", hMod);

        status = pduModuleConnectNative(hMod);

        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduModuleConnectNative " + "for hMod {} with status code {}",
            hMod, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * This has the same shape as pduModuleConnect, so the log pair brackets the native disconnect.
   */
  public static int pduModuleDisconnect(long hMod) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduModuleDisconnectNative " + "for hMod : {}", hMod);

        status = pduModuleDisconnectNative(hMod);

        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduModuleDisconnectNative " + "for hMod {} with status code {}",
            hMod, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pCallback goes to native code. The read lock covers only the registration call, not later
   * deliveries of events.
   */
  public static int pduRegisterEventCallback(long hMod, long hCLL, PduEventHandler pCallback) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduRegisterEventCallbackNative");

        status = pduRegisterEventCallbackNative(hMod, hCLL, pCallback);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduRegisterEventCallbackNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * This goes straight to native code and does not update myObjectId2ParamItem.
   * pduGetComParamCached can therefore keep returning a value stored before this set.
   */
  public static int pduSetComParam(long hMod, long hCLL, PduParamItem pItem) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduSetComParamNative");

        status = pduSetComParamNative(hMod, hCLL, pItem);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduSetComParamNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pRespIdTable goes to native code unchanged.
   */
  public static int pduSetUniqueRespIdTable(long hMod, long hCLL, Object pRespIdTable) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduSetUniqueRespIdTableNative");

        status = pduSetUniqueRespIdTableNative(hMod, hCLL, pRespIdTable);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduSetUniqueRespIdTableNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * pCoPTxData goes to native code as the same byte array and is not logged. phCoP is the output
   * handle object, and only hMod, hCLL and coPtype appear in the log messages.
   */
  public static int pduStartComPrimitive(long hMod, long hCLL, long coPtype, long coPparameter, byte[] pCoPTxData, PduCopCtrlData pCopCtrlData,
      Object pCopConfig, PduHandle phCoP) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduStartComPrimitiveNative " + "for hMod {} hCLL {} coPType {}",
            hMod, hCLL, coPtype);

        status = pduStartComPrimitiveNative(hMod, hCLL, coPtype, coPparameter, pCoPTxData, pCopCtrlData, pCopConfig, phCoP);

        In2sLogger.logFormatted(PduApi.class, In2sLogger.LEVEL_TRACE,
            "Called pduStartComPrimitiveNative " + "for hMod {} hCLL {} coPType {} with status code {}", hMod, hCLL, coPtype, status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * Like pduLockResource, LOCK only orders this call against construct and destruct.
   */
  public static int pduUnlockResource(long hMod, long hCLL, long objectId) {
    try {
      LOCK.readLock().lock();
      if (isInitialized) {
        final int status;
        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Calling pduUnlockResourceNative");

        status = pduUnlockResourceNative(hMod, hCLL, objectId);

        In2sLogger.log(PduApi.class, In2sLogger.LEVEL_TRACE, "Called pduUnlockResourceNative " + "with status code " + status);
        return status;
      } else {
        return (1);
      }
    } finally {
      LOCK.readLock().unlock();
    }
  }

  /**
   * This takes no lock and has no isInitialized check. It does not reset the flag or the tables,
   * which only pduDestruct does.
   */
  public static int unloadDLL() {
    return (unloadNative());
  }
  
  /**
   * This passes filePath unchanged, which is the same as loadDLL(filePath, false).
   */
  public static int loadDLL(String filePath) throws IOException {
	    return (loadNative(filePath));
	  }
  
  /**
   * These native methods are bound to the library loaded in the static initializer. Each returns
   * an int status, and the wrappers above treat 0 as success.
   */
  private static native int loadNative(String fileName);
  private static native int pduCancelComPrimitiveNative(long hMod, long hCLL, long hCoP);

  private static native int pduConnectNative(long hMod, long hCLL);

  private static native int pduConstructNative(String svAppName, Object pFuncTab);

  private static native int pduCreateComLogicalLinkNative(long hMod, PduRscData pRscData, long hResID, Object pReserved, PduHandle phCLL,
      Object pBaseVariantList);

  private static native int pduDestroyComLogicalLinkNative(long hMod, long hCLL);

  private static native int pduDestroyItemNative(PduEventItem pItem);

  private static native int pduDestructNative();

  private static native int pduDisableTraceNative();

  private static native int pduDisconnectNative(long hMod, long hCLL);

  private static native int pduEnableTraceNative(int mode);

  private static native int pduEventCallbackNative(long hMod, long hCLL, long resource, long hClient);

  private static native int pduGetComParamNative(long hMod, long hCLL, long paramId, PduParamItem pItem);

  private static native int pduGetConflictingResourcesNative(long hMod, Object pCLLList, Object pConflictList);

  private static native int pduGetEventItemNative(long hMod, long hCLL, PduEventItem pItem);

  private static native int pduGetLastErrorNative(long hMod, long hCLL, Object pErrorcode, Object pVendorcode, Object svActiveResourceName,
      Object svApiVendorName);

  private static native int pduGetModuleIdsNative(Object pModuleIdList);

  private static native int pduGetObjectIdNative(long hMod, String shortName, PduObjectID pObjectId);

  /**
   * The parameters are declared as Object here, while the wrapper passes PduRscData and
   * PduRscIdItem.
   */
  private static native int pduGetResourceIdsNative(long hMod, Object pRscData, Object pItem);

  private static native int pduGetResourceInfoNative(long hMod, PduRscData pRscData, PduRscItem pRscInfo);

  private static native int pduGetResourceStatusNative(Object pStatus);

  private static native int pduGetStatusNative(long hMod, long hCLL, long hCoP, PduStatusCode pStatusCode, PduTimeStamp pTimeStamp, PduExtraErrorInfo pExtraInfo);

  private static native int pduGetTimestampNative(long hMod, Object pTimestamp);

  private static native int pduGetUniqueRespIdTableNative(long hMod, long hCLL, Object pRespIdTable);

  private static native int pduGetVersionNative(long hMod, PduVersionData pVersionData);

  private static native int pduIoCtlNative(long hMod, long hCLL, long hCoP, PduDataItem pInputParams, PduDataItemWrapper pOuputParams);

  private static native int pduLockResourceNative(long hMod, long hCLL, long objectId);

  private static native int pduModuleConnectNative(long hMod);

  private static native int pduModuleDisconnectNative(long hMod);

  private static native int pduRegisterEventCallbackNative(long hMod, long hCLL, PduEventHandler pCallback);

  private static native int pduSetComParamNative(long hMod, long hCLL, PduParamItem pItem);

  private static native int pduSetUniqueRespIdTableNative(long hMod, long hCLL, Object pRespIdTable);

  private static native int pduStartComPrimitiveNative(long hMod, long hCLL, long coPType, long coPParameter, byte[] pCoPTxData,
      PduCopCtrlData pCopCtrlData, Object pCopConfig, PduHandle phCoP);

  private static native int pduUnlockResourceNative(long hMod, long hCLL, long objectId);

  private static native int unloadNative();

  static {
    // The static initializer runs once, when the class is initialized and before any of its static
    // methods execute, so the native methods are bound before the first call.
    NarSystem.loadLibrary();
  }
}
