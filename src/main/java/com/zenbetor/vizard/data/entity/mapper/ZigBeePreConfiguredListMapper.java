package com.zenbetor.vizard.data.entity.mapper;

import com.example.ZigBeeConfigureDevice;
import com.example.ZigBeePreConfiguredListVdd;
import com.zenbetor.vicommunication.structures.ZigBeeConfigurationDeviceStruct;
import java.util.ArrayList;
import java.util.List;
import org.mapstruct.Mapper;

/**
 * ZigBee devices to add or remove as the boiler's pre-configured list; MAC address (EUID) and install
 * code are hex strings, written as their bytes.
 */
@Mapper
public interface ZigBeePreConfiguredListMapper {
    default ZigBeePreConfiguredListVdd transform(List<ZigBeeConfigureDevice> devices) {
        ZigBeePreConfiguredListVdd vdd = new ZigBeePreConfiguredListVdd();
        vdd.setItems(toStructs(devices));
        return vdd;
    }

    List<ZigBeeConfigurationDeviceStruct> toStructs(List<ZigBeeConfigureDevice> devices);

    ZigBeeConfigurationDeviceStruct toStruct(ZigBeeConfigureDevice device);

    default List<Short> toBytes(String hex) {
        List<Short> bytes = new ArrayList<>();
        if (hex != null) {
            for (int i = 0; i + 1 < hex.length(); i += 2) {
                bytes.add(Short.valueOf(hex.substring(i, i + 2), 16));
            }
        }
        return bytes;
    }
}
