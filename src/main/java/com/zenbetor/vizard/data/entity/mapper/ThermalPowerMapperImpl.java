/*
 * Subclass of ThermalPowerMapper that adds no members of its own.
 */
package com.zenbetor.vizard.data.entity.mapper;

public class ThermalPowerMapperImpl extends ThermalPowerMapper {

}
