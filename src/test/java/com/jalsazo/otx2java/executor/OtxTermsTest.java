/*
 * Runs one procedure of TermSequences per extension and compares the text it leaves in the
 * out-parameter result. The run helper builds each session with a shared working directory under
 * target, an XML report adapter and one I18n adapter whose locale the tests change. Some
 * procedures also get an input string named path, holding a file path or a command line. Tests
 * that touch files delete them first and read them back after the run.
 */
package com.jalsazo.otx2java.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalsazo.otx2java.executor.seq.TermSequences;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.executor.api.adapter.OtxExecutorAdapterBuilder;
import com.quaterio.otx.executor.api.adapter.util.custom.xmlreport.XmlReportAdapterImpl;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;

import com.quaterio.otx.common.adapter.i18n.DefaultI18NAdapter;
import com.quaterio.otx.common.adapter.i18n.I18nAdapter;

import java.io.File;
import java.util.Locale;
import java.nio.file.Files;

import org.junit.Test;

/** Runs the term sequences of TermSequences through the executor, one extension a test. */
public class OtxTermsTest {

	/**
	 * Absolute path of the working directory given to every session; the files the tests check are
	 * created here.
	 */
	private static final File WORK = new File("target/otx-test/work").getAbsoluteFile();

	/**
	 * One adapter shared by all sessions, so a locale set on it before a run is the one that run
	 * translates into.
	 */
	private static final DefaultI18NAdapter i18n = new DefaultI18NAdapter();

	private static String run(String procedure, String path) throws Exception {
		WORK.mkdirs();
		OtxParameter result = new OtxParameter();
		result.setName("result");
		OtxParameter[] params = { result };
		// Only procedures that need an input get path; result always comes first.
		if (path != null) {
			OtxParameter in = new OtxParameter();
			in.setName("path");
			in.setValue(new OtxString(path));
			params = new OtxParameter[] { result, in };
		}
		SequenceJar.executor(null).createOtxSession(new OtxSequence(TermSequences.class.getName(), procedure),
				OtxExecutorAdapterBuilder.executorDefault().withWorkingDirectory(WORK)
						.withXmlReportAdapter(new XmlReportAdapterImpl())
						.withAdapter(I18nAdapter.class, i18n).build(), "test").run(params);
		return result.getValue().toOtxString().getValue();
	}

	@Test
	public void stringUtilTerms() throws Exception {
		assertEquals("OTX;RUNTIME|2|true", run("strings", null));
	}

	@Test
	public void mathTerms() throws Exception {
		assertEquals("1024.0|3|3", run("math", null));
	}

	@Test
	public void dateTimeTerms() throws Exception {
		// 86400000 ms is one day after the epoch, formatted as a date in the default time zone,
		// which the procedure's result must match.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(86400000L)), run("dateTime", null));
	}

	@Test
	public void quantitiesConvertBetweenUnits() throws Exception {
		assertEquals("2500.0", run("quantities", null));
	}

	@Test
	public void fileWriteAndReadBack() throws Exception {
		File file = new File(WORK, "lines.txt");
		file.delete();
		assertEquals("first line", run("file", file.getPath()));
		// The file must hold both lines while result gives the first; carriage returns are removed
		// so the check does not depend on the line separator.
		assertEquals("first line\nsecond line", new String(Files.readAllBytes(file.toPath())).trim().replace("\r", ""));
	}

	@Test
	public void loggingAction() throws Exception {
		assertEquals("logged", run("logging", null));
	}

	@Test
	public void xmlReportIsWritten() throws Exception {
		File file = new File(WORK, "report.xml");
		file.delete();
		assertEquals("saved", run("xmlReport", file.getPath()));
		// The report can appear after run returns, so the test polls up to ten seconds for the
		// file.
		long end = System.currentTimeMillis() + 10000;
		while (!file.exists() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		String xml = new String(Files.readAllBytes(file.toPath()));
		assertTrue(xml, xml.contains("<Report") && xml.contains("Check") && xml.contains("passed"));
	}

	@Test
	public void persistenceSavesAndLoads() throws Exception {
		assertEquals("true|4711", run("persistence", null));
	}

	@Test
	public void systemCommandRunsInTheWorkingDirectory() throws Exception {
		File out = new File(WORK, "cmd.txt");
		out.delete();
		// Quoted as one argument, the command writes cmd.txt into the working directory and exits
		// with 3, which result reports.
		assertEquals("3", run("command", "\"echo otx > cmd.txt; exit 3\""));
		assertEquals("otx", new String(Files.readAllBytes(out.toPath())).trim());
	}

	@Test
	public void systemCommandKeepsItsArguments() throws Exception {
		// Unquoted, the words stay separate arguments, and exit code 3 must still come back.
		assertEquals("3", run("command", "exit 3"));
	}

	@Test
	public void i18nTranslatesIntoTheCurrentLocale() throws Exception {
		// The shared adapter's locale picks the translation; English is set last and stays in
		// force for later runs.
		i18n.setLocale(Locale.GERMANY);
		assertEquals("Hallo OTX", run("i18n", null));
		i18n.setLocale(Locale.ENGLISH);
		assertEquals("Hello OTX", run("i18n", null));
	}

	@Test
	public void timerEventIsAwaited() throws Exception {
		assertEquals("Event", run("events", null));
	}
}
