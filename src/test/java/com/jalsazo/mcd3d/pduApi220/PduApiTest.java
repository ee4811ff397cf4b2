/*
 * Drives PduApi through a full request cycle on one logical link. The test loads the library,
 * constructs, finds and connects the one module, creates a link from protocol and bus ids,
 * registers a callback, connects, and starts two communication primitives. Answers reach the test
 * only through Handler, which drains the event queue on each callback and counts finished statuses
 * on a latch. The second test checks that a cached ComParam lookup into a fresh holder still gives
 * the first ComParam's value after another holder served two lookups. pduDestruct in finally ends
 * each session even when an assertion fails.
 */
package com.jalsazo.mcd3d.pduApi220;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** PduApi against the D-PDU API stand-in (stubs/pdu): a request on a logical link and its answer. */
public class PduApiTest {

  /** Takes the link's events as the D-server's handler does: on the callback, until the queue is empty. */
  static class Handler extends PduEventHandler {
    /**
     * Data bytes of each PDU_IT_RESULT item, in arrival order; filled from the callback and read
     * by the test after the latch opens.
     */
    final List<Object> results = new ArrayList<>();
    /**
     * Two counts, one per primitive started: each PDU_COPST_FINISHED status counts down once.
     */
    final CountDownLatch finished = new CountDownLatch(2);
    long hMod, hCLL;

    @Override
    public boolean eventCallback(long eventType, long hMod, long hCLL, long cllTag, long apiTag) {
      PduEventItem item = new PduEventItem();
      // pduGetEventItem returns 0 while it took an item; looping until it fails handles every item
      // queued so far in this callback instead of waiting for another one.
      while (PduApi.pduGetEventItem(hMod, hCLL, item) == 0) {
        if (item.getItemType() == Definitions.PDU_IT_RESULT) {
          // Result data is a PduResultData; its byte array is kept as is for the assertions.
          results.add(((PduResultData) item.getData()).getDataBytes());
        } else if (item.getItemType() == Definitions.PDU_IT_STATUS
            && ((Long) item.getData()) == Definitions.PDU_COPST_FINISHED) {
          finished.countDown();
        }
      }
      return true;
    }
  }

  @Test
  public void sendsRequestAndDeliversResponseThroughEventCallback() throws Exception {
    assertEquals(0, PduApi.loadDLL("libpduapi.so"));
    assertEquals(0, PduApi.pduConstruct("", null));
    try {
      PduModuleItem modules = new PduModuleItem();
      assertEquals(0, PduApi.pduGetModuleIds(modules));
      // Exactly one module is expected; its handle is taken from the first entry.
      assertEquals(1, modules.getNumEntries());
      long hMod = modules.getmyPduModuleData()[0].getModHandle();
      assertEquals(0, PduApi.pduModuleConnect(hMod));

      PduObjectID protocol = new PduObjectID();
      PduObjectID bus = new PduObjectID();
      assertEquals(0, PduApi.pduGetObjectId(Definitions.PDU_OBJT_PROTOCOL, Definitions.PROT_ISO_15765_3_on_ISO_15765_2, protocol));
      assertEquals(0, PduApi.pduGetObjectId(Definitions.PDU_OBJT_BUSTYPE, Definitions.BUS_ISO_11898_2_DWCAN, bus));
      PduHandle hCLL = new PduHandle();
      // hCLL is filled by the call, and its long value addresses the link in every later call.
      assertEquals(0, PduApi.pduCreateComLogicalLink(hMod, new PduRscData(bus.getObjectID(), protocol.getObjectID()),
          Definitions.PDU_ID_UNDEF, null, hCLL, null));
      Handler handler = new Handler();
      // The callback is registered before connecting and before either primitive starts, so their
      // events reach the handler.
      assertEquals(0, PduApi.pduRegisterEventCallback(hMod, hCLL.toLongValue(), handler));
      assertEquals(0, PduApi.pduConnect(hMod, hCLL.toLongValue()));

      PduCopCtrlData ctrl = new PduCopCtrlData();
      // One send and one receive cycle per primitive: each yields one result and one finished
      // status, matching the two results and the two-count latch.
      ctrl.setNumSendCycles(1);
      ctrl.setNumReceiveCycles(1);
      byte[] session = {0x10, 0x03};
      byte[] read = {0x22, (byte) 0xF1, (byte) 0x90};
      // The same ctrl serves both primitives; their handles are fresh objects that are never read
      // again, since answers are told apart by order.
      assertEquals(0, PduApi.pduStartComPrimitive(hMod, hCLL.toLongValue(), Definitions.PDU_COPT_STARTCOMM,
          session.length, session, ctrl, null, new PduHandle()));
      assertEquals(0, PduApi.pduStartComPrimitive(hMod, hCLL.toLongValue(), Definitions.PDU_COPT_SENDRECV,
          read.length, read, ctrl, null, new PduHandle()));

      // The ten-second bound makes a lost event fail the test instead of hanging it.
      assertTrue(handler.finished.await(10, TimeUnit.SECONDS));
      assertEquals(2, handler.results.size());
      // Results arrive in start order: the STARTCOMM answer first, the SENDRECV answer second.
      assertArrayEquals(new byte[] {0x50, 0x03}, (byte[]) handler.results.get(0));
      assertArrayEquals(new byte[] {0x62, (byte) 0xF1, (byte) 0x90}, (byte[]) handler.results.get(1));
    } finally {
      assertEquals(0, PduApi.pduDestruct());
    }
  }

  @Test
  public void moduleItemIsTaggedAsModuleIds() {
    // A new PduModuleItem already carries the module-id item type before any call fills it.
    assertEquals(Definitions.PDU_IT_MODULE_ID, new PduModuleItem().getItemType());
  }

  /** One holder reused for cached lookups of two ComParams leaves the first one's entry as read. */
  @Test
  public void cachedComParamKeepsItsValueWhenTheHolderIsReused() throws Exception {
    assertEquals(0, PduApi.loadDLL("libpduapi.so"));
    assertEquals(0, PduApi.pduConstruct("", null));
    try {
      PduModuleItem modules = new PduModuleItem();
      PduApi.pduGetModuleIds(modules);
      long hMod = modules.getmyPduModuleData()[0].getModHandle();
      PduApi.pduModuleConnect(hMod);
      // Only the protocol id is used for the link; the bus is left as PDU_ID_UNDEF below.
      PduObjectID protocol = new PduObjectID(), reqId = new PduObjectID(), respId = new PduObjectID();
      PduApi.pduGetObjectId(Definitions.PDU_OBJT_PROTOCOL, Definitions.PROT_ISO_15765_3_on_ISO_15765_2, protocol);
      PduApi.pduGetObjectId(Definitions.PDU_OBJT_COMPARAM, "CP_CanPhysReqId", reqId);
      PduApi.pduGetObjectId(Definitions.PDU_OBJT_COMPARAM, "CP_CanRespUSDTId", respId);
      PduHandle hCLL = new PduHandle();
      assertEquals(0, PduApi.pduCreateComLogicalLink(hMod, new PduRscData(Definitions.PDU_ID_UNDEF, protocol.getObjectID()),
          Definitions.PDU_ID_UNDEF, null, hCLL, null));

      // holder serves two lookups in a row, and again is a fresh holder for a repeat of the first
      // lookup.
      PduParamItem holder = new PduParamItem(), again = new PduParamItem();
      assertEquals(0, PduApi.pduGetComParamCached(hMod, hCLL.toLongValue(), reqId.getObjectID(), holder));
      assertEquals(0, PduApi.pduGetComParamCached(hMod, hCLL.toLongValue(), respId.getObjectID(), holder));
      assertEquals(0, PduApi.pduGetComParamCached(hMod, hCLL.toLongValue(), reqId.getObjectID(), again));
      // The repeat of the first ComParam must still give 0x7E0, whatever the reused holder took in
      // the meantime.
      assertEquals(0x7E0L, again.getMyObjectArr());
    } finally {
      assertEquals(0, PduApi.pduDestruct());
    }
  }
}
