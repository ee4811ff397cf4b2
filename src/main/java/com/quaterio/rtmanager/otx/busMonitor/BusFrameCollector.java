/*
 * Polls a bus monitor for frames on a background thread and passes each frame to a FrameReceiver.
 * start records the session id, marks the collector as running and launches a daemon thread whose
 * CollectorTask calls pollLoop. stop only clears the running flag, so the thread leaves the loop
 * at its next check rather than at once. The caller's thread and the poll thread share the running
 * and pollThread fields. pollLoop fetches items for the session and receiver id and passes each
 * non-empty batch to dispatchFrames.
 */
package com.quaterio.rtmanager.otx.busMonitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.value.values.busmonitor.event.FrameReceiver;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.rtmanager.shared.busmonitor.BusMonitorApi;
import com.quaterio.rtmanager.shared.busmonitor.data.BusMonitorData;

import java.util.List;

public class BusFrameCollector {
    public static final Logger logger = LoggerFactory.getLogger(BusFrameCollector.class);
    
    /**
     * Volatile so that the poll thread sees a stop made from another thread at its next loop
     * check.
     */
    private volatile boolean running;
    /**
     * The thread currently allowed to poll. A loop running on any other thread exits, so after
     * stop and a new start the older thread ends once it notices the replacement.
     */
    private volatile Thread pollThread;
    private int sessionId;
    private String receiverId;
    private FrameReceiver receiver;
    
    public BusFrameCollector(String receiverId, FrameReceiver receiver) {
        if (receiverId == null || receiver == null) {
            throw new IllegalArgumentException();
        }
        // -1 means there is no session yet. pollLoop fetches items only while sessionId is greater
        // than zero and otherwise sleeps.
        this.sessionId = -1;
        this.receiverId = receiverId;
        this.receiver = receiver;
    }

    /**
     * A second call while running is ignored, so the session id and api passed in that call are
     * dropped, not applied.
     */
    public synchronized void start(int sessionId, BusMonitorApi api) {
        if (running) {
            return;
        }
        if (api == null){
        	throw new IllegalArgumentException("api not available");
        }
        this.sessionId = sessionId;
        running = true;
        Thread collectorThread = new Thread(new CollectorTask(this,api), receiverId + " collector");
        // Daemon, so a collector that is never stopped does not keep the JVM alive.
        collectorThread.setDaemon(true);
        pollThread = collectorThread;
        collectorThread.start();
    }
    
    public synchronized void stop() {
        running = false;
    }

    /**
     * Runs until running is cleared or another thread becomes pollThread. Any exception from
     * getBusItems is logged and the loop goes on to the next round, so an api that keeps failing
     * produces a log entry every round instead of ending the thread.
     */
    public void pollLoop(BusMonitorApi api) {
            // short pause while no frames arrive, longer pause while no session is set
            while (running && pollThread == Thread.currentThread()) {
                try {
                    if (sessionId > 0) {
                        List<BusMonitorData> frameList = api.getBusItems(sessionId, receiverId);
                        if(!frameList.isEmpty()){
                        	dispatchFrames(frameList);
                        }else{
                        	// Interrupts during the sleep are swallowed, so interrupting the
                        	// thread does not end the loop; only clearing running or replacing
                        	// pollThread does.
                        	try {
    							Thread.sleep(50);
    						} catch (Exception e) {
    							
    						}
                        }
                        
                    }else{
                    	try {
							Thread.sleep(350);
						} catch (Exception e) {
							
						}
                    }
                } catch (Exception e) {
                    logger.error("Failed to execute busapi updater loop!", e);
                }
            }
    }

    public boolean isRunning() {
        return this.running;
    }
    
    /**
     * Each frame is handled in its own try block, so a frame that fails is logged and the rest of
     * the batch is still delivered in list order.
     */
    public void dispatchFrames(List<BusMonitorData> rawBusMonitorDatas) {
        for (BusMonitorData rawBusMonitorData : rawBusMonitorDatas) {
            try {
                byte[] rawPDU = rawBusMonitorData.getPDU();
                long interfaceID = rawBusMonitorData.getFromId();
                long channelID = rawBusMonitorData.getToId();
                long timeStamp = rawBusMonitorData.getTimestamp();
                // The frame's from id is passed as the interface id and its to id as the channel
                // id, along with its timestamp, each wrapped in an OtxInteger.
                receiver.receivedFrame(new OtxByteField(rawPDU), new OtxInteger(interfaceID), new OtxInteger(channelID), new OtxInteger(timeStamp));
                logger.debug("BusMonitorData rtm otx for single busframe rawBusMonitorData : ({})",rawBusMonitorData);
            } catch (Exception ex) {
                logger.error("Failed to operate BusMonitorData!", ex);
            }
        }
    }
    
}
