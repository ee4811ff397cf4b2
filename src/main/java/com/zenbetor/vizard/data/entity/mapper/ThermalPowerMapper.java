/*
 * Empty class with no fields or methods; ThermalPowerMapperImpl extends it.
 */
package com.zenbetor.vizard.data.entity.mapper;

public class ThermalPowerMapper {
}
