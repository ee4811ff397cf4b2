package com.jalsazo.interfaces.flashfilehandler;

import com.jalsazo.flashutils.FlashDataSegmentInfo;
import com.jalsazo.flashutils.FlashDataException;

import java.util.List;

/**
 * Adds listing of the file's data segments to FlashDataHandler. Open, transfer and close still
 * come from the parent interface.
 */
public interface FlashSectionHandler extends FlashDataHandler {
    
    /**
     * Used to retrieve all Data Segments specified in the Flash Data File
     * 
     * @return a List of all Data Sections the Flash File contains
     * @throws FlashDataException Thrown if there are issues reading the Flash file
     */
    public List<FlashDataSegmentInfo> getSections() throws FlashDataException;        
}
