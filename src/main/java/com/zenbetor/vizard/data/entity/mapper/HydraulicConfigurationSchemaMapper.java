/*
 * Rebuilds the five lists of enum sets in a HydraulicMatrixConfiguration as lists of
 * HydraulicSystemConfig2 enum sets on a new ComponentSelection. mapSchema calls the generic sets
 * helper once per category with the target enum class, and the helper converts each value by
 * looking up its constant name in that class.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ComponentSelection;
import com.example.HydraulicMatrixConfiguration;
import com.example.HydraulicSystemConfig2;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import org.mapstruct.Mapper;

/**
 * Turns a HydraulicMatrixConfiguration into a ComponentSelection: each matrix line's sets, value
 * for value by name.
 */
@Mapper
public abstract class HydraulicConfigurationSchemaMapper {

    /**
     * apiModel and each of its five lists must be non-null, or a NullPointerException is thrown. A
     * failure in any category aborts the whole call.
     */
    public ComponentSelection mapSchema(HydraulicMatrixConfiguration apiModel) {
        ComponentSelection selection = new ComponentSelection();
        selection.setHeatingTypeSets(sets(apiModel.getHydraulicTypes(), HydraulicSystemConfig2.HeatEngineType.class));
        selection.setDhwConfigSets(sets(apiModel.getDhwCylinderTypes(), HydraulicSystemConfig2.DhwCylinderType.class));
        selection.setHotStorageSets(sets(apiModel.getHydraulicSeparatorTypes(), HydraulicSystemConfig2.HydraulicSeparatorType.class));
        selection.setHeatingCircuitSets(sets(apiModel.getHeatingCircuitTypes(), HydraulicSystemConfig2.CentralHeatingCircuitType.class));
        selection.setSolarConfigSets(sets(apiModel.getSolarCircuitTypes(), HydraulicSystemConfig2.SolarCircuitType.class));
        return selection;
    }

    /**
     * List order and length are kept, so line i of the input becomes set i of the result.
     */
    private static <E extends Enum<E>> List<Set<E>> sets(List<? extends Set<? extends Enum<?>>> lines, Class<E> type) {
        List<Set<E>> result = new ArrayList<>();
        for (Set<? extends Enum<?>> line : lines) {
            // EnumSet drops duplicates and iterates in the target enum's declaration order. An
            // empty line becomes an empty set.
            Set<E> set = EnumSet.noneOf(type);
            for (Enum<?> value : line) {
                // Enum.valueOf throws IllegalArgumentException when the target type has no
                // constant with that name. A null value fails on name().
                set.add(Enum.valueOf(type, value.name()));
            }
            result.add(set);
        }
        return result;
    }
}
