package com.zenbetor.vizard.data.entity.mapper;

import com.example.ElectricalEnergySystemPhotovoltaicLimitationVdd;
import com.example.FeedInLimitationPoint;
import org.mapstruct.Mapper;

/**
 * The photovoltaic feed-in limitation between the device value and the app's limitation point.
 */
@Mapper
public interface ElectricalEnergySystemPhotovoltaicLimitationMapper {
    FeedInLimitationPoint transform(ElectricalEnergySystemPhotovoltaicLimitationVdd vdd);

    ElectricalEnergySystemPhotovoltaicLimitationVdd transform(FeedInLimitationPoint limitation);
}
