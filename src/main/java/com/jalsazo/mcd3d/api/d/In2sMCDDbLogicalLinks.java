/*
 * Holds database logical links as a named collection and adds lookups over them. getItemByAcessKey
 * and getItemByEcuName check their arguments, scan the elements in iteration order, skip anything
 * that is not a logical link and return the first match; a miss is logged and thrown as
 * ePAR_ITEM_NOT_FOUND. Index and name lookups delegate to the base collection and then check the
 * element type, and serialization adds nothing to the base class.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
@SuppressWarnings("nls")
public class In2sMCDDbLogicalLinks extends In2sMCDNamedCollection implements MCDDbLogicalLinks
 {

  public In2sMCDDbLogicalLinks()
   {
    super();
  }

  private static final long serialVersionUID = 1L;

  public MCDDbLogicalLink getItemByAcessKey(String acessKey,
      String physicalVehicleLinkShortname)
   throws In2sMCDDatabaseException, In2sMCDParameterizationException
   {
    // Both arguments must be non-null and non-empty; each failure throws ePAR_SHORTNAME_INVALID
    // before any element is examined.
    if(acessKey == null || "".equals(acessKey))
      throw new In2sMCDParameterizationException(
          MCDErrorCodes.ePAR_SHORTNAME_INVALID,
          In2sMCDErrorVendorCodes.PARAMETER_INVALID,
          "Invalid Parameter: acessKey null or \"\".");
    if(physicalVehicleLinkShortname == null
        || "".equals(physicalVehicleLinkShortname))
      throw new In2sMCDParameterizationException(
          MCDErrorCodes.ePAR_SHORTNAME_INVALID,
          In2sMCDErrorVendorCodes.PARAMETER_INVALID,
          "Invalid Parameter: physicalVehicleLinkShortname null or \"\".");
    for (Iterator iterator = iterator(); iterator.hasNext();)
     {
      Object nObj = iterator.next();
      if(nObj instanceof In2sMCDDbLogicalLink)
       {
        In2sMCDDbLogicalLink dbLog = (In2sMCDDbLogicalLink) nObj;
        String baseId = dbLog.getOriginAccessKey();
        // A link must match on both its access key and the short name of its physical link. A link
        // without a physical link makes getDbPhysicalVehicleLinkOrInterface throw, which ends the
        // whole scan with In2sMCDDatabaseException.
        String physLinkName = dbLog.getDbPhysicalVehicleLinkOrInterface()
            .getShortName();
        if(acessKey.equals(baseId) && physicalVehicleLinkShortname.equals(physLinkName))
          return dbLog;
      }
    }
    // Reached only when no element matched, which includes an empty collection.
    In2sLogger
        .log(
            this,
            10,
            "No dbLogicalLink found in the collection with the specified base variant name.");
    throw new In2sMCDParameterizationException(
            MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
            In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
            "No dbLogicalLink found in the collection with the specified base variant name.");
  }

  
  public MCDDbLogicalLink getItemByEcuName(String shortname)
   throws In2sMCDDatabaseException, In2sMCDParameterizationException
   {
    // A null or empty name is rejected before the scan.
    if(shortname == null || "".equals(shortname))
      throw new In2sMCDParameterizationException(
          MCDErrorCodes.ePAR_SHORTNAME_INVALID,
          In2sMCDErrorVendorCodes.PARAMETER_INVALID,
          "Invalid Parameter: " + shortname + " null or \"\".");

    for (Iterator iterator = iterator(); iterator.hasNext();)
     {
      Object nObj = iterator.next();
      if(nObj instanceof In2sMCDDbLogicalLink)
       {
        In2sMCDDbLogicalLink dbLog = (In2sMCDDbLogicalLink) nObj;
        // The ECU name is reached through the link's location, so a link whose location cannot be
        // determined makes the whole lookup fail instead of being skipped.
        String baseId = dbLog.getDbLocation().getDbECU().getShortName();
          if(shortname.equals(baseId))
          {
            return dbLog;
          }
      }
    }
    In2sLogger
        .log(
            this,
            10,
            "No dbLogicalLink found in the collection with the specified base variant name.");
    throw new In2sMCDParameterizationException(
            MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
            In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
            "No dbLogicalLink found in the collection with the specified base variant name.");
  }

  @Override
  public MCDDbLogicalLink getItemByIndex(long index)
      throws In2sMCDParameterizationException, In2sMCDProgramViolationException
  {
    // Range checking is left to getNamedObjectByIndex; an element of another type is reported as
    // an internal error.
    Object obj = getNamedObjectByIndex(index);
    if(obj instanceof In2sMCDDbLogicalLink)
    {
      return (MCDDbLogicalLink) obj;
    }
    throw new In2sMCDProgramViolationException(
            MCDErrorCodes.eRT_INTERNAL_ERROR,
            In2sMCDErrorVendorCodes.COLLECTION_WRONG_ELEMENT_TYPE,
            "Only objects of type " +
            "MCDDbLogicalLink allowed in MCDDbLogicalLinks.");
  }

  @Override
  public MCDDbLogicalLink getItemByName(String name)
   throws In2sMCDDatabaseException, In2sMCDParameterizationException,
    In2sMCDProgramViolationException
   {
    // An element of another type is reported as not found, unlike getItemByIndex, which reports an
    // internal error.
    Object obj = getNamedObjectByName(name);
    if(obj instanceof In2sMCDDbLogicalLink)
    {
      return (MCDDbLogicalLink) obj;
    }
    throw new In2sMCDParameterizationException(
            MCDErrorCodes.ePAR_ITEM_NOT_FOUND,
            In2sMCDErrorVendorCodes.COLLECTION_ELEMENT_MISSING,
            "No dbLogicalLink found in the collection with the specified short-name.");
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException
   {
    super.readExternal(in);
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
   {
    super.writeExternal(out);
  }

  @Override
  public byte getExtObjType()
   {
    // Fixed type tag for this collection class.
    return 67;
  }

  @Override
  public int getObjectType()
   {
    return MCDObjectType.eMCDDBLOGICALLINKS;
  }
}
