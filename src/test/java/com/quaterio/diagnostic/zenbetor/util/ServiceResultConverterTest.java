/*
 * Builds flat String maps linked by "@index", "@parent" and "@children" and converts them with
 * ServiceResultConverter.toResultMap into nested maps. Children sit in a list under
 * ServiceConstants.STRUCTURE_KEY, and toFlatRecords turns the result back into breadth-first
 * records. Records with "@error" and "@exception" keys make toResultMap throw
 * RuntimeServiceException. The exception's data holds those texts under "error" and "exception",
 * whether or not the record carries an index.
 */
package com.quaterio.diagnostic.zenbetor.util;

import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The flat records a diag service result comes as are turned into the nested result map the app
 * gets, and back; an error record becomes an exception that carries the result.
 */
public class ServiceResultConverterTest {

    /**
     * Takes alternating keys and values; an odd count would throw ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Map<String, String> record(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordsBecomeANestedResultAndFlattenBackBreadthFirst() {
        // The tree: record 0 is the root (parent -1, two children), records 1 and 2 are its
        // children, and record 3 is the child of record 1.
        List<Map<String, String>> records = Arrays.asList(
                record("@index", "0", "@parent", "-1", "@children", "2", "service", "ReadDTC"),
                record("@index", "1", "@parent", "0", "@children", "1", "dtc", "P0100"),
                record("@index", "2", "@parent", "0", "dtc", "P0200"),
                record("@index", "3", "@parent", "1", "status", "active"));

        Map<String, Object> result = ServiceResultConverter.toResultMap(records);
        assertEquals("ReadDTC", result.get("service"));
        // The root's children come back as a list under STRUCTURE_KEY, in index order: P0100, then
        // P0200.
        List<Map<String, Object>> dtcs = (List<Map<String, Object>>) result.get(ServiceConstants.STRUCTURE_KEY);
        assertEquals(2, dtcs.size());
        assertEquals("P0100", dtcs.get(0).get("dtc"));
        assertEquals("active", ((List<Map<String, Object>>) dtcs.get(0).get(ServiceConstants.STRUCTURE_KEY))
                .get(0).get("status"));

        // Flattening walks breadth-first, so the order is 0, then its children 1 and 2, then 3,
        // the same as the input.
        List<Map<String, String>> flat = ServiceResultConverter.toFlatRecords(result);
        assertEquals(4, flat.size());
        // Record 3 comes back equal to its input, including the restored "@index" and "@parent".
        assertEquals(record("@index", "3", "@parent", "1", "status", "active"), flat.get(3));
        // The root's child count is written back as the text "2".
        assertEquals("2", flat.get(0).get("@children"));
    }

    @Test
    public void anErrorRecordIsThrownWithTheResult() {
        try {
            ServiceResultConverter.toResultMap(Arrays.asList(
                    record("@index", "0", "@parent", "-1", "@error", "NRC 0x31", "@exception", "out of range")));
            fail("an error result was returned");
        } catch (RuntimeServiceException e) {
            // The "@error" and "@exception" values reach the exception's data under keys without
            // the "@" prefix.
            assertEquals("NRC 0x31", e.getData().get("error"));
            assertEquals("out of range", e.getData().get("exception"));
        }
    }

    @Test
    public void anErrorRecordWithoutIndexIsThrownWithItsTexts() {
        try {
            // A record with neither "@index" nor "@parent" must still be recognised as an error.
            ServiceResultConverter.toResultMap(Arrays.asList(record("@error", "NRC 0x22", "@exception", "no response")));
            fail("an error result was returned");
        } catch (RuntimeServiceException e) {
            assertEquals("NRC 0x22", e.getData().get("error"));
            assertEquals("no response", e.getData().get("exception"));
        }
    }
}
