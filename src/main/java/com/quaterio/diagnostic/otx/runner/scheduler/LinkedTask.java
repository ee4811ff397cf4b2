/*
 * Adds to a task a link key under which a linked registry groups it.
 */
package com.quaterio.diagnostic.otx.runner.scheduler;

public interface LinkedTask extends Task {

  String getLinkKey();

}
