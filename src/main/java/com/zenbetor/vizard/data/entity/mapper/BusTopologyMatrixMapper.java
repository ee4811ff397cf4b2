package com.zenbetor.vizard.data.entity.mapper;

import com.example.BusAddressList;
import com.example.BusTopologyStructs;
import com.example.BusType2;
import com.example.NodeId;
import com.zenbetor.vicommunication.structures.BusIdentificationStruct;
import java.util.ArrayList;
import java.util.List;
import org.mapstruct.Mapper;

/** A bus topology matrix block as the bus addresses of its participants. */
@Mapper
public interface BusTopologyMatrixMapper {
    default BusAddressList transform(BusTopologyStructs struct) {
        List<NodeId> nodes = new ArrayList<>();
        for (BusIdentificationStruct busIdentification : struct.getBusIdentifications()) {
            nodes.add(transform(busIdentification));
        }
        return new BusAddressList(nodes);
    }

    default NodeId transform(BusIdentificationStruct busIdentification) {
        NodeId node = new NodeId();
        node.setBusAddress(busIdentification.getBusAddress() & 0xFF);
        node.setBusType(BusType2.valueOf(busIdentification.getBusType().getType().name()));
        return node;
    }
}
