/*
 * Runs the maintest program and judges it only by what it prints: standard output is captured for
 * the run and restored in finally. The captured text is then checked for expected lines and for
 * the absence of two failure messages.
 */
package com.jalsazo.mcd3d.pduApi220;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** The D-PDU API smoke test program against the stand-in (stubs/pdu). */
public class maintestTest {

  @Test
  public void runsThroughAgainstStandIn() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      maintest.main(new String[0]);
    } finally {
      // Restored in finally so a throwing main does not leave later tests writing into the buffer.
      System.setOut(out);
    }
    String text = printed.toString();
    assertTrue(text, text.contains("1 modules available"));
    assertTrue(text, text.contains("PDU_IT_STATUS yeah..."));
    // String concatenation renders 0x7E8 in decimal, so the program must print that number in
    // decimal form after URID.
    assertTrue(text, text.contains("URID" + 0x7E8));
    assertFalse(text, text.contains("Failure in pduConnect") || text.contains("PDUCreateComLogicalLink"));
  }
}
