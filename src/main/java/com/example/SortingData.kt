package com.example

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable pair of sort criteria and order with value equality. writeToParcel stores both enum
 * names as strings, and the creator rebuilds them with valueOf, so renaming a constant breaks
 * reading data written earlier.
 */
class SortingData(val criteria: Criteria, val order: Order): Parcelable {

    enum class Criteria {
        NONE, DUE_DATE, FILE_DATE, ADDRESS
    }
    enum class Order {NONE, ASCENDING, DESCDENDING
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(criteria.name)
        out.writeString(order.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortingData) return false

        if (criteria != other.criteria) return false
        if (order != other.order) return false

        return true
    }

    /**
     * Mixes exactly the two fields that equals compares, with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = criteria.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }

    override fun toString(): String {
        return "SortingData(criteria=$criteria, order=$order)"
    }

    class SortingDataCreator : Parcelable.Creator<SortingData> {
        override fun createFromParcel(parcel: Parcel): SortingData {
            // Reads must follow the write order, criteria first; a null string or an unknown name
            // throws.
            return SortingData(
                Criteria.valueOf(parcel.readString()!!),
                Order.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SortingData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SortingData> = SortingDataCreator()
    }
}
