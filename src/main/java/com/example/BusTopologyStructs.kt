package com.example

import com.zenbetor.vicommunication.structures.BusIdentificationStruct as BusIdentification

/**
 * One block ([index] 0 to 9) of the bus topology matrix: the bus participants it lists. Block one
 * is [DataPointId.BusTopologyMatrix], two to five and six to ten follow at their own data points.
 */
open class BusTopologyStructs(index: Int = 0) : BaseStruct() {
    private val block = index

    var busIdentifications: List<BusIdentification> by StructList8(7) { BusIdentification() }

    override val address: Int get() = DATA_POINTS[block].value

    companion object {
        private val DATA_POINTS = arrayOf(
            DataPointId.BusTopologyMatrix,
            DataPointId.BusTopologyMatrixTwo,
            DataPointId.BusTopologyMatrixThree,
            DataPointId.BusTopologyMatrixFour,
            DataPointId.BusTopologyMatrixFive,
            DataPointId.BusTopologyMatrixSix,
            DataPointId.BusTopologyMatrixSeven,
            DataPointId.BusTopologyMatrixEight,
            DataPointId.BusTopologyMatrixNine,
            DataPointId.BusTopologyMatrixTen,
        )
    }
}

/** The same matrix blocks as read for the home energy management system (no cap on the blocks). */
class BusTopologyHemsStruct(index: Int = 0) : BusTopologyStructs(index)
