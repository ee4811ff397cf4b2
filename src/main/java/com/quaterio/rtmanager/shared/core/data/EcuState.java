/*
 * Connection state of an ECU, either Offline or Online; toString returns the constant name.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The state of an ECU.
 *
 */
@SuppressWarnings("serial")
@Keep
@KeepClassMembers
public enum EcuState implements Serializable {

    Offline, Online
}
