/*
 * Turns integer MCD error codes into readable messages and into a small set of numeric category
 * values, using two independent static lookups. describeError and getErrorCategory share no state,
 * so they can be called in any order, and each one is a single switch over the code. Both treat 0
 * as a special case: it reads as "No error" and is the only code given category 2049. The two
 * tables overlap but do not match exactly, so a code can have its own message and still have no
 * category.
 */
package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDErrorCodes;

/**
 * Adds only static methods to MCDErrorCodes, so callers use the class name directly and never need
 * an instance.
 */
public class In2sMCDErrorCodes extends MCDErrorCodes{

  /**
   * Always returns a non-null message: each listed code maps to its own text, and any other value,
   * including negative ones and gaps between listed codes, falls to the default. Example: 53270
   * yields "Logical Link Queue full", while 53276, which sits between 53275 and 53277 but is not
   * listed, yields "Unidentified error".
   */
  public static String describeError(int errorcode) {
    // The null start value never reaches the caller, because every case and the default assign s
    // before the switch ends.
    String s = null;
    
    // Judged by their messages, the codes fall into numeric blocks: 49xxx for bad parameters and
    // access keys, 53xxx for state and execution rules, 57xxx for the database, 58xxx for
    // resources and computation methods, 59xxx for connections, and 61xxx for locks.
    switch (errorcode) {
        // Zero is the only success value, and getErrorCategory also gives it its own category,
        // 2049.
        case 0 :
            s = "No error";
            break;

              // Each case ends in break. A new case added without one would fall through and
              // return the next case's message.
              case 49168:
                  s = "invalid type of input parameter";
                  break;
                  
              case 49169:
                  s = "invalid MCDObjectType";
                  break;
                  
              case 49170:
                  s = "invalid MCDObjectType for Communication Primitives";
                  break;
                  
              case 49171:
                  s = "the given database object has an invalid type";
                  break;
                  
              case 49172:
                  s = "parameter out of range";
                  break;
                  
              case 49177:
                  s = "ShortName invalid";
                  break;
                  
              case 49178:
                  s =  "Communication Primitive type invalid for this location";
                  break;
                  
              case 49183:
                  s = "Index Parameter not inside available range";
                  break;
                  
              case 49184:
                  s = "Object with name not found";
                  break;
                  
              // 49185 covers a badly formed access key as a whole, while 49186 to 49190 each name
              // the single key part that failed.
              case 49185:
                  s = "invalid AccessKey string(wrong order, wrong type of Locationtype)";
                  break;
                  
              case 49186:
                  s = "AccessKey : Protocol invalid";
                  break;
                  
              case 49187:
                  s = "AccessKey : FunctionalGroup invalid";
                  break;
                  
              case 49188:
                  s = "AccessKey : BaseVariant invalid";
                  break;
                  
              case 49189:
                  s = "AccessKey : Variant invalid";
                  break;
                  
              case 49190:
                  s = "AccessKey : MultipleEcuJob invalid";
                  break;
                  
              case 49200:
                  s = "Parameter type is not eEND_OF_PDU";
                  break;
                  
              case 49201:
                  s = "Conversion error";
                  break;
                  
              case 49202: 
                  s = "The called ComPrimitive has not been parameterized completely, e.g. the Local Id has not been set before execution";
                  break;
                  
              // Codes 53264 to 53267 name system-level states and 53272 to 53280 name object-level
              // states. 53276 is not listed, so it gets the default text.
              case 53264:
                  s = "method not allowed in state eINITIALIZED";
                  break;
                  
              case 53265:
                  s = "method not allowed in state ePROJECT_SELECTED";
                  break;
                  
              case 53266:
                  s = "method not allowed in state eLOGICALLY_CONNECTED";
                  break;
                  
              case 53267:
                  s = "method is not allowed in state eDBPROJECT_CONFIGURATION";
                  break;
                  
              case 53268:
                  s = "The internal object for the project could not be created";
                  break;
                  
              case 53269:
                  s = "The internal object for the logical link could not be created";
                  break;
                  
              case 53270:
                  s = "Logical Link Queue full";
                  break;
                  
              case 53271:
                  s = "Deleting of Logical Link not possible, not all of its Subobjects are deleted. See vendor specific code for details.";
                  break;
                  
              case 53272:
                  s = "method not allowed in state eCREATED";
                  break;
                  
              case 53273:
                  s = "method not allowed in state eOFFLINE";
                  break;
                  
              case 53274:
                  s = "method not allowed in state eONLINE";
                  break;
                  
              case 53275:
                  s = "method not allowed in state eCOMMUNICATION";
                  break;
                  
              case 53277:
                  s = "method not allowed in state eIDLE";
                  break;
                  
              case 53278:
                  s = "method not allowed in state ePENDING";
                  break;
                  
              case 53279:
                  s = "method not allowed in state eNOT_REPEATING";
                  break;
                  
              case 53280:
                  s = "method not allowed in state eREPEATING";
                  break;
                  
              case 53304:
                  s = "synchronous execution not allowed";
                  break;
                  
              case 53305:
                  s = "asynchronous execution not allowed";
                  break;
                  
              case 53306:
                  s = "repeated execution not allowed";
                  break;
                  
              case 53307:
                  s = "repeated execution of Service can not be stopped";
                  break;
                  
              case 53308:
                  s = "Service execution can not be canceled";
                  break;
                  
              case 53309:
                  // 53309 and 53310 are the two sides of one rule: a request-only result has no
                  // response parameters, and a response-only result has no request parameters.
                  s = "MCDResult has type eREQUEST_ONLY; no response parameter available";
                  break;
                  
              case 53310:
                  s = "MCDResult has type eREPONSE_ONLY; no request parameter available";
                  break;
                  
              case 53312:
                  s = "The parent object has the wrong type";
                  break;
                  
              case 53313:
                  s = "There is no active object available";
                  break;
                  
              case 53314:
                  s = "The client holds a reference to an object which has no connection to the server anymore";
                  break;
                  
              case 53315:
                  s = "An internal error occurred in the MCD3 Server. See vendor specific code for details.";
                  break;
                  
              case 53316:
                  s = "execution of a job, which supports dynamically reduced results, is only in dynamic mode possible";
                  break;
                  
              case 53318:
                  s = "service can not created, because semantic attribute is used more than once";
                  break;
                  
              case 53319:
                  s = "Method is a DataComPrimitive";
                  break;
                  
              case 53320:
                  s = "Method is a AccessComPrimitive";
                  break;
                  
              case 53322:
                  s = "method not allowed in activity state eACTIVITY_IDLE";
                  break;
                  
              case 53323:
                  s = "method not allowed in activity state eACTIVITY_RUNNING";
                  break;
                  
              case 53325:
                  s = "The transmission mode is not allowed.(send / receive)";
                  break;
                  
              case 53326:
                  s = "The runtime mode is not allowed.(cyclic / noncyclic)";
                  break;
                  
              case 53327:
                  s = "The execution of this data primitive has failed.";
                  break;
                  
              case 53330:
                  s = "collection's parent is a MCDResponseParameter with type eFIELD";
                  break;
                  
              case 53331:
                  s = "Filter can not set, because Service was started";
                  break;
                  
              case 53332:
                  s = "The execution of the DiagComPrimitive MCDProtocolParameterSet was faulty.";
                  break;
                  
              case 53333:
                  s = "One of the services is called in wrong sequence.";
                  break;
                  
              // This code, 53392 and 53421 have messages here but no label in getErrorCategory, so
              // a caller asking for their category receives -1.
              case 53385:
                  s = "Interface is not connected. Please call MCDInterface::connect()";
                  break;
                  
              case 53392:
                  // The message refers to a separate vendor code for the underlying D-PDU API
                  // error. This method takes only the int, so that vendor code never becomes part
                  // of the returned text.
                  s =  "D-PDU API failed. See VendorCode for D-PDU API error code.";
                  break;
                  
              case 53421:
                  s =  "No timestamp from D-PDU API is avalaible";
                  break;
                  
              case 57360:
                  s = "MCD 2 data access impossible. The vendor specific part contains detailed information about the error.";
                  break;
                  
              case 57361:
                  s = "Error while parsing data base. The vendor specific part contains detailed information about the error.";
                  break;
                  
              case 57362:
                  s = "Information not available in Db";
                  break;
                  
              case 57363:
                  s = "Object not found in data base. The vendor specific part contains detailed information about the error.";
                  break;
                  
              case 57364:
                  s = "There is no length information available.";
                  break;
                  
              case 57366:
                  s = "There is no default value available.";
                  break;
                  
              case 57367:
                  s = "The consistency check of the database failed. Some data in ODX is defined incorrectly.";
                  break;
                  
              case 58640:
                  s = "Resource not available (e.g. an EventHandler can not be registered)";
                  break;
                  
              case 58642:
                  s = "Interface not supported";
                  break;
                  
              case 58643:
                  s = "Method not supported";
                  break;
                  
              case 58644:
                  s = "System timeout";
                  break;
                  
              case 58645: 
                  s = "MUX switch value is not defined in ODX";
                  break;
                  
              // Both labels share one message. getErrorCategory separates them: 58646 maps to 2051
              // and 58647 maps to 2052, so the same text can carry two categories.
              case 58647:
              case 58646:
                  s = "Calculation of a Compumethod fails";
                  break;
                  
              case 58648:
                  s = "Compu Method TAB-Interpolated have an internal error";
                  break;
                  
              case 58649:
                  s = "an calculation of an CompuMethod failed, e.g. Boundaries of intervals overlap at Compu Method Scale Linear";
                  break;
                  
              case 59920:
                  s = "no connection to location";
                  break;
                  
              case 59921:
                  s = "ECU connection interrupted";
                  break;
                  
              case 59922:
                  s = "The connection to the hardware resource failed.";
                  break;
                  
              case 59923:
                  s = "The disconnection from the hardware resource failed.";
                  break;
                  
              case 59924:
                  s = "Indicates that one of the addressed ECUs did not respond. Leads to execution state eFAILED.";
                  break;
                  
              case 61456:
                  s = "method not allowed, MCDSystem is eLOCKED_BY_ANOTHER_OBJECT";
                  break;
                  
              case 61457:
                  s = "method not allowed, Logical Link is eLOCKED_BY_ANOTHER_OBJECT";
                  break;
                  
              case 61458:
                  s = "method not allowed, Logical Link is eLOCKED_BY_THIS_OBJECT";
                  break;
                  
              case 61459:
                  s = "method not allowed, Logical Link is eUNLOCKED";
                  break;
                  
              case 61460:
                  s = "method not allowed, MCDSystem is eLOCKED_BY_THIS_OBJECT";
                  break;
                  
              case 61461:
                  s = "method not allowed, MCDSystem is eUNLOCKED";
                  break;
                  
              // Catches every value with no case above, so the method never returns null and never
              // throws on an unknown code.
              default:
                  s = "Unidentified error";
                  break;
              }
          
          
      
      // The returned text is fixed English with no parameters, so it cannot include context such
      // as which object or state caused the error.
      return s;
  }

  
  // Returns the error category code for the given error code, or -1 if the code is unknown.
  public static int getErrorCategory(int errorcode) {
      // The switch below has no default, so -1 survives only when no label matches. Callers must
      // handle -1 even for codes that describeError can describe.
      int errorCategory = -1;
      switch (errorcode) {
          // 2049 is returned for 0 alone, which keeps success apart from every failure category.
          case 0 :
              errorCategory = 2049;
              break;
              
          // These logical link, system state and execution labels all map to 2051. The same value
          // is also assigned by several later groups.
          case 53264:
          case 53265:
          case 53266:
          case 53267:
          case 53268:
          case 53269:
          case 53270:
          case 53271:
          case 53272:
          case 53273:
          case 53274:
          case 53275:
          case 53330:
          case 53331:
          case 53332:
          case 53333:
          case 53325:
          case 53326:
          case 53327:
              errorCategory = 2051;
              break;
              
            // Only four codes produce 2052: these three and 59921 further down. Every other listed
            // nonzero code produces 2051, so the category mostly separates this small set from the
            // rest.
            case 57360:
            case 58644:
            case 58647:
                errorCategory = 2052;
                break;
                
              // This group is split from the 2051 group above only by layout. Java requires case
              // labels in one switch to be unique, so moving a code between groups with the same
              // value changes nothing, and listing a code twice will not compile.
              case 58640:
              case 58642:
              case 58643:
              case 58645: 
              case 58646:
              case 58648:
              case 58649:
              case 59920:
              case 57361:
              case 57362:
              case 57363:
              case 57364:
              case 57366:
              case 57367:
              case 59922:
              case 59923:
              case 59924:
              case 61456:
              case 61457:
              case 61458:
              case 61459:
              case 61460:
              case 61461:
                  errorCategory = 2051;
                  break;
                  
              // 59921 stands in its own group but shares 2052 with 57360, 58644 and 58647.
              // Example: getErrorCategory(59921) returns 2052, while the neighbouring 59920 and
              // 59922 return 2051.
              case 59921: 
                  errorCategory = 2052;
                  break;
                  
              // Parameter, access key and object-type codes are listed out of numeric order here,
              // for example 49186 before 49178. Label order in a switch does not affect which
              // value is returned.
              case 49168:
              case 49169:
              case 49170:
              case 49171:
              case 49172:
              case 49177:
              case 49186:
              case 49187:
              case 49188:
              case 49189:
              case 49190:
              case 49178:
              case 49200:
              case 49183:
              case 49184:
              case 49185:
              case 53277:
              case 53278:
              case 53279:
              case 53280:
              case 53304:
              case 53305:
              case 53306:
              case 53307:
              case 53308:
          // From this point the labels continue the same 2051 group with different indentation.
          // Indentation does not change the grouping, because the next break is the one that ends
          // this group.
          case 53309:
              case 53310:
          case 53312:
          case 53313:
          case 53314:
          case 53315:
          case 53316:
          case 53318:
          case 53319:
          case 53320:
          case 53322:
          case 53323:
          // 49201 and 49202 are placed after the 53xxx labels but still map to 2051. A case is
          // matched by its value, not by where it appears in the list.
          case 49201:
          case 49202:
              errorCategory = 2051;
              break;
              
      }
      // Worked traces: 58644 matches the 2052 group and returns 2052, 49172 returns 2051, 0
      // returns 2049, and 53385 matches no label and returns the initial -1.
      return errorCategory;
  }
}
