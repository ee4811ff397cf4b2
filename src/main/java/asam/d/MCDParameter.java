/*
 * Runtime parameter that exposes its value and coded value, its byte and bit position and byte
 * length, several int type codes and two scale constraints. getDbObject links it to its DB
 * description.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDSystemException;

public interface MCDParameter extends MCDNamedObject {
   short getBitPos() throws In2sMCDSystemException;

   long getByteLength() throws In2sMCDSystemException;

   long getBytePos() throws In2sMCDSystemException;

   MCDValue getCodedValue() throws In2sMCDProgramViolationException;

   /**
    * Three separate int codes are exposed: getDataType, getMCDParameterType and getType. Only the
    * first two declare In2sMCDSystemException.
    */
   int getDataType() throws In2sMCDSystemException;

   MCDDbParameter getDbObject();

   int getDecimalPlaces() throws MCDException;

   MCDScaleConstraint getInternalScaleConstraint() throws In2sMCDSystemException;

   int getMCDParameterType() throws In2sMCDSystemException;

   MCDScaleConstraint getPhysicalScaleConstraint() throws In2sMCDSystemException;

   int getRadix();

   int getType();
   
   String getUnit();

   MCDValue getValue() throws MCDException;

   int getValueRangeInfo() throws MCDException;
}
