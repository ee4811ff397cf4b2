/*
 * Named collection of units in which lookups by index or by name go through In2sMCDNamedCollection
 * and are then type-checked and cast. It keeps no state of its own, so its stream layout is the
 * parent's.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbUnit;
import asam.d.MCDDbUnits;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class In2sMCDDbUnits extends In2sMCDNamedCollection implements MCDDbUnits
{
  private static final long serialVersionUID = 1L;
  
  @Override
  public byte getExtObjType() { return 101; }

  @Override
  public int getObjectType() {
    return 0;
  }
  
  @Override
  public MCDDbUnit getItemByIndex(long index)  throws In2sMCDParameterizationException,In2sMCDProgramViolationException {   
    Object tmp = super.getNamedObjectByIndex(index);
    // The check is against the MCDDbUnit interface, not In2sMCDDbUnit, so any implementation
    // passes. A null or any other type throws a program violation.
    if (!(tmp instanceof MCDDbUnit)){
      throw new In2sMCDProgramViolationException( 
      53315, 1402,  "Only objects of type MCDDbUnit allowed in MCDDbUnits.");
    }
    return (MCDDbUnit)tmp;
  }

  @Override
  public MCDDbUnit getItemByName(String name) throws In2sMCDDatabaseException,In2sMCDParameterizationException,
      In2sMCDProgramViolationException
  {
    Object tmp = super.getNamedObjectByName(name);
    // A null or non-unit result raises a parameterization exception instead of being returned.
    if(!(tmp instanceof MCDDbUnit)){

      throw new In2sMCDParameterizationException( 
        49184, 1401,  
      "No MCDDbUnit found in the collection with the specified short-name.");
    }
    return (MCDDbUnit)tmp;
  }
  
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);
  }
}
