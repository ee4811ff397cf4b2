/*
 * Converts fault code records read from the device into the app's DtcError. MapStruct generates
 * both methods.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DtcError;
import com.zenbetor.vicommunication.structures.DtcErrorStruct;
import java.util.List;
import org.mapstruct.Mapper;

@Mapper
public interface DtcErrorMapper {
    /**
     * The list method maps each element with the single-error method below.
     */
    List<DtcError> transform(List<DtcErrorStruct> errors);

    DtcError transform(DtcErrorStruct error);
}
