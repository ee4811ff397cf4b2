/*
 * Creates a McdRuntimeManager, initialises it for the named system and returns it as an
 * RtManagerContext; the method is synchronized, so calls on one instance run one after another.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint;

import com.quaterio.rtmanager.core.rtmanager.RtManagerContext;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.McdRuntimeManager;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RTManagerLocal {

    public synchronized RtManagerContext create(String strSysName) {
        McdRuntimeManager result = new McdRuntimeManager();
        result.initSystem(strSysName);
        return result;
    }

}
