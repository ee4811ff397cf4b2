/*
 * Copies a BooleanHolder's value into GatewayRemoteEnableStruct's enabled property; MapStruct
 * generates the implementation from the mapping on the method.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BooleanHolder;
import com.example.GatewayRemoteEnableStruct;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper
public interface GatewayRemoteEnableMapper {
    @Mapping(target = "enabled", source = "value")
    GatewayRemoteEnableStruct transform(BooleanHolder enable);
}
