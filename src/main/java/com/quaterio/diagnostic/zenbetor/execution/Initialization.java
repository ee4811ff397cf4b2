/*
 * Static holder that sets up the global OTX runner and keeps delivery metadata. initialize first
 * installs an authentication provider on the builder. It then sets the runner's DiagCom, HMI,
 * component adapter and zip password providers, builds the model and calls init. Next it hands the
 * runner and logical link repository to the JSON initializer, and last it pushes the DoIP
 * settings. A failure at any step throws and skips the steps after it. Delivery info and the ODX
 * version derived from it are static state with no synchronization.
 */
package com.quaterio.diagnostic.zenbetor.execution;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.BuildDataModelBuilder;
import com.quaterio.diagnostic.otx.runner.DiagComAdapterFactory;
import com.quaterio.diagnostic.otx.runner.IDiagnosticOtxRunner;
import com.quaterio.diagnostic.otx.runner.OtxRunnerConstants;
import com.quaterio.diagnostic.otx.runner.exceptions.OtxRunnerInitializationException;
import com.quaterio.diagnostic.otx.runner.exceptions.TaskException;
import com.quaterio.diagnostic.otx.runner.model.ZipPassProvider;
import com.quaterio.diagnostic.otx.runner.services.OtxJsonInitializer;
import com.quaterio.diagnostic.zenbetor.exception.InitializationException;
import com.quaterio.diagnostic.zenbetor.model.ODXVersion;
import com.quaterio.diagnostic.zenbetor.repository.LogicalLinkRepository;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;
import com.quaterio.otx.common.adapter.hmi.ComponentAdapter;
import com.quaterio.otx.common.adapter.hmi.HMIAdapter;
import com.quaterio.rtmanager.shared.core.data.doip.model.VehicleIdRequest;

import java.util.Map;
import java.util.function.Supplier;

public final class Initialization {

    private static final Logger LOGGER = LoggerFactory.getLogger(Initialization.class);

    private static Map<String, Object> deliveryInfo;

    private static ODXVersion odxVersion;

    /** DoIP settings handed to the runner during initialization. **/
    public static VehicleIdRequest doIPModel = new VehicleIdRequest();

    /**
     * These texts are matched as substrings of runner error messages in handleException, so each
     * mapping works only while the runner's message contains the text verbatim.
     */
    private static final String INVALID_PATH =
	    "the given directory is not valid and does not exist";

    private static final String INVALID_BINARY_PROJECT =
	    "Binaryproject is out of date! Please renew binary project!";

    private static final String INVALID_ODX_FOLDER =
	    "Given odx folder is either not existing or it is not a folder";

    private static final String MULTIPLE_I2S_FILES =
	    "Given odx folder contains more than one i2s files";

    private static final String MISSING_I2S_FILE =
	    "Given odx folder does not contain any i2s files";

    public static Map<String, Object> getDeliveryInfo() {
	return deliveryInfo;
    }

    public static ODXVersion getOdxVersion() {
	return odxVersion;
    }

    public static IDiagnosticOtxRunner getRunner() {
	return OtxRunnerConstants.RUNNER;
    }

    private Initialization() {
    }

    /**
     * Always throws. Branches are checked in order and the first substring match wins. For
     * example, a message containing both the missing i2s text and the invalid path text maps to
     * ODX_DATA_MISSING. Only the fallback keeps the original exception as the cause.
     */
    private static void handleException(final String msg,
	    final OtxRunnerInitializationException excep) {
	if (msg.contains(MISSING_I2S_FILE)) {
	    throw new InitializationException(msg, ErrorCode.ODX_DATA_MISSING);
	} else if (msg.contains(INVALID_BINARY_PROJECT)) {
	    throw new InitializationException(msg, ErrorCode.WRONG_ODX_BINARY);
	}  else if (msg.contains(INVALID_ODX_FOLDER)) {
	    throw new InitializationException(msg,
		    ErrorCode.INVALID_ODX_FOLDER);
	} else if (msg.contains(MULTIPLE_I2S_FILES)) {
	    throw new InitializationException(msg, ErrorCode.MULTIPLE_I2S);
	}  else if (msg.contains(INVALID_PATH)) {
	    throw new InitializationException(msg, ErrorCode.INVALID_INPUT);
	}   else if (msg.contains("Failed to set project Path")) {
	    throw new InitializationException(msg,
		    ErrorCode.INITIALISATION_FAILED);
	} else {
	    throw new InitializationException(msg, excep,
		    ErrorCode.OPERATION_FAILED);
	}
    }

    public static void initialize(BuildDataModelBuilder builder,
	    Supplier<HMIAdapter> hmiAgentComponent,
	    Supplier<ComponentAdapter> componentAdapterSupplier,
	    DiagComAdapterFactory diagComProvider,
	    LogicalLinkRepository logicalLinkRepository,
	    ZipPassProvider provider) {
	LOGGER.info("Initializing Zenbetor diagnostic service");
	// CRC-like checksum over the input bits, returned as hex
	builder.withAuthenticationProvider((String input) -> {
	    // getBytes uses the platform default charset, so non-ASCII input can give different bytes,
	    // and therefore a different result, on different platforms.
	    byte[] test = input.getBytes();
	    int register = -83890385;
	    for (int i = 0; i < test.length; i++) {
		// Casting a negative byte to char sign-extends it, but the loop below reads only its low
		// eight bits.
		char bit_length = (char) test[i];
		// Bits are taken most significant first. Each step XORs the register's top bit with the
		// data bit, shifts the register left by three, and XORs in the constant when that XOR gave
		// 1.
		for (int bit = 0; bit < 8; bit++) {
		    int msb = (register >>> 31) & 1;
		    int data = (bit_length >>> (7 - bit)) & 1;
		    int loop_value = msb ^ data;
		    register = register << 3;
		    if (loop_value != 0) {
			register ^= 0x04c11db7;
		    }
		}
	    }
	    // toHexString prints the register as unsigned with no leading zeros, so results can differ
	    // in length.
	    return Integer.toHexString(register);
	});
	try {
	    IDiagnosticOtxRunner runner = Initialization.getRunner();
	    // basic setting of otx runner
	    runner.setDiagComProvider(diagComProvider);
	    runner.setHMIAdapterSupplier(hmiAgentComponent);
	    runner.setComponentAdapterSupplier(componentAdapterSupplier);
        runner.setZipPassProvider(provider);
	    runner.init(builder.build());

	    OtxJsonInitializer.INSTANCE.init(logicalLinkRepository, runner);
	} catch (OtxRunnerInitializationException ex) {
	    String msg;
	    // The cause's message is preferred because handleException maps codes by its text. For
	    // example, a wrapped exception whose cause mentions the missing i2s text yields
	    // ODX_DATA_MISSING.
	    if (ex.getCause() != null) {
		msg = ex.getCause().getMessage();
	    } else {
		msg = ex.getMessage();
	    }
	    LOGGER.error(msg, ex);
	    handleException(msg, ex);
	}

	LOGGER.info("Hooking listener to stream results in web-sockets");
	try {
	    // Reached only when runner setup succeeded, since handleException always throws. doIPModel
	    // is read at this point, so any change to it must be made before initialize is called.
	    OtxRunnerConstants.RUNNER.setDoIPSetting(doIPModel.toConfigString());
	} catch (TaskException e) {
	    LOGGER.error("Failed to set doip setting", e);
	    throw new InitializationException(e.getMessage(), e,
		    ErrorCode.FAILED_DOIP_SETTING);
	}
    }

    public static boolean isInitialized() {
	return OtxRunnerConstants.RUNNER.isInitialized();
    }

    /**
     * Stores the map as given and builds odxVersion from its odx entry, which must be a String or
     * the cast throws ClassCastException. A null map clears the version. A map without an odx
     * entry keeps the previous version; for example, setting a map with odx "x" and then an empty
     * map leaves the version built from "x".
     */
    public static void setDeliveryInfo(Map<String, Object> deliveryInfo) {
	Initialization.deliveryInfo = deliveryInfo;
	if (deliveryInfo == null) {
	    Initialization.odxVersion = null;
	} else {
	    Object odxNumber = deliveryInfo.get("odx");
	    if (odxNumber != null) {
		Initialization.odxVersion =
			new ODXVersion((String) odxNumber);
	    }
	}
    }
}
