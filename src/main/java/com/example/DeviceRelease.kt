/*
 * Describes, as a closed tree of sealed classes, which capabilities each kind of device release
 * has. Every leaf data class takes the same four constructor values (node, deviceObjectProperty,
 * softwareVersion, displayType) and supplies a fixed features set. Its deviceType comes from the
 * intermediate sealed class it extends, so where a leaf sits in the tree decides the type it
 * reports, not any value passed in. Callers query capabilities through hasFeature, which is only a
 * membership test on features. NoRelease is one shared object with constant values, an empty
 * feature set and a single mutable displayType seen by every reference to it.
 */
package com.example

import java.io.Serializable

/**
 * Because the class is sealed, every subclass is declared in this file, so a when over a
 * DeviceRelease value can be exhaustive, and a new subclass must be handled wherever such a when
 * exists. It implements java.io.Serializable, so every non-transient field of a subclass must
 * itself be serializable for writing an instance to succeed. That includes the constructor values
 * and any features set stored in a field.
 */
sealed class DeviceRelease : Serializable {
    /**
     * For every leaf data class this is whatever integer the constructor received, with no range
     * check; NoRelease always reports 1. It takes part in data class equality and hashing.
     */
    internal abstract val node: Int
    /**
     * Typed DeviceType, unlike deviceType below, which is DeviceType2. Leaves take this one from
     * the caller while deviceType is fixed by the class, so the two can disagree and nothing here
     * checks them against each other.
     */
    internal abstract val deviceObjectProperty: DeviceType
    /**
     * Nullable; NoRelease reports null. Leaves store the string as given and never parse it, so
     * the feature set depends on which leaf class was built, not on this value.
     */
    internal abstract val softwareVersion: String?
    internal abstract var displayType: InputMode?

    internal abstract val deviceType: DeviceType2?
    internal abstract val features: Set<DeviceFeature2>

    /**
     * Returns true only when feature is in this release's own set, with no fallback to a group or
     * default. For example, VitovalorStandaloneRelease.ReleaseUnknown answers true for
     * CENTRAL_HEATING_LOAD_PERCENT and false for anything else. NoRelease,
     * Viair330Release.Release, Vitodens300Release.ReleaseUnknown and
     * VitochargeRelease.ReleaseUnknown answer false for every input.
     */
    internal fun hasFeature(feature: DeviceFeature2): Boolean {
        // For leaves whose features is a getter, each call here first allocates a whole new set
        // just to test one value.
        return features.contains(feature)
    }

    /**
     * Singleton with fixed values: node 1, softwareVersion null, NOTHING for both type properties
     * and no features, so hasFeature returns false for any input. Being an object, its state
     * exists once and every reference sees the same instance.
     */
    object NoRelease : DeviceRelease() {
        /**
         * Reported by node. NoRelease takes no constructor input, so every read yields this value.
         */
        private val DEFAULT_NODE: Int = 1
        /**
         * Typed String? so that the softwareVersion override can return it directly; it is always
         * null.
         */
        private val DEFAULT_SOFTWARE_VERSION: String? = null
        /**
         * Empty, which is why hasFeature on NoRelease can never return true.
         */
        private val EMPTY_FEATURES = setOf<DeviceFeature2>()
        /**
         * Returned instead of null, so a null check on deviceType does not single out NoRelease;
         * compare against DeviceType2.NOTHING or against the object itself.
         */
        private val DEVICE_TYPE: DeviceType2 = DeviceType2.NOTHING
        /**
         * Paired with DEVICE_TYPE so that both type properties of NoRelease report NOTHING.
         */
        private val DEVICE_OBJECT_PROPERTY: DeviceType = DeviceType.NOTHING

        /**
         * Backing storage for displayType; starts as null. Because NoRelease is one object, a
         * value set through any reference is read back through all others until it is set again.
         */
        private var currentDisplayType: InputMode? = null

        /**
         * Getter returning the private constant, so NoRelease needs no constructor and its node is
         * not settable.
         */
        override val node: Int
            get() = DEFAULT_NODE
        override val deviceObjectProperty: DeviceType
            get() = DEVICE_OBJECT_PROPERTY
        override val softwareVersion: String?
            get() = DEFAULT_SOFTWARE_VERSION
        /**
         * Overrides the base var with explicit accessors over currentDisplayType. The setter
         * accepts any value, including null, which puts the object back in its initial state.
         */
        override var displayType: InputMode?
            get() = currentDisplayType
            set(value) {
                // Plain assignment with no check, so the last value written is what every later
                // reader of NoRelease.displayType gets.
                currentDisplayType = value
            }
        /**
         * Non-null constant despite the nullable declared type, matching the other branches that
         * also return a fixed value.
         */
        override val deviceType: DeviceType2?
            get() = DEVICE_TYPE
        /**
         * Returns the same empty set instance on each read, so nothing is allocated per call.
         */
        override val features: Set<DeviceFeature2>
            get() = EMPTY_FEATURES
    }

    /**
     * Groups two sibling branches. It does not override deviceType itself, so each branch below
     * supplies its own constant, and a when can match this family to handle both branches at once.
     */
    internal sealed class Vitodens050FamilyRelease : DeviceRelease() {
        /**
         * Branch with one leaf. Its deviceType override at the end of the class fixes VITODENS_050
         * for that leaf.
         */
        internal sealed class Vitodens050Release : Vitodens050FamilyRelease() {
            /**
             * Data class whose generated equals, hashCode, toString and copy use only the four
             * constructor values. features and deviceType are outside them, and equals also
             * requires the same class, so an instance of another leaf with identical values is
             * never equal to this one.
             */
            internal data class Release(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens050Release() {
                // Built anew on every access
                override val features: Set<DeviceFeature2>
                    get() = setOf(
                        DeviceFeature2.GAS_TYPE,
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.BASIC_LANGUAGES_EU,
                        DeviceFeature2.REGULATION_MODE,
                        DeviceFeature2.CONTRACTOR_DETAILS,
                        DeviceFeature2.CONTRACTOR_DETAILS_0420,
                        DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR,
                        DeviceFeature2.EXHAUST_PIPE_LENGTH,
                        DeviceFeature2.DHW_META_DATA,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                        DeviceFeature2.SUPPORTED_FEATURES
                    )
            }

            /**
             * Fixed here for every leaf of this branch, so Vitodens050Release.Release reports
             * VITODENS_050 whatever node or deviceObjectProperty it was built with.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITODENS_050
        }
        /**
         * Sibling branch in the same family. Its single leaf has the fourteen features of
         * Vitodens050Release.Release plus KITCHEN_HOOD and EXTENDED_EMEA1, sixteen in all.
         */
        internal sealed class Vitodens100Release : Vitodens050FamilyRelease() {
            /**
             * Same four constructor values and the same equality rules as the Vitodens050Release
             * leaf; only the class, the feature list and the deviceType differ.
             */
            internal data class Release(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens100Release() {
                /**
                 * A getter with no backing field, so the set is not written when an instance is
                 * serialized and is rebuilt from this list after reading. setOf keeps the listed
                 * order when iterating, while contains ignores order.
                 */
                override val features: Set<DeviceFeature2>
                    get() = setOf(
                        DeviceFeature2.GAS_TYPE,
                        DeviceFeature2.KITCHEN_HOOD,
                        DeviceFeature2.BASIC_LANGUAGES_EU,
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.EXTENDED_EMEA1,
                        DeviceFeature2.REGULATION_MODE,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.CONTRACTOR_DETAILS,
                        DeviceFeature2.CONTRACTOR_DETAILS_0420,
                        DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                        DeviceFeature2.EXHAUST_PIPE_LENGTH,
                        DeviceFeature2.DHW_META_DATA,
                        DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                        DeviceFeature2.SUPPORTED_FEATURES
                    )
            }

            /**
             * Fixed for the only leaf of this branch, so it always reports VITODENS_100.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITODENS_100
        }
    }


    /**
     * Largest group; its branches differ by their deviceType constant and the feature sets of
     * their leaves. Every leaf in this group stores features in a field initialised at
     * construction, so repeated hasFeature calls reuse one set per instance, and that set is part
     * of the serialized state.
     */
    internal sealed class BoilerRelease : DeviceRelease() {

        /**
         * Eight leaves whose names end in a four-digit suffix or Unknown. Nothing here maps
         * softwareVersion to one of them, so whatever constructs the release chooses the class and
         * with it the feature set.
         */
        internal sealed class VitovalorStandaloneRelease : BoilerRelease() {
            /**
             * Leaf with the smallest set in this branch, so hasFeature is true only for
             * CENTRAL_HEATING_LOAD_PERCENT.
             */
            data class ReleaseUnknown(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * Initialised in the class body rather than passed in, so copy() runs this
                 * initializer again and builds a new set with the same contents instead of sharing
                 * the old one.
                 */
                override val features: Set<DeviceFeature2> = setOf(DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT)
            }

            /**
             * Same two features as Release1018 below. The two classes differ only in type, so
             * equals between them is false even with identical constructor values.
             */
            data class Release0818(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * BASIC_LANGUAGES_EU is the only addition over ReleaseUnknown.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Kept as a separate class from Release0818 although its set is identical, so code can
             * tell them apart by type alone.
             */
            data class Release1018(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * Identical contents to Release0818, so hasFeature gives the same answers for
                 * both.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Eight features: the two of Release0818 plus HYDRAULIC_SCHEMA, the FR and NL
             * languages, OPERATING_HOURS_TILL_SERVICE, DAYLIGHT_SAVING_TIME and
             * INCREASED_RETURN_TEMPERATURE.
             */
            data class Release0419(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * Only this branch's leaves list INCREASED_RETURN_TEMPERATURE, so hasFeature for
                 * it is false for every other branch.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.INCREASED_RETURN_TEMPERATURE,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Release0419's eight plus M_BUS_COUNTER and CONTRACTOR_DETAILS, ten in all.
             */
            data class Release0819(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * Keeps every value of Release0419, so a capability true there stays true here.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.INCREASED_RETURN_TEMPERATURE,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Release0819's ten plus ADDITIONAL_COUNTRIES_BE_CH, CONTRACTOR_DETAILS_0420 and
             * HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS, thirteen in all.
             */
            data class Release0420(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * The listed order affects only iteration; hasFeature does not depend on it.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.INCREASED_RETURN_TEMPERATURE,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Exactly the same thirteen features as Release0420. Kept as its own class, so a when
             * or an is-check can distinguish the two.
             */
            data class Release0620(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * Must be kept in step with Release0420 by hand if the two are meant to stay
                 * identical; nothing links the two lists.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.INCREASED_RETURN_TEMPERATURE,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Release0420's thirteen plus INSTALLATION_ALTITUDE, fourteen in all, the largest set
             * in this branch.
             */
            data class Release0421(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitovalorStandaloneRelease() {
                /**
                 * INSTALLATION_ALTITUDE is the only value here that Release0620 lacks.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.INCREASED_RETURN_TEMPERATURE,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                    DeviceFeature2.INSTALLATION_ALTITUDE
                )
            }

            /**
             * Applies to all eight leaves above, so every one of them reports
             * VITOVALOR_STANDALONE.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITOVALOR_STANDALONE
        }

        /**
         * Eight leaves. From Release0419 on, each set contains all ten features of Release0419,
         * and the later ones add to it.
         */
        internal sealed class Vitodens200Release : BoilerRelease() {
            /**
             * Two features, the same as Release1018 below.
             */
            data class Release0818(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                /**
                 * Same two values as the matching leaf in the standalone branch, but a different
                 * class and deviceType.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Separate class with an identical set to Release0818.
             */
            data class Release1018(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Only CENTRAL_HEATING_LOAD_PERCENT, matching the standalone and Vitovalor
             * ReleaseUnknown leaves but not the Vitodens300 one.
             */
            data class ReleaseUnknown(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                override val features: Set<DeviceFeature2> = setOf(DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT)
            }

            /**
             * Ten features, the same ten as Vitovalor.Release0419 and
             * Vitodens300Release.Release0419.
             */
            data class Release0419(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                /**
                 * GAS_TYPE, KITCHEN_HOOD and HYGIENE_FUNCTION appear here but not in the
                 * standalone branch's Release0419.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Nineteen features: Release0419's ten plus EXTENDED_LANGUAGES, EXTENDED_EMEA1,
             * REGULATION_MODE, EXHAUST_PIPE_TYPE, SUPPORTED_FEATURES, CONTRACTOR_DETAILS,
             * LEGIONELLA_EXTENDED_WEEK_DAY, CONTRACTOR_DETAILS_0420 and
             * HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS.
             */
            data class Release0420(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_LANGUAGES,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.REGULATION_MODE,
                    DeviceFeature2.EXHAUST_PIPE_TYPE,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Release0420's nineteen plus GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR and
             * INSTALLATION_ALTITUDE, twenty-one in all, the largest set in this branch.
             */
            data class Release0421(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_LANGUAGES,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.REGULATION_MODE,
                    DeviceFeature2.EXHAUST_PIPE_TYPE,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                    DeviceFeature2.INSTALLATION_ALTITUDE
                )
            }

            /**
             * Exactly the nineteen features of Release0420, in the same order.
             */
            data class Release0620(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_LANGUAGES,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.REGULATION_MODE,
                    DeviceFeature2.EXHAUST_PIPE_TYPE,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Sixteen features: Release0420's set without LEGIONELLA_EXTENDED_WEEK_DAY,
             * CONTRACTOR_DETAILS_0420 and HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS.
             * hasFeature for those three is therefore false here but true for Release0420.
             */
            data class Release0819(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_LANGUAGES,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.REGULATION_MODE,
                    DeviceFeature2.EXHAUST_PIPE_TYPE,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Applies to every leaf above, so each one reports VITODENS_200.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITODENS_200
        }

        /**
         * Same eight leaf names as the other boiler branches. None of its sets lists
         * SUPPORTED_FEATURES, EXTENDED_LANGUAGES, REGULATION_MODE or EXHAUST_PIPE_TYPE, so
         * hasFeature for those is false for every Vitovalor leaf.
         */
        internal sealed class Vitovalor : BoilerRelease() {
            data class Release0818(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                /**
                 * Two features, identical to Release1018 below.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Separate class with the same set as Release0818.
             */
            data class Release1018(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Holds only CENTRAL_HEATING_LOAD_PERCENT.
             */
            data class ReleaseUnknown(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                override val features: Set<DeviceFeature2> = setOf(DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT)
            }

            /**
             * Ten features, the same ten as Vitodens200Release.Release0419.
             */
            data class Release0419(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Seventeen features: Release0419's ten plus EXTENDED_EMEA1, M_BUS_COUNTER,
             * CONTRACTOR_DETAILS, ADDITIONAL_COUNTRIES_BE_CH, LEGIONELLA_EXTENDED_WEEK_DAY,
             * CONTRACTOR_DETAILS_0420 and HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS.
             */
            data class Release0420(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Release0420's seventeen plus INSTALLATION_ALTITUDE, eighteen in all.
             */
            data class Release0421(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                    DeviceFeature2.INSTALLATION_ALTITUDE
                )
            }

            /**
             * The same seventeen features as Release0420.
             */
            data class Release0620(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.ADDITIONAL_COUNTRIES_BE_CH,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Thirteen features: Release0420's set without ADDITIONAL_COUNTRIES_BE_CH,
             * LEGIONELLA_EXTENDED_WEEK_DAY, CONTRACTOR_DETAILS_0420 and
             * HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS.
             */
            data class Release0819(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitovalor() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.M_BUS_COUNTER,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Applies to all eight leaves of this branch, so each reports VITOVALOR.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITOVALOR
        }

        /**
         * Eight leaves. From Release0420 on, the sets include SUPPORTED_FEATURES but none includes
         * M_BUS_COUNTER or EXTENDED_LANGUAGES.
         */
        internal sealed class Vitodens300Release : BoilerRelease() {
            data class Release0818(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                /**
                 * Two features, identical to Release1018 below.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            data class Release1018(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Unlike the ReleaseUnknown leaves of the standalone, Vitodens200 and Vitovalor
             * branches, this one holds nothing, so hasFeature, even for
             * CENTRAL_HEATING_LOAD_PERCENT, is false.
             */
            data class ReleaseUnknown(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                /**
                 * emptySet() gives a set with no elements, so every membership test on it returns
                 * false.
                 */
                override val features: Set<DeviceFeature2> = emptySet()
            }

            /**
             * The same ten features as the Release0419 leaves of the Vitodens200 and Vitovalor
             * branches.
             */
            data class Release0419(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Sixteen features: Release0419's ten plus EXTENDED_EMEA1, SUPPORTED_FEATURES,
             * CONTRACTOR_DETAILS, LEGIONELLA_EXTENDED_WEEK_DAY, CONTRACTOR_DETAILS_0420 and
             * HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS.
             */
            data class Release0420(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Exactly the sixteen features of Release0420.
             */
            data class Release0620(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Thirteen features: Release0420's set without LEGIONELLA_EXTENDED_WEEK_DAY,
             * CONTRACTOR_DETAILS_0420 and HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS.
             */
            data class Release0819(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT
                )
            }

            /**
             * Release0420's sixteen plus INSTALLATION_ALTITUDE, seventeen in all.
             */
            data class Release0421(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens300Release() {
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.KITCHEN_HOOD,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                    DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.EXTENDED_EMEA1,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                    DeviceFeature2.INSTALLATION_ALTITUDE
                )
            }

            /**
             * Applies to all eight leaves of this branch, so each reports VITODENS_300.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITODENS_300
        }

        /**
         * Branch with a single leaf, ReleaseUnknown. Its deviceType constant is VITOLIGNO_300.
         */
        internal sealed class Vitolig300Release : BoilerRelease() {
            /**
             * The only leaf here, so any instance of this branch has exactly the set below.
             */
            internal data class ReleaseUnknown(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitolig300Release() {
                /**
                 * Five features with no CENTRAL_HEATING_LOAD_PERCENT; the same five as
                 * VitochargeRelease.Release1020.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.BASIC_LANGUAGES_EU,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS
                )
            }

            /**
             * Fixed for the single leaf, so it always reports VITOLIGNO_300.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITOLIGNO_300
        }

        /**
         * Adds one more nesting level: three branches, each with one Release leaf. Their three
         * eighteen-value feature lists are identical, so only deviceType and the class tell them
         * apart.
         */
        internal sealed class VitocrossalRelease : BoilerRelease() {
            /**
             * Matching VitocrossalRelease covers all three sub-branches; matching this class
             * selects only the single variant.
             */
            internal sealed class VitocrossalSingleRelease : VitocrossalRelease() {
                internal data class Release(
                    override val node: Int,
                    override val deviceObjectProperty: DeviceType,
                    override val softwareVersion: String?,
                    override var displayType: InputMode?
                ) : VitocrossalSingleRelease() {
                    /**
                     * Eighteen features. This is the only group besides the North America branches
                     * that lists LANGUAGES_NORTH_AMERICA, and the only one here, together with
                     * Vitodens200NorthAmericaRelease, that lists THERMOSTAT_TERMINAL.
                     */
                    override val features: Set<DeviceFeature2> = setOf(
                        DeviceFeature2.GAS_TYPE,
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                        DeviceFeature2.LANGUAGES_NORTH_AMERICA,
                        DeviceFeature2.CONTRACTOR_DETAILS,
                        DeviceFeature2.CONTRACTOR_DETAILS_0420,
                        DeviceFeature2.HYGIENE_FUNCTION,
                        DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                        DeviceFeature2.THERMOSTAT_TERMINAL,
                        DeviceFeature2.REGULATION_MODE,
                        DeviceFeature2.SUPPORTED_FEATURES,
                        DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                        DeviceFeature2.INSTALLATION_ALTITUDE,
                        DeviceFeature2.EXHAUST_PIPE_TYPE,
                        DeviceFeature2.EXHAUST_PIPE_LENGTH,
                        DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR
                    )
                }

                /**
                 * Narrows the base DeviceType2? to non-null DeviceType2. Code holding this type
                 * gets a non-null value without a check, while code holding a plain DeviceRelease
                 * still sees it as nullable.
                 */
                override val deviceType: DeviceType2
                    get() = DeviceType2.VITOCROSSAL_200_SINGLE
            }

            /**
             * Same shape as the single variant; only its deviceType constant differs.
             */
            internal sealed class VitocrossalDoubleRelease : VitocrossalRelease() {
                internal data class Release(
                    override val node: Int,
                    override val deviceObjectProperty: DeviceType,
                    override val softwareVersion: String?,
                    override var displayType: InputMode?
                ) : VitocrossalDoubleRelease() {
                    /**
                     * The same eighteen values, in the same order, as the single variant's list; a
                     * change meant for all three variants must be made in each list.
                     */
                    override val features: Set<DeviceFeature2> = setOf(
                        DeviceFeature2.GAS_TYPE,
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                        DeviceFeature2.LANGUAGES_NORTH_AMERICA,
                        DeviceFeature2.CONTRACTOR_DETAILS,
                        DeviceFeature2.CONTRACTOR_DETAILS_0420,
                        DeviceFeature2.HYGIENE_FUNCTION,
                        DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                        DeviceFeature2.THERMOSTAT_TERMINAL,
                        DeviceFeature2.REGULATION_MODE,
                        DeviceFeature2.SUPPORTED_FEATURES,
                        DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                        DeviceFeature2.INSTALLATION_ALTITUDE,
                        DeviceFeature2.EXHAUST_PIPE_TYPE,
                        DeviceFeature2.EXHAUST_PIPE_LENGTH,
                        DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR
                    )
                }

                /**
                 * Non-null narrowing as in the single variant, reporting VITOCROSSAL_200_DOUBLE.
                 */
                override val deviceType: DeviceType2
                    get() = DeviceType2.VITOCROSSAL_200_DOUBLE
            }

            /**
             * Third variant with the same feature list and its own deviceType.
             */
            internal sealed class VitocrossalTripleRelease : VitocrossalRelease() {
                internal data class Release(
                    override val node: Int,
                    override val deviceObjectProperty: DeviceType,
                    override val softwareVersion: String?,
                    override var displayType: InputMode?
                ) : VitocrossalTripleRelease() {
                    /**
                     * Identical to the lists of the single and double variants.
                     */
                    override val features: Set<DeviceFeature2> = setOf(
                        DeviceFeature2.GAS_TYPE,
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                        DeviceFeature2.LANGUAGES_NORTH_AMERICA,
                        DeviceFeature2.CONTRACTOR_DETAILS,
                        DeviceFeature2.CONTRACTOR_DETAILS_0420,
                        DeviceFeature2.HYGIENE_FUNCTION,
                        DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                        DeviceFeature2.THERMOSTAT_TERMINAL,
                        DeviceFeature2.REGULATION_MODE,
                        DeviceFeature2.SUPPORTED_FEATURES,
                        DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                        DeviceFeature2.INSTALLATION_ALTITUDE,
                        DeviceFeature2.EXHAUST_PIPE_TYPE,
                        DeviceFeature2.EXHAUST_PIPE_LENGTH,
                        DeviceFeature2.GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR
                    )
                }

                /**
                 * Non-null narrowing, reporting VITOCROSSAL_200_TRIPLE.
                 */
                override val deviceType: DeviceType2
                    get() = DeviceType2.VITOCROSSAL_200_TRIPLE
            }
        }

        /**
         * Branch with one leaf. Its fourteen features equal Vitodens200NorthAmericaRelease's
         * sixteen minus LEGIONELLA_EXTENDED_WEEK_DAY and THERMOSTAT_TERMINAL.
         */
        internal sealed class Vitodens100NorthAmericaRelease : BoilerRelease() {
            data class Release(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens100NorthAmericaRelease() {
                /**
                 * Lists SUPPORTED_FEATURES second, but order affects only iteration.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.LANGUAGES_NORTH_AMERICA,
                    DeviceFeature2.REGULATION_MODE,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                    DeviceFeature2.INSTALLATION_ALTITUDE,
                    DeviceFeature2.EXHAUST_PIPE_TYPE
                )
            }

            /**
             * Narrowed to non-null DeviceType2, like the Vitocrossal branches.
             */
            override val deviceType: DeviceType2
                get() = DeviceType2.VITODENS_100_NORTH_AMERICA
        }

        /**
         * Branch with one leaf. Its sixteen features equal the Vitocrossal list minus
         * EXHAUST_PIPE_LENGTH and GAS_AIR_RATIO_SYSTEM_WITH_MASS_FLOW_SENSOR.
         */
        internal sealed class Vitodens200NorthAmericaRelease : BoilerRelease() {
            data class Release(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitodens200NorthAmericaRelease() {
                /**
                 * The same order as the Vitocrossal lists for the values they share.
                 */
                override val features: Set<DeviceFeature2> = setOf(
                    DeviceFeature2.GAS_TYPE,
                    DeviceFeature2.HYDRAULIC_SCHEMA,
                    DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                    DeviceFeature2.DAYLIGHT_SAVING_TIME,
                    DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                    DeviceFeature2.LANGUAGES_NORTH_AMERICA,
                    DeviceFeature2.CONTRACTOR_DETAILS,
                    DeviceFeature2.CONTRACTOR_DETAILS_0420,
                    DeviceFeature2.HYGIENE_FUNCTION,
                    DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                    DeviceFeature2.THERMOSTAT_TERMINAL,
                    DeviceFeature2.REGULATION_MODE,
                    DeviceFeature2.SUPPORTED_FEATURES,
                    DeviceFeature2.CENTRAL_HEATING_LOAD_PERCENT,
                    DeviceFeature2.INSTALLATION_ALTITUDE,
                    DeviceFeature2.EXHAUST_PIPE_TYPE
                )
            }

            /**
             * Narrowed to non-null DeviceType2, reporting VITODENS_200_NORTH_AMERICA.
             */
            override val deviceType: DeviceType2
                get() = DeviceType2.VITODENS_200_NORTH_AMERICA
        }
    }

    /**
     * Separate top-level group, so a when on the boiler group does not match these releases.
     */
    internal sealed class HeatingMachineReleaseGroup : DeviceRelease() {
        /**
         * Branch with one leaf; deviceType VITOCAL_250.
         */
        internal sealed class Vitocal250Release : HeatingMachineReleaseGroup() {
            data class Release(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Vitocal250Release() {
                /**
                 * A getter, rebuilt on each read and absent from serialized state. Its eighteen
                 * features include DHW_META_DATA and EMS but neither GAS_TYPE nor
                 * CENTRAL_HEATING_LOAD_PERCENT, so hasFeature for those two is false here.
                 */
                override val features: Set<DeviceFeature2>
                    get() = setOf(
                        DeviceFeature2.BASIC_LANGUAGES_EU,
                        DeviceFeature2.KITCHEN_HOOD,
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                        DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.HYGIENE_FUNCTION,
                        DeviceFeature2.EXTENDED_LANGUAGES,
                        DeviceFeature2.EXTENDED_EMEA1,
                        DeviceFeature2.REGULATION_MODE,
                        DeviceFeature2.SUPPORTED_FEATURES,
                        DeviceFeature2.CONTRACTOR_DETAILS,
                        DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY,
                        DeviceFeature2.CONTRACTOR_DETAILS_0420,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                        DeviceFeature2.DHW_META_DATA,
                        DeviceFeature2.EMS
                    )
            }

            /**
             * Fixed for the single leaf of this branch.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITOCAL_250
        }
    }

    /**
     * Separate top-level group holding one branch.
     */
    internal sealed class ChargeReleaseGroup : DeviceRelease() {
        /**
         * Three leaves: ReleaseUnknown, Release0421 and Release1020.
         */
        internal sealed class VitochargeRelease : ChargeReleaseGroup() {
            /**
             * Holds no features, so hasFeature always returns false.
             */
            internal data class ReleaseUnknown(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitochargeRelease() {
                override val features: Set<DeviceFeature2> = emptySet()
            }

            /**
             * Ten features: Release1020's five plus EMS, BELGIUM_ITALIAN_NORM and the FR, NL and
             * IT languages. It is the only leaf listing ADDITIONAL_LANGUAGES_IT or
             * BELGIUM_ITALIAN_NORM.
             */
            internal data class Release0421(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitochargeRelease() {
                /**
                 * A getter, so each read and each hasFeature call builds a new set.
                 */
                override val features: Set<DeviceFeature2>
                    get() = setOf(
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.BASIC_LANGUAGES_EU,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS,
                        DeviceFeature2.EMS,
                        DeviceFeature2.BELGIUM_ITALIAN_NORM,
                        DeviceFeature2.ADDITIONAL_LANGUAGES_FR,
                        DeviceFeature2.ADDITIONAL_LANGUAGES_NL,
                        DeviceFeature2.ADDITIONAL_LANGUAGES_IT
                    )
            }

            /**
             * Five features, the same five as Vitolig300Release.ReleaseUnknown, but under a
             * different group and deviceType.
             */
            internal data class Release1020(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : VitochargeRelease() {
                /**
                 * Also a getter, rebuilt on every read and not part of the serialized state.
                 */
                override val features: Set<DeviceFeature2>
                    get() = setOf(
                        DeviceFeature2.HYDRAULIC_SCHEMA,
                        DeviceFeature2.BASIC_LANGUAGES_EU,
                        DeviceFeature2.OPERATING_HOURS_TILL_SERVICE,
                        DeviceFeature2.DAYLIGHT_SAVING_TIME,
                        DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS
                    )
            }

            /**
             * Applies to all three leaves, so each reports VITOCHARGE.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VITOCHARGE
        }
    }

    /**
     * Separate top-level group with a single branch.
     */
    internal sealed class ViairFamilyRelease : DeviceRelease() {
        /**
         * Branch with one leaf; deviceType VIAIR_F_330.
         */
        internal sealed class Viair330Release : ViairFamilyRelease() {
            /**
             * Carries the four constructor values but no capabilities.
             */
            data class Release(
                override val node: Int,
                override val deviceObjectProperty: DeviceType,
                override val softwareVersion: String?,
                override var displayType: InputMode?
            ) : Viair330Release() {
                /**
                 * Empty, so hasFeature returns false for any feature on this release.
                 */
                override val features: Set<DeviceFeature2> = emptySet()
            }

            /**
             * Fixed for the single leaf, so it always reports VIAIR_F_330.
             */
            override val deviceType: DeviceType2?
                get() = DeviceType2.VIAIR_F_330
        }
    }
}
