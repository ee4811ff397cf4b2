package com.zenbetor.vizard.data.entity.mapper;

import com.example.ContactDetails;
import com.example.ContactDetailsParameter;
import com.zenbetor.vicommunication.structures.CommonContactDetailsStruct;

/**
 * The installation's contact details: ContactDetailsParameter (device value) and ContactDetails
 * (the country the app keeps).
 */
public interface ContactDetailsMapper {
    ContactDetailsParameter toEntity(ContactDetails o);

    ContactDetails toModel(ContactDetailsParameter entity);

    CommonContactDetailsStruct toStruct(ContactDetails contactDetails);
}
