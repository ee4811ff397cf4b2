/*
 * Copies the single active flag between the actor/sensor test value and the heating defaults in
 * hand-written default methods. MapStruct therefore has nothing to generate for them.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActorSensorTestVdd;
import com.example.HeatingDefaults;
import org.mapstruct.Mapper;

/**
 * The actor and sensor test switch: ActorSensorTestVdd and HeatingDefaults.
 */
@Mapper
public interface ActorSensorTestMapper {

    /**
     * A null vdd throws NullPointerException at getActive. Every other field of the new object
     * keeps its default.
     */
    default HeatingDefaults transform(ActorSensorTestVdd vdd) {
        HeatingDefaults defaults = new HeatingDefaults();
        defaults.setActive(vdd.getActive());
        return defaults;
    }

    default ActorSensorTestVdd transform(HeatingDefaults defaults) {
        ActorSensorTestVdd vdd = new ActorSensorTestVdd();
        vdd.setActive(defaults.getActive());
        return vdd;
    }
}
