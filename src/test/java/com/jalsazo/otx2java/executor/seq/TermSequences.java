/*
 * Exercises the terms and actions of the OTX extensions (strings, math, dates, quantities, files,
 * logging, XML reports, persistence, system commands, i18n, SQL and events) from inside procedures
 * the executor can run. Each procedure computes something and hands it to the result helper, which
 * writes it into the out parameter "result", the only output every procedure declares. Procedures
 * that need outside input (a file path, a command, a server port) read it through the in helper
 * from the in parameter "path". Adapters come from the BaseManager, and most calls also get its
 * event provider or the EnvironmentAdapter.
 */
package com.jalsazo.otx2java.executor.seq;

import com.jalsazo.otx2java.executor.util.BaseManager;
import com.quaterio.annotations.OtxProcedure;
import com.quaterio.otx.common.adapter.EnvironmentAdapter;
import com.quaterio.otx.common.adapter.event.OtxEventHandlingExtensionAdapter;
import com.quaterio.otx.common.adapter.logging.OtxLoggingAdapter;
import com.quaterio.otx.common.adapter.xmlreport.XmlReportAdapter;
import com.quaterio.otx.common.util.Parameter;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxMap;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.dateTime.OtxDate;
import com.quaterio.otx.common.value.values.event.OtxEvent;
import com.quaterio.otx.common.value.values.event.source.OtxEventSource;
import com.quaterio.otx.common.value.values.file.OtxFileReadHandle;
import com.quaterio.otx.common.value.values.file.OtxFileUtility;
import com.quaterio.otx.common.value.values.file.OtxFileWriteHandle;
import com.quaterio.otx.common.value.values.logging.enumeration.SeverityLevelEnum;
import com.quaterio.otx.common.value.values.persistence.PersistenceUtility;
import com.quaterio.otx.common.value.values.quantity.OtxQuantity;
import com.quaterio.otx.common.value.values.quantity.OtxUnit;
import com.quaterio.otx.common.value.values.quantity.PhysicalDimension;
import com.quaterio.otx.common.value.values.stringUtil.enumeration.EncodingEnum;
import com.quaterio.otx.common.variable.OtxVariable;
import com.quaterio.otx.common.value.values.sql.OtxDatabase;
import com.quaterio.otx.common.value.values.sql.enumeration.ConstraintEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlDataTypeEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlOrderByEnum;
import com.quaterio.otx.common.adapter.i18n.I18nAdapter;
import com.quaterio.otx.common.value.values.i18n.OtxTranslationKey;
import com.quaterio.otx.common.value.values.i18n.Otxi18nTerm;
import com.quaterio.otx.executor.api.adapter.util.custom.system.OtxSystemUtil;

import java.util.Collections;
import java.util.Locale;

/**
 * Test sequences that use the terms and actions of the OTX extensions; each writes what it got
 * into its out parameter "result".
 */
public class TermSequences {

	/**
	 * The variable is retyped as OtxVariable<OtxValue> so any value type can be stored. The
	 * procedure must declare an out parameter named "result", or the lookup has nothing to set.
	 */
	private static void result(Parameter p, OtxValue value) {
		@SuppressWarnings("unchecked")
		OtxVariable<OtxValue> result = p.get(new OtxString("result"));
		result.setValue(value);
	}

	/**
	 * Only procedures that declare the in parameter "path" can call this, and its value must be an
	 * OtxString or the cast fails. The sql procedure uses it to carry the server port rather than
	 * a path.
	 */
	private static OtxString in(Parameter p) {
		return (OtxString) p.get(new OtxString("path")).getValue();
	}

	@OtxProcedure(name = "strings", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "StringUtil terms",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter strings(BaseManager bm, Parameter p) {
		// The separator and the regular expression below are both built around this one text.
		OtxString text = new OtxString("otx;runtime");
		OtxString upper = text.toUpper();
		// Splitting "otx;runtime" on ";" gives two parts, so parts is 2.
		int parts = text.splitString(new OtxString(";")).getListValue().size();
		// The pattern's "o.x" matches "otx" and ";.*" covers the rest, so the whole text fits the
		// expression.
		OtxBoolean match = text.matchToRegularExpression(new OtxString("o.x;.*"));
		// The three values are joined with "|" in the order upper case, part count, match flag, so
		// the expected result is "OTX;RUNTIME|2|true".
		result(p, new OtxString(upper.getValue() + "|" + parts + "|" + match.getValue()));
		return p;
	}

	@OtxProcedure(name = "math", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Math terms",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter math(BaseManager bm, Parameter p) {
		// 2 to the power 10 is 1024. The term returns an OTX float even though both operands are
		// integers.
		OtxFloat power = new OtxInteger(2).power(new OtxInteger(10));
		// The logarithm of 1000 to base 10 is 3, but a floating-point result may land just below
		// 3. Math.round in the next line turns it into the whole number 3 before it is printed.
		OtxFloat log = new OtxInteger(1000).log(new OtxInteger(10));
		// The third part is 2.6 rounded by the OTX round term, which gives 3.
		result(p, new OtxString(power.getValue() + "|" + Math.round(log.getValue()) + "|" + new OtxFloat(2.6).round().toOtxString().getValue()));
		return p;
	}

	@OtxProcedure(name = "dateTime", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "DateTime terms",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter dateTime(BaseManager bm, Parameter p) {
		OtxDate date = new OtxDate();
		// 86,400,000 is the number of milliseconds in one day, so the formatted date is the day
		// after the epoch as seen by the formatter. In UTC that is 1970-01-02.
		result(p, date.formatDate(new OtxInteger(86400000L), new OtxString("yyyy-MM-dd"), Locale.ROOT));
		return p;
	}

	@OtxProcedure(name = "quantities", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Quantities terms",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter quantities(BaseManager bm, Parameter p) {
		// Both units below are built on this one dimension, which is what lets convertTo turn one
		// into the other.
		PhysicalDimension length = new PhysicalDimension(1, 0, 0, 0, 0, 0, 0);
		OtxUnit metre = new OtxUnit("m", "metre", 1, 0, length);
		// The factor 1000 with offset 0 means 1 km is 1000 m. For example, 2.5 km converts to 2.5
		// × 1000 = 2500 m, and the result string is "2500.0".
		OtxUnit kilometre = new OtxUnit("km", "kilometre", 1000, 0, length);
		OtxQuantity distance = new OtxQuantity(new OtxFloat(2.5), kilometre);
		result(p, new OtxString(String.valueOf(distance.convertTo(metre).toOtxFloat().getValue())));
		return p;
	}

	@OtxProcedure(name = "file", metaData = "", inParameters = "{path:OtxString:\"OtxString(  )\"}",
			outParameters = "{result:OtxString:\"OtxString(  )\"}", inOutParameters = "", implementedSig = "",
			validity = "", specification = "File terms", inParametersSpecification = "",
			outParametersSpecification = "", inOutParametersSpecification = "", validityClassName = "")
	public static Parameter file(BaseManager bm, Parameter p) {
		EnvironmentAdapter env = bm.getAdapter(EnvironmentAdapter.class);
		// The file at path is written through a write handle and later read back through a
		// separate read handle. Both use UTF-8, so the line written first comes back unchanged.
		OtxFileWriteHandle out = OtxFileUtility.openFileForWrite(in(p), EncodingEnum.UTF_8, OtxBoolean.FALSE, env);
		OtxFileUtility.writeLine(out, new OtxString("first line"), env);
		OtxFileUtility.writeLine(out, new OtxString("second line"), env);
		// The write handle is closed before the read handle opens, so both lines are on disk when
		// reading starts.
		out.closeFile();
		OtxFileReadHandle read = OtxFileUtility.openFileForRead(in(p), EncodingEnum.UTF_8, env);
		// Only one line is read, so the expected result is "first line".
		result(p, OtxFileUtility.readLine(read, env));
		return p;
	}

	@OtxProcedure(name = "logging", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Logging actions",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter logging(BaseManager bm, Parameter p) {
		// The log entry goes to the logging adapter, so the result is a fixed "logged". A test has
		// to look at the log itself to see the message.
		bm.getAdapter(OtxLoggingAdapter.class).writeLog(SeverityLevelEnum.INFO, new OtxString("test"),
				new OtxString("written by the logging sequence"), bm.getEventProvider(), bm.getAdapter(EnvironmentAdapter.class));
		result(p, new OtxString("logged"));
		return p;
	}

	@OtxProcedure(name = "xmlReport", metaData = "", inParameters = "{path:OtxString:\"OtxString(  )\"}",
			outParameters = "{result:OtxString:\"OtxString(  )\"}", inOutParameters = "", implementedSig = "",
			validity = "", specification = "XmlReport actions", inParametersSpecification = "",
			outParametersSpecification = "", inOutParametersSpecification = "", validityClassName = "")
	public static Parameter xmlReport(BaseManager bm, Parameter p) {
		XmlReportAdapter xml = bm.getAdapter(XmlReportAdapter.class);
		EnvironmentAdapter env = bm.getAdapter(EnvironmentAdapter.class);
		// The map's key and value types are both given as CoreTypes.String, matching the OtxString
		// keys and values put into it.
		OtxMap<OtxString, OtxString> attributes = new OtxMap<>(
				com.quaterio.otx.common.datatype.types.core.CoreTypes.String,
				com.quaterio.otx.common.datatype.types.core.CoreTypes.String);
		attributes.put(new OtxString("result"), new OtxString("passed"));
		// The report is written first and then saved, both under the same path. The single
		// attribute result="passed" is attached to the written element.
		xml.writeXmlFile(in(p), new OtxString("Report"), new OtxString("Step"), new OtxString("Check"), attributes,
				bm.getEventProvider(), env);
		xml.saveXmlFile(in(p), bm.getEventProvider(), env);
		result(p, new OtxString("saved"));
		return p;
	}

	@OtxProcedure(name = "persistence", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "Persistence actions",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter persistence(BaseManager bm, Parameter p) {
		EnvironmentAdapter env = bm.getAdapter(EnvironmentAdapter.class);
		// save and load below take the same four strings, which name the slot the value is kept
		// under. Both calls must agree on them for the load to find 4711.
		OtxVariable<OtxInteger> saved = new OtxVariable<>(new OtxInteger(4711));
		PersistenceUtility.save(saved, env, "counter", "seq", "TermSequences", "persistence");
		// loaded starts at 0, so the result shows whether load replaced it. A full round trip
		// gives "true|4711".
		OtxVariable<OtxInteger> loaded = new OtxVariable<>(new OtxInteger(0));
		OtxBoolean ok = PersistenceUtility.load(loaded, env, "counter", "seq", "TermSequences", "persistence", OtxBoolean.FALSE);
		result(p, new OtxString(ok.getValue() + "|" + loaded.getValue().getValue()));
		return p;
	}

	@OtxProcedure(name = "command", metaData = "", inParameters = "{path:OtxString:\"OtxString(  )\"}",
			outParameters = "{result:OtxString:\"OtxString(  )\"}", inOutParameters = "", implementedSig = "",
			validity = "", specification = "System executeCommand", inParametersSpecification = "",
			outParametersSpecification = "", inOutParametersSpecification = "", validityClassName = "")
	public static Parameter command(BaseManager bm, Parameter p) {
		// The text in path is run as a system command, and the result is the command's exit code
		// written as a string.
		OtxInteger exit = OtxSystemUtil.executeCommand(in(p), bm.getEventProvider(), bm.getAdapter(EnvironmentAdapter.class));
		result(p, exit.toOtxString());
		return p;
	}

	@OtxProcedure(name = "i18n", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "I18n terms",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter i18n(BaseManager bm, Parameter p) {
		I18nAdapter i18n = bm.getAdapter(I18nAdapter.class);
		// The key "greeting" is looked up in the bundle named "seq" in this package, loaded
		// through the BaseManager's class loader. "OTX" is passed as the argument for the
		// translated text.
		OtxTranslationKey key = Otxi18nTerm.createTranslationKey(new OtxString("greeting"));
		OtxString text = Otxi18nTerm.translate(i18n, key, bm.getLoader(), "com.jalsazo.otx2java.executor.seq", "seq",
				new Object[] { "OTX" }, bm.getAdapter(EnvironmentAdapter.class));
		result(p, text);
		return p;
	}

	@OtxProcedure(name = "sql", metaData = "", inParameters = "{path:OtxString:\"OtxString(  )\"}",
			outParameters = "{result:OtxString:\"OtxString(  )\"}", inOutParameters = "", implementedSig = "",
			validity = "", specification = "SQL actions; path holds the server port", inParametersSpecification = "",
			outParametersSpecification = "", inOutParametersSpecification = "", validityClassName = "")
	public static Parameter sql(BaseManager bm, Parameter p) {
		OtxDatabase db = new OtxDatabase();
		db.connectToDatabase(new OtxString("127.0.0.1"), in(p), new OtxString("root"), new OtxString(""),
				new OtxString("otx"), bm.getEventProvider());
		// A LinkedHashMap keeps the columns in the order id, name, so the table is created with id
		// first.
		java.util.Map<OtxString, OtxSqlDataTypeEnum> columns = new java.util.LinkedHashMap<>();
		columns.put(new OtxString("id"), OtxSqlDataTypeEnum.INTEGER);
		columns.put(new OtxString("name"), OtxSqlDataTypeEnum.STRING);
		db.createTable(new OtxString("device"), columns, java.util.Arrays.asList(ConstraintEnum.PRIMARY_KEY, ConstraintEnum.NOT_NULL),
				java.util.Collections.emptyList());
		// Values are passed as SQL literal text, so the name column carries its own single quotes
		// while the ids stay bare numbers.
		for (String[] row : new String[][] { { "1", "'boiler'" }, { "2", "'heat pump'" } }) {
			java.util.Map<OtxString, OtxString> values = new java.util.LinkedHashMap<>();
			values.put(new OtxString("id"), new OtxString(row[0]));
			values.put(new OtxString("name"), new OtxString(row[1]));
			db.insertInto(new OtxString("device"), values);
		}
		StringBuilder text = new StringBuilder();
		// The query takes every row with id above 0 in ascending id order and reads the columns id
		// then name. Each row's list is appended with a ";" after it, so both inserted rows show
		// up in id order.
		for (com.quaterio.otx.common.value.values.core.OtxList<OtxString> row : db.select(new OtxString("device"),
				OtxBoolean.FALSE, new OtxString("id > 0"), OtxSqlOrderByEnum.ASC,
				java.util.Arrays.asList(new OtxString("id"), new OtxString("name"))).getListValue()) {
			text.append(row.getListValue().toString()).append(';');
		}
		// The table is dropped before the connection closes, so a second run can create it again
		// without a clash.
		db.dropTable(new OtxString("device"));
		db.closeConnection();
		result(p, new OtxString(text.toString()));
		return p;
	}

	@OtxProcedure(name = "events", metaData = "", inParameters = "", outParameters = "{result:OtxString:\"OtxString(  )\"}",
			inOutParameters = "", implementedSig = "", validity = "", specification = "EventHandling terms",
			inParametersSpecification = "", outParametersSpecification = "", inOutParametersSpecification = "",
			validityClassName = "")
	public static Parameter events(BaseManager bm, Parameter p) {
		OtxEventHandlingExtensionAdapter events = bm.getAdapter(OtxEventHandlingExtensionAdapter.class);
		// A timer event source is created with the value 20, and waitForEvent blocks until the
		// single source in the list fires. The result is the name of the data type of the event
		// received.
		OtxEventSource timer = events.timerExpiredEventSource(new OtxInteger(20), false, bm.getEventProvider());
		OtxEvent event = events.waitForEvent(Collections.singletonList(timer));
		result(p, new OtxString(event.getOtxDataType_2().getName()));
		return p;
	}
}
