/*
 * Holds one set of energy management figures for a timestamp: energy flows, KPIs, storage state of
 * charge and carbon figures. The data set class uses it both for the summary and for each
 * time-series point. Jackson fills it through the annotated constructor by flat key names, and
 * every figure is a boxed Float, so an absent key leaves null rather than zero.
 */
package com.zenbetor.platform.api.everest.protocol.hems;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.time.Instant;

import lombok.Value;

@Value
public class EverestHemsAnalysisData {
    /**
     * Point in time the figures belong to; reading it into Instant needs Jackson's Java time
     * module registered on the mapper.
     */
    public final Instant timestamp;
    /**
     * KPI values taken as sent in "ems.kpi.autarky" and "ems.kpi.self-consumption", with no
     * scaling here.
     */
    public final Float kpiAutarky;
    public final Float kpiSelfConsumption;
    public final Float energyProductionToConsumption;
    public final Float energyStorageToConsumption;
    public final Float energyGridConsumption;
    public final Float energyGridFeedIn;
    public final Float energyProductionTotal;
    public final Float energyConsumptionTotal;
    /**
     * The only figure read from an "ess." key instead of an "ems." one; the slash in
     * "ess.stateOfCharge/value" is part of the literal key name.
     */
    public final Float stateOfCharge;
    public final Float energyGridToConsumption;
    public final Float energyConsumptionHeatPump;
    public final Float energyConsumptionHousehold;
    public final Float energyProductionToGrid;
    public final Float energyProductionToStorage;
    public final Float carbonSavings;
    public final Float carbonTrees;
    public final Float carbonEmissions;
    public final Float carbonCarDistance;

    /**
     * Keys such as "ems.energy.grid.feed-in" are matched as whole literal names, dots and dashes
     * included, not as paths into nested objects, and none is required. Parameter order differs
     * from field order, which JSON binding ignores, but Java code calling this constructor
     * directly must pass values in parameter order, where heat-pump consumption comes second and
     * the KPIs come after the energy flows.
     */
    @JsonCreator
    public EverestHemsAnalysisData(
        @JsonProperty("timestamp") Instant timestamp,
        @JsonProperty("ems.energy.consumption.heat-pump") Float energyConsumptionHeatPump,
        @JsonProperty("ems.energy.consumption.household") Float energyConsumptionHousehold,
        @JsonProperty("ems.energy.consumption.total") Float energyConsumptionTotal,
        @JsonProperty("ems.energy.grid.consumption") Float energyGridConsumption,
        @JsonProperty("ems.energy.grid.feed-in") Float energyGridFeedIn,
        @JsonProperty("ems.energy.grid.to.consumption") Float energyGridToConsumption,
        @JsonProperty("ems.energy.production.to.consumption") Float energyProductionToConsumption,
        @JsonProperty("ems.energy.production.to.grid") Float energyProductionToGrid,
        @JsonProperty("ems.energy.production.to.storage") Float energyProductionToStorage,
        @JsonProperty("ems.energy.production.total") Float energyProductionTotal,
        @JsonProperty("ems.energy.storage.to.consumption") Float energyStorageToConsumption,
        @JsonProperty("ems.kpi.autarky") Float kpiAutarky,
        @JsonProperty("ems.kpi.self-consumption") Float kpiSelfConsumption,
        @JsonProperty("ess.stateOfCharge/value") Float stateOfCharge,
        @JsonProperty("ems.carbon.savings") Float carbonSavings,
        @JsonProperty("ems.carbon.trees") Float carbonTrees,
        @JsonProperty("ems.carbon.emissions") Float carbonEmissions,
        @JsonProperty("ems.carbon.car.distance") Float carbonCarDistance) {
        // Each parameter is stored in the field of the same name, so the differing orders never
        // cross values.
        this.timestamp = timestamp;
        this.energyConsumptionHeatPump = energyConsumptionHeatPump;
        this.energyConsumptionHousehold = energyConsumptionHousehold;
        this.energyConsumptionTotal = energyConsumptionTotal;
        this.energyGridConsumption = energyGridConsumption;
        this.energyGridFeedIn = energyGridFeedIn;
        this.energyGridToConsumption = energyGridToConsumption;
        this.kpiAutarky = kpiAutarky;
        this.kpiSelfConsumption = kpiSelfConsumption;
        this.energyProductionToConsumption = energyProductionToConsumption;
        this.energyProductionToGrid = energyProductionToGrid;
        this.energyProductionToStorage = energyProductionToStorage;
        this.energyProductionTotal = energyProductionTotal;
        this.energyStorageToConsumption = energyStorageToConsumption;
        this.stateOfCharge = stateOfCharge;
        this.carbonSavings = carbonSavings;
        this.carbonTrees = carbonTrees;
        this.carbonEmissions = carbonEmissions;
        this.carbonCarDistance = carbonCarDistance;
    }
}
