/*
 * Builds one HTML report page as a single string from a device report and an optional contractor.
 * formatLabel first writes the top block, which opens the page, the styles, one two-column table
 * with a logo header and the title rows. It then appends each section into the same StringBuilder
 * in a fixed order and finally closes the table and the page. Every row helper returns a table-row
 * fragment made with kotlinx.html's appendHTML and colored from Context resources, so all sections
 * are rows of that one table. Sections keyed by SectionType appear only when the report has items
 * of that type, while the extensions and additional-settings sections can show a not-performed
 * placeholder depending on device type.
 */
package com.example

import android.content.Context
import android.text.format.DateFormat
import com.example.ReportPage.SectionType
import com.zenbetor.vizard.presentation.release.R
import kotlinx.html.*
import kotlinx.html.stream.appendHTML
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The Context is the only state and serves every string, color and 24-hour-setting lookup. The
 * fragment methods can be called in any order, but they only form a complete page when assembled
 * as formatLabel does.
 */
class HtmlReportGenerator(val context: Context) : DateFormatProvider {
    /**
     * The call order here is the order of the sections in the output. The opening markup comes
     * from generateTopContent and the closing tags are appended last, so every generate call in
     * between must add only table rows. A null contractor leaves out the contractor block.
     */
    override fun formatLabel(translatedReport: DeviceReport2, contractor: Contractor?): String = buildString {
        append(generateTopContent(translatedReport))
        generateGeneralInformation(this, translatedReport)
        generateChecklistCell(this, translatedReport)
        generateBasicConfiguration(this, translatedReport)
        generateExtensionsConfiguration(this, translatedReport)
        generateAdditionalSettings(this, translatedReport)
        generateFuelCell(this, translatedReport)
        generateVitochargeItems(this, translatedReport)
        generateInstallationRegistration(this, translatedReport)
        generateSummary(this, translatedReport)
        generateContractor(this, contractor)
        generateSelfTest(this, translatedReport)
        // Closes the table opened in generateTopContent; every row appended above sits inside it.
        append("</table><br>")
        append("</body></html>")
    }

    /**
     * Produces a bold heading row spanning both columns. The text goes through kotlinx.html's
     * unary plus, so it is escaped rather than read as markup.
     */
    fun generateHeader(text: String): String {
        val html = buildString {
            appendHTML().tr {
                td {
                    attributes["colspan"] = "2"
                    attributes["style"] = "padding: 0.4em 1.4em 0.4em 1.4em"
                    p {
                        attributes["style"] = "padding: 0.4em 0 0.4em 0; color: ${
                            context.getColorString(
                                R.color.black09
                            )
                        }"
                        b {
                            +text
                        }
                    }
                }
            }
        }
        return html
    }

    /**
     * Produces a one-cell row spanning both columns. With the defaults it yields an empty row with
     * no background, which generateGeneralInformationHtml uses to pad the bottom of its shaded
     * block.
     */
    fun generateSingleRow(text: String? = "", background: String? = null): String {
        return buildString {
            appendHTML().tr {
                // The style is set on the tr rather than the td, so the color covers the full row
                // width and not just the cell.
                background?.let { attributes["style"] = "background: $it" }
                td {
                    attributes["colspan"] = "2"
                    attributes["style"] = "padding: 0 1.4em 0 1.4em"
                    p {
                        attributes["style"] =
                            "padding: 0 0 0.3em 0; color: ${context.getColorString(R.color.black09)}"
                        +text.toString()
                    }
                }
            }
        }
    }

    /**
     * Produces a label/value row: the title fills the left half in the lighter color and the value
     * fills the right half, right-aligned. The value is written raw, so callers may pass markup
     * such as <br>. Any remaining newline becomes two <br> tags, so "a\nb" is shown as a, a blank
     * line, then b.
     */
    fun generateDoubleRow(
        title: String?,
        value: String,
        background: String? = null
    ): String {
        return buildString {
            appendHTML().tr {
                background?.let { attributes["style"] = "background: $it" }
                td {
                    attributes["width"] = "50%"
                    attributes["align"] = "top"
                    attributes["valign"] = "top"
                    attributes["style"] = "padding: 0 1.4em 0 1.4em"
                    p {
                        attributes["style"] =
                            "padding: 0.2em 0.4em 0.4em 0; margin: 0; color: ${
                                context.getColorString(
                                    R.color.black04
                                )
                            }; font-size: 13px;"
                        +title.toString()
                    }
                }
                td {
                    attributes["width"] = "50%"
                    attributes["align"] = "right"
                    attributes["style"] = "padding: 0 1.4em 0 1.4em"
                    p {
                        attributes["style"] =
                            "padding: 0.2em 0 0.4em 0; margin: 0; font-size: 13px; color: ${
                                context.getColorString(
                                    R.color.black09
                                )
                            }"
                        // unsafe writes the value without escaping. That is what lets the <br>
                        // tags from this replace and from renderReportItem render as line breaks,
                        // and it also means any other markup in the value is rendered as HTML.
                        unsafe {
                            +value.replace("\n", "<br><br>")
                        }
                    }
                }
            }
        }
    }

    /**
     * Produces an empty 4px row spanning both columns, used to put vertical space between
     * sections.
     */
    fun generateSpacer(): String {
        return buildString {
            appendHTML().tr {
                attributes["style"] = "padding: 0 1.4em 0 1.4em"
                td {
                    attributes["height"] = "4px"
                    attributes["colspan"] = "2"
                }
            }
        }
    }

    /**
     * Produces a 10px closing row with an optional background. When separator is true, a 1px row
     * in the black01 color follows it as a divider line. The divider row ignores the background
     * argument.
     */
    fun generateCanvasEnd(background: String? = null, separator: Boolean = false): String {
        val canvasEnd = buildString {
            appendHTML().tr {
                background?.let { attributes["style"] = "background: $it" }
                td {
                    attributes["height"] = "10px"
                    attributes["colspan"] = "2"
                }
            }
        }
        if (separator) {
            val separatorTag = buildString {
                appendHTML().tr {
                    td {
                        attributes["style"] = "background: ${context.getColorString(R.color.black01)}"
                        attributes["height"] = "1px"
                        attributes["colspan"] = "2"
                    }
                }
            }
            return buildString {
                append(canvasEnd)
                append(separatorTag)
            }
        } else {
            return canvasEnd
        }
    }

    /**
     * Produces a padded bold title row spanning both columns. It opens a block but is also used
     * alone, as in appendEmptySection, where it carries the not-performed text.
     */
    fun generateCanvasStart(title: String, background: String? = null): String {
        return buildString {
            appendHTML().tr {
                background?.let { attributes["style"] = "background: $it" }
                td {
                    attributes["colspan"] = "2"
                    attributes["style"] = "padding: 1em 1.4em 1em 1.4em"
                    p {
                        attributes["style"] =
                            "padding: 0.3em 0 0.3em 0; color: ${context.getColorString(R.color.black09)}"
                        b {
                            +title
                        }
                    }
                }
            }
        }
    }

    /**
     * Produces a single cell with the text "label: value", escaped by kotlinx.html. The cell has
     * no colspan, so it fills only the first column of the two-column table.
     */
    fun generateContractorLine(label: String, value: String): String {
        return buildString {
            appendHTML().tr {
                td {
                    attributes["style"] = "padding: 0 0 0 0.2em; margin: 0"
                    +"$label: $value"
                }
            }
        }
    }

    /**
     * The bold contractor label is added only when isAnyFieldFilled is true. Each detail line is
     * then checked separately against its own field, so each line depends only on whether that
     * field is non-empty.
     */
    fun generateContractorHtml(contractor: Contractor): String = buildString {
        if (contractor.isAnyFieldFilled()) {
            val labelPrefix =
                buildString {
                    appendHTML().tr {
                        td {
                            attributes["colspan"] = "2"
                            p {
                                attributes["style"] = "padding: 0.4em 0 0.2em 0; margin: 0"
                                b {
                                    +context.getString(R.string.navigation_contractor_label)
                                }
                            }
                        }
                    }
                }
            append(labelPrefix)
        }
        // The name line depends only on firstName. A lastName alone is never shown, and an empty
        // lastName still leaves a trailing space, so "Ann" with no last name gives "Ann ".
        if (contractor.firstName.isNotEmpty())
            append(
                generateContractorLine(
                    context.getString(R.string.screen_contrator_details_name),
                    contractor.firstName + " " + contractor.lastName
                )
            )

        if (contractor.phone.isNotEmpty())
            append(
                generateContractorLine(
                    context.getString(R.string.screen_contrator_details_telephone),
                    contractor.phone
                )
            )

        if (contractor.mobile.isNotEmpty())
            append(
                generateContractorLine(
                    context.getString(R.string.screen_contrator_details_mobile),
                    contractor.mobile
                )
            )

        if (contractor.email.isNotEmpty())
            append(
                generateContractorLine(
                    context.getString(R.string.screen_contrator_details_email),
                    contractor.email
                )
            )
    }

    /**
     * Wraps the CSS in a style element without escaping. Declaring thead as table-header-group
     * makes browsers that honor it repeat the logo header row on each printed page. The body gets
     * a 7mm margin on every side.
     */
    fun generateStyles() = buildString {
        appendHTML().style {
            unsafe {
                //language=CSS
                +"  thead {\n            display: table-header-group;\n        }\n\n        th {\n            text-align: right;\n        }\n\n        body {\n            margin: 7mm 7mm 7mm 7mm;\n        }\n        }\n        }"
            }
        }
    }

    /**
     * Emits everything before the first section: the html opening tag with the font family, the
     * styles, the table opening, the logo header, the body tag, the title row and the subtitle
     * row. The title is built from the report_title string with the device's name resource, and
     * the subtitle from the report's start date and time.
     */
    fun generateTopContent(report: DeviceReport2) = buildString {
        append("<html style=\"font-family: Arial, Helvetica, sans-serif\"><h2 style=\"margin: 0\"><b>")
        append(generateStyles())
        // This table is left open here; formatLabel closes it after the last section, so all later
        // rows belong to it.
        append("<table border=0 cellspacing=0 cellpadding=0 width=100%>")
        append(
            buildString {
                appendHTML().thead {
                    tr {
                        // The empty first header cell pushes the logo into the second column,
                        // where the th rule in generateStyles aligns it right.
                        th {}
                        th {
                            img {
                                // The relative src is resolved against whatever base URL the
                                // finished HTML is loaded with.
                                src = "background_with_logo.png"
                                attributes["height"] = "39"
                                attributes["width"] = "160"
                            }
                            br {}
                            br {}
                        }
                    }
                }
            }
        )
        append("<body>")
        append(
            buildString {
                appendHTML().tr {
                    td {
                        attributes["colspan"] = "2"
                        h2 {
                            attributes["style"] =
                                "margin: 0; color: ${context.getColorString(R.color.black09)}; padding: 1em 0 0.6em 0"
                            b {
                                +context.getString(R.string.report_title,
                                    context.getString(report.device.getName())
                                )
                            }
                        }
                    }
                }
            }
        )
        append(
            buildString {
                appendHTML().tr {
                    td {
                        attributes["colspan"] = "2"
                        p {
                            attributes["style"] = "margin: 0; color: ${
                                context.getColorString(
                                    R.color.black09
                                )
                            }; font-size: 13px; padding: 0 0 1em 0"
                            +context.getString(
                                R.string.report_subtitle_with_details,
                                getDateFormat().format(report.startDate),
                                getTimeFormat().format(report.startDate)
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Writes nothing at all when the report has no items of the given type. Otherwise it writes an
     * optional heading, one rendered block per item and a closing spacer. getItemsOfType is called
     * once for the check and again for the loop.
     */
    fun appendSection(
        builder: StringBuilder,
        report: DeviceReport2,
        sectionType: SectionType,
        sectionTitleRes: Int = 0
    ) {
        when {
            report.getItemsOfType(sectionType).isNotEmpty() -> {
                // A zero resource id means no section heading. This works because real resource
                // ids are never 0, and the BASIC and Vitocharge sections rely on this default.
                if (sectionTitleRes != 0) {
                    val sectionTitle = context.getString(sectionTitleRes)
                    builder.append(generateHeader(sectionTitle))
                }
                for (item in report.getItemsOfType(sectionType)) {
                    builder.append(renderReportItem(item))
                }
                builder.append(generateSpacer())
            }
        }
    }

    /**
     * Writes a section heading followed by a not-performed title row and a plain 10px end row
     * without a divider. Callers use it in place of items when a section they always show has no
     * data.
     */
    fun appendEmptySection(builder: StringBuilder, sectionTitleRes: Int) {
        val title = context.getString(sectionTitleRes)
        val section = generateHeader(title)
        builder.append(section)
        val notPerformed = context.getString(
            R.string.report_not_performed
        )
        builder.append(generateCanvasStart(notPerformed))
        builder.append(generateCanvasEnd())
    }

    /**
     * The heading comes from a string resource for ResItem and from literal text for StringItem.
     * Each pair becomes a label/value row, and the block ends with a divider line. When items is
     * null, only the heading and the divider are written.
     */
    fun renderReportItem(reportItem: ReportPage) = buildString {
        val title =
            when (reportItem) {
                is ReportPage.ResItem -> context.getString(reportItem.headerRes)
                is ReportPage.StringItem -> reportItem.headerText
            }
        append(generateHeader(title))
        reportItem.items?.forEach { item ->
            val replacedItemValue: String = item.second?.replace("\n", "<br>") ?: ""
            append(
                generateDoubleRow(
                    title = item.first,
                    value = replacedItemValue
                )
            )
        }
        append(generateCanvasEnd(separator = true))
    }

    /**
     * Appends the general-information block followed by a spacer. It returns the same builder,
     * which formatLabel does not use.
     */
    fun generateGeneralInformation(
        builder: StringBuilder,
        report: DeviceReport2
    ): StringBuilder {
        val generalInformation = generateGeneralInformationHtml(
            report,
            getDateFormat(),
            getTimeFormat()
        )
        builder.append(generalInformation)
        builder.append(generateSpacer())
        return builder
    }

    /**
     * Every row in this block uses the black01 background, so the serial number, the date and any
     * additional-information text read as one shaded panel. The formats are passed in rather than
     * created here.
     */
    fun generateGeneralInformationHtml(
        report: DeviceReport2,
        dateFormat: SimpleDateFormat,
        timeFormat: SimpleDateFormat
    ): String {
        val builder = StringBuilder()
        val generalDetailsTitle = context.getString(R.string.report_general_details)
        builder.append(
            generateCanvasStart(
                generalDetailsTitle,
                context.getColorString(R.color.black01)
            )
        )
        builder.append(
            generateDoubleRow(
                context.getString(R.string.report_serial_number),
                report.serialNumber,
                context.getColorString(R.color.black01)
            )
        )
        val sectionDate = context.getString(R.string.report_date)
        // Fills the report_date_format string with the formatted start date and start time as its
        // two arguments.
        val sectionDateValue = context.getString(
            R.string.report_date_format,
            dateFormat.format(report.startDate),
            timeFormat.format(report.startDate)
        )
        builder.append(
            generateDoubleRow(
                sectionDate,
                sectionDateValue,
                context.getColorString(R.color.black01)
            )
        )
        builder.append(
            generateCanvasEnd(background = context.getColorString(R.color.black01))
        )
        // The additional-information sub-block appears only when the text is non-null and not
        // blank, so text made only of whitespace is left out.
        report.additionalInfo?.let {
            if (it.isNotBlank()) {
                val sectionTitle = context.getString(R.string.common_additional_information)
                builder.append(
                    generateCanvasStart(sectionTitle, context.getColorString(R.color.black01))
                )
                builder.append(
                    generateSingleRow(
                        it,
                        context.getColorString(R.color.black01)
                    )
                )
                builder.append(generateCanvasEnd(background = context.getColorString(R.color.black01)))
            }
        }
        // An empty shaded row closes the panel, whether or not additional information was shown.
        builder.append(generateSingleRow(background = context.getColorString(R.color.black01)))
        return builder.toString()
    }

    fun generateChecklistCell(builder: StringBuilder, report: DeviceReport2) {
        appendSection(builder, report,
            SectionType.CHECKLIST, R.string.report_device_checklist_title
        )
    }

    /**
     * The basic configuration items are written without a section heading.
     */
    fun generateBasicConfiguration(builder: StringBuilder, report: DeviceReport2) {
        appendSection(builder, report, SectionType.BASIC)
    }

    /**
     * Only VITOCAL_250 reports get an extensions section; every other device type writes nothing
     * here. Items are rendered without a section heading or a trailing spacer. When there are no
     * items, a not-performed placeholder and a spacer are written instead.
     */
    fun generateExtensionsConfiguration(builder: StringBuilder, report: DeviceReport2) {
        when (report.device) {
            DeviceType2.VITOCAL_250 -> {
                when {
                    report.getItemsOfType(SectionType.EXTENSIONS).isNotEmpty() -> {
                        for (item in report.getItemsOfType(SectionType.EXTENSIONS)) {
                            builder.append(renderReportItem(item))
                        }
                    }
                    else -> {
                        appendEmptySection(builder, R.string.extension_configuration_consent_title)
                        builder.append(generateSpacer())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * VITOCHARGE reports skip this section. Every other device shows either its
     * additional-settings items or a not-performed placeholder.
     */
    fun generateAdditionalSettings(builder: StringBuilder, report: DeviceReport2) {
        when (report.device) {
            DeviceType2.VITOCHARGE -> {}
            else -> {
                when {
                    report.getItemsOfType(SectionType.ADDITIONAL).isNotEmpty() -> {
                        for (item in report.getItemsOfType(SectionType.ADDITIONAL)) {
                            builder.append(renderReportItem(item))
                        }
                    }
                    else -> {
                        appendEmptySection(
                            builder, R.string.screen_ask_for_additional_settings_title
                        )
                    }
                }
            }
        }
        // The spacer sits outside the when, so it is also appended for VITOCHARGE, where the
        // section itself is empty.
        builder.append(generateSpacer())
    }

    fun generateFuelCell(builder: StringBuilder, report: DeviceReport2) {
        appendSection(builder, report,
            SectionType.FUEL_CELL, R.string.report_fuel_cell
        )
    }

    /**
     * Tries ten section types in a fixed order, none with a heading. Each type with no items adds
     * nothing, so this can run for every device and shows only the types present in the report.
     */
    fun generateVitochargeItems(
        builder: StringBuilder,
        report: DeviceReport2
    ) {
        appendSection(builder, report, SectionType.SYSTEM_CONFIGURATION)
        appendSection(builder, report, SectionType.REACTIVE_POWER_SETTINGS)
        appendSection(builder, report, SectionType.ACTIVE_POWER_SETTINGS)
        appendSection(builder, report, SectionType.GRID_GUARD_SETTINGS)
        appendSection(builder, report, SectionType.GRID_CONNECTION_SETTINGS)
        appendSection(builder, report, SectionType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION)
        appendSection(builder, report, SectionType.CONNECTIVITY_SETTINGS)
        appendSection(builder, report, SectionType.PV)
        appendSection(builder, report, SectionType.BATTERY_PACKS)
        appendSection(builder, report, SectionType.BACKUP_POWER_SUPPLY)
    }

    fun generateInstallationRegistration(builder: StringBuilder, report: DeviceReport2) {
        appendSection(builder, report, SectionType.INSTALLATION_REGISTRATION)
    }

    fun generateSummary(builder: StringBuilder, report: DeviceReport2) {
        appendSection(builder, report, SectionType.SUMMARY)
    }

    /**
     * A null contractor adds nothing, and so does a contractor whose fields are all empty, apart
     * from whatever the isAnyFieldFilled check decides for the label.
     */
    fun generateContractor(builder: StringBuilder, contractor: Contractor?) {
        contractor?.let {
            builder.append(generateContractorHtml(contractor))
        }
    }

    fun generateSelfTest(builder: StringBuilder, report: DeviceReport2) {
        appendSection(builder, report, SectionType.SELF_TEST)
    }

    /**
     * Creates a new SimpleDateFormat on every call, using the device's 24-hour setting. The same
     * time shows as 14:05 with that setting and as 2:05 PM without it.
     */
    override fun getTimeFormat(): SimpleDateFormat {
        val timeFormat = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
        return SimpleDateFormat(timeFormat, Locale.getDefault())
    }


    override fun getDateFormat(): SimpleDateFormat {
        // The IMPERIAL unit from the locale puts the month first. Both patterns use two-digit
        // fields separated by dots and a two-digit year, for example 04.03.24 for the imperial
        // case versus 03.04.24 otherwise for the same day.
        val dateFormat = if (TemperatureUnit.fromLocale() == TemperatureUnit.IMPERIAL) "MM.dd.yy" else "dd.MM.yy"
        return SimpleDateFormat(dateFormat, Locale.getDefault())
    }
}
