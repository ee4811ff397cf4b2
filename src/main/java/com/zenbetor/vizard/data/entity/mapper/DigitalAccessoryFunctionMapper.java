/*
 * Converts a digital accessory module's function between its device value and
 * DigitalAccessoryFunction. The module index is kept, and the function is matched by constant
 * name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DigitalAccessoryFunction;
import com.example.Emea1Input;
import com.example.GenericDigitalAccessoryXModulFunctionVdd;
import org.mapstruct.Mapper;

/**
 * A digital accessory module's function: its device value and DigitalAccessoryFunction (functions of the same name, letter case aside).
 */
@Mapper
public interface DigitalAccessoryFunctionMapper {

    default DigitalAccessoryFunction transform(GenericDigitalAccessoryXModulFunctionVdd vdd) {
        for (Emea1Input input : Emea1Input.values()) {
            // Names are compared ignoring case, so FOO and Foo match, and the first match ends the
            // search.
            if (input.name().equalsIgnoreCase(vdd.getFunction().name())) {
                return new DigitalAccessoryFunction(vdd.getIndex(), input);
            }
        }
        // If no Emea1Input has that name, the result is a function with a null type rather than an
        // error.
        return new DigitalAccessoryFunction(vdd.getIndex(), null);
    }

    default GenericDigitalAccessoryXModulFunctionVdd transform(DigitalAccessoryFunction function) {
        GenericDigitalAccessoryXModulFunctionVdd vdd = new GenericDigitalAccessoryXModulFunctionVdd(function.getIndex());
        for (GenericDigitalAccessoryXModulFunctionVdd.GenerDigitAccesFunct value : GenericDigitalAccessoryXModulFunctionVdd.GenerDigitAccesFunct.values()) {
            // A null type leaves the device value's function unset. The loop does not stop at a
            // match, so if two constants differ only in case, the last one wins.
            if (function.getType() != null && value.name().equalsIgnoreCase(function.getType().name())) {
                vdd.setFunction(value);
            }
        }
        return vdd;
    }
}
