/*
 * Converts between ServiceNextDate and MaintenanceInterval in both directions. toEntity and
 * toStruct copy day, month and year, and hand the interval to toEntityInterval or
 * toStructInterval. Those two translate the interval constant by constant, using the same six
 * names on both sides. Null at any level gives null rather than an empty object, so a missing
 * interval stays null in the result. An interval constant without a matching case makes the whole
 * conversion throw IllegalArgumentException.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.MaintenanceInterval;
import com.example.ServiceInterval;
import com.example.ServiceNextDate;

public class ServiceNextDateMapperImpl implements ServiceNextDateMapper {

    @Override
    public MaintenanceInterval toEntity(ServiceNextDate serviceNextDate) {
        if (serviceNextDate == null) {
            return null;
        }

        // Created with four zero arguments; the setters below then assign the interval, day, month
        // and year read from the struct.
        MaintenanceInterval maintenanceInterval = new MaintenanceInterval(0, 0, 0, 0);

        // A null interval on the struct passes through toEntityInterval as null and is stored as
        // null.
        maintenanceInterval.setInterval(toEntityInterval(serviceNextDate.getInterval()));
        maintenanceInterval.setDay(serviceNextDate.getDay());
        maintenanceInterval.setMonth(serviceNextDate.getMonth());
        maintenanceInterval.setYear(serviceNextDate.getYear());

        return maintenanceInterval;
    }

    @Override
    public ServiceNextDate toStruct(MaintenanceInterval maintenanceInterval) {
        if (maintenanceInterval == null) {
            return null;
        }

        ServiceNextDate serviceNextDate = new ServiceNextDate();

        // Each date part is narrowed to short, so values must fit that range; an int of 70000
        // would wrap to 4464.
        serviceNextDate.setDay((short) maintenanceInterval.getDay());
        serviceNextDate.setMonth((short) maintenanceInterval.getMonth());
        serviceNextDate.setYear((short) maintenanceInterval.getYear());
        serviceNextDate.setInterval(toStructInterval(maintenanceInterval.getInterval()));

        return serviceNextDate;
    }

    /**
     * Maps each entity interval to the struct constant of the same name, e.g. SIX_MONTHS to
     * ServiceInterval.SIX_MONTHS. A constant added to MaintenanceInterval.Interval without a case
     * here reaches the default and throws.
     */
    public ServiceInterval toStructInterval(MaintenanceInterval.Interval serviceIntervalType) {
        if (serviceIntervalType == null) {
            return null;
        }

        ServiceInterval serviceInterval;

        switch (serviceIntervalType) {
            case NO_INTERVAL:
                serviceInterval = ServiceInterval.NO_INTERVAL;
                break;
            case THREE_MONTHS:
                serviceInterval = ServiceInterval.THREE_MONTHS;
                break;
            case SIX_MONTHS:
                serviceInterval = ServiceInterval.SIX_MONTHS;
                break;
            case TWELVE_MONTHS:
                serviceInterval = ServiceInterval.TWELVE_MONTHS;
                break;
            case EIGHTEEN_MONTHS:
                serviceInterval = ServiceInterval.EIGHTEEN_MONTHS;
                break;
            case TWENTY_FOUR_MONTHS:
                serviceInterval = ServiceInterval.TWENTY_FOUR_MONTHS;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + serviceIntervalType);
        }

        return serviceInterval;
    }

    /**
     * Inverse of toStructInterval. The two switches list the same six names, so a round trip
     * returns the starting constant.
     */
    public MaintenanceInterval.Interval toEntityInterval(ServiceInterval serviceInterval) {
        if (serviceInterval == null) {
            return null;
        }

        MaintenanceInterval.Interval serviceIntervalType;

        switch (serviceInterval) {
            case NO_INTERVAL:
                serviceIntervalType = MaintenanceInterval.Interval.NO_INTERVAL;
                break;
            case THREE_MONTHS:
                serviceIntervalType = MaintenanceInterval.Interval.THREE_MONTHS;
                break;
            case SIX_MONTHS:
                serviceIntervalType = MaintenanceInterval.Interval.SIX_MONTHS;
                break;
            case TWELVE_MONTHS:
                serviceIntervalType = MaintenanceInterval.Interval.TWELVE_MONTHS;
                break;
            case EIGHTEEN_MONTHS:
                serviceIntervalType = MaintenanceInterval.Interval.EIGHTEEN_MONTHS;
                break;
            case TWENTY_FOUR_MONTHS:
                serviceIntervalType = MaintenanceInterval.Interval.TWENTY_FOUR_MONTHS;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + serviceInterval);
        }

        return serviceIntervalType;
    }
}
