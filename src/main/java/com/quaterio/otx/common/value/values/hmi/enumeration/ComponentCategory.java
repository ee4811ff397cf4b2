/*
 * Plain enumeration of fourteen HMI component kinds, without codes or OTX conversions.
 */
package com.quaterio.otx.common.value.values.hmi.enumeration;

/**
 * Component Category
 */
public enum ComponentCategory {

	NO_CATEGORY, TITLE, MESSAGE, PIECHART, GRAPH, METERCHART, WARNING, BUTTON, PROGRESS, INDICATOR, CHECKBOX, INPUT, CHOICE, TABLE;

}
