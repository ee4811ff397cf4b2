package com.example

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The spare-part flow's session: the wizard state of [SharedPreferencesSessionStore] in its own
 * preferences, plus the VIN of the replaced part and the control unit it replaces.
 */
class SparePartSessionRepository(
    private val sharedPreferences: SharedPreferences,
    gson: Gson
) : SharedPreferencesSessionStore(sharedPreferences, gson) {

    fun saveSparePartsVin(vin: String): Boolean =
        sharedPreferences.edit().putString(KEY_SPARE_PARTS_VIN, vin).commit()

    /** The control unit this session replaces; [SparePart.NONE] when none is stored. */
    fun getCurrentSession(): SparePart =
        sharedPreferences.getString(KEY_SPARE_PART, null)?.let { SparePart.valueOf(it) } ?: SparePart.NONE

    companion object {
        private const val KEY_SPARE_PARTS_VIN = "spare_parts_vin"
        private const val KEY_SPARE_PART = "spare_part"
    }
}
