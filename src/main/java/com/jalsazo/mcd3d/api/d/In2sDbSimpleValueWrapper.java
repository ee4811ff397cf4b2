/*
 * Holds a single string under a key and serializes it as the int handle from
 * SerialHelper.internString. getValue resolves that handle on first use and caches the string in
 * myValue.
 */
package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sDbSimpleValueWrapper extends ADbValueWrapper
{
  private static final long serialVersionUID = 1;

  private String myValue = null;
  private int value = -1;

  public In2sDbSimpleValueWrapper()
  {
    super(null);
  }

  /**
   * After deserialization myValue is null, so the first call resolves the handle and later calls
   * return the cached string.
   */
  public String getValue()
  {
    if (myValue == null)
      myValue = SerialHelper.getString(value);
    return myValue;
  }

  public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException
  {
    // The superclass data and the handle are read only when the "SimpleValueWrapper" feature
    // version is at least 1.8.0. Otherwise nothing is read from the stream and value stays -1,
    // while writeExternal always writes both.
    if(In2sStatics.getFeatureVersionComparator().isAtLeast("SimpleValueWrapper", new In2sMCDVersion(1,8,0)))
    {
      super.readExternal(objectInput);
      value = SerialHelper.readVarInt(objectInput);
    }
  }

  public String toString()
  {
    return super.toString() + ", Value: " + getValue();
  }

  public void writeExternal(ObjectOutput objectOutput) throws IOException
  {
    super.writeExternal(objectOutput);
    SerialHelper.writeVarInt(objectOutput, value);
  }

  public In2sDbSimpleValueWrapper(String key, String aValue)
  {
    super(key);
    myValue = aValue;
    value = SerialHelper.internString(aValue);
  }

  public byte getExtObjType()
  {
    return -88;
  }
}
