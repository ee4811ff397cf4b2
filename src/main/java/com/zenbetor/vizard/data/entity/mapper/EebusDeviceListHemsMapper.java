package com.zenbetor.vizard.data.entity.mapper;

import com.example.EebusDeviceListHemsVdd;
import com.example.ItemHolder;
import com.example.ShipNode;
import com.zenbetor.vicommunication.structures.ShipNodeStruct;
import org.mapstruct.Mapping;
import org.mapstruct.Mapper;

/**
 * One block of EEBUS nodes, as the home energy management system reads it, as the app's list of SHIP nodes.
 */
@Mapper
public interface EebusDeviceListHemsMapper {
    @Mapping(source = "devicesList", target = "items")
    ItemHolder transform(EebusDeviceListHemsVdd vdd);

    ShipNode toShipNode(ShipNodeStruct struct);
}
