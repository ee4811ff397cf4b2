package com.zenbetor.vizard.data.entity.mapper;

import com.example.Country;
import com.example.FuelCellCountrySetting;

/**
 * The fuel cell's country: FuelCellCountrySetting (device value) and Country; the implementation
 * maps the countries of the same name.
 */
public abstract class FuelCellCountryMapper {
    public abstract FuelCellCountrySetting.Country mapToFuelCellCountry(Country value);

    public abstract Country mapFromFuelCellCountry(FuelCellCountrySetting.Country country);

    public Country transform(FuelCellCountrySetting setting) {
        return mapFromFuelCellCountry(setting.getCountry());
    }

    public FuelCellCountrySetting transform(Country country) {
        FuelCellCountrySetting setting = new FuelCellCountrySetting();
        setting.setCountry(mapToFuelCellCountry(country));
        return setting;
    }
}
