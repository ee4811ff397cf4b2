/*
 * Stand-in for the D-PDU API native library and the VCI behind it (a device, not the project's
 * code). stubs/pdu/pdu_stand_in.c is the JNI library that PduApi's native methods bind to; each of
 * its functions hands the call to the static method of this class with the same name. The VCI has
 * one module (handle 0) with one resource; a logical link on it answers every request it sends as
 * a simple UDS ECU does with a positive response (first byte + 0x40, the rest echoed) and hands its
 * results and state changes to the registered event callback, as a D-PDU API does. A receive-only
 * ComPrimitive with endless receive cycles monitors the bus: it gets the CAN frames of every
 * request and response sent on the module as results.
 */
package pdu;

import com.jalsazo.mcd3d.pduApi220.PduCopCtrlData;
import com.jalsazo.mcd3d.pduApi220.PduEcuUniqueRespData;
import com.jalsazo.mcd3d.pduApi220.PduErrorCode;
import com.jalsazo.mcd3d.pduApi220.PduEventHandler;
import com.jalsazo.mcd3d.pduApi220.PduEventItem;
import com.jalsazo.mcd3d.pduApi220.PduFlagData;
import com.jalsazo.mcd3d.pduApi220.PduHandle;
import com.jalsazo.mcd3d.pduApi220.PduModuleData;
import com.jalsazo.mcd3d.pduApi220.PduModuleItem;
import com.jalsazo.mcd3d.pduApi220.PduObjectID;
import com.jalsazo.mcd3d.pduApi220.PduParamItem;
import com.jalsazo.mcd3d.pduApi220.PduResultData;
import com.jalsazo.mcd3d.pduApi220.PduRscConflictItem;
import com.jalsazo.mcd3d.pduApi220.PduRscData;
import com.jalsazo.mcd3d.pduApi220.PduRscIdItem;
import com.jalsazo.mcd3d.pduApi220.PduRscIdItemData;
import com.jalsazo.mcd3d.pduApi220.PduRscStatusData;
import com.jalsazo.mcd3d.pduApi220.PduRscStatusItem;
import com.jalsazo.mcd3d.pduApi220.PduStatusCode;
import com.jalsazo.mcd3d.pduApi220.PduTimeStamp;
import com.jalsazo.mcd3d.pduApi220.PduUniqueRespIdTableItem;
import com.jalsazo.mcd3d.pduApi220.PduVersionData;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.jalsazo.mcd3d.pduApi220.Definitions.*;

public final class PduStandIn {

  /** Handle of the one module and id of its one resource. */
  static final long MODULE = 0, RESOURCE = 1;

  /** The unique response id ComParams of a CAN link (ISO 15765) with their values for one ECU. */
  private static final String[] CAN_URID = {"CP_CanPhysReqFormat", "CP_CanPhysReqId", "CP_CanPhysReqExtAddr",
      "CP_CanRespUSDTFormat", "CP_CanRespUSDTId", "CP_CanRespUSDTExtAddr", "CP_CanRespUUDTFormat",
      "CP_CanRespUUDTId", "CP_CanRespUUDTExtAddr"};
  private static final long[] CAN_URID_VALUES = {5, 0x7E0, 0, 5, 0x7E8, 0, 0, 0xFFFFFFFFL, 0};

  private static final class Event {
    final long type, hCoP, time;
    final Object data;

    Event(long type, long hCoP, Object data) {
      this.type = type;
      this.hCoP = hCoP;
      this.data = data;
      this.time = now();
    }
  }

  private static final class Link {
    final long handle;
    final long protocolId;
    int state = PDU_CLLST_OFFLINE;
    /** A StartComm was issued (and no StopComm since): send and receive is allowed on a K-Line link. */
    boolean started;
    long locks;
    PduEventHandler callback;
    final ArrayDeque<Event> events = new ArrayDeque<>();
    final Map<Long, PduParamItem> params = new HashMap<>();
    final Map<Long, Integer> primitives = new HashMap<>();
    PduEcuUniqueRespData[] urid;

    Link(long handle, long protocolId) {
      this.handle = handle;
      this.protocolId = protocolId;
    }
  }

  private static String library;
  private static boolean constructed, moduleConnected;
  private static long start, nextHandle;
  private static final Map<String, Long> objectIds = new HashMap<>();
  private static final Map<Long, String> objectNames = new HashMap<>();
  private static final Map<Long, Link> links = new HashMap<>();
  private static final ArrayDeque<Event> moduleEvents = new ArrayDeque<>();
  private static PduEventHandler moduleCallback;
  /** The running monitoring ComPrimitives (hCoP -> link). */
  private static final Map<Long, Link> monitors = new HashMap<>();
  /** The API's own thread: runs the ComPrimitives and calls the event callbacks. */
  private static ExecutorService worker;

  private PduStandIn() {
  }

  static long now() {
    return ((System.nanoTime() - start) / 1000) & 0xFFFFFFFFL;
  }

  /**
   * No library file is opened or checked here: only the name is kept, and construct fails only
   * while no name is kept.
   */
  public static synchronized int load(Object fileName) {
    library = (String) fileName;
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int unload() {
    library = null;
    return PDU_STATUS_NOERROR;
  }

  /**
   * The option string is ignored, and one construct at a time is allowed until destruct.
   */
  public static synchronized int construct(Object options, Object reserved) {
    if (library == null) {
      return PDU_ERR_FCT_FAILED;
    }
    if (constructed) {
      return PDU_ERR_SHARING_VIOLATION;
    }
    constructed = true;
    start = System.nanoTime();
    nextHandle = 1;
    worker = Executors.newSingleThreadExecutor(r -> {
      Thread t = new Thread(r, "D-PDU API stand-in");
      t.setDaemon(true);
      return t;
    });
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int destruct() {
    if (!constructed) {
      return PDU_ERR_PDUAPI_NOT_CONSTRUCTED;
    }
    constructed = moduleConnected = false;
    worker.shutdown();
    links.clear();
    moduleEvents.clear();
    moduleCallback = null;
    objectIds.clear();
    objectNames.clear();
    return PDU_STATUS_NOERROR;
  }

  /**
   * Nothing is traced: the mode is ignored and the call always succeeds, as does disableTrace.
   */
  public static int enableTrace(int mode) {
    return PDU_STATUS_NOERROR;
  }

  public static int disableTrace() {
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int getModuleIds(Object moduleItem) {
    ((PduModuleItem) moduleItem).setItemType(PDU_IT_MODULE_ID);
    ((PduModuleItem) moduleItem).setPduModuleData(new PduModuleData[] {new PduModuleData(1, MODULE, "PduStandIn",
        "D-PDU API stand-in", moduleConnected ? PDU_MODST_READY : PDU_MODST_AVAIL)});
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int moduleConnect(long hMod) {
    if (hMod != MODULE) {
      return PDU_ERR_INVALID_HANDLE;
    }
    moduleConnected = true;
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int moduleDisconnect(long hMod) {
    if (hMod != MODULE) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if (!moduleConnected) {
      return PDU_ERR_MODULE_NOT_CONNECTED;
    }
    moduleConnected = false;
    links.clear();
    return PDU_STATUS_NOERROR;
  }

  /** Every short name is known: the first request for a name of a type gives it the next id. */
  public static synchronized int getObjectId(long objectType, Object shortName, Object objectId) {
    if (shortName == null) {
      return PDU_ERR_INVALID_PARAMETERS;
    }
    String key = objectType + ":" + shortName;
    Long id = objectIds.get(key);
    if (id == null) {
      id = (long) objectIds.size() + 1;
      objectIds.put(key, id);
      objectNames.put(id, (String) shortName);
    }
    ((PduObjectID) objectId).setObjectID(id);
    return PDU_STATUS_NOERROR;
  }

  /** The one resource serves every bus type and protocol. */
  public static synchronized int getResourceIds(long hMod, Object rscData, Object rscIdItem) {
    if (hMod != MODULE && hMod != PDU_HANDLE_UNDEF) {
      return PDU_ERR_INVALID_HANDLE;
    }
    PduRscIdItemData data = new PduRscIdItemData();
    data.setMyhMod(MODULE);
    data.setMyNumIds(1);
    data.setMypResourceIdArray(new long[] {RESOURCE});
    ((PduRscIdItem) rscIdItem).setMyItemType(PDU_IT_RSC_ID);
    ((PduRscIdItem) rscIdItem).setMyNumModules(1);
    ((PduRscIdItem) rscIdItem).setMypResourceIdDataArray(new PduRscIdItemData[] {data});
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int getResourceStatus(Object statusItem) {
    PduRscStatusData[] entries = ((PduRscStatusItem) statusItem).getMypResourceStatusData();
    for (int i = 0; entries != null && i < entries.length; i++) {
      boolean ours = entries[i].getMyhMod() == MODULE && entries[i].getMyResourceId() == RESOURCE;
      // PDU_RSCST_AVAIL_NOT_IN_USE, PDU_RSCST_AVAIL_IN_USE, PDU_RSCST_NOT_AVAIL
      entries[i].setMyResourceStatus(!ours ? 0x8042 : links.isEmpty() ? 0x8040 : 0x8041);
    }
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int getConflictingResources(long resourceId, Object moduleList, Object conflicts) {
    ((PduRscConflictItem) conflicts).setMyItemType(PDU_IT_RSC_CONFLICT);
    ((PduRscConflictItem) conflicts).setMyNumEntries(0);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int registerEventCallback(long hMod, long hCLL, Object callback) {
    if (hCLL == PDU_HANDLE_UNDEF) {
      moduleCallback = (PduEventHandler) callback;
      notify(moduleCallback, moduleEvents, hMod, hCLL);
      return PDU_STATUS_NOERROR;
    }
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    link.callback = (PduEventHandler) callback;
    notify(link.callback, link.events, hMod, hCLL);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int createComLogicalLink(long hMod, Object rscData, long resourceId, Object reserved,
      Object hCLL, Object flags) {
    if (hMod != MODULE) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if (!moduleConnected) {
      return PDU_ERR_MODULE_NOT_CONNECTED;
    }
    if (resourceId != PDU_ID_UNDEF && resourceId != RESOURCE) {
      return PDU_ERR_ID_NOT_SUPPORTED;
    }
    long protocolId = rscData == null ? PDU_ID_UNDEF : ((PduRscData) rscData).getProtocolId();
    Link link = new Link(nextHandle++, protocolId);
    String protocol = objectNames.get(protocolId);
    PduParamItem[] urid = new PduParamItem[0];
    if (protocol != null && protocol.contains("ISO_15765")) {
      urid = new PduParamItem[CAN_URID.length];
      for (int i = 0; i < urid.length; i++) {
        PduObjectID id = new PduObjectID();
        getObjectId(PDU_OBJT_COMPARAM, CAN_URID[i], id);
        urid[i] = new PduParamItem(PDU_IT_PARAM, id.getObjectID(), PDU_PT_UNUM32, PDU_PC_UNIQUE_ID);
        urid[i].setMyObject(CAN_URID_VALUES[i]);
      }
    }
    link.urid = new PduEcuUniqueRespData[] {new PduEcuUniqueRespData(0, urid.length, urid)};
    links.put(link.handle, link);
    ((PduHandle) hCLL).setMyHandle(link.handle);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int destroyComLogicalLink(long hMod, long hCLL) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if (link.state != PDU_CLLST_OFFLINE) {
      return PDU_ERR_CLL_CONNECTED;
    }
    links.remove(hCLL);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int connect(long hMod, long hCLL) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if (link.state != PDU_CLLST_OFFLINE) {
      return PDU_ERR_CLL_CONNECTED;
    }
    setState(link, PDU_CLLST_ONLINE);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int disconnect(long hMod, long hCLL) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if (link.state == PDU_CLLST_OFFLINE) {
      return PDU_ERR_CLL_NOT_CONNECTED;
    }
    link.started = false;
    setState(link, PDU_CLLST_OFFLINE);
    return PDU_STATUS_NOERROR;
  }

  private static void setState(Link link, int state) {
    link.state = state;
    queue(link, new Event(PDU_IT_STATUS, PDU_HANDLE_UNDEF, (long) state));
  }

  private static void queue(Link link, Event event) {
    link.events.add(event);
    notify(link.callback, link.events, MODULE, link.handle);
  }

  /** Tells the callback, on the API's thread, that its queue holds events. */
  private static void notify(PduEventHandler callback, ArrayDeque<Event> events, long hMod, long hCLL) {
    if (callback != null && !events.isEmpty() && !worker.isShutdown()) {
      worker.execute(() -> callback.eventCallback(PDU_EVT_DATA_AVAILABLE, hMod, hCLL, 0, 0));
    }
  }

  public static synchronized int getEventItem(long hMod, long hCLL, Object item) {
    ArrayDeque<Event> events = moduleEvents;
    if (hCLL != PDU_HANDLE_UNDEF) {
      Link link = links.get(hCLL);
      if (link == null) {
        return PDU_ERR_INVALID_HANDLE;
      }
      events = link.events;
    }
    Event event = events.poll();
    if (event == null) {
      return PDU_ERR_EVENT_QUEUE_EMPTY;
    }
    PduEventItem eventItem = (PduEventItem) item;
    eventItem.setItemType(event.type);
    eventItem.sethCoP(event.hCoP);
    eventItem.setTimeStamp(event.time);
    eventItem.setpCoPTag(0);
    eventItem.setpData(event.data);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int setComParam(long hMod, long hCLL, Object item) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    PduParamItem param = (PduParamItem) item;
    link.params.put(param.getComParamId(), new PduParamItem(param));
    return PDU_STATUS_NOERROR;
  }

  /** A ComParam is known once it was set, or when the link's unique response ids hold it. */
  public static synchronized int getComParam(long hMod, long hCLL, long paramId, Object item) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    PduParamItem param = link.params.get(paramId);
    for (int i = 0; param == null && i < link.urid[0].getMypParams().length; i++) {
      if (link.urid[0].getMypParams()[i].getComParamId() == paramId) {
        param = link.urid[0].getMypParams()[i];
      }
    }
    if (param == null) {
      return PDU_ERR_COMPARAM_NOT_SUPPORTED;
    }
    ((PduParamItem) item).copy(param);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int getUniqueRespIdTable(long hMod, long hCLL, Object table) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    PduEcuUniqueRespData[] copy = new PduEcuUniqueRespData[link.urid.length];
    for (int i = 0; i < copy.length; i++) {
      copy[i] = link.urid[i].copy();
    }
    ((PduUniqueRespIdTableItem) table).setMyItemType(PDU_IT_UNIQUE_RESP_ID_TABLE);
    ((PduUniqueRespIdTableItem) table).setMypUniqueData(copy);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int setUniqueRespIdTable(long hMod, long hCLL, Object table) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    PduEcuUniqueRespData[] entries = ((PduUniqueRespIdTableItem) table).getMypUniqueData();
    if (entries == null || entries.length == 0) {
      return PDU_ERR_INVALID_PARAMETERS;
    }
    link.urid = new PduEcuUniqueRespData[entries.length];
    for (int i = 0; i < entries.length; i++) {
      link.urid[i] = entries[i].copy();
    }
    return PDU_STATUS_NOERROR;
  }

  /**
   * No other link's locks are checked, so any mask is granted to any link; unlockResource only
   * refuses bits this link does not hold.
   */
  public static synchronized int lockResource(long hMod, long hCLL, long lockMask) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    link.locks |= lockMask;
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int unlockResource(long hMod, long hCLL, long lockMask) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if ((link.locks & lockMask) != lockMask) {
      return PDU_ERR_RSC_NOT_LOCKED;
    }
    link.locks &= ~lockMask;
    return PDU_STATUS_NOERROR;
  }

  /**
   * No IOCTL command is carried out: the id, input and output are ignored, and only the module
   * handle is checked before success is reported.
   */
  public static synchronized int ioCtl(long hMod, long hCLL, long ioCtlId, Object input, Object output) {
    return hMod == MODULE || hMod == PDU_HANDLE_UNDEF ? PDU_STATUS_NOERROR : PDU_ERR_INVALID_HANDLE;
  }

  public static synchronized int getVersion(long hMod, Object versionData) {
    if (hMod != MODULE) {
      return PDU_ERR_INVALID_HANDLE;
    }
    PduVersionData version = (PduVersionData) versionData;
    version.setMyVendorName("stand-in");
    version.setMyHwName("PduStandIn");
    version.setMyFwName("PduStandIn");
    version.setMyPDUApiSwName("PduStandIn");
    version.setMyMVCI_Part2StandardVersion(0x02020000L);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int getTimestamp(long hMod, Object timestamp) {
    ((PduTimeStamp) timestamp).setMyTimeStamp(now());
    return PDU_STATUS_NOERROR;
  }

  /** The state of a ComPrimitive, else of a link, else of the module. */
  public static synchronized int getStatus(long hMod, long hCLL, long hCoP, Object statusCode, Object timestamp,
      Object extraInfo) {
    long status;
    Link link = links.get(hCLL);
    if (hCLL == PDU_HANDLE_UNDEF) {
      status = hMod != MODULE ? -1 : moduleConnected ? PDU_MODST_READY : PDU_MODST_AVAIL;
    } else if (link == null) {
      status = -1;
    } else if (hCoP == PDU_HANDLE_UNDEF) {
      status = link.state;
    } else {
      Integer state = link.primitives.get(hCoP);
      status = state == null ? -1 : state;
    }
    if (status < 0) {
      return PDU_ERR_INVALID_HANDLE;
    }
    ((PduStatusCode) statusCode).setMyStatusCode(status);
    ((PduTimeStamp) timestamp).setMyTimeStamp(now());
    return PDU_STATUS_NOERROR;
  }

  /**
   * Always reports no error, whatever call failed before, and leaves the ComPrimitive handle and
   * timestamp untouched, where a D-PDU API reports the last error of the link or module.
   */
  public static synchronized int getLastError(long hMod, long hCLL, Object errorCode, Object hCoP, Object timestamp,
      Object extraErrorInfo) {
    ((PduErrorCode) errorCode).setMyErrorCode(PDU_ERR_EVT_NOERROR);
    return PDU_STATUS_NOERROR;
  }

  public static synchronized int startComPrimitive(long hMod, long hCLL, long type, long size, Object request,
      Object ctrl, Object tag, Object hCoP) {
    Link link = links.get(hCLL);
    if (link == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if (link.state == PDU_CLLST_OFFLINE) {
      return PDU_ERR_CLL_NOT_CONNECTED;
    }
    boolean listen = type == PDU_COPT_SENDRECV && ctrl != null && ((PduCopCtrlData) ctrl).getNumSendCycles() == 0
        && ((PduCopCtrlData) ctrl).getNumReceiveCycles() == -1;
    // only K-Line protocols (ISO 14230) need a StartComm before sending; UDS on CAN or DoIP sends once online
    String protocol = objectNames.get(link.protocolId);
    boolean needsStart = protocol != null && protocol.contains("ISO_14230");
    if (type == PDU_COPT_SENDRECV && !link.started && !listen && needsStart) {
      return PDU_ERR_CLL_NOT_STARTED;
    }
    link.started = type == PDU_COPT_STARTCOMM || type != PDU_COPT_STOPCOMM && link.started;
    long handle = nextHandle++;
    link.primitives.put(handle, PDU_COPST_WAITING);
    ((PduHandle) hCoP).setMyHandle(handle);
    byte[] data = request == null ? new byte[0] : Arrays.copyOf((byte[]) request, (int) Math.min(size, ((byte[]) request).length));
    boolean answer = ctrl == null || ((PduCopCtrlData) ctrl).getNumReceiveCycles() != 0;
    if (listen) {
      link.primitives.put(handle, PDU_COPST_EXECUTING);
      monitors.put(handle, link);
      return PDU_STATUS_NOERROR;
    }
    worker.execute(() -> execute(link, handle, type, data, answer));
    return PDU_STATUS_NOERROR;
  }

  /**
   * Unlike a real ECU, every request gets a positive answer built from the request itself, never a
   * negative response or a timeout; for example, a request 22 F1 90 is answered 62 F1 90.
   */
  private static synchronized void execute(Link link, long hCoP, long type, byte[] request, boolean answer) {
    if (link.primitives.get(hCoP) != PDU_COPST_WAITING) {
      return;
    }
    if (type == PDU_COPT_STARTCOMM) {
      setState(link, PDU_CLLST_COMM_STARTED);
    }
    if (answer && request.length > 0 && type != PDU_COPT_DELAY) {
      byte[] response = request.clone();
      response[0] += 0x40;
      queue(link, new Event(PDU_IT_RESULT, hCoP, result(link, response)));
      if (request.length < 8) { // single frames of ISO 15765-2 on the monitored bus
        byte[] frames = concat(frame(CAN_URID_VALUES[1], false, request), frame(CAN_URID_VALUES[4], true, response));
        monitors.forEach((monitor, monitorLink) -> queue(monitorLink, new Event(PDU_IT_RESULT, monitor, result(monitorLink, frames))));
      }
    }
    if (type == PDU_COPT_STOPCOMM) {
      setState(link, PDU_CLLST_ONLINE);
    }
    link.primitives.put(hCoP, PDU_COPST_FINISHED);
    queue(link, new Event(PDU_IT_STATUS, hCoP, (long) PDU_COPST_FINISHED));
  }

  private static PduResultData result(Link link, byte[] data) {
    PduResultData result = new PduResultData();
    result.setpDataBytes(data);
    result.setUniqueRespIdentifier(link.urid[0].getMyUniqueRespIdentifier());
    result.setAcceptanceId(1);
    result.setTxMsgDoneTimestamp(now());
    result.setStartMsgTimestamp(now());
    result.setTimestampFlags(new PduFlagData(new short[] {0xC0}));
    result.setRxFlag(new PduFlagData(new short[] {0}));
    return result;
  }

  /** A monitored CAN frame: id (4 bytes), controller (1), timestamp (4), control (bit 4: received; length), data. */
  private static byte[] frame(long id, boolean received, byte[] payload) {
    long time = now();
    byte[] frame = new byte[11 + payload.length];
    for (int i = 0; i < 4; i++) {
      frame[i] = (byte) (id >>> (24 - 8 * i));
      frame[5 + i] = (byte) (time >>> (24 - 8 * i));
    }
    frame[9] = (byte) ((received ? 0x10 : 0) | (payload.length + 1));
    frame[10] = (byte) payload.length;
    System.arraycopy(payload, 0, frame, 11, payload.length);
    return frame;
  }

  private static byte[] concat(byte[] a, byte[] b) {
    byte[] both = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, both, a.length, b.length);
    return both;
  }

  public static synchronized int cancelComPrimitive(long hMod, long hCLL, long hCoP) {
    Link link = links.get(hCLL);
    Integer state = link == null ? null : link.primitives.get(hCoP);
    if (state == null) {
      return PDU_ERR_INVALID_HANDLE;
    }
    if (state == PDU_COPST_WAITING || monitors.remove(hCoP) != null) {
      link.primitives.put(hCoP, PDU_COPST_CANCELLED);
      queue(link, new Event(PDU_IT_STATUS, hCoP, (long) PDU_COPST_CANCELLED));
    }
    return PDU_STATUS_NOERROR;
  }
}
