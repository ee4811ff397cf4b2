package com.zenbetor.vizard.data.entity.mapper;

import com.example.Selection;
import com.example.ZigBeeDeviceStatusVdd;
import com.example.ZigBeeDeviceType;
import com.example.ZigbeeDeviceHolder;
import com.zenbetor.vicommunication.structures.ZigBeeDeviceStruct;
import org.mapstruct.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ZigBee devices the device controls as ZigbeeDeviceHolder: each one's kind (of the same name)
 * with its MAC address in hex as label.
 */
@Mapper
public interface ZigBeeDevicesStatusMapper {
    default ZigbeeDeviceHolder map(ZigBeeDeviceStatusVdd vdd) {
        List<Selection> devices = new ArrayList<>();
        for (ZigBeeDeviceStruct device : vdd.getDevices()) {
            StringBuilder mac = new StringBuilder();
            for (Short b : device.getMac()) {
                mac.append(String.format("%02X", b));
            }
            devices.add(new Selection(ZigBeeDeviceType.valueOf(device.getZigBeeDeviceType().name()), mac.toString()));
        }
        return new ZigbeeDeviceHolder(devices);
    }
}
