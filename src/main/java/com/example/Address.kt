package com.example

import com.google.gson.annotations.SerializedName as io4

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
    @io4("s")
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
    @io4("hn")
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
    @io4("z")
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
    @io4("ci")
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
    @io4("p")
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
    @io4("co")
    var country = ""

    @io4("ph")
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
