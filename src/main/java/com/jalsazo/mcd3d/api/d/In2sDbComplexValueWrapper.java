package com.jalsazo.mcd3d.api.d;

import com.jalsazo.mcd3d.SerialHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;
import java.util.Vector;

/**
 * Overwritten value of a complex ComParam: the values of its parameters in their order, each a
 * simple or again a complex value wrapper.
 */
public class In2sDbComplexValueWrapper extends ADbValueWrapper
{
  private static final long serialVersionUID = 1;

  private List<ADbValueWrapper> values = new Vector<ADbValueWrapper>();

  /**
   * Used for deserialization; the values then come from readExternal.
   */
  public In2sDbComplexValueWrapper()
  {
    super(null);
  }

  public In2sDbComplexValueWrapper(String key, List<ADbValueWrapper> someValues)
  {
    super(key);
    values = someValues;
  }

  public List<ADbValueWrapper> getValues()
  {
    return values;
  }

  @SuppressWarnings("unchecked")
  public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException
  {
    // Read only from binaries that hold value wrappers, as In2sDbSimpleValueWrapper does.
    if (In2sStatics.getFeatureVersionComparator().isAtLeast("ComplexValueWrapper", new In2sMCDVersion(1, 8, 0)))
    {
      super.readExternal(objectInput);
      values = SerialHelper.readVector(objectInput);
    }
  }

  public void writeExternal(ObjectOutput objectOutput) throws IOException
  {
    super.writeExternal(objectOutput);
    SerialHelper.writeVector(objectOutput, new Vector<ADbValueWrapper>(values));
  }

  public String toString()
  {
    return super.toString() + ", Values: " + values;
  }

  /**
   * Nothing reads the type byte of a value wrapper; the simple one has -88.
   */
  public byte getExtObjType()
  {
    return -87;
  }
}
