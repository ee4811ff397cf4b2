/*
 * Converts the filling and venting progress between the device's FillingVentingVdd and the app's
 * VentingProgress, copying the three flags and two phase fields one by one. Reading copies every
 * field as it is; writing copies the phase fields only when they are set.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.FillingVentingVdd;
import com.example.VentingProgress;
import org.mapstruct.Mapper;

/**
 * The heat pump's filling and venting run: FillingVentingVdd and VentingProgress.
 */
@Mapper
public interface FillingVentingMapper {

    default VentingProgress transform(FillingVentingVdd vdd) {
        VentingProgress progress = new VentingProgress();
        progress.setFillingActive(vdd.getFillingActive());
        progress.setVentingActive(vdd.getVentingActive());
        progress.setPending(vdd.getPending());
        progress.setCurrentPhase(vdd.getCurrentPhase());
        progress.setSubPhase(vdd.getSubPhase());
        return progress;
    }

    default FillingVentingVdd transform(VentingProgress progress) {
        FillingVentingVdd vdd = new FillingVentingVdd();
        vdd.setFillingActive(progress.getFillingActive());
        vdd.setVentingActive(progress.getVentingActive());
        vdd.setPending(progress.getPending());
        // A null phase or sub-phase is skipped, so the new vdd keeps whatever value its
        // constructor gave that field.
        if (progress.getCurrentPhase() != null) {
            vdd.setCurrentPhase(progress.getCurrentPhase());
        }
        if (progress.getSubPhase() != null) {
            vdd.setSubPhase(progress.getSubPhase());
        }
        return vdd;
    }
}
