/*
 * Describes a database logical link and resolves its related objects on demand. The location is
 * looked up through a key built from the origin access key, an optional ECU variant name and the
 * project name, and it is cached until setEcuVariantForThisLink clears it. The protocol type falls
 * back to that location when no id was stored. Name-like fields are kept as int ids that
 * SerialHelper turns into strings on each read. readExternal and writeExternal move the fields in
 * one fixed order, so both must change together; com param refs keyed by serialized ids are
 * converted to strings the first time getLinkComParamRefs sees them.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbLocation;
import asam.d.MCDDbLogicalLink;
import asam.d.MCDDbLogicalLinks;
import asam.d.MCDDbPhysicalVehicleLink;
import asam.d.MCDDbPhysicalVehicleLinkOrInterface;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.interfaces.IDbComParam;
import com.jalsazo.interfaces.IExternalizer;
import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.IBelongSerHead;
import com.jalsazo.mcd3d.api.d.error.In2sLogger;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;
import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbValueSimpleParameter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
import asam.d.MCDObjectType;
@SuppressWarnings("nls")
public class In2sMCDDbLogicalLink extends In2sMCDDbObject implements MCDDbLogicalLink, IBelongSerHead
 {

  private static final long   serialVersionUID       = 1L;
  /**
   * Physical link or interface filled in by readExternal; getDbPhysicalVehicleLinkOrInterface
   * throws while it is null.
   */
  public In2sMCDDbPhysicalVehicleLinkOrInterface myPhysicalLink         = null;
  /**
   * Gateway links; getDbLogicalLinksOfGateways creates an empty collection here when
   * deserialization left it null.
   */
  public In2sMCDDbLogicalLinks   myRefLLinks            = null;
  public boolean              myAccessViaGW          = false;
  /**
   * Stored gateway mode; getGatewayMode adds the API base value
   */
  public byte                 myGWMode               = 2;
  /**
   * Int id of the protocol type; while it holds the initial -2, getProtocolType asks the location
   * instead.
   */
  public int                  myProtocolType         = -2;
  /**
   * Raw table of com param refs; read it through getLinkComParamRefs, which may replace it with a
   * String-keyed copy.
   */
  public Hashtable            myLinkComParamRefs     = null;
  /**
   * Int id that getOriginAccessKey resolves through SerialHelper; the resolved string starts the
   * key used to find the location.
   */
  public int                  myOriginAccessKey      = -2;
  /**
   * Int id of the project name; when it resolves to non-null, getDbLocation puts it in front of
   * the lookup key.
   */
  public int                  myProjectName          = -2;
  /**
   * Written and read as a hashtable with the same format arguments, 1 and 5, in both directions.
   */
  public Hashtable<String, Vector<String>>  urid                   = null;
  
  /**
   * Cached location, determined via the access key
   */
  public In2sMCDDbLocation    myDbLocation           = null;
  
  /**
   * ECU variant name appended to the access key when determining the location
   */
  public String myEcuVariantName = null;
  
  /**
   * Set together with the ECU variant name
   */
  public boolean isEcuVariantSelectedAfterVIS = false;

  public In2sMCDDbLogicalLink()
   {
    // empty
  }

  /**
   * Overrides the value of the given com param with the given value wrapper,
   * descending into complex com params.
   */
  private void overrideComParam(IDbComParam param, ADbValueWrapper wrapper)
   throws In2sMCDParameterizationException, In2sMCDProgramViolationException
   {
    // NDV params are unwrapped to their underlying parameter; any other param must be an
    // ADbComParam, or the cast throws ClassCastException.
    In2sMCDDbParameter cParam;
    if(param instanceof In2sDbComParamNDV)
      cParam = ((In2sDbComParamNDV) param).getCParam();
    else if(param instanceof In2sDbComplexComParamNDV)
      cParam = ((In2sDbComplexComParamNDV) param).getCParam();
    else
      cParam = (ADbComParam) param;

    if(cParam instanceof In2sDbComParam && wrapper instanceof In2sDbSimpleValueWrapper)
    {
      // The simple value is edited in place from the wrapper's string and then set back on the
      // parameter, so the change is stored.
      MCDValue val = ((In2sMCDDbValueSimpleParameter) cParam.myDbParameter).getValue();
      val.setValueAsString(((In2sDbSimpleValueWrapper) wrapper).getValue());
      ((In2sMCDDbValueSimpleParameter) cParam.myDbParameter).setValue((In2sMCDValue) val);
    }
    else if(cParam instanceof In2sDbComplexComParam && wrapper instanceof In2sDbComplexValueWrapper)
    {
      In2sDbComplexComParam complexParam = (In2sDbComplexComParam) cParam;
      if(!complexParam.getAllowMultipleValues())
        throw new UnsupportedOperationException("Implement me!");
      // Sub parameters come from the first entry of the complex param's parameter list. Value j is
      // applied to sub parameter j, so values needs at least getCount() entries or get(j) throws
      // IndexOutOfBoundsException; nested complex params recurse the same way.
      In2sMCDDbParameters subParams =
          ((In2sDbComplexComParam) complexParam.getDbParameters().getItemByIndex(0L)).getComplexParameters();
      List<ADbValueWrapper> values = ((In2sDbComplexValueWrapper) wrapper).getValues();
      for (int j = 0; j < subParams.getCount(); j++)
        overrideComParam((IDbComParam) subParams.getItemByIndex(j), values.get(j));
    }
  }

  @Override
  public MCDDbLocation getDbLocation()
   {
    try
    {
      String accKey = getOriginAccessKey();
      if(myDbLocation == null)
      {
        // The key is project name + access key + ".[EcuVariant]" + variant name. For access key K,
        // variant V and project P the lookup uses "PK.[EcuVariant]V"; without a variant or project
        // those parts are left out.
        String str = accKey;
        
        if(this.myEcuVariantName != null)
          str = str.concat(".[EcuVariant]" + this.myEcuVariantName);
        
        if(getMyProjectName() != null)
          str = getMyProjectName() + str;
        
        // A null result is not cached, so each later call tries the lookup again before throwing.
        myDbLocation = (In2sMCDDbLocation) In2sMCDDbProject.getAccesKeyObject(str);
        
        if(myDbLocation == null)
          throw In2sLogger.createLoggedException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "Could not determine Location in LogicalLink. " + str);
      }
      return myDbLocation;
    }
    catch (Throwable t)
    {
      // Any failure, checked ones included, is rethrown unchanged through sneakyThrow, because
      // this override declares no checked exceptions.
      throw sneakyThrow(t);
    }
  }

  @Override
  public MCDDbLogicalLinks getDbLogicalLinksOfGateways()
   {
    // Lazily created, so callers get an empty collection instead of null, and every later call
    // returns the same instance.
    if(myRefLLinks == null)
      myRefLLinks = new In2sMCDDbLogicalLinks();
    return myRefLLinks;
  }

  @Override
  public MCDDbPhysicalVehicleLink getDbPhysicalVehicleLink()
   throws In2sMCDSystemException
   {
    // Not supported here; the link or interface is reachable through
    // getDbPhysicalVehicleLinkOrInterface instead.
    throw new In2sMCDSystemException(MCDErrorCodes.eSYSTEM_METHOD_NOT_SUPPORTED, In2sMCDErrorVendorCodes.METHOD_NOT_IMPLEMENTED);
  }

  @Override
  public MCDDbPhysicalVehicleLinkOrInterface getDbPhysicalVehicleLinkOrInterface()
   throws In2sMCDDatabaseException
   {
    if(myPhysicalLink == null)
      throw new In2sMCDDatabaseException(
          MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE,
          In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
          "PhysicalVehicleLinkOrInterface could not be determined for LogicalLink.");
    return myPhysicalLink;
  }

  /**
   * Returns the stored gateway mode offset by the API base value
   */
  @Override
  public int getGatewayMode()
   {
    // With the default stored value 2, this returns 28163.
    return myGWMode + 28161;
  }

  /**
   * Returns the com param refs; entries still holding serialized ids
   * are converted into strings.
   */
  public synchronized Hashtable getLinkComParamRefs()
   {
    // Only the first key is checked. If it is not a String, every key and value is taken to be a
    // SerHelpInt id and a new String-to-String table replaces the old one, so the conversion runs
    // once; synchronized so two callers cannot convert the same table at the same time.
    if(myLinkComParamRefs == null)
      myLinkComParamRefs = new Hashtable();
    else if(myLinkComParamRefs.size() > 0
      && !(myLinkComParamRefs.keySet().iterator().next() instanceof String))
     {
      Hashtable hash = new Hashtable();
      for (Iterator iterator = myLinkComParamRefs.entrySet().iterator(); iterator.hasNext();)
       {
        Map.Entry entRefs = (Map.Entry) iterator.next();
        hash.put(
            SerialHelper.getString(((SerHelpInt) entRefs.getKey()).getHash()),
            SerialHelper.getString(((SerHelpInt)entRefs.getValue()).getHash()));
      }
      myLinkComParamRefs = hash;
    }
    return myLinkComParamRefs;
  }

  public String getOriginAccessKey()
   {
    return SerialHelper.getString(myOriginAccessKey);
  }
  
  @Override
  public String getMyProjectName()
   {
   return SerialHelper.getString(myProjectName);
  }

  @Override
  public boolean isAccessedViaGateway()
   {
    return myAccessViaGW;
  }

  @Override
  public byte getExtObjType()
   {
    return 66;
  }

  @Override
  public int getObjectType()
   {
    return MCDObjectType.eMCDDBLOGICALLINK;
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException
   {
    super.readExternal(in);
    // Fields are read in exactly the order writeExternal writes them, so any change must be made
    // on both sides.
    myPhysicalLink = (In2sMCDDbPhysicalVehicleLinkOrInterface) SerialHelper.readObject(in);
    myOriginAccessKey = SerialHelper.readVarInt(in);
    myProjectName = SerialHelper.readVarInt(in);
    
    urid = SerialHelper.readHashtable(in, 1, 5);
    
    IExternalizer ext = In2sStatics.getExternalizer();
    
    // The layout of the com param table depends on the externalizer mode and on the feature
    // version, and the format arguments differ per case, while writeExternal always writes it with
    // 1 and 5.
    if(ext != null && ext.isSerNoObjects())
    {
      myLinkComParamRefs = SerialHelper.readHashtable(in, 2, 2);
    }
    else
    {
      if(In2sStatics.getFeatureVersionComparator().isAtLeast(new In2sMCDVersion(1L, 8L, 0L)))
        myLinkComParamRefs = SerialHelper.readHashtable(in, 1, 5);
      else
        myLinkComParamRefs = SerialHelper.readHashtable(in, 1, 1);
    }
    myRefLLinks = (In2sMCDDbLogicalLinks) SerialHelper.readObject(in);
    myGWMode = in.readByte();
    myAccessViaGW = in.readBoolean();
    myProtocolType = SerialHelper.readVarInt(in);
  }

  /**
   * Sets the ECU variant of this link; the location is determined again on the next access.
   */
  public void setEcuVariantForThisLink(String ecuVariantName, boolean fromVIS)
  {
    // Clearing the cache forces getDbLocation to build a new key that includes the new variant
    // name.
    this.myDbLocation = null; 
    this.myEcuVariantName = ecuVariantName;
    this.isEcuVariantSelectedAfterVIS = fromVIS;
  }

  @Override
  public String toString()
   {
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append(" AKey: " + getOriginAccessKey());
    sb.append(" GWMode: " + myGWMode);
    sb.append(" AccViaGW: " + myAccessViaGW);
    // The getter call converts id keys to strings first, so the sort below compares strings.
    if(getLinkComParamRefs() != null && myLinkComParamRefs.size() > 0)
    {
      sb.append("\nLinkComParams: ");
      ArrayList al = new ArrayList();
      al.addAll(myLinkComParamRefs.keySet());
      // Sorting keeps the printed order independent of hashtable order.
      Collections.sort(al);
      for (int j = 0; j < al.size(); j++)
       {
        Object key = al.get(j);
        
        // Each value is a Vector of value wrappers or a single value converted by the getter.
        Object val = myLinkComParamRefs.get(key);
        Iterator it2 = val instanceof Vector ? ((Vector) val).iterator()
          : Collections.singletonList(val).iterator();
        while (it2.hasNext())
         {
          Object entRefs = it2.next();
          sb.append("\n" + key + "/" + comParamToString(entRefs, ""));
        }
      }
    }
    if(myPhysicalLink != null)
      sb.append("\n" + myPhysicalLink.toString());

    if(myRefLLinks != null)
    {
      sb.append("\nLLinkRefs: ");
      for (Iterator iterator = myRefLLinks.iterator(); iterator.hasNext();)
       {
        // A link whose short name cannot be read throws MCDException and is left out of the text.
        try
         {
          In2sMCDDbLogicalLink type = (In2sMCDDbLogicalLink) iterator.next();
          sb.append("\n" + type.getShortName());
        }
        catch (MCDException e)
         {
          // silent
        }
      }
    }

    return sb.toString();
  }
  
  
  /**
   * Appends the text form of a com param value wrapper to the given prefix.
   */
  private String comParamToString(Object ob, String s)
  {
    // Recursive: a complex wrapper adds a newline, a tab and its ID, then each child after another
    // newline and tab. For example, ID A with simple children 1 and 2 on prefix "" gives
    // "\n\tA/\n\t1\n\t2".
    if(s == null)
      s = "";
    if(ob instanceof In2sDbSimpleValueWrapper)
      s += ((In2sDbSimpleValueWrapper)ob).getValue();
    else if(ob instanceof In2sDbComplexValueWrapper)
    {
      In2sDbComplexValueWrapper hs = (In2sDbComplexValueWrapper)ob;
      s += "\n\t" + hs.getID() + "/";
      for (Iterator iterator2 = hs.getValues().iterator(); iterator2.hasNext();)
       {
        Object object = iterator2.next();
        // one tab more than the ID
        s += "\n\t";
        s = comParamToString(object, s);
      }
    }
    else
      s = ob.toString();// fallback
    return s;
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
   {
    super.writeExternal(out);
    // Written in the same order that readExternal reads.
    SerialHelper.writeObject(out, myPhysicalLink);
    SerialHelper.writeVarInt(out, myOriginAccessKey);
    SerialHelper.writeVarInt(out, myProjectName);

    SerialHelper.writeHashtable(out, urid, 1, 5);
    SerialHelper.writeHashtable(out, myLinkComParamRefs, 1, 5);
    SerialHelper.writeObject(out, myRefLLinks);
    out.writeByte(myGWMode);
    out.writeBoolean(myAccessViaGW);
    SerialHelper.writeVarInt(out, myProtocolType);
  }

  @Override
  public String getProtocolType() throws In2sMCDDatabaseException
  {
    // A stored id takes precedence. Otherwise the location's protocol type is used if it is
    // non-empty, and if neither gives a name, eDB_ELEMENT_NOT_AVAILABLE is thrown; getDbLocation
    // may itself throw before that.
    if(myProtocolType != -2)
      return SerialHelper.getString(myProtocolType);
    
    MCDDbLocation loc = getDbLocation();
    if(loc instanceof In2sMCDDbLocation)
    {
      String name = ((In2sMCDDbLocation)loc).getProtocolType();
      if(name.compareTo("") != 0)
        return name;
    }
    throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED, "PROTOCOL-TYPE can not be determined");
  }

  /**
   * Rethrows the given throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The unchecked cast lets a checked exception pass without being declared. The method never
    // returns normally, and its RuntimeException return type lets callers write throw
    // sneakyThrow(t).
    throw (T) thrown;
  }
}
