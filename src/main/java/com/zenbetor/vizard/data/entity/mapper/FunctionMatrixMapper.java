/*
 * Converts the exchange meter set between FunctionMatrix and ExchangeMeterConfig by rebuilding it
 * constant by constant, each meter matched to the one of the same name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ExchangeMeterConfig;
import com.example.FunctionMatrix;
import java.util.EnumSet;
import java.util.Set;
import org.mapstruct.Mapper;

/**
 * The meter function matrix: FunctionMatrix and ExchangeMeterConfig (the meters of the same name).
 */
@Mapper
public interface FunctionMatrixMapper {

    default ExchangeMeterConfig transform(FunctionMatrix matrix) {
        ExchangeMeterConfig config = new ExchangeMeterConfig();
        Set<ExchangeMeterConfig.ExchangeMeter> meters = EnumSet.noneOf(ExchangeMeterConfig.ExchangeMeter.class);
        // Each meter type is looked up by name, and Enum.valueOf throws IllegalArgumentException
        // if the target enum lacks that name; an empty source gives an empty set.
        for (FunctionMatrix.MeterType type : matrix.getExchaMeter()) {
            meters.add(ExchangeMeterConfig.ExchangeMeter.valueOf(type.name()));
        }
        config.setExchangeMeters(meters);
        return config;
    }

    default FunctionMatrix transform(ExchangeMeterConfig config) {
        FunctionMatrix matrix = new FunctionMatrix();
        // An EnumSet holds each constant once and iterates in declaration order.
        Set<FunctionMatrix.MeterType> types = EnumSet.noneOf(FunctionMatrix.MeterType.class);
        for (ExchangeMeterConfig.ExchangeMeter meter : config.getExchangeMeters()) {
            types.add(FunctionMatrix.MeterType.valueOf(meter.name()));
        }
        matrix.setExchaMeter(types);
        return matrix;
    }
}
