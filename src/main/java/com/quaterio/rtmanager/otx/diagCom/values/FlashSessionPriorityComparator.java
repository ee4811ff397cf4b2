/*
 * Orders flash sessions by their timeout, smallest first, so the channel tries shorter-timeout
 * sessions before longer ones.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;

import java.util.Comparator;

/**
 * The FlashSession comparator
 */
public class FlashSessionPriorityComparator implements Comparator
{

    public final DiagComChannel channel;

    /**
     * Creates a new instance of an FlashSessionPriorityComparator
     */
    public FlashSessionPriorityComparator(DiagComChannel channel)
    {
        this.channel = channel;
    }

    /**
     * Compares two Flash Sessions priorities
     */
    public int comparePriority(DbDiagService o1, DbDiagService o2)
    {
        // A session whose timeout cannot be read counts as 100 and the error is logged; with
        // timeouts of 50 and unreadable, the first sorts before the second.
        long timeoutO1 = 100;
        long timeoutO2 = 100;

        try
        {
            timeoutO1 = o1.getTimeout();
        }
        catch (MCDRMException e)
        {
            DiagComChannel.getLogger().error("Failed to get the priority for " + o1.toString(), e);
        }

        try
        {
            timeoutO2 = o2.getTimeout();
        }
        catch (MCDRMException e)
        {
            DiagComChannel.getLogger().error("Failed to get the priority for " + o2.toString(), e);
        }

        return Long.compare(timeoutO1, timeoutO2);
    }

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object o1, Object o2)
    {
        // As a raw comparator it casts both arguments, so elements must be DbDiagService.
        return comparePriority((DbDiagService) o1, (DbDiagService) o2);
    }
}
