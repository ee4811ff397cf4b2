/*
 * Copies the engineer's first and last name, phone, mobile and email from Contractor into a new
 * device value; there is no reverse direction here.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.Contractor;
import com.example.ServiceEngineerVdd;
import org.mapstruct.Mapper;

/**
 * The service engineer's contact details as releases from 04.20 on take them.
 */
@Mapper
public interface ServiceEngineer0420Mapper {

    /**
     * Copies the same five fields as ServiceEngineerMapper.
     */
    default ServiceEngineerVdd transform(Contractor contractor) {
        ServiceEngineerVdd vdd = new ServiceEngineerVdd();
        vdd.setFirstName(contractor.getFirstName());
        vdd.setLastName(contractor.getLastName());
        vdd.setPhone(contractor.getPhone());
        vdd.setMobile(contractor.getMobile());
        vdd.setEmail(contractor.getEmail());
        return vdd;
    }
}
