/*
 * Converts the legionella protection state between LegionellaProtectionStruct and SettingsFlags,
 * field by field in both directions.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.LegionellaProtectionStruct;
import com.example.SettingsFlags;
import org.mapstruct.Mapper;

/**
 * The legionella protection switch: LegionellaProtectionStruct and SettingsFlags (notificationsEnabled is the switch, soundEnabled the running state).
 */
@Mapper
public interface LegionellaProtectionActivationMapper {

    default SettingsFlags transform(LegionellaProtectionStruct struct) {
        SettingsFlags flags = new SettingsFlags();
        flags.setNotificationsEnabled(struct.getEnabled());
        flags.setSoundEnabled(struct.getStatusActive());
        return flags;
    }

    /**
     * The write mirrors the read, so a round trip keeps both flags: enabled true and statusActive
     * false come back as true and false.
     */
    default LegionellaProtectionStruct transform(SettingsFlags flags) {
        LegionellaProtectionStruct struct = new LegionellaProtectionStruct();
        struct.setEnabled(flags.getNotificationsEnabled());
        struct.setStatusActive(flags.getSoundEnabled());
        return struct;
    }
}
