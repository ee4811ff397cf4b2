/*
 * Reads the EEBUS connection state into a ConnectionStateHolder using a mapping generated by
 * MapStruct.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ConnectionStateHolder;
import com.example.EebusConnectionStatusVdd;
import org.mapstruct.Mapper;

/**
 * The EEBUS connection state.
 */
@Mapper
public interface EebusConnectionStatusMapper {
    ConnectionStateHolder transform(EebusConnectionStatusVdd vdd);
}
