package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbObject;
import asam.d.MCDException;

import com.jalsazo.mcd3d.SerHelpInt;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * The Class In2sMCDDbObject is the root for all API objects that are read from a database.
 */
public abstract class In2sMCDDbObject extends In2sMCDNamedObject implements MCDDbObject
{

  private static final long serialVersionUID = 1L;

  /** ID on Database, used for Query. */
  public int myLongNameID = -2;

  /** ID on Database, used for Query. */
  public int myDescriptionID = -2;

  /** ID on Database, used for Query. */
  public int myUniqueObjectID = -2;

  /**
   * Cached database hash code of this object.
   */
  private SerHelpInt hashCodeDb = null;

  /** Used for recreating the object. */
  public In2sMCDDbObject()
  {
  }

  /**
   * Change Names of this DbObject
   * @param description the description
   * @param longName the long name
   * @param shortName the short name
   */
  public void changeNames(String shortName, String longName, String description)
  {
    if (shortName != null)
    {
      myShortName = SerialHelper.intern(shortName);
    }
    if (longName != null)
    {
      myLongName = SerialHelper.intern(longName);
    }
    if (description != null)
    {
      myDescription = SerialHelper.intern(description);
    }
    // Names feed the cached hash, so clearing it makes the next hashCodeDb() call recompute it.
    // Null arguments leave that name unchanged.
    hashCodeDb = null;
  }

  /**
   * Performs an equalsTo comparison to another object (MCDDatabaseObject).
   *
   * @param obj another object.
   * @return true, if objects are equivalent.
   */
  public boolean equalsDb(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // Exact class match, so an instance never equals an instance of a subclass or superclass.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    In2sMCDDbObject other = (In2sMCDDbObject) obj;
    if (hashCode() != other.hashCode())
    {
      return false;
    }

    // The base returns In2sMCDDbObject.class for every instance. A subclass override can narrow
    // equality further.
    if (!getEquivalenceClass().equals(other.getEquivalenceClass()))
    {
      return false;
    }

    // If a getter throws MCDException, that field's comparison is skipped and the field counts as
    // matching.
    try
    {
      if (getShortName() == null)
      {
        if (other.getShortName() != null)
        {
          return false;
        }
      }
      else if (!getShortName().equals(other.getShortName()))
      {
        return false;
      }
    }
    catch (MCDException e)
    {
      // safe to ignore
    }

    if (getLongName() == null)
    {
      if (other.getLongName() != null)
      {
        return false;
      }
    }
    else if (!getLongName().equals(other.getLongName()))
    {
      return false;
    }

    if (getDescription() == null)
    {
      if (other.getDescription() != null)
      {
        return false;
      }
    }
    else if (!getDescription().equals(other.getDescription()))
    {
      return false;
    }

    // The ID getters throw when no entry is stored. A missing ID on either side therefore skips
    // the comparison instead of failing it.
    try
    {
      if (getDescriptionID() == null)
      {
        if (other.getDescriptionID() != null)
        {
          return false;
        }
      }
      else if (!getDescriptionID().equals(other.getDescriptionID()))
      {
        return false;
      }
    }
    catch (MCDException e)
    {
      // safe to ignore
    }

    try
    {
      if (getLongNameID() == null)
      {
        if (other.getLongNameID() != null)
        {
          return false;
        }
      }
      else if (!getLongNameID().equals(other.getLongNameID()))
      {
        return false;
      }
    }
    catch (MCDException e)
    {
      // safe to ignore
    }

    try
    {
      if (getUniqueObjectIdentifier() == null)
      {
        if (other.getUniqueObjectIdentifier() != null)
        {
          return false;
        }
      }
      else if (!getUniqueObjectIdentifier().equals(other.getUniqueObjectIdentifier()))
      {
        return false;
      }
    }
    catch (MCDException e)
    {
      // safe to ignore
    }

    return true;
  }

  /**
   * Gets the description ID.
   *
   * @return the description ID from the database
   * @throws In2sMCDDatabaseException if no text identifier is stored
   */
  @Override
  public String getDescriptionID() throws In2sMCDDatabaseException
  {
    // The stored int is looked up through SerialHelper. No string for it means the ID is absent,
    // which is reported by throwing, not by returning null.
    String id = SerialHelper.getString(myDescriptionID);
    if (id == null)
    {
      throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
        "No valid entry found for text identifier of DESC.");
    }
    return id;

  }

  /**
   * Gets the class used for equivalence checks.
   *
   * @return the equivalence class
   */
  public Class getEquivalenceClass()
  {
    return In2sMCDDbObject.class;
  }

  /**
   * Gets the long name ID.
   *
   * @return the long name ID from the database
   * @throws In2sMCDDatabaseException if no text identifier is stored
   */
  @Override
  public String getLongNameID() throws In2sMCDDatabaseException
  {
    String id = SerialHelper.getString(myLongNameID);

    if (id == null)
    {
      throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
        "No valid entry found for text identifier of LONG-NAME.");
    }
    return id;

  }

  /**
   * Gets the unique object identifier.
   *
   * @return the unique object identifier from the database
   * @throws In2sMCDDatabaseException if no identifier is stored
   */
  @Override
  public String getUniqueObjectIdentifier() throws In2sMCDDatabaseException
  {
    String id = SerialHelper.getString(myUniqueObjectID);
    if (id == null)
    {
      throw new In2sMCDDatabaseException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
        "No valid entry found for OID.");
    }
    return id;
  }

  /**
   * Computes the hash code of this object from its names and database identifiers.
   * The result is cached until the names change.
   *
   * @return The hash code using the identifiers to the database
   */
  public int hashCodeDb()
  {
    // A null cache means not yet computed. Only changeNames clears it. readExternal and direct
    // writes to the public ID fields do not.
    if (hashCodeDb == null)
    {
      int hash = 1;
      try
      {
        // This equals 1 * 31 + short name hash. If the getter throws, hash stays 1.
        hash = (getShortName() == null ? 0 : getShortName().hashCode()) + 31;
      }
      catch (MCDException e)
      {
        // ignored
      }
      // Example: null short name and null long name, with no IDs stored, give 0 + 31 = 31, then 31
      // * 31 + 0 = 961.
      hash = hash * 31 + (getLongName() == null ? 0 : getLongName().hashCode());
      String sId;
      try
      {
        // An absent ID adds no term at all, not even a factor of 31.
        sId = getDescriptionID();
        if (sId != null)
        {
          hash = hash * 31 + (sId == null ? 0 : sId.hashCode());
        }
      }
      catch (MCDException e)
      {
        // ignored
      }
      try
      {
        sId = getLongNameID();
        if (sId != null)
        {
          hash = hash * 31 + (sId == null ? 0 : sId.hashCode());
        }
      }
      catch (MCDException e)
      {
        // ignored
      }
      try
      {
        sId = getUniqueObjectIdentifier();
        if (sId != null)
        {
          hash = hash * 31 + (sId == null ? 0 : sId.hashCode());
        }
      }
      catch (MCDException e)
      {
        // ignored
      }
      hashCodeDb = SerHelpInt.valueOf(hash);
    }
    return hashCodeDb.getHash();

  }

  /** {@inheritDoc} */
  @Override
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
  {
    super.readExternal(input);
    // Reads must follow the same order as writeExternal: description, long name, then unique
    // object ID, after the superclass fields.
    myDescriptionID = SerialHelper.readVarInt(input);
    myLongNameID = SerialHelper.readVarInt(input);
    myUniqueObjectID = SerialHelper.readVarInt(input);
  }

  /** {@inheritDoc} */
  @Override
  public String toString()
  {
    String s = super.toString();
    try
    {
      // Each absent ID is left out of the text, so toString never throws for it.
      s += " DescID: " + getDescriptionID();
    }
    catch (Exception e)
    {
      // it's ok
    }
    try
    {
      s += " LongNameID: " + getLongNameID();
    }
    catch (Exception e)
    {
      // it's ok
    }
    try
    {
      s += " UOID: " + getUniqueObjectIdentifier();
    }
    catch (Exception e)
    {
      // it's ok
    }
    return s;
  }

  /** {@inheritDoc} */
  @Override
  public void writeExternal(ObjectOutput output) throws IOException
  {
    super.writeExternal(output);
    // The order here must match readExternal exactly.
    SerialHelper.writeVarInt(output, myDescriptionID);
    SerialHelper.writeVarInt(output, myLongNameID);
    SerialHelper.writeVarInt(output, myUniqueObjectID);
  }
}
