package com.zenbetor.vizard.data.entity.mapper;

import com.example.ZigBeeDecoupleListVdd;
import com.example.ZigBeePairingStatus;
import com.zenbetor.vicommunication.structures.ZigBeePairingStatusStruct;
import java.util.List;
import org.mapstruct.Mapper;

/**
 * The boiler's ZigBee device list as pairing states, each device by its MAC address (EUID) in hex.
 */
@Mapper
public interface ZigBeePairingStatusMapper {
    default List<ZigBeePairingStatus> map(ZigBeeDecoupleListVdd vdd) {
        return toStatusList(vdd.getItems());
    }

    List<ZigBeePairingStatus> toStatusList(List<ZigBeePairingStatusStruct> items);

    ZigBeePairingStatus toStatus(ZigBeePairingStatusStruct item);

    default String toMac(List<Short> bytes) {
        StringBuilder mac = new StringBuilder();
        for (Short b : bytes) {
            mac.append(String.format("%02X", b));
        }
        return mac.toString();
    }
}
