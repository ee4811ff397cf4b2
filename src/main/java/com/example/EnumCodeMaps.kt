/*
 * Builds one lookup table per enum, keyed by each constant's realValue string, so raw strings can
 * be resolved with a map get. An unknown key returns null instead of throwing. All tables are
 * filled once, when these top-level properties are first initialized.
 */
package com.example

/**
 * associateBy keeps the last constant for a repeated key, so if two constants share a realValue,
 * the earlier one cannot be found through the map.
 */
val channelTypeByKey: Map<String, ChannelType> =
    ChannelType.values().associateBy { it.realValue }

val htmlBooleanByKey: Map<String, HtmlBoolean> =
    HtmlBoolean.values().associateBy { it.realValue }

val serverTargetByKey: Map<String, ServerTarget> =
    ServerTarget.values().associateBy { it.realValue }

/**
 * Private, so it is visible only within this file, unlike the other tables.
 */
private val modeTypeByKey: Map<String, ModeType> =
    ModeType.values().associateBy { it.realValue }

val statusTypeByKey: Map<String, StatusType> =
    StatusType.values().associateBy { it.realValue }

val levelTypeByKey: Map<String, LevelType> =
    LevelType.values().associateBy { it.realValue }

val optionTypeByKey: Map<String, OptionType> =
    OptionType.values().associateBy { it.realValue }

val controlTypeByKey: Map<String, ControlType> =
    ControlType.values().associateBy { it.realValue }

val contentType2ByKey: Map<String, ContentType2> =
    ContentType2.values().associateBy { it.realValue }

val httpMethod2ByKey: Map<String, HttpMethod2> =
    HttpMethod2.values().associateBy { it.realValue }

val sandboxPermissionByKey: Map<String, SandboxPermission> =
    SandboxPermission.values().associateBy { it.realValue }

val scheduleTypeByKey: Map<String, ScheduleType> =
    ScheduleType.values().associateBy { it.realValue }

val contentTypeByKey: Map<String, ContentType> =
    ContentType.values().associateBy { it.realValue }

val httpMethodByKey: Map<String, HttpMethod> =
    HttpMethod.values().associateBy { it.realValue }

val signatureAlgorithmByKey: Map<String, SignatureAlgorithm> =
    SignatureAlgorithm.values().associateBy { it.realValue }

val unitTypeByKey: Map<String, UnitType> =
    UnitType.values().associateBy { it.realValue }

val profileTypeByKey: Map<String, ProfileType> =
    ProfileType.values().associateBy { it.realValue }
