/*
 * Maps a diagnostic session onto its own type; MapStruct generates the body.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.SecurityAccessClient;
import org.mapstruct.Mapper;

@Mapper
public interface DiagnosticSessionMapper {
    SecurityAccessClient.DiagnosticSession transform(SecurityAccessClient.DiagnosticSession diagnosticSession);
}
