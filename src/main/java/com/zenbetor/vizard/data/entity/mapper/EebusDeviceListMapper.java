package com.zenbetor.vizard.data.entity.mapper;

import com.example.ShipNodeListStruct;
import com.example.ItemHolder;
import com.example.ShipNode;
import com.zenbetor.vicommunication.structures.ShipNodeStruct;
import org.mapstruct.Mapping;
import org.mapstruct.Mapper;

/**
 * One block of EEBUS nodes as the app's list of SHIP nodes.
 */
@Mapper
public interface EebusDeviceListMapper {
    @Mapping(source = "devicesList", target = "items")
    ItemHolder transform(ShipNodeListStruct vdd);

    ShipNode toShipNode(ShipNodeStruct struct);
}
