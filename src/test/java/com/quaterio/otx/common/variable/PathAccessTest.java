/*
 * Builds a three-level list rows = [[[10],[11]],[[20],[21]]] and opens a path access at index 1.
 * It then makes references from that access with path 0 and checks that each one reaches
 * rows[1][0], the very list [20].
 */
package com.quaterio.otx.common.variable;

import static org.junit.Assert.assertSame;

import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.path.OtxPath;
import com.quaterio.otx.common.value.values.core.path.PathElement;

import java.util.Arrays;

import org.junit.Test;

public class PathAccessTest {

	private static OtxList<OtxInteger> cell(long value) {
		return new OtxList<>(CoreTypes.Integer, Arrays.asList(new OtxInteger(value)));
	}

	private static OtxList<OtxList<OtxInteger>> row(long first, long second) {
		return new OtxList<>(OtxDataTypes.createGenericList(CoreTypes.Integer), Arrays.asList(cell(first), cell(second)));
	}

	private static OtxPath path(long index) {
		return new OtxPath().addPath(new PathElement(new OtxInteger(index)));
	}

	@Test
	public void referenceRelativeToAnAccessAddressesItsPathThenTheArgument() {
		OtxList<OtxList<OtxInteger>> second = row(20, 21);
		// The outer element type is taken from second through getOtxDataType_2, so it matches the
		// rows the list holds.
		OtxList<OtxList<OtxList<OtxInteger>>> rows = new OtxList<>(second.getOtxDataType_2(),
				Arrays.asList(row(10, 11), second));
		PathAccess access = new OtxVariable<>(rows).createPathAccess(path(1));
		OtxPath first = path(0);
		assertSame(second.get(0), access.createReference(first).getValue());
		// A second call with the same path object must reach the same element, so creating a
		// reference must not alter the access or the argument path.
		assertSame(second.get(0), access.createReference(first).getValue());
	}
}
