/*
 * Four states of a link, declared as Communication, Created, Offline and Online; toString returns
 * each constant name.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.io.Serializable;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The state of a Link.
 *
 */
@SuppressWarnings("serial")
@Keep
@KeepClassMembers
public enum LinkState implements Serializable {
    
    Communication, Created, Offline, Online
}
