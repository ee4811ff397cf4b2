/*
 * Represents a PPS request read from the database, reusing all state and serialization of
 * In2sMCDDbRequest. It adds one communication parameter set, which is created on demand or
 * replaced through setDbRequestParameter. Every PDU query throws an eDB_ELEMENT_NOT_AVAILABLE
 * exception instead of returning a value.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDDbRequest;
import asam.d.MCDDbRequestParameters;
import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import asam.d.MCDErrorCodes;
import com.jalsazo.mcd3d.api.d.error.In2sMCDErrorVendorCodes;
/**
 * Class for a PPS communication to a ECU.
 */
public class In2sMCDDbPPSRequest extends In2sMCDDbRequest implements MCDDbRequest
{
  /** Serial Id */
  private static final long serialVersionUID = 1L;

  /**
   * Database parameters for communication.
   */
  private In2sDbComParams myDbComParams = null;

  /**
   * Instantiates a new PPS request.
   */
  public In2sMCDDbPPSRequest()
  {
  }

  /** {@inheritDoc} */
  @Override
  public byte getExtObjType()
  {
    // Fixed type code reported for every instance of this class.
    return 81;
  }

  /**
   * Gets the Request parameters.
   *
   * @return the parameters for the request
   */
  @Override
  public MCDDbRequestParameters getDbRequestParameters()
  {
    // Created lazily, so callers never receive null, and later calls return the same instance
    // until a new set is assigned.
    if (myDbComParams == null)
    {
      myDbComParams = new In2sDbComParams();
    }
    return myDbComParams;
  }

  /** {@inheritDoc} */
  @Override
  public MCDValue getDefaultPDU() throws MCDException
  {
    // The PDU accessors never return normally, so callers must be ready to handle MCDException.
    throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
      "Default PDU could not be determined (a job request has no pdu).");
  }

  /** {@inheritDoc} */
  @Override
  public int getPDUMaxLength() throws MCDException
  {
    throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
      "Maximum PDU lebgth could not be determined (a job request has no pdu).");
  }

  /** {@inheritDoc} */
  @Override
  public int getPDUMinLength() throws MCDException
  {
    throw In2sLogger.createException(MCDErrorCodes.eDB_ELEMENT_NOT_AVAILABLE, In2sMCDErrorVendorCodes.VALUE_UNDETERMINED,
      "Minimum PDU length could not be determined (a job request has no pdu).");
  }

  /** {@inheritDoc} */
  @Override
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
  {
    // Only superclass state is read, because myDbComParams is not in the stream; after
    // deserialization the getter starts with a fresh empty parameter set.
    super.readExternal(input);
  }

  public void setDbRequestParameter(In2sDbComParams params)
  {
    // A null argument keeps the current parameter set instead of clearing it.
    if (params != null)
    {
      myDbComParams = params;
    }
  }

  /** {@inheritDoc} */
  @Override
  public String toString()
  {
    return super.toString();
  }

  /** {@inheritDoc} */
  @Override
  public void writeExternal(ObjectOutput output) throws IOException
  {
    // Writes exactly what readExternal reads, so both methods must stay in step.
    super.writeExternal(output);
  }

}
