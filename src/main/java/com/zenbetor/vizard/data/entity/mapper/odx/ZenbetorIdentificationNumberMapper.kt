package com.zenbetor.vizard.data.entity.mapper.odx

import com.example.IdentificationNumber

/**
 * maps the identification number to a string
 */
object ZenbetorIdentificationNumberMapper {
    /**
     * Formats the identification number (i.e. serial number)
     * @param structure the identification number composition
     * @return the identification number as string
     */
    fun formatIdentificationNumber(structure: IdentificationNumber): String {
        // Blocks are joined with no separator, so the result matches
        // DeviceMapper.formatIdentificationNumber; keep both in step.
        return "" + structure.firstBlock + structure.secondBlock + structure.thirdBlock + structure.fourthBlock + structure.fifthBlock + structure.sixthBlock
    }
}
