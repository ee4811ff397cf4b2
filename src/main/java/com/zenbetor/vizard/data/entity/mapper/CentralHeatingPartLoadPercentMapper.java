/*
 * Passes a LoadPercentageStruct that was read on unchanged, and builds a new one from an int for
 * writing.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.LoadPercentageStruct;
import org.mapstruct.Mapper;

/**
 * The central heating part load in percent: LoadPercentageStruct.
 */
@Mapper
public interface CentralHeatingPartLoadPercentMapper {

    /**
     * Returns the same instance, so any change to the result also changes the input.
     */
    default LoadPercentageStruct transform(LoadPercentageStruct struct) {
        return struct;
    }

    default LoadPercentageStruct transform(int loadPercentage) {
        LoadPercentageStruct struct = new LoadPercentageStruct();
        // The cast keeps only the low eight bits: 100 stays 100, but 200 becomes -56.
        struct.setLoadPercentage((byte) loadPercentage);
        return struct;
    }
}
