/*
 * Sends a raw PDU through a connection's hex service and reads the reply back as bytes, and
 * decides from a runtime parameter's constant flag and type whether it may be written. The service
 * set is looked up by name, its first request parameter receives the PDU, and the first parameter
 * of the first response node supplies the result.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.rtElements.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.rtmanager.endpoint.i18n.I18NRTManager;
import com.quaterio.rtmanager.core.rtmanager.endpoint.manager.util.DiagnosticUtils;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.ParamNode;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbParam;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.Collection;

public class RtParamUtils {
	final public static Logger log = LoggerFactory.getLogger(RtParamUtils.class);

	static final public byte[] sendHexService(Connection2 connection, byte[] pdu) {
		try {
			DataElementSet hexService = connection.findParameter("#RT_GEN_DS_HEXSERVICE");
			Collection<DbParameter> reqParams = hexService.getRequest().getParameters();
			// A set without request parameters cannot take the PDU; the exception thrown here is
			// caught below and reported with the PDU in hex.
			if (reqParams.size() < 1) {
				throw new IllegalArgumentException(I18NRTManager.getString("HexServiceNoRequestParam"));
			}

			DbParameter reqParam = reqParams.iterator().next();
			reqParam.setValue(pdu);

			DiagResult dr = hexService.execute(false);
			dr.clear();

			// get response
			Collection<ParamNode> respParams = dr.getParams();
			// A missing response node or parameter yields an empty array rather than an error.
			if (respParams.size() < 1) {
				return new byte[0];
			}

			Collection<DbParameter> respParamList = respParams.iterator().next().getParameters();
			if (respParamList.size() < 1) {
				return new byte[0];
			}

			Object result = respParamList.iterator().next().getValue();

			// Boxed Byte[] values are unboxed; any other value that is not byte[], null included,
			// yields an empty array.
			if (result instanceof Byte[]) {
				result = toPrimitiveBytes((Byte[]) result);
			} else if (!(result instanceof byte[])) {
				return new byte[0];
			}

			return (byte[]) result;
		} catch (Exception e) {
			// Every failure goes to logAndThrow with the PDU in hex and EXECUTE_SERVICE_FAILED;
			// the empty array is returned only if that call returns.
			DiagnosticUtils.logAndThrow(I18NRTManager.getString("SendPduFailed") + DiagnosticUtils.bytesToHex(pdu), e,
					MCERROR.EXECUTE_SERVICE_FAILED);
			return new byte[0];
		}
	}

	private static byte[] toPrimitiveBytes(Byte[] result) {
		byte[] tmp = new byte[result.length];
		for (int i = 0; i < result.length; i++) {
			tmp[i] = result[i];
		}

		return tmp;
	}

	public static boolean isWritable(RtDbParam param) {
		try {
			// Constants are never writable; otherwise only the six listed types are, and an
			// exception while reading the flags is logged and counts as not writable.
			if (param.isConstant())
				return false;
			else {
				RtDbParam.RtParamType type = param.getType();
				return type == RtDbParam.RtParamType.Value || type == RtDbParam.RtParamType.TableKey
						|| type == RtDbParam.RtParamType.Key || type == RtDbParam.RtParamType.TextTable
						|| type == RtDbParam.RtParamType.LengthKey || type == RtDbParam.RtParamType.Dtc;
			}
		} catch (Exception e) {
			log.warn("Failed to check if param is writable!", e);
		}
		return false;
	}

}
