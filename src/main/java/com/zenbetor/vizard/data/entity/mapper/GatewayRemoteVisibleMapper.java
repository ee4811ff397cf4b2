package com.zenbetor.vizard.data.entity.mapper;

import com.example.GatewayRemoteVisibleStruct;
import java.util.ArrayList;
import java.util.List;
import org.mapstruct.Mapper;

/** The names of the networks a pair holds; an empty name is no network. */
@Mapper
public interface GatewayRemoteVisibleMapper {
    default List<String> map(GatewayRemoteVisibleStruct struct) {
        List<String> ssids = new ArrayList<>();
        if (!struct.getFirstSsid().isEmpty()) ssids.add(struct.getFirstSsid());
        if (!struct.getSecondSsid().isEmpty()) ssids.add(struct.getSecondSsid());
        return ssids;
    }
}
