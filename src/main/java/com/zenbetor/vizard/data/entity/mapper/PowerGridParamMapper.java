/*
 * Declares how the generated mapper converts grid code parameters between the signed and unsigned
 * 32-bit device structs and the generic PowerGridParam. Fields with the same name copy straight
 * across. The exponent becomes the number of decimals, the validity flag becomes visibility, and
 * the read-only flag is negated into editability; each of these is undone in the opposite
 * direction.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.PowerGridParam;
import com.zenbetor.vicommunication.structures.PowerGridParamStructInt32;
import com.zenbetor.vicommunication.structures.PowerGridParamStructUInt32;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * The grid-code parameter structs of PowerGridCodeSettingsMapper: the processor builds
 * PowerGridCodeSettingsMapperImpl from these. A read-only parameter is not editable; a parameter
 * the device marks invalid is not shown.
 */
@Mapper(implementationName = "PowerGridCodeSettingsMapperImpl")
public abstract class PowerGridParamMapper extends PowerGridCodeSettingsMapper {
    @Override
    @Mapping(source = "expon", target = "decimals")
    @Mapping(target = "editable", expression = "java(!param.isReado())")
    @Mapping(source = "valid", target = "visible")
    public abstract PowerGridParam<Long> toLongParam(PowerGridParamStructUInt32 param);

    /**
     * Editable true gives reado false and the other way round, so negating twice returns the flags
     * to their starting values after a round trip.
     */
    @Override
    @Mapping(source = "decimals", target = "expon")
    @Mapping(target = "reado", expression = "java(!param.getEditable())")
    @Mapping(source = "visible", target = "valid")
    public abstract PowerGridParamStructUInt32 fromLongParam(PowerGridParam<Long> param);

    @Override
    @Mapping(source = "expon", target = "decimals")
    @Mapping(target = "editable", expression = "java(!param.isReado())")
    @Mapping(source = "valid", target = "visible")
    public abstract PowerGridParam<Integer> toIntegerParam(PowerGridParamStructInt32 param);

    /**
     * Follows the same rules as the unsigned struct, with Integer values in place of Long.
     */
    @Override
    @Mapping(source = "decimals", target = "expon")
    @Mapping(target = "reado", expression = "java(!param.getEditable())")
    @Mapping(source = "visible", target = "valid")
    public abstract PowerGridParamStructInt32 fromIntegerParam(PowerGridParam<Integer> param);
}
