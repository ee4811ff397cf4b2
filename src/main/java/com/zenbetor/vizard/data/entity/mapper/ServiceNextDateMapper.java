package com.zenbetor.vizard.data.entity.mapper;

import com.example.MaintenanceInterval;
import com.example.ServiceNextDate;

/**
 * The next service date and its interval: ServiceNextDate (device value) and MaintenanceInterval.
 */
public interface ServiceNextDateMapper {
    MaintenanceInterval toEntity(ServiceNextDate serviceNextDate);

    ServiceNextDate toStruct(MaintenanceInterval maintenanceInterval);
}
