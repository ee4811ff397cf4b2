/*
 * Lists the short names of the data primitives in a functional class, in index order. A name that
 * cannot be read is logged and skipped. If the primitive list itself cannot be read, the names
 * gathered so far, possibly none, are returned instead of an exception.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.logic;

import asam.d.MCDDbDataPrimitives;
import asam.d.MCDDbFunctionalClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;

public class FunctionalClassLogic {

  private static final Logger logger = LoggerFactory.getLogger(FunctionalClassLogic.class);

  public static Collection<String> getFunctionalClassNames(MCDDbFunctionalClass dbFunctionalClass) {
    Collection<String> result = new ArrayList<String>();

    try {
      MCDDbDataPrimitives dbDataPrimitives = dbFunctionalClass.getDbDataPrimitives();
      long count = dbDataPrimitives.getCount();
      for (long i = 0; i < count; i++) {
        try {
          result.add(dbDataPrimitives.getItemByIndex(i).getShortName());
        } catch (Exception ex) {
          logger.error("Failed to get Functional Class Name! ", ex);
        }
      }
    } catch (Exception ex) {
      logger.error("Failed to get Functional Class Names!", ex);
    }

    return result;
  }
}
