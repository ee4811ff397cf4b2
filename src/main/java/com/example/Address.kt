package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All fields start as empty strings; only province accepts null.
 */
class Address : Serializable {

    /**
     * Retrieve the Street Name.
     *
     * @return the Street Name.
     */
    /**
     * Set the Street Name.
     *
     * @param street the Street Name.
     */
    @SerializedName("s")
    var street = ""

    /**
     * Retrieve the House Number.
     *
     * @return the House Number.
     */
    /**
     * Set the House Number.
     *
     * @param houseNumber the House Number.
     */
    @SerializedName("hn")
    var houseNumber = ""

    /**
     * Retrieve the ZIP Code.
     *
     * @return the ZIP Code.
     */
    /**
     * Set the ZIP Code.
     *
     * @param zipCode the ZIP Code.
     */
    @SerializedName("z")
    var zipCode = ""

    /**
     * Retrieve the City.
     *
     * @return the City.
     */
    /**
     * Set the City.
     *
     * @param city the City.
     */
    @SerializedName("ci")
    var city = ""

    /**
     * Retrieve the Province.
     *
     * @return the Province.
     */
    /**
     * Set the Province.
     *
     * @param province the Province.
     */
    @SerializedName("p")
    var province: String? = ""

    /**
     * Retrieve the Country.
     *
     * @return the Country.
     */
    /**
     * Set the Country.
     *
     * @param country the Country.
     */
    @SerializedName("co")
    var country = ""

    @SerializedName("ph")
    var phoneNumber: String? = null

    /**
     * Checks the street, house number, zip code, city and country fields.
     *
     * @return `false` if any of these fields is blank, `true` otherwise.
     */
    val isAddressEmpty: Boolean
        get() {
            // Province is nullable and not part of this check.
            val fields =
                arrayOf<String>(street, houseNumber, zipCode, city, country)

            for (field in fields) {
                // Whitespace-only values count as blank.
                if (field.isBlank()) {
                    return false
                }
            }

            // Reached only when all five fields contain non-whitespace text, so a fully filled
            // address returns true and a new Address, with its empty defaults, returns false.
            return true
        }
}
