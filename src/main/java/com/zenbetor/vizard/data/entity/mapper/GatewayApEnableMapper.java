/*
 * MapStruct generates the conversion from EnabledFlag to GatewayApEnableStruct by matching
 * property names.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.EnabledFlag;
import com.example.GatewayApEnableStruct;
import org.mapstruct.Mapper;

@Mapper
public interface GatewayApEnableMapper {
    GatewayApEnableStruct transform(EnabledFlag enable);
}
