/*
 * Converts the diverter valve's open flag to a ToggleState and back: open is ON and closed is OFF.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DiverterValveFuelCellHydraulicTower;
import com.example.DiverterValveFuelCellHydraulicTowerVdd;
import com.example.ToggleState;
import org.mapstruct.Mapper;

/**
 * The fuel cell hydraulic tower's diverter valve: its device value and DiverterValveFuelCellHydraulicTower.
 */
@Mapper
public interface DiverterValveFuelCellHydraulicTowerMapper {

    default DiverterValveFuelCellHydraulicTower transform(DiverterValveFuelCellHydraulicTowerVdd vdd) {
        DiverterValveFuelCellHydraulicTower valve = new DiverterValveFuelCellHydraulicTower();
        valve.setState(vdd.getOpen() ? ToggleState.ON : ToggleState.OFF);
        return valve;
    }

    default DiverterValveFuelCellHydraulicTowerVdd transform(DiverterValveFuelCellHydraulicTower valve) {
        DiverterValveFuelCellHydraulicTowerVdd vdd = new DiverterValveFuelCellHydraulicTowerVdd();
        // Any state other than ON, including null, is written as closed.
        vdd.setOpen(valve.getState() == ToggleState.ON);
        return vdd;
    }
}
