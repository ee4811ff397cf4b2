/*
 * Three states of a queue, Idle, Running or Suspended; toString returns the constant name.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The state of a Queue.
 *
 */
@SuppressWarnings("serial")
@Keep
@KeepClassMembers
public enum QueueState implements Serializable {

    Idle, Running, Suspended
}
