package com.zenbetor.vizard.data.entity.mapper;

import com.example.HeatingCurve;
import com.example.ValueRange;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's heating curve: HeatingCurve (slope, level, base point) and ValueRange (factor, lower and upper bound).
 */
@Mapper
public interface MixerXCircuitCentralHeatingCurveMapper {

    default ValueRange transform(HeatingCurve curve) {
        ValueRange range = new ValueRange(curve.getIndex());
        range.setFactor(curve.getSlope());
        range.setLowerBound(curve.getLevel());
        range.setUpperBound(curve.getBasePoint());
        return range;
    }

    default HeatingCurve transform(ValueRange range) {
        HeatingCurve curve = new HeatingCurve(range.getIndex());
        curve.setSlope(range.getFactor());
        curve.setLevel((byte) range.getLowerBound());
        curve.setBasePoint((short) range.getUpperBound());
        return curve;
    }
}
