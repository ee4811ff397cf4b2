/*
 * Static check that two address intervals with inclusive ends share no address, throwing on any
 * overlap.
 */
package com.jalsazo.mcd3d.flashdata.util;

import com.jalsazo.flashutils.FlashFilterException;

public class FilterOverlapValidator {

    private FilterOverlapValidator() {
    }

    public static void validateNoOverlap(long firstStart, long firstEnd, long secondStart, long secondEnd) throws FlashFilterException {
        if (secondStart >= firstStart && secondStart <= firstEnd) {
            throw new FlashFilterException("Overlapping Filters!");
        }
        if (secondEnd <= firstEnd && secondEnd >= firstStart) {
            throw new FlashFilterException("Overlapping Filters!");
        }
        // Catches the second interval enclosing the first, which both endpoint tests miss; [10,20]
        // against [20,30] already fails the first test.
        if (secondStart < firstStart && secondEnd > firstEnd) {
            throw new FlashFilterException("Overlapping Filters!");
        }
    }
}
