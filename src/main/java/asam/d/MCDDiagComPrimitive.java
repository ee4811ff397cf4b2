/*
 * Runtime communication primitive built from a database description that getDbObject returns. It
 * runs through executeSync or, with supplied bytes, through executeSimulation, and each returns an
 * MCDResult. It reports state, errors, parent, request and a runtime id. Event handlers are
 * registered by setEventHandler, which returns a long handle that releaseEventHandler takes back.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;


public interface MCDDiagComPrimitive
      extends MCDObject
{


   void cancel(
        )
      throws In2sMCDProgramViolationException        ;


   /**
    * Takes raw simulation bytes instead of running normally, and can fail with any MCDException.
    */
   MCDResult executeSimulation(
             byte[] pSimValues
             )
          throws MCDException               ;


   MCDResult executeSync(
             )
          throws MCDException               ;


   MCDDbDiagComPrimitive getDbObject(
                         )      
                      ;


   MCDErrors getErrors(
             )         ;


   MCDObject getParent(
             )         ;


   MCDRequest getRequest(
              )         ;


   /**
    * State is reported as a plain int code.
    */
   int getState(
       )            ;


   long getUniqueRuntimeID(
        )            ;


   /**
    * Expects a handle returned by setEventHandler; an unknown handle can surface as a
    * parameterization exception.
    */
   void releaseEventHandler(
        long handler
        )
      throws In2sMCDParameterizationException  ,     
             In2sMCDProgramViolationException        ;


   /**
    * Resets one named parameter, while resetToDefaultValues below resets all of them. Both can
    * throw database, parameterization and program-violation exceptions.
    */
   void resetToDefaultValue(
        String parameterName
        )
      throws In2sMCDDatabaseException          ,     
             In2sMCDParameterizationException  ,     
             In2sMCDProgramViolationException        ;


   void resetToDefaultValues(
        )
      throws In2sMCDDatabaseException          ,     
             In2sMCDParameterizationException  ,     
             In2sMCDProgramViolationException        ;


   /**
    * Returns the long handle needed later by releaseEventHandler.
    */
   long setEventHandler(
        MCDEventHandler handler
        )
      throws In2sMCDProgramViolationException        ;

}
