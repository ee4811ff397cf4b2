/*
 * Exercises the toolkit on hand-built database objects. Responses are classified by their type. A
 * parameter's key, rows and multiplexer cases are read through the database parameter it wraps,
 * and each answer depends on the kind of DOP set on it.
 */
package com.jalsazo.mcd3d.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalsazo.interfaces.customer.ID3Toolkit;
import com.jalsazo.mcd3d.SerialHelper;
import com.jalsazo.mcd3d.api.d.In2sMCDDbGlobalNegResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDDbNegResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDDbParameter;
import com.jalsazo.mcd3d.api.d.In2sMCDDbPosResponse;
import com.jalsazo.mcd3d.api.d.In2sMCDServerApi;
import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbTableStructParameter;
import com.jalsazo.mcd3d.api.dbParameter.In2sMCDDbValueComplexParameter;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxCase;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxCases;
import com.jalsazo.mcd3d.api.dops.In2sDbMuxDOP;
import com.jalsazo.mcd3d.api.dops.In2sDbTable;
import com.jalsazo.mcd3d.api.dops.In2sDbTableRow;

import org.junit.Test;

/**
 * The D3 toolkit calls the runtime manager makes (through In2sMCDServerApi.getToolkit) to read
 * responses, table parameters and multiplexers of the database.
 */
public class In2sD3ToolkitTest {

	/**
	 * One toolkit per test instance; the tests only read through it.
	 */
	private final ID3Toolkit toolkit = In2sMCDServerApi.getToolkit();

	@Test
	public void classifiesResponses() {
		// The expected codes fix the numbering the toolkit gives the three response classes:
		// positive 1, negative 2, global negative 3.
		assertEquals(1, toolkit.getResponseType(new In2sMCDDbPosResponse()));
		assertEquals(2, toolkit.getResponseType(new In2sMCDDbNegResponse()));
		assertEquals(3, toolkit.getResponseType(new In2sMCDDbGlobalNegResponse()));
	}

	@Test
	public void readsTableKeyRowsAndMuxCasesOfParameters() throws Exception {
		In2sMCDDbParameter key = new In2sMCDDbParameter();
		In2sDbTableRow row = new In2sDbTableRow();
		row.myShortName = SerialHelper.internString("Row_1");
		row.myKey = SerialHelper.internString("1");
		In2sDbTable table = new In2sDbTable();
		table.getTableRows().add(row);
		// The table struct parameter gets its key parameter at construction and its rows through
		// the table DOP set on it; the toolkit reaches both through the outer parameter's
		// myDbParameter.
		In2sMCDDbTableStructParameter tableStruct = new In2sMCDDbTableStructParameter(key);
		tableStruct.setDop(table);
		In2sMCDDbParameter tableParam = new In2sMCDDbParameter();
		tableParam.myDbParameter = tableStruct;

		// The key and the row come back as the very objects built above, not copies.
		assertSame(key, toolkit.getTableKey(tableParam));
		assertSame(row, toolkit.getTableRows(tableParam).getItemByIndex(0));
		// A table parameter has no multiplexer DOP, so asking it for mux cases yields null rather
		// than failing.
		assertNull(toolkit.getMuxCases(tableParam));

		In2sDbMuxDOP mux = new In2sDbMuxDOP();
		mux.myCases = new In2sDbMuxCases();
		mux.myCases.add(new In2sDbMuxCase());
		In2sMCDDbValueComplexParameter muxValue = new In2sMCDDbValueComplexParameter();
		muxValue.setDop(mux);
		In2sMCDDbParameter muxParam = new In2sMCDDbParameter();
		muxParam.myDbParameter = muxValue;

		// The cases are handed back as the same object the multiplexer DOP holds.
		assertSame(mux.myCases, toolkit.getMuxCases(muxParam));
		// The reverse also holds: a multiplexer parameter yields no table rows.
		assertNull(toolkit.getTableRows(muxParam));
	}
}
