/*
 * Collects Windows processor details. The constructor reads vendor, name, identifier, architecture
 * and processor id from the registry, native system info and WMI, then calls initialize. refresh
 * recounts logical processors, cores and packages. The nested enums name performance counters, and
 * their WMI query strings pick either per-processor rows or the _Total row.
 */
package com.example;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.Kernel32Util;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.platform.win32.WinReg;

public class ProcessorMetrics extends PerfCounterBase {
    public static final Logger2 LOGGER = LoggerFactory.getLogger(ProcessorMetrics.class);

    static {
        // Runs once when the class loads, after LOGGER is assigned, because static initializers
        // run in textual order.
        PlatformInit.init();
    }

    public enum ProcessorIdProperty {
        PROCESSORID
    }

    public enum SystemCounter implements PerfCounterDefinition.CounterProperty {
        CONTEXTSWITCHESPERSEC(null, "Context Switches/sec");

        private final String instance;

        private final String counter;

        SystemCounter(String instance, String counter) {
            this.instance = instance;
            this.counter = counter;
        }


    }

    /**
     * Each constant carries one counter string, which getCounterName returns.
     */
    public enum ProcessorPerfCounter implements PerfCounterInstance.InstanceCounterProperty {
        NAME("^_Total"),
        PERCENTDPCTIME("% DPC Time"),
        PERCENTINTERRUPTTIME("% Interrupt Time"),
        PERCENTPRIVILEGEDTIME("% Privileged Time"),
        PERCENTPROCESSORTIME("% Processor Time"),
        PERCENTUSERTIME("% User Time");

        @Override
        public String getCounterName() {
            return this.counter;
        }

        private final String counter;

        ProcessorPerfCounter(String counter) {
            this.counter = counter;
        }


    }

    public enum InterruptCounter implements PerfCounterDefinition.CounterProperty {
        INTERRUPTSPERSEC("_Total", "Interrupts/sec");

        private final String instance;

        private final String counter;

        InterruptCounter(String instance, String counter) {
            this.instance = instance;
            this.counter = counter;
        }


    }

    public enum ProcessorTimeCounter implements PerfCounterDefinition.CounterProperty {
        PERCENTDPCTIME("_Total", "% DPC Time"),
        PERCENTINTERRUPTTIME("_Total", "% Interrupt Time");

        private final String instance;

        private final String counter;

        ProcessorTimeCounter(String instance, String counter) {
            this.instance = instance;
            this.counter = counter;
        }


    }

    public ProcessorMetrics() {
        // The per-processor query leaves out the _Total row, while the next two select only that
        // row. Per-processor and aggregate readings therefore come from separate queries over the
        // same WMI class.
        new PerfCounterInstance<>(ProcessorPerfCounter.class, "Processor",
                "Win32_PerfRawData_PerfOS_Processor WHERE NOT Name=\"_Total\"", "Processor Tick Count");
        new PerfCounterDefinition<>(ProcessorTimeCounter.class, "Processor",
                "Win32_PerfRawData_PerfOS_Processor WHERE Name=\"_Total\"", "System Tick Count");
        new PerfCounterDefinition<>(InterruptCounter.class, "Processor",
                "Win32_PerfRawData_PerfOS_Processor WHERE Name=\"_Total\"", "Interrupt Count");
        new PerfCounterDefinition<>(SystemCounter.class, "System",
                "Win32_PerfRawData_PerfOS_System");

        readProcessorIdentifiers();
        initialize();
        LOGGER.debug("Initialized Processor");
    }

    @Override
    public void refresh() {
        // GetSystemInfo gives the logical processor count; cores and packages come from the
        // logical processor information entries.
        WinBase.SYSTEM_INFO si = new WinBase.SYSTEM_INFO();

        Kernel32.INSTANCE.GetSystemInfo(si);
        this.processorCount = si.dwNumberOfProcessors.intValue();
        WinNT.SYSTEM_LOGICAL_PROCESSOR_INFORMATION[] processorInfo = Kernel32Util.getLogicalProcessorInformation();
        // Counts are reset first, so repeated refresh calls recount instead of adding to earlier
        // totals.
        this.packageCount = 0;
        this.coreCount = 0;
        for (WinNT.SYSTEM_LOGICAL_PROCESSOR_INFORMATION procInfo : processorInfo) {
            // Entries with relationship 3 count as packages and entries with 0 count as cores;
            // other relationship values are ignored.
            if (procInfo.relationship == 3) {
                packageCount++;
            }
            if (procInfo.relationship == 0) {
                coreCount++;
            }
        }
    }

    public final void readProcessorIdentifiers() {
        String procThreadKey = "HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\";
        // Only the first subkey is read; if there are none, vendor, name and identifier are not
        // set.
        String[] procKeys = Advapi32Util.registryGetKeys(WinReg.HKEY_LOCAL_MACHINE, procThreadKey);
        if (procKeys.length > 0) {
            String subkey = procThreadKey + procKeys[0];
            setVendor(Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, subkey, "VendorIdentifier"));

            setName(Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, subkey, "ProcessorNameString"));

            setIdentifier(Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, subkey, "Identifier"));
        }

        WinBase.SYSTEM_INFO si = new WinBase.SYSTEM_INFO();
        // GetNativeSystemInfo reports the native architecture even for a 32-bit process on 64-bit
        // Windows. Values 9 and 6 set cpu64 true, 0 sets it false, and any other value leaves it
        // unchanged.
        Kernel32.INSTANCE.GetNativeSystemInfo(si);
        if (si.processorArchitecture.pi.wProcessorArchitecture.intValue() == 9
                || si.processorArchitecture.pi.wProcessorArchitecture.intValue() == 6) {
            setCpu64(true);
        } else if (si.processorArchitecture.pi.wProcessorArchitecture.intValue() == 0) {
            setCpu64(false);
        }
        WbemcliUtil.WmiQuery<ProcessorIdProperty> processorIdQuery =
                new WbemcliUtil.WmiQuery<>("Win32_Processor", ProcessorIdProperty.class);
        WbemcliUtil.WmiResult<ProcessorIdProperty> processorId = WmiService.getInstance().queryWMI(processorIdQuery);
        // Only row 0's ProcessorId is stored, and nothing is set when the query returns no rows.
        if (processorId.getResultCount() > 0) {
            setProcessorId(WmiUtils.getString(processorId, ProcessorIdProperty.PROCESSORID, 0));
        }
    }
}
