package com.zenbetor.vizard.data.entity.mapper;

import org.mapstruct.Mapper;

/** The matrix blocks read for the home energy management system, mapped as any matrix block. */
@Mapper
public interface BusTopologyMatrixHemsMapper extends BusTopologyMatrixMapper {
}
