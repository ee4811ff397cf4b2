/*
 * Extends the field DOP with a fixed item count and a per-item byte size, both public, which are
 * serialized after the superclass data and appended to the superclass text in toString.
 */
package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sDbStaticFieldDOP extends In2sDbFieldDOP
{
  private static final long serialVersionUID = 1L;

  /**
   * Stored as a short, so counts above 32767 cannot be held; getFixedNumberOfItems widens it to
   * int.
   */
  public short myFixedNumberOfItems = 0;
  
  public int myItemByteSize = 0;
  
  public int getFixedNumberOfItems()
  {
    return myFixedNumberOfItems;
  }

  public int getItemByteSize()
  {
    return myItemByteSize;
  }

  /**
   * Read object data from stream.
   */ 
  public void readExternal(ObjectInput aInput) throws IOException, ClassNotFoundException
  {
    super.readExternal(aInput);
    // Must mirror writeExternal exactly: superclass data, then the short, then the variable-length
    // int.
    myFixedNumberOfItems = aInput.readShort();
    myItemByteSize = SerialHelper.readVarInt(aInput);
  }

  public String toString()
  {
    String s = super.toString();
    s += " NoItems: "+myFixedNumberOfItems;
    s += " IBSize: "+myItemByteSize;
    return s;
  }

  /**
   * Write object data to stream.
   */ 
  public void writeExternal(ObjectOutput aOutput) throws IOException
  {
    super.writeExternal(aOutput);
    aOutput.writeShort(myFixedNumberOfItems);
    SerialHelper.writeVarInt(aOutput, myItemByteSize);
  }

  public byte getExtObjType()
  {
    return -65;
  }
}
