package com.zenbetor.platform.api.everest.protocol.hems;

import com.example.JsonConstructor;
import com.example.JsonField;
import com.example.TimestampValue;

import lombok.Value;

@Value
public class EverestHemsAnalysisData {
    /**
     * Every field is a boxed Float or object and no key is required, so a missing key leaves that
     * field null. Check for null before unboxing.
     */
    public final TimestampValue timestamp;
    public final Float kpiAutarky;
    public final Float kpiSelfConsumption;
    public final Float energyProductionToConsumption;
    public final Float energyStorageToConsumption;
    /**
     * This key is "ems.energy.grid.consumption", not "ems.energy.grid.to.consumption", which feeds
     * energyGridToConsumption. The two names differ by one segment.
     */
    public final Float energyGridConsumption;
    public final Float energyGridFeedIn;
    public final Float energyProductionTotal;
    public final Float energyConsumptionTotal;
    /**
     * This is read from "ess.stateOfCharge/value". It is the only key outside the "ems" prefix and
     * the only one containing a slash.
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
     * The parameter order differs from the field order. A positional call must follow the
     * parameters: the second argument is energyConsumptionHeatPump, not kpiAutarky. Assignments
     * below go by name, so reordering them is harmless.
     */
    @JsonConstructor
    public EverestHemsAnalysisData(
        @JsonField("timestamp") TimestampValue timestamp,
        @JsonField("ems.energy.consumption.heat-pump") Float energyConsumptionHeatPump,
        @JsonField("ems.energy.consumption.household") Float energyConsumptionHousehold,
        @JsonField("ems.energy.consumption.total") Float energyConsumptionTotal,
        @JsonField("ems.energy.grid.consumption") Float energyGridConsumption,
        @JsonField("ems.energy.grid.feed-in") Float energyGridFeedIn,
        @JsonField("ems.energy.grid.to.consumption") Float energyGridToConsumption,
        @JsonField("ems.energy.production.to.consumption") Float energyProductionToConsumption,
        @JsonField("ems.energy.production.to.grid") Float energyProductionToGrid,
        @JsonField("ems.energy.production.to.storage") Float energyProductionToStorage,
        @JsonField("ems.energy.production.total") Float energyProductionTotal,
        @JsonField("ems.energy.storage.to.consumption") Float energyStorageToConsumption,
        @JsonField("ems.kpi.autarky") Float kpiAutarky,
        @JsonField("ems.kpi.self-consumption") Float kpiSelfConsumption,
        @JsonField("ess.stateOfCharge/value") Float stateOfCharge,
        @JsonField("ems.carbon.savings") Float carbonSavings,
        @JsonField("ems.carbon.trees") Float carbonTrees,
        @JsonField("ems.carbon.emissions") Float carbonEmissions,
        @JsonField("ems.carbon.car.distance") Float carbonCarDistance) {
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
