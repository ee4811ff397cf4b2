/*
 * The default method unwraps the struct's item list. MapStruct then generates the list method and
 * maps each identification-number struct to a parameter set.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.IdentificationNumberListInternalVdd;
import com.example.ParameterSet;
import java.util.List;
import org.mapstruct.Mapper;

/**
 * The identification numbers of the internal parts (battery packs).
 */
@Mapper
public interface ZenbetorIdentificationNumberListInternalMapper {
    default List<ParameterSet> transform(IdentificationNumberListInternalVdd vdd) {
        return toBatteryPacks(vdd.getItems());
    }

    List<ParameterSet> toBatteryPacks(List<IdentificationNumberListInternalVdd.IdentificationNumberStruct> items);

    /**
     * MapStruct implements this abstract method by copying properties whose names match.
     */
    ParameterSet toBatteryPack(IdentificationNumberListInternalVdd.IdentificationNumberStruct item);
}
