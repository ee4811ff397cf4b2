/*
 * Lists iframe sandbox tokens as enum constants, each exposing its hyphenated HTML attribute
 * keyword through the StringValue property.
 */
package com.example

enum class SandboxPermission(private val realValue: String) : StringValue {
    allowSameOrigin("allow-same-origin"),
    allowFormS("allow-forms"),
    allowScripts("allow-scripts");

    override val value: String
        get() = realValue
}
