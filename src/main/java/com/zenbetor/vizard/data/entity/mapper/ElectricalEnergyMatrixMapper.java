/*
 * Builds the device's electrical energy matrix from the app's matrix, with MapStruct generating
 * the code. The five component methods turn an app component into the struct kind for producers,
 * storages, inverters, consumers or meters.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ElectricalEnergyMatrix;
import com.example.ElectricalEnergyMatrixVdd;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * The electrical energy matrix as the device keeps it: a component's type is the position of its
 * kind in the device's list for it.
 */
@Mapper
public interface ElectricalEnergyMatrixMapper {
    ElectricalEnergyMatrixVdd transform(ElectricalEnergyMatrix matrix);

    /**
     * The component's int type is used as an index into Type.values(), which follows declaration
     * order: type 0 is the first constant and 2 is the third. An index out of range throws
     * ArrayIndexOutOfBoundsException, and reordering the enum changes what each number means.
     * busType goes into the struct's nested busType.type field.
     */
    @Mapping(target = "type", expression = "java(ElectricalEnergyMatrixVdd.ProducerStruct.Type.values()[component.getType()])")
    @Mapping(source = "busType", target = "busType.type")
    ElectricalEnergyMatrixVdd.ProducerStruct toProducer(ElectricalEnergyMatrix.Component component);

    /**
     * Same index rule, applied to StorageStruct.Type.
     */
    @Mapping(target = "type", expression = "java(ElectricalEnergyMatrixVdd.StorageStruct.Type.values()[component.getType()])")
    @Mapping(source = "busType", target = "busType.type")
    ElectricalEnergyMatrixVdd.StorageStruct toStorage(ElectricalEnergyMatrix.Component component);

    /**
     * Same index rule, applied to InverterStruct.Type.
     */
    @Mapping(target = "type", expression = "java(ElectricalEnergyMatrixVdd.InverterStruct.Type.values()[component.getType()])")
    @Mapping(source = "busType", target = "busType.type")
    ElectricalEnergyMatrixVdd.InverterStruct toInverter(ElectricalEnergyMatrix.Component component);

    /**
     * Same index rule, applied to ConsumerStruct.Type.
     */
    @Mapping(target = "type", expression = "java(ElectricalEnergyMatrixVdd.ConsumerStruct.Type.values()[component.getType()])")
    @Mapping(source = "busType", target = "busType.type")
    ElectricalEnergyMatrixVdd.ConsumerStruct toConsumer(ElectricalEnergyMatrix.Component component);

    /**
     * Same index rule, applied to MeterStruct.Type.
     */
    @Mapping(target = "type", expression = "java(ElectricalEnergyMatrixVdd.MeterStruct.Type.values()[component.getType()])")
    @Mapping(source = "busType", target = "busType.type")
    ElectricalEnergyMatrixVdd.MeterStruct toMeter(ElectricalEnergyMatrix.Component component);
}
