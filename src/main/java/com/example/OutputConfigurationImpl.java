/*
 * Wraps a camera2 OutputConfiguration in the shared base class, built either from a Surface or
 * from an existing configuration object.
 */
package com.example;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

public class OutputConfigurationImpl extends OutputConfigurationBase {
    public OutputConfigurationImpl(Surface surface) {
        super(new OutputConfiguration(surface));
    }

    public OutputConfigurationImpl(Object outputConfiguration) {
        super(outputConfiguration);
    }

    public static OutputConfigurationImpl fromConfiguration(OutputConfiguration outputConfiguration) {
        return new OutputConfigurationImpl(outputConfiguration);
    }

    @Override
    public String getPhysicalCameraId() {
        // Always null for this type.
        return null;
    }

    @Override
    public Object getOutputConfiguration() {
        // Checks the stored object is an OutputConfiguration before returning it, since the Object
        // constructor accepts any value.
        Checks.checkArgument(outputConfiguration instanceof OutputConfiguration);
        return outputConfiguration;
    }
}
