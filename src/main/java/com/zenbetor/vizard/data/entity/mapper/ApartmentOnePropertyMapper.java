/*
 * Declares both directions for apartment one's property. toEntity reads the device struct and
 * toStruct builds it from the entity.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ApartmentOneProperty;
import com.example.ApartmentOnePropertyStruct;

/**
 * Apartment one's property: ApartmentOnePropertyStruct (device value) and ApartmentOneProperty.
 */
public interface ApartmentOnePropertyMapper {
    ApartmentOneProperty toEntity(ApartmentOnePropertyStruct apartmentOnePropertyStruct);

    ApartmentOnePropertyStruct toStruct(ApartmentOneProperty apartmentOneProperty);
}
