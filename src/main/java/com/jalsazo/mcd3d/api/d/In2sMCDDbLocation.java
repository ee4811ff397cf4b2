/*
 * Represents one diagnostic database location (a layer) that keeps only light data in memory:
 * access key, ECU, project and protocol keys, file name and protocol parameter set. The full
 * content is loaded on demand by getInternal, which most getters call before delegating to the
 * loaded internal location. Several getters build merged lists that put the protocol parameter set
 * ahead of the internal primitives, and cache them per location. Loading one location may clear
 * the internals and caches of other locations in the project's access-key table. For a variant,
 * loading resolves name-only service and job references against its base variant and rebuilds the
 * derived primitive lists. Only the light fields are written and read by the Externalizable
 * methods, so internals and caches are rebuilt lazily after deserialization, and many interface
 * methods simply throw a not-supported system exception.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDAccessKey;
import asam.d.MCDDatatypeAsciiStrings;
import asam.d.MCDDbAdditionalAudiences;
import asam.d.MCDDbAdminData;
import asam.d.MCDDbConfigurationDatas;
import asam.d.MCDDbControlPrimitives;
import asam.d.MCDDbDataPrimitives;
import asam.d.MCDDbDiagComPrimitive;
import asam.d.MCDDbDiagComPrimitives;
import asam.d.MCDDbDiagServices;
import asam.d.MCDDbDiagTroubleCodes;
import asam.d.MCDDbDiagVariables;
import asam.d.MCDDbEcu;
import asam.d.MCDDbEcuStateCharts;
import asam.d.MCDDbEnvDataDescs;
import asam.d.MCDDbFaultMemories;
import asam.d.MCDDbFlashSessionClasses;
import asam.d.MCDDbFlashSessions;
import asam.d.MCDDbFunctionalClasses;
import asam.d.MCDDbJob;
import asam.d.MCDDbJobs;
import asam.d.MCDDbLocation;
import asam.d.MCDDbMatchingPatterns;
import asam.d.MCDDbPhysicalMemories;
import asam.d.MCDDbResponseParameter;
import asam.d.MCDDbResponseParameters;
import asam.d.MCDDbService;
import asam.d.MCDDbServices;
import asam.d.MCDDbSpecialDataGroups;
import asam.d.MCDDbSubComponents;
import asam.d.MCDDbTable;
import asam.d.MCDDbTables;
import asam.d.MCDDbUnitGroups;
import asam.d.MCDDbUnits;
import asam.d.MCDException;
import asam.d.MCDValues;

import com.jalsazo.interfaces.MCDDbLocationInternal;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.utils.ComParamFactory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Iterator;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
public class In2sMCDDbLocation extends In2sMCDDbObject implements MCDDbLocation,
        IBelongSerHead
{
  private static final long serialVersionUID = 1L;
  /**
   * File name returned by getMostSpecificLayerFileName; it is serialized as raw bytes in the
   * platform default charset.
   */
  public String myFileName;
  /**
   * Source of the short name and the location type; getAccessKey, getShortName and getType throw
   * when it is null.
   */
  public In2sMCDAccessKey myAccessKey = null;
  public In2sMCDDbEcu mydbEcu = null;
  /**
   * Null until getInternal loads it. Other locations may also set it (when they load this location
   * as their base variant, or share it between CAN variants) or clear it during their unload pass,
   * so code should reach it through getInternal rather than reading it directly.
   */
  public In2sMCDDbLocationInternal intLocation = null;
  /**
   * Both this field and myProtocolType hold keys for SerialHelper.lookupString, not the strings
   * themselves; -2 is the value before readExternal fills them.
   */
  public int myProjectName = -2;
  public int myProtocolType = -2;
  public String myCParamName = null;
  /**
   * Created lazily by getDbComParams, reset by another location's unload pass and not serialized.
   */
  public In2sDbComParams myDbComParams = null;
  /**
   * Cache of getDbDiagComPrimitives: the protocol parameter set followed by the internal
   * primitives; reset to null when the internals are unloaded.
   */
  public In2sMCDDbDiagComPrimitives uniqueComPrimitives = null;
  public In2sMCDDbControlPrimitives myControlPrimitives = null;
  /**
   * Serialized with the location and kept across unloads, so getGeneratedDbDiagComPrimitiveByType
   * can answer type 1171 without loading anything.
   */
  public In2sMCDDbProtocolParameterSet myDbProtocolParameterSet = null;
  /**
   * Cache built by getDbFlashSessionClasses; it is reset by the unload pass and not serialized.
   */
  private In2sMCDDbFlashSessionClasses myFlashSessClasses = null;

  /**
   * Shares the given internal location with the CAN_B, CAN_C and CAN_D variants of the access key.
   */
  private void handleDaimlerLocs(String aKeystring, In2sMCDDbLocationInternal aInternalLocation)
  {
    // Only the first "CAN_" is used, and the single character after it is replaced: a key
    // "P.CAN_A.X" yields "P.CAN_B.X", "P.CAN_C.X" and "P.CAN_D.X". A key without "CAN_" makes
    // indexOf return -1 and substring throw.
    int indexOfToReplaceCAN = aKeystring.indexOf("CAN_");
    String canb = aKeystring.substring(0, indexOfToReplaceCAN) + "CAN_B" + aKeystring.substring(indexOfToReplaceCAN + 5);
    String canc = aKeystring.substring(0, indexOfToReplaceCAN) + "CAN_C" + aKeystring.substring(indexOfToReplaceCAN + 5);
    String cand = aKeystring.substring(0, indexOfToReplaceCAN) + "CAN_D" + aKeystring.substring(indexOfToReplaceCAN + 5);


    // Keys not registered in the project return null and are skipped. If the passed key is itself
    // one of the three variants, that entry is simply set to the same object again.
    In2sMCDDbLocation tmpLocB = (In2sMCDDbLocation) In2sMCDDbProject.getAccesKeyObject(canb);
    if (tmpLocB != null)
    {
      tmpLocB.intLocation = aInternalLocation;
    }
    In2sMCDDbLocation tmpLocC = (In2sMCDDbLocation) In2sMCDDbProject.getAccesKeyObject(canc);
    if (tmpLocC != null)
    {
      tmpLocC.intLocation = aInternalLocation;
    }
    In2sMCDDbLocation tmpLocD = (In2sMCDDbLocation) In2sMCDDbProject.getAccesKeyObject(cand);
    if (tmpLocD != null)
    {
      tmpLocD.intLocation = aInternalLocation;
    }

  }

  @Override
  public MCDAccessKey getAccessKey() {
    MCDAccessKey accessKey = null;
    try
    {
      // The null check throws a checked MCDException; the catch below passes it through rethrow,
      // so it escapes even though this override declares no checked exception.
      accessKey = myAccessKey;

      if (null == accessKey)
      {
        String msg = "The Accesskey must not be null!";
        throw In2sLogger.createException(MCDErrorCodes.ePAR_DB_INVALID_ACCESSKEY, In2sMCDErrorVendorCodes.PARAMETER_INVALID, msg);
      }
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
    return accessKey;
  }

  @Override
  public MCDDbAdminData getAdminData() throws MCDException
  {
    // Called for its effect: after it returns, intLocation is non-null, or an exception has
    // already been thrown.
    getInternal(true);
    if (intLocation.myAdminData == null)
    {
      String msg = "ADMIN-DATA for layer " + getShortName() + " not available!";
      MCDException lat = new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
              msg);
      throw lat;
    }
    return intLocation.myAdminData;
  }

  @Override
  public MCDDatatypeAsciiStrings getAuthorizationMethods() throws MCDException
  {
    return getInternal(true).getAuthorizationMethods();
  }

  @Override
  public MCDDbAdditionalAudiences getDbAdditionalAudiences() throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  public In2sDbComParams getDbComParams() throws MCDException
  {
    // Loads the location first, so a com params object is only created for a location that can
    // actually be loaded.
    getInternal(true);
    if (myDbComParams == null)
    {
      myDbComParams = new In2sDbComParams();
    }
    return myDbComParams;
  }

  @Override
  public MCDDbConfigurationDatas getDbConfigurationDatas() throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  synchronized public MCDDbControlPrimitives getDbControlPrimitives() throws
          MCDException
  {
    // Synchronized so that two threads cannot build the cache twice; the unload pass in another
    // location's getInternal resets it to null, which forces a rebuild against freshly loaded
    // internals.
    if (myControlPrimitives == null)
    {
      In2sMCDDbControlPrimitives tmpList = (In2sMCDDbControlPrimitives) getInternal(true).getDbControlPrimitives();
      myControlPrimitives = new In2sMCDDbControlPrimitives();
      // The protocol parameter set goes in first, at index 0, and the internal control primitives
      // are appended after it.
      myControlPrimitives.add(myDbProtocolParameterSet);
      tmpList.addAllToCol(myControlPrimitives);
    }
    return myControlPrimitives;
  }

  @Override
  public MCDDbDiagTroubleCodes getDbDTCs(int aOffset, int aPageSize) throws
          MCDException
  {
    // Offset and page size are passed through unchanged; paging is done by the internal location.
    return getInternal(true).getDbDTCs(aOffset, aPageSize);
  }

  @Override
  public MCDDbDataPrimitives getDbDataPrimitives() throws MCDException
  {
    return getInternal(true).getDbDataPrimitives();
  }

  @Override
  synchronized public MCDDbDiagComPrimitives getDbDiagComPrimitives() throws
          MCDException
  {
    // Same build-once pattern as getDbControlPrimitives, and the same ordering: protocol parameter
    // set first, then every internal com primitive.
    if (this.uniqueComPrimitives == null)
    {
        In2sMCDDbDiagComPrimitives tmpList = (In2sMCDDbDiagComPrimitives) getInternal (true).getDbDiagComPrimitives ();
        In2sMCDDbDiagComPrimitives aNdx = new In2sMCDDbDiagComPrimitives ();
        this.uniqueComPrimitives = aNdx;

        this.uniqueComPrimitives.add (this.myDbProtocolParameterSet);
        tmpList.addAllToCol (this.uniqueComPrimitives);
    }
    return this.uniqueComPrimitives;
  }

  @Override
  public MCDDbDiagComPrimitives getDbDiagComPrimitivesBySemanticAttribute(String aSemanticAttribute) throws
          MCDException
  {
    return getInternal(true).getDbDiagComPrimitivesBySemanticAttribute(
            aSemanticAttribute);
  }

  @Override
  public MCDDbDiagComPrimitives getDbDiagComPrimitivesByType(int aType) throws
          MCDException
  {
    // Filters the merged, cached list rather than the internal one, so the protocol parameter set
    // is part of the result when its type matches aType.
    return ((In2sMCDDbDiagComPrimitives) this.getDbDiagComPrimitives()).getItemByTypeInternal(
            aType);
  }

  @Override
  public MCDDbDiagServices getDbDiagServices() throws MCDException
  {
    return getInternal(true).getDbDiagServices();

  }

  @Override
  public MCDDbDiagVariables getDbDiagVariables() throws MCDException
  {
    return getInternal(true).getDbDiagVariables();
  }

  @Override
  public String getDbDynDefinedSpecTableByDefinitionMode(String aDefinitionMode) throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbResponseParameter getDbDynDefinedSpecTableByName(String string) throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  /**
   * Only the INTERNAL_PROTOCOL semantic attribute is supported; it returns the protocol name.
   * @param aSemanticAttribute
   * @return the protocol type of this location
   * @throws In2sMCDSystemException for every other semantic attribute
  */
  public String getDbDynDefinedSpecTableBySemanticAttribute(String aSemanticAttribute) throws
          In2sMCDSystemException
  {
    String retVal = null;
    // The comparison is called on the literal, so a null attribute does not fail here; it falls
    // into the else branch and throws.
    if ("INTERNAL_PROTOCOL".equals(aSemanticAttribute))
    {
      retVal = getProtocolType();
    }
    else
    {
      throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
    }

    return retVal;
  }

  @Override
  public MCDDatatypeAsciiStrings getDbDynDefinedSpecTables() throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbEcu getDbECU() throws In2sMCDDatabaseException
  {
    // The ECU is set only by readExternal, so a location that was never deserialized fails here.
    if (mydbEcu == null)
    {
      String msg = "Ecu could not be determined for Location.";
      In2sMCDDatabaseException lat = new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
              msg);
      throw lat;
    }
    return mydbEcu;
  }

  @Override
  public MCDDbEcuStateCharts getDbEcuStateCharts() throws MCDException
  {
    // The feature check runs first, before getInternal loads anything.
    ComParamFactory.checkFeature("MCDDbEcuStateChart",
            In2sMCDDbEcuStateCharts.ECUSTATE_FEATURE_BINARY_VERSION);
    return getInternal(true).getDbEcuStateCharts();
  }

  @Override
  public MCDDbResponseParameters getDbEnvDataByTroubleCode(
          long aTroubleCodeValue)
  {
    try
    {
      // Any MCDException, including a failure to load the location, is logged and turned into an
      // empty collection, so callers cannot tell "no data" from "load error".
      return getInternal(true).getDbEnvDataByTroubleCode(aTroubleCodeValue);
    }
    catch (MCDException e)
    {
      In2sLogger.logFormatted(this, In2sLogger.LEVEL_ERROR, "No EnvData for: " + aTroubleCodeValue, new Object[]{e});
      return new In2sMCDDbResponseParameters();
    }

  }

  @Override
  public MCDDbEnvDataDescs getDbEnvDataDescs() throws In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbFaultMemories getDbFaultMemories() throws In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  /**
   * Collects the distinct flash session classes of all flash sessions of this location.
   */
  @Override
  synchronized public MCDDbFlashSessionClasses getDbFlashSessionClasses() throws
          MCDException
  {
    if (myFlashSessClasses == null)
    {
      myFlashSessClasses = new In2sMCDDbFlashSessionClasses();
      // Besides the count check, this call guarantees intLocation is loaded, which the direct
      // field access on the next line relies on.
      if (getInternal(true).getDbFlashSessions().getCount() > 0)
      {
        Iterator it_fs = intLocation.myFlashSessions.
                iterator();
        while (it_fs.hasNext())
        {
          In2sMCDDbFlashSession element = (In2sMCDDbFlashSession) it_fs.next();
          In2sMCDCollection colOfFlashSessionClasses = element.myFlashSessionClasses;
          // Flash sessions without a class collection add nothing.
          if (colOfFlashSessionClasses != null)
          {
            Iterator tmpIt = colOfFlashSessionClasses.
                    iterator();
            while (tmpIt.hasNext())
            {
              In2sMCDDbFlashSessionClass elem = (In2sMCDDbFlashSessionClass) tmpIt.next();
              // Keeps first-seen order and drops repeats: sessions S1 with {A, B} and S2 with {B,
              // C} give {A, B, C}. A location without flash sessions caches an empty collection,
              // which is not rebuilt until the unload pass resets it.
              if (!myFlashSessClasses.contains(elem))
              {
                myFlashSessClasses.add(elem);
              }
            }
          }
        }
      }
    }
    return myFlashSessClasses;
  }

  @Override
  public MCDDbFlashSessions getDbFlashSessions() throws MCDException
  {
    return getInternal(true).getDbFlashSessions();
  }

  @Override
  public MCDDbFunctionalClasses getDbFunctionalClasses() throws MCDException
  {
    return getInternal(true).getDbFunctionalClasses();
  }

  @Override
  public MCDDbJobs getDbJobs() throws MCDException
  {
    return getInternal(true).getDbJobs();
  }

  @Override
  public MCDDbPhysicalMemories getDbPhysicalMemories() throws MCDException
  {
    return getInternal(true).getDbPhysicalMemories();
  }

  @Override
  public MCDDbSpecialDataGroups getDbSDGs() throws MCDException
  {
    return getInternal(true).getDbSDGs();
  }

  @Override
  public MCDDbServices getDbServices() throws MCDException
  {
    return getInternal(true).getDbServices();
  }

  @Deprecated
  @Override
  public MCDDbServices getDbServicesBySemanticAttribute(String aSemanticAttribute) throws
          MCDException
  {
    // Only entries that implement MCDDbService are copied; the other com primitives with the same
    // semantic attribute are dropped.
    MCDDbDiagComPrimitives diagComps = getDbDiagComPrimitivesBySemanticAttribute(
            aSemanticAttribute);
    In2sMCDDbServices services = new In2sMCDDbServices();
    for (int i = 0; i < diagComps.getCount(); i++)
    {
      MCDDbDiagComPrimitive tmpService = diagComps.getItemByIndex(i);
      if (tmpService instanceof MCDDbService)
      {
        services.add(tmpService);
      }

    }
    return services;
  }

  @Override
  public MCDDbSubComponents getDbSubComponents() throws In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbTable getDbTableByDefinitionMode(String aDefinitionMode) throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbTables getDbTables() throws In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbTables getDbTablesBySemanticAttribute(String aSemanticAttribute) throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbUnits getDbUnits() throws MCDException
  {
    return getInternal(true).getDbUnits();
  }

  @Override
  public MCDDbMatchingPatterns getDbVariantPatterns() throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  public MCDDbDiagComPrimitive getGeneratedDbDiagComPrimitiveByType(int aType) throws
          MCDException
  {
    // Type 1171 is answered from the serialized field without loading the internal location; every
    // other type is delegated.
    if (aType == 1171)
    {
      return myDbProtocolParameterSet;
    }
    return getInternal(true).getGeneratedDbDiagComPrimitiveByType(aType);
  }

  public synchronized MCDDbLocationInternal getInternal(boolean withBVs) throws MCDException
  {
    // Everything below runs only on the first call or after an unload pass has cleared
    // intLocation; later calls go straight to the final null check.
    if (this.intLocation == null)
    {
            /*
             * Unload the internals of all other loaded locations that are not projects.
             */
      if (In2sStatics.unloadDbLocations)
      {
        // Iterates every entry of the shared project table; this location is unaffected because
        // its own intLocation is still null at this point.
        Enumeration locs = In2sMCDDbProject.accessKeyTable.
                elements();
        In2sMCDDbLocation loc;
        while (locs.hasMoreElements())
        {
          loc = (In2sMCDDbLocation) locs.nextElement();

          // getAccessKey throws for an entry without a key. Entries whose access-key object type
          // is 257 keep their internals.
          if ((loc.intLocation != null) && (loc.getAccessKey().getObjectType()
                  != 257))
          {
            // The caches are cleared together with the internals so that they are never served
            // from the structure that was just dropped.
            loc.intLocation = null;
            loc.myControlPrimitives = null;
            loc.uniqueComPrimitives = null;
            loc.myFlashSessClasses = null;
            loc.myDbComParams = null;
          }
        }
      }

      // The loader may return null; with withBVs the null case skips the base-variant block, and
      // it reaches the exception at the end.
      final In2sMCDDbLocationInternal intLoc = (In2sMCDDbLocationInternal) ProjectLoader.loadInternalLocation(
              this);
      this.intLocation = intLoc;

      if (withBVs)
      {
        // The base-variant work happens only when the caller asks for it and the loaded data names
        // a base-variant key.
        if ((intLoc != null) && (intLoc.getBVLocationAKey () != null))
        {
          /*
           * Pull the BasisVariant file in.
           */
          final String bvLocationAKey = this.intLocation.getBVLocationAKey ();
          // The base variant must already be registered in the access-key table as a location; its
          // internals are reused when another variant loaded them before.
          In2sMCDDbLocationInternal bvIntLoc = ((In2sMCDDbLocation) In2sMCDDbProject.getAccesKeyObject (bvLocationAKey)).intLocation;
          if (bvIntLoc == null)
          {
            if (In2sMCDDbProject.allInOneDaimler)
            {
              // The key is cut after its first "." before loading, so "P.BV" is loaded as "BV";
              // the loaded base is then shared with the CAN variants of the full key.
              bvIntLoc = (In2sMCDDbLocationInternal) ProjectLoader.loadInternalLocation (bvLocationAKey.substring(bvLocationAKey.indexOf(".")+1), this.getMyProjectName());
              handleDaimlerLocs(bvLocationAKey, bvIntLoc);
            }
            else
            {
              // The next line stores the result in the table entry, so later variants that share
              // this base reuse it instead of loading it again.
              bvIntLoc = (In2sMCDDbLocationInternal) ProjectLoader.loadInternalLocation (bvLocationAKey, this.getMyProjectName());
              ((In2sMCDDbLocation) In2sMCDDbProject.accessKeyTable.get (bvLocationAKey)).intLocation = bvIntLoc;
            }
            if (bvIntLoc != null)
            {
              // Related data is loaded once, only for a base variant loaded in this call.
              bvIntLoc.loadRelatedDCs();
            }
          }

          if (In2sMCDDbProject.allInOneDaimler)
          {
            // Shares this location's own internals with its CAN variants, so they do not load the
            // same data again.
            handleDaimlerLocs(myAccessKey.myAccessKeyName, intLoc);
          }

          /*
           * Resolve services that are only referenced by name against the base variant.
           */
          intLoc.myDiagServices.removeAll (intLoc.myServices);
          // The removeAll just above drops from myDiagServices every entry that is also in
          // myServices, so the copy back after this loop does not duplicate them. The loop runs
          // backwards so that remove(i) only shifts entries already visited.
          for (int i = (int) intLoc.myServices.getCount () - 1; i >= 0; i--)
          {
            Object item = intLoc.myServices.unsafeGet (i);
            // String entries are name-only references into the base variant, and each one is
            // swapped for the service object of the same name there.
            if (item instanceof String)
            {
              MCDDbService newItem = null;
              boolean loadProblem = false;
              try
              {
                newItem = bvIntLoc.myServices.getItemByName ((String) item);
              }
              catch (MCDException ex)
              {
                loadProblem = true;
              }
              // A reference that fails to resolve, by exception or by a null result, is removed
              // rather than kept as a bare name.
              if (loadProblem || (newItem == null))
              {
                intLoc.myServices.remove (i);
              }
              else
              {
                intLoc.myServices.replace (i, newItem);
              }
            }
          }
          // Copies every resolved service into myDiagServices, which then holds the inherited and
          // the own services.
          intLoc.myServices.addAllToCol (intLoc.myDiagServices);

          /*
           * Resolve jobs that are only referenced by name against the base variant.
           */
          for (int i = (int) intLoc.myJobs.getCount () - 1; i >= 0; i--)
          {
            // Same backward resolution for jobs. Jobs are not merged into another list here,
            // because myJobs itself feeds the data primitive rebuild below.
            MCDDbJob newItem;
            Object item = intLoc.myJobs.unsafeGet (i);
            if (item instanceof String)
            {
              boolean loadProblem = false;
              try
              {
                newItem = bvIntLoc.myJobs.getItemByName ((String) item);
              }
              catch (MCDException ex)
              {
                loadProblem = true;
                newItem = null;
              }
              if (loadProblem || (newItem == null))
              {
                intLoc.myJobs.remove (i);
              }
              else
              {
                intLoc.myJobs.replace (i, newItem);
              }
            }
          }

          /*
           * Rebuild the DataPrimitives.
           */
          intLoc.myDataPrimitives.clear ();
          // Rebuilt only after both resolution loops, so the data primitives hold resolved
          // objects: diagnostic services first, then jobs.
          intLoc.myDiagServices.addAllToCol (this.intLocation.myDataPrimitives);
          intLoc.myJobs.addAllToCol (this.intLocation.myDataPrimitives);

          /*
           * Rebuild the DiagComPrimitives.
           */
          intLoc.uniqueComPrimitives.clear ();
          // Has to follow the data primitive rebuild, because the com primitives are the new data
          // primitives followed by the control primitives.
          intLoc.myDataPrimitives.addAllToCol (this.intLocation.uniqueComPrimitives);
          intLoc.myControlPrimitives.addAllToCol (this.intLocation.uniqueComPrimitives);
        }
      }

      // Related data is loaded only when no externalizer is configured; without withBVs this is
      // the only further step after the load.
      if ((this.intLocation != null) && (In2sStatics.getExternalizer () == null))
      {
        this.intLocation.loadRelatedDCs ();
      }
    }

    // Reached on every call, so a location that could not be loaded throws each time it is asked
    // for, instead of caching the failure.
    if (this.intLocation == null)
    {
      String msg = "Not able to load the required Location object.";
      MCDException lat = new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
              msg);
      throw lat;
    }

    return this.intLocation;
  }

  @Override
  public String getMostSpecificLayerFileName() throws MCDException
  {
    // The file name comes only from readExternal; before that this throws.
    if (myFileName == null)
    {
      throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.ODX_ELEMENT_MISSING,
              "No file name could be determined.");
    }
    return myFileName;
  }

  @Override
  public String getMyProjectName()
  {
    // Returns null when the key has no entry; getProtocolType maps that case to an empty string.
    return SerialHelper.lookupString(myProjectName);
  }

  public String getProtocolType()
  {
    String retVal = SerialHelper.lookupString(myProtocolType);
    if (retVal == null)
    {
      retVal = "";
    }
    return retVal;
  }

  @Override
  public String getShortName()
  {
    String objName = null;
    try
    {
      // The rethrow in the catch lets this checked database exception leave an override that
      // declares no checked exceptions.
      if (myAccessKey == null)
      {
        throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
                In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
                "No ShortName found. Invalid Database or not yet implemented DbObject loaded.");
      }
      objName = myAccessKey.getString();
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }

    return objName;
  }

  @Override
  public MCDValues getSupportedDynIds(String aProtocol) throws
          In2sMCDSystemException
  {
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED,
            In2sMCDErrorVendorCodes.METHOD_PART_NOT_IMPLEMENTED);
  }

  @Override
  public int getType() throws In2sMCDParameterizationException,
          In2sMCDProgramViolationException
  {
    // getAccessKey already throws when the key is null, so the null branch below is not reached
    // through it.
    In2sMCDAccessKey aKey = ((In2sMCDAccessKey) this.getAccessKey());

    if (aKey == null)
    {
      In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
              "Could not determine the location type. (No access key available).");
      throw new In2sMCDProgramViolationException(
              MCDErrorCodes.eRT_INTERNAL_ERROR,
              In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
              "Could not determine the location type. (No access key available).");
    }

    // -1 is the access key's marker for "type undetermined", and it is reported as an internal
    // error rather than returned.
    if (aKey.getLocationType() == -1)
    {
      In2sLogger.log(this, In2sLogger.LEVEL_ERROR,
              "Could not determine the location type.");
      throw new In2sMCDProgramViolationException(
              MCDErrorCodes.eRT_INTERNAL_ERROR,
              In2sMCDErrorVendorCodes.OBJECT_UNDETERMINED,
              "Could not determine the location type.");
    }

    return aKey.getLocationType();
  }

  @Override
  public MCDDbUnitGroups getUnitGroups() throws MCDException
  {
    return getInternal(true).getUnitGroups();
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
          ClassNotFoundException
  {
    // Reads must follow the exact order and encodings of writeExternal: key, ECU, two var-ints,
    // file name bytes, protocol parameter set. Internals and caches are not part of the stream.
    super.readExternal(in);
    myAccessKey = (In2sMCDAccessKey) SerialHelper.readObject(in);
    mydbEcu = (In2sMCDDbEcu) SerialHelper.readObject(in);
    myProjectName = SerialHelper.readVarInt(in);
    myProtocolType = SerialHelper.readVarInt(in);
    byte[] myfileName = SerialHelper.readBytes(in);
    // Decoded with the platform default charset, matching getBytes() in writeExternal; both ends
    // need the same default.
    myFileName = new String(myfileName);
    myDbProtocolParameterSet = (In2sMCDDbProtocolParameterSet) SerialHelper.
            readObject(in);

  }

  public boolean setDbDiagComPrimitiveByType(int aType,
          In2sMCDDbDiagComPrimitive aObject) throws MCDException
  {
    // Type 1171 with any other object type falls through and is delegated, which loads the
    // internal location.
    if (aType == 1171 && aObject instanceof In2sMCDDbProtocolParameterSet)
    {
      myDbProtocolParameterSet = (In2sMCDDbProtocolParameterSet) aObject;
      return true;
    }
    boolean success = getInternal(true).setDbDiagComPrimitiveByType(aType,
            aObject);
    return success;
  }

  @Override
  public String toString()
  {
    // The access key and ECU are appended through their own toString.
    String msg = super.toString() + " AKey: " + myAccessKey;
    msg += " PType: " + getProtocolType();

    if (mydbEcu != null)
    {
      msg += "\n" + mydbEcu.toString();
    }
    if (myDbComParams != null)
    {
      msg += myDbComParams.toString();
    }
    if (intLocation != null)
    {
      msg += "\n" + intLocation.toString();
    }
    try
    {
      // This call can load the internal location, which may unload other locations' internals. An
      // MCDException only leaves the flash session part out of the text.
      if (getDbFlashSessionClasses().getCount() > 0)
      {
        msg += "\nFlashSessionClasses: ";
        for (Iterator tmpIt = myFlashSessClasses.iterator(); tmpIt.hasNext();)
        {
          In2sMCDDbFlashSessionClass elem = (In2sMCDDbFlashSessionClass) tmpIt.next();
          msg += elem.getShortName() + ";";
        }
      }
    }
    catch (MCDException ex)
    {
    }
    return msg;
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
    // Field order here defines the stream layout that readExternal expects; changing one side
    // requires the same change on the other.
    super.writeExternal(out);
    SerialHelper.writeExternalizable(out, myAccessKey);
    SerialHelper.writeExternalizable(out, mydbEcu);
    SerialHelper.writeVarInt(out, myProjectName);
    SerialHelper.writeVarInt(out, myProtocolType);
    SerialHelper.writeBytes(out, myFileName.getBytes());
    SerialHelper.writeExternalizable(out, myDbProtocolParameterSet);
  }

  @Override
  public byte getExtObjType()
  {
    // Fixed tag that this class reports through getExtObjType.
    return 63;
  }

  @Override
  public int getObjectType()
  {
    return MCDObjectType.eMCDDBLOCATION;
  }

  /**
   * Throws the given Throwable unchecked.
   *
   * @param t
   * @return never returns anything (throws)
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
  {
    // Because of erasure, the cast to T is unchecked at run time, so t is thrown unchanged,
    // checked or not; the RuntimeException return type only lets callers write "throw rethrow(t)".
    throw (T) t;
  }

}
