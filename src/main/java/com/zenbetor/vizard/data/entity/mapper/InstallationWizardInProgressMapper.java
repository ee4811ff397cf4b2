package com.zenbetor.vizard.data.entity.mapper;

import com.example.DiagnosticMode;
import com.example.InstallationWizardStruct;
import org.mapstruct.Mapper;

/**
 * Who runs the installation wizard, as the app's diagnostic mode.
 */
@Mapper
public interface InstallationWizardInProgressMapper {
    default DiagnosticMode transform(InstallationWizardStruct struct) {
        return transform(struct.getResponse());
    }

    DiagnosticMode transform(InstallationWizardStruct.InstallationWizardInProgress response);
}
