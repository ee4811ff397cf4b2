/*
 * Declares a monitoring link tied to an interface resource. It is started and stopped, filtered
 * through its message filters, set to fire events by sample count or time, and read by fetching
 * frames as ASCII strings.
 */
package asam.d;

import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface MCDMonitoringLink extends MCDNamedObject {
    MCDDatatypeAsciiStrings fetchMonitoringFrames(long frameCount) throws MCDException;

    MCDInterfaceResource getInterfaceResource();

    MCDMessageFilters getMessageFilters();

    void setNoOfSampleToFireEvent(int sampleCount);

    void setTimeToFireEvent(int time);

    void start() throws In2sMCDProgramViolationException;

    void stop() throws In2sMCDProgramViolationException;
}
