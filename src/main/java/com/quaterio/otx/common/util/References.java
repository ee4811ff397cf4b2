package com.quaterio.otx.common.util;

import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.variable.OtxVariable;
import com.quaterio.otx.common.variable.Reference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility class for handling references to the variables of a Parameter.
 */
public class References {

    /**
     * The map stays null until the first put, so getMap returns null when nothing has been stored.
     */
    private Map<OtxString, Reference> referencesMap;

    /**
     * @return map of Name and reference stored in the {@link References}.
     */
    public Map<OtxString, Reference> getMap() {
        return referencesMap;
    }

    /**
     * Store the name and reference for a Parameter variable.
     * @param name name of Parameter
     * @param reference reference for Parameter
     */
    public void put(OtxString name, Reference reference) {
        if (referencesMap == null) {
            referencesMap = new HashMap<>();
        }
        referencesMap.put(name, reference);
    }

    /**
     * Update the stored References with the values of the matching Parameter variables.
     * @param parameter parameter variable updated
     */
    public void updateReferences(Parameter parameter) {
        // Does nothing when no reference has been stored or no parameter is given.
        if (referencesMap != null && parameter != null) {
            Map<OtxString, OtxVariable> parameterVariables = parameter.getMap();
            if (parameterVariables != null) {
                Iterator<OtxString> iterator = parameterVariables.keySet().iterator();
                OtxString name;
                while (iterator.hasNext()) {
                    name = iterator.next();
                    // Only names present in both maps are updated. Parameter variables with no
                    // stored reference are skipped, and references with no matching variable keep
                    // their value.
                    if (referencesMap.containsKey(name)) {
                        OtxVariable variable = parameterVariables.get(name);
                        OtxValue parameterValue = variable.getValue();
                        Reference reference = referencesMap.get(name);
                        reference.setValue(parameterValue);
                    }
                }
            }
        }
    }
}
