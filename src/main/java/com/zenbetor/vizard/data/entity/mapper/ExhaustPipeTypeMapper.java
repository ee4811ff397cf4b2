/*
 * Converts the exhaust pipe system in both directions by constant name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ExhaustPipeSystem;
import com.example.ExhaustPipeTypeStruct;
import org.mapstruct.Mapper;

/**
 * The exhaust pipe system: ExhaustPipeTypeStruct and ExhaustPipeSystem (constants of the same name).
 */
@Mapper
public interface ExhaustPipeTypeMapper {

    default ExhaustPipeSystem transform(ExhaustPipeTypeStruct struct) {
        // valueOf throws IllegalArgumentException if the other enum has no constant of that name;
        // the same holds for the write direction below.
        return ExhaustPipeSystem.valueOf(struct.getType().name());
    }

    default ExhaustPipeTypeStruct transform(ExhaustPipeSystem system) {
        ExhaustPipeTypeStruct struct = new ExhaustPipeTypeStruct();
        struct.setType(ExhaustPipeTypeStruct.SystemType.valueOf(system.name()));
        return struct;
    }
}
