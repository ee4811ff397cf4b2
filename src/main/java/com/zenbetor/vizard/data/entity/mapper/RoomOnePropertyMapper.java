/*
 * Converts room one's property between the device value and the app's RoomOneProperty. Scalar
 * fields copy across, while the control algorithm, the supply channels and the room devices are
 * rebuilt. Every enum crosses by constant name, parameter and mode sets become EnumSets, and
 * device structs turn into plain integers and back. Writing fills the control algorithm struct
 * that the new device value already holds instead of creating a new one.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DeviceFeature;
import com.example.HeatupSpeed;
import com.example.OperatingMode;
import com.example.RoomControlAlgorithmConfig;
import com.example.RoomOneProperty;
import com.example.RoomOnePropertyVdd;
import com.example.SupplyChannel;
import com.example.SupplyType;
import com.example.SupplyUnion;
import com.zenbetor.vicommunication.structures.ChannelUnionStruct;
import com.zenbetor.vicommunication.structures.RoomControlAlgorithmTypeStruct;
import com.zenbetor.vicommunication.structures.RoomDeviceStruct;
import com.zenbetor.vicommunication.structures.SupplyChannelStruct;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import org.mapstruct.Mapper;

/**
 * Room one's property: RoomOnePropertyVdd (device value) and RoomOneProperty; enum values by name.
 */
@Mapper
public interface RoomOnePropertyMapper {

    default RoomOneProperty map(RoomOnePropertyVdd vdd) {
        RoomOneProperty property = new RoomOneProperty();
        property.setRoomIdentification(vdd.getRoomIdentification());
        property.setName(vdd.getRoomName());
        property.setRoomSize(vdd.getRoomSize());
        property.setRoomType(vdd.getRoomType());
        property.setLockMode(vdd.getLockMode());
        RoomControlAlgorithmTypeStruct algorithm = vdd.getRoomControlAlgorithmType();
        // EnumSet drops duplicate parameters and keeps them in the enum's declaration order.
        Set<DeviceFeature> params = EnumSet.noneOf(DeviceFeature.class);
        for (RoomControlAlgorithmTypeStruct.Param param : algorithm.getParams()) {
            // valueOf throws IllegalArgumentException for a name that DeviceFeature lacks, so both
            // enums need matching constant names.
            params.add(DeviceFeature.valueOf(param.name()));
        }
        property.setRoomControlAlgorithmType(
                new RoomControlAlgorithmConfig(HeatupSpeed.valueOf(algorithm.getType().name()), params));
        List<SupplyChannel> channels = new ArrayList<>();
        for (SupplyChannelStruct struct : vdd.getSupplyChannels()) {
            Set<OperatingMode> modes = EnumSet.noneOf(OperatingMode.class);
            // Each channel's modes are collected the same way, into an EnumSet of OperatingMode.
            for (ChannelUnionStruct.ChannelUnionTypeParam mode : struct.getUnion().getChannel()) {
                modes.add(OperatingMode.valueOf(mode.name()));
            }
            // The channel type also crosses by name, into SupplyType.
            channels.add(new SupplyChannel(SupplyType.valueOf(struct.getType().name()), new SupplyUnion(modes)));
        }
        property.setSupplyChannel(channels);
        List<Integer> devices = new ArrayList<>();
        for (RoomDeviceStruct device : vdd.getRoomDevices()) {
            // Each room device keeps only its value, cast to int.
            devices.add((int) device.getValue());
        }
        property.setRoomDevices(devices);
        return property;
    }

    default RoomOnePropertyVdd map(RoomOneProperty property) {
        RoomOnePropertyVdd vdd = new RoomOnePropertyVdd();
        // The identification is narrowed to short on the way to the device.
        vdd.setRoomIdentification((short) property.getRoomIdentification());
        vdd.setRoomName(property.getName());
        vdd.setRoomSize(property.getRoomSize());
        vdd.setRoomType(property.getRoomType());
        vdd.setLockMode(property.getLockMode());
        RoomControlAlgorithmConfig config = property.getRoomControlAlgorithmType();
        // The algorithm struct is taken from the new device value and changed in place, so the
        // type and parameters set below end up in what vdd holds.
        RoomControlAlgorithmTypeStruct algorithm = vdd.getRoomControlAlgorithmType();
        // A null type leaves the struct's own type untouched.
        if (config.getType() != null) {
            algorithm.setType(RoomControlAlgorithmTypeStruct.AlgorithmType.valueOf(config.getType().name()));
        }
        Set<RoomControlAlgorithmTypeStruct.Param> params = EnumSet.noneOf(RoomControlAlgorithmTypeStruct.Param.class);
        // Null parameters give an empty set, so the struct's parameters are always replaced and
        // never kept.
        if (config.getParams() != null) {
            for (DeviceFeature feature : config.getParams()) {
                params.add(RoomControlAlgorithmTypeStruct.Param.valueOf(feature.name()));
            }
        }
        algorithm.setParams(params);
        List<SupplyChannelStruct> channels = new ArrayList<>();
        for (SupplyChannel channel : property.getSupplyChannel()) {
            SupplyChannelStruct struct = new SupplyChannelStruct();
            struct.setType(SupplyChannelStruct.ChannelType.valueOf(channel.getType().name()));
            Set<ChannelUnionStruct.ChannelUnionTypeParam> modes = EnumSet.noneOf(ChannelUnionStruct.ChannelUnionTypeParam.class);
            for (OperatingMode mode : channel.getUnion().getChannel()) {
                modes.add(ChannelUnionStruct.ChannelUnionTypeParam.valueOf(mode.name()));
            }
            // The modes go into the union the new struct already holds rather than into a new
            // union.
            struct.getUnion().setChannel(modes);
            channels.add(struct);
        }
        vdd.setSupplyChannels(channels);
        List<RoomDeviceStruct> devices = new ArrayList<>();
        for (Integer device : property.getRoomDevices()) {
            RoomDeviceStruct struct = new RoomDeviceStruct();
            // shortValue keeps the low 16 bits, so 40000 would become -25536.
            struct.setValue(device.shortValue());
            devices.add(struct);
        }
        vdd.setRoomDevices(devices);
        return vdd;
    }
}
