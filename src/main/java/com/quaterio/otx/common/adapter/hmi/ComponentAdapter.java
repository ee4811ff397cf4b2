package com.quaterio.otx.common.adapter.hmi;

/**
 * Component Adapter class interact HMI components and its events
 */
public interface ComponentAdapter
{
    /**
     * The component is untyped, so implementations cast it to their own toolkit type.
     */
    boolean buildComponent(Object component, ScreenValueConnector connector);
}
