package com.example

import com.zenbetor.vicommunication.structures.PowerGridParamStructInt32
import com.zenbetor.vicommunication.structures.PowerGridParamStructUInt32
import com.zenbetor.vicommunication.util.Struct
import com.zenbetor.vicommunication.util.Struct.Inner
import com.zenbetor.vicommunication.util.Struct.Reserved

/**
 * This one class is declared for all six listed feature ids, so any change to the member list
 * below changes the layout used for every one of them.
 */
@FeatureSupport(
    value = [
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_ONE,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_TWO,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_THREE,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_FOUR,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_FIVE,
        FeatureId.POWER_GRID_CODE_SETTINGS_NORM_SIX
    ]
)
internal class PowerGridCodeSettingsVdd(dataListId: Int) : BaseStruct(dataListId) {
    /**
     * The property holds one PowerGridParam at a time. The entry at position n in this list pairs
     * with the n-th subclass declared in PowerGridParam, so the list must keep exactly as many
     * entries as there are subclasses (99 here). Each entry's struct type must match the property
     * type of the subclass at the same position. Inserting, removing or reordering one entry
     * shifts every later pairing, so the list and the subclasses must always be edited together.
     */
    var param: PowerGridParam by sealedClass<PowerGridParam>(
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32()),
        Reserved(26),
        Reserved(26),
        Inner(PowerGridParamStructInt32()),
        Reserved(26),
        Inner(PowerGridParamStructUInt32()),
        Reserved(26),
        Reserved(26),
        Reserved(26),
        Inner(PowerGridParamStructUInt32()),
        Inner(PowerGridParamStructInt32()),
        Inner(PowerGridParamStructInt32())
    )

    // Subclasses are declared in the same order as the struct members above.
    sealed class PowerGridParam : Struct.SealedClassPropertyContainer {
        // Position 0 pairs with the first list entry, Inner(PowerGridParamStructInt32()). Subclass
        // names count each kind separately, so a name's number is not its position. For example,
        // Int32Param3 sits at position 3, after Int32Param1, Int32Param2 and UInt32Param1.
        class Int32Param1(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param2(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Position 2 is the first UInt32 entry in the list. An unsigned slot must be paired with a
        // subclass whose property is PowerGridParamStructUInt32, never the Int32 struct.
        class UInt32Param1(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param3(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param2(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param4(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param3(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param5(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param4(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param6(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param7(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param5(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param6(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param7(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param8(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param9(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param10(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param11(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param12(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param13(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param14(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param15(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param16(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // Position 23 is the first signed slot after the run of sixteen unsigned slots from
        // position 7 to position 22. The pairing across that run depends on every one of those
        // entries staying in place.
        class Int32Param8(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param17(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param9(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param10(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param11(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param18(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param12(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param13(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param19(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param20(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param14(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param15(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param21(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param16(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param22(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param17(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param23(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param18(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param19(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param20(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param21(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param22(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param23(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param24(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param24(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param25(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param26(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param25(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param27(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param26(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param27(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param28(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param29(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param30(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param28(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param29(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param30(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param31(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param31(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param32(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param32(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param33(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param33(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param34(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param35(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param36(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param37(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param34(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param35(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param38(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param36(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param39(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param37(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param38(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class UInt32Param39(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param40(override val property: PowerGridParamStructInt32): PowerGridParam()
        class UInt32Param40(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param41(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param42(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param43(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param44(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param45(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param46(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param47(override val property: PowerGridParamStructInt32): PowerGridParam()
        class Int32Param48(override val property: PowerGridParamStructInt32): PowerGridParam()
        // Position 88 pairs with the first Reserved(26) entry. Reserved slots carry no struct, so
        // the RefParam subclasses take Unit as their property. They still occupy a position, which
        // keeps every later subclass aligned with its list entry.
        class RefParam1(override val property: Unit): PowerGridParam()
        class RefParam2(override val property: Unit): PowerGridParam()
        // Position 90 sits between two Reserved entries. Dropping either RefParam1/RefParam2 or
        // RefParam3 would make this Int32 subclass pair with the wrong entry.
        class Int32Param49(override val property: PowerGridParamStructInt32): PowerGridParam()
        class RefParam3(override val property: Unit): PowerGridParam()
        class UInt32Param41(override val property: PowerGridParamStructUInt32): PowerGridParam()
        // RefParam4, RefParam5 and RefParam6 match the three Reserved(26) entries in a row at
        // positions 93 to 95. All three must stay so that UInt32Param42 keeps pairing with the
        // UInt32 entry that follows them.
        class RefParam4(override val property: Unit): PowerGridParam()
        class RefParam5(override val property: Unit): PowerGridParam()
        class RefParam6(override val property: Unit): PowerGridParam()
        // Position 96 is the only UInt32 slot after the last Reserved entry. The two Int32
        // subclasses after it close the list at positions 97 and 98.
        class UInt32Param42(override val property: PowerGridParamStructUInt32): PowerGridParam()
        class Int32Param50(override val property: PowerGridParamStructInt32): PowerGridParam()
        // This is the last subclass, at position 98, and it pairs with the final
        // Inner(PowerGridParamStructInt32()). A new member added to the list must be matched by a
        // new subclass declared at the same position.
        class Int32Param51(override val property: PowerGridParamStructInt32): PowerGridParam()
    }
}
