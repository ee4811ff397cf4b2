package com.zenbetor.vizard.data.entity.mapper;

import com.example.ComponentSelection;
import com.example.HydraulicMatrixConfiguration;

/**
 * Turns a HydraulicMatrixConfiguration into a ComponentSelection; subclasses supply the mapping.
 */
public abstract class HydraulicConfigurationSchemaMapper {

    public abstract ComponentSelection mapSchema(HydraulicMatrixConfiguration apiModel);
}
