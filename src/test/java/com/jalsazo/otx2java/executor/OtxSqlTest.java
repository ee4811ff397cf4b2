/*
 * Starts a private database server once for the class, on a free loopback port with a fresh data
 * directory, and creates database otx in it. One test runs the sql procedure of TermSequences and
 * passes the port through the parameter named path. The other drives QueryHandler directly: create
 * a table, add two columns, insert, select and drop. The server process is destroyed after all
 * tests.
 */
package com.jalsazo.otx2java.executor;

import static org.junit.Assert.assertEquals;

import com.jalsazo.otx2java.executor.seq.TermSequences;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.sql.enumeration.ConstraintEnum;
import com.quaterio.otx.common.value.values.sql.enumeration.OtxSqlDataTypeEnum;
import com.quaterio.otx.common.value.values.sql.helper.QueryHandler;
import com.quaterio.otx.executor.api.adapter.OtxExecutorAdapterBuilder;
import com.quaterio.otx.executor.api.data.OtxParameter;
import com.quaterio.otx.executor.api.data.OtxSequence;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the SQL sequence against a private MariaDB server that the test starts on loopback in a
 * temporary directory (Debian package mariadb-server) and stops afterwards.
 */
public class OtxSqlTest {

	/**
	 * Shared by all tests: started in startMariaDb and ended in stopMariaDb.
	 */
	private static Process server;
	private static int port;

	@BeforeClass
	public static void startMariaDb() throws Exception {
		File dir = Files.createTempDirectory("otx-mariadb").toFile();
		File data = new File(dir, "data");
		// Port 0 lets the system choose a free port; the socket is closed at once so the server
		// can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Sets up the data directory without reading any option files and gives root normal
		// authentication, so root can log in over TCP with the empty password the connections
		// below use.
		Process install = new ProcessBuilder("mariadb-install-db", "--no-defaults", "--datadir=" + data,
				"--auth-root-authentication-method=normal", "--user=" + System.getProperty("user.name"))
				.redirectErrorStream(true).redirectOutput(new File(dir, "install.log")).start();
		// Waits up to two minutes; a timeout or a nonzero exit aborts the class and points to the
		// log.
		if (!install.waitFor(120, TimeUnit.SECONDS) || install.exitValue() != 0) {
			throw new IllegalStateException("mariadb-install-db failed, see " + dir + "/install.log");
		}
		// Uses /usr/sbin/mariadbd when it is executable, otherwise the name as found on the PATH;
		// socket and pid file are placed in the temporary directory.
		server = new ProcessBuilder(new File("/usr/sbin/mariadbd").canExecute() ? "/usr/sbin/mariadbd" : "mariadbd", "--no-defaults", "--datadir=" + data, "--bind-address=127.0.0.1",
				"--port=" + port, "--socket=" + new File(dir, "mysqld.sock"), "--pid-file=" + new File(dir, "mysqld.pid"),
				"--skip-log-bin", "--user=" + System.getProperty("user.name"))
				.redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
		// Polls every 200 ms for up to 60 seconds. Creating the database is part of each attempt,
		// so setup ends only once the server accepts both the connection and the statement.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/", "root", "")) {
				connection.createStatement().executeUpdate("CREATE DATABASE otx");
				return;
			} catch (Exception e) {
				// The last connection error is rethrown once time is up or the server process has
				// exited, so a failed start fails at once with its real cause.
				if (System.currentTimeMillis() > end || !server.isAlive()) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	@AfterClass
	public static void stopMariaDb() throws Exception {
		if (server != null) {
			server.destroy();
			// Gives the process up to 30 seconds to exit after destroy before the class finishes.
			server.waitFor(30, TimeUnit.SECONDS);
		}
	}

	@Test
	public void createsInsertsAndSelectsThroughTheSqlExtension() throws Exception {
		OtxParameter result = new OtxParameter();
		result.setName("result");
		OtxParameter portParameter = new OtxParameter();
		// The port goes in as a string under the name path, which is the input the sql procedure
		// reads.
		portParameter.setName("path");
		portParameter.setValue(new OtxString(String.valueOf(port)));
		SequenceJar.executor(null).createOtxSession(new OtxSequence(TermSequences.class.getName(), "sql"),
				OtxExecutorAdapterBuilder.executorDefault().build(), "test").run(result, portParameter);
		// Two ids and two names: each selected column is rendered as a list and ended by a
		// semicolon.
		assertEquals("[1, 2];[boiler, heat pump];", result.getValue().toOtxString().getValue());
	}

	@Test
	public void addsSeveralColumnsWithoutConstraints() throws Exception {
		QueryHandler handler = new QueryHandler();
		handler.createConnection(new OtxString("127.0.0.1"), new OtxString(String.valueOf(port)), new OtxString("otx"),
				new OtxString("root"), new OtxString(""));
		Map<OtxString, OtxSqlDataTypeEnum> id = new LinkedHashMap<>();
		id.put(new OtxString("id"), OtxSqlDataTypeEnum.INTEGER);
		// The table starts with only an id primary key. The other two columns come from one alter
		// call with no constraints, in the LinkedHashMap's insertion order.
		handler.createTableHandler(new OtxString("boiler"), id, Arrays.asList(ConstraintEnum.PRIMARY_KEY), Collections.emptyList());
		Map<OtxString, OtxSqlDataTypeEnum> columns = new LinkedHashMap<>();
		columns.put(new OtxString("pressure"), OtxSqlDataTypeEnum.INTEGER);
		columns.put(new OtxString("name"), OtxSqlDataTypeEnum.STRING);
		handler.alterTableAddColumnHandler(new OtxString("boiler"), columns, Collections.emptyList(), Collections.emptyList());
		Map<OtxString, OtxString> values = new LinkedHashMap<>();
		values.put(new OtxString("id"), new OtxString("1"));
		values.put(new OtxString("pressure"), new OtxString("2"));
		// The string value is written with its SQL quotes, and the select must give back hmu
		// without them.
		values.put(new OtxString("name"), new OtxString("'hmu'"));
		handler.insertIntoHandler(new OtxString("boiler"), values);
		StringBuilder rows = new StringBuilder();
		// The select yields one list per requested column, in request order, so pressure comes
		// before name.
		for (com.quaterio.otx.common.value.values.core.OtxList<OtxString> column : handler.selectHandler(new OtxString("boiler"),
				OtxBoolean.FALSE, null, null, Arrays.asList(new OtxString("pressure"), new OtxString("name"))).getListValue()) {
			rows.append(column.getListValue().toString()).append(';');
		}
		// The table is dropped and the connection closed before the assertion, so a wrong result
		// does not leave the table behind.
		handler.dropTableHandler(new OtxString("boiler"));
		handler.closeConnection();
		assertEquals("[2];[hmu];", rows.toString());
	}
}
