/*
 * Loads the unit definitions found next to /units/baseUnits.json on the test classpath into the
 * shared UNIT_ENVIRONMENT. It then checks how quantity addition and modulo handle units. Each test
 * reloads the environment itself.
 */
package com.quaterio.otx.common.value.values.quantity;

import static org.junit.Assert.assertEquals;

import com.quaterio.otx.common.value.values.core.OtxFloat;

import java.io.File;

import org.junit.Test;

public class UnitManagerTest {

	@Test
	public void quantitiesAddUpInTheBaseUnitOfTheShippedUnitFiles() throws Exception {
		File units = new File(UnitManagerTest.class.getResource("/units/baseUnits.json").toURI()).getParentFile();
		UnitManager.UNIT_ENVIRONMENT.fromJson(units.getPath());
		OtxUnit metre = UnitManager.UNIT_ENVIRONMENT.getUnitFor("SI.metre");
		OtxUnit kilometre = new OtxUnit("km", "kilometre", 1000, 0, metre.getPhysicalDimension());
		// 2 km at factor 1000 is 2000 m; adding 500 m gives 2500, and the sum is expressed in
		// metres.
		OtxQuantity sum = (OtxQuantity) new OtxQuantity(new OtxFloat(2), kilometre).add(new OtxQuantity(new OtxFloat(500), metre));
		assertEquals("m", sum.getUnit().getShortName());
		assertEquals(2500.0, sum.toOtxFloat().getValue(), 1e-9);
	}

	@Test
	public void remainderKeepsTheDimensionOfTheDividend() throws Exception {
		File units = new File(UnitManagerTest.class.getResource("/units/baseUnits.json").toURI()).getParentFile();
		UnitManager.UNIT_ENVIRONMENT.fromJson(units.getPath());
		OtxUnit metre = UnitManager.UNIT_ENVIRONMENT.getUnitFor("SI.metre");
		// 7 m modulo 2 m is 1 m, and the result keeps the unit of the left operand.
		OtxQuantity rest = (OtxQuantity) new OtxQuantity(new OtxFloat(7), metre).modulo(new OtxQuantity(new OtxFloat(2), metre));
		assertEquals("m", rest.getUnit().getShortName());
		assertEquals(1.0, rest.toOtxFloat().getValue(), 1e-9);
	}
}
