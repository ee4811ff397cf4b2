/*
 * Wraps one runtime connection as an OTX communication channel. A database-side description
 * supplies names and variants, while the runtime connection is used for lookups, execution and
 * parameter access. Diagnostic services and flash jobs are looked up on the connection by name or
 * by semantic and wrapped in objects that carry this channel and its event provider. Operations
 * that talk to the ECU, such as hex services, variant identification and pulling a communication
 * parameter, first open the link through the adapter. Closing releases the channel from its
 * communication interface, if one was set, before closing the link, and library errors are
 * translated into OTX exceptions or, in a few queries, logged.
 */
package com.quaterio.rtmanager.otx.diagCom.values;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.adapter.diagCom.DiagComAdapter;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.core.CoreTypes;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.util.OtxDataTypes;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.cominterface.OtxComInterface;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;
import com.quaterio.otx.common.value.values.diagCom.OtxParameter;
import com.quaterio.otx.common.value.values.diagCom.OtxResult;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxAmbiguousSemanticException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxLossOfComException;
import com.quaterio.otx.common.value.values.diagCom.exception.OtxUnknownTargetException;
import com.quaterio.otx.common.value.values.diagComPlus.enumeration.ComChannelStateEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;
import com.quaterio.otx.common.value.values.flash.OtxFlashJob;
import com.quaterio.otx.common.value.values.flash.OtxFlashSession;
import com.quaterio.otx.common.value.values.flash.enumeration.AudienceEnum;
import com.quaterio.otx.common.value.values.flash.enumeration.DirectionEnum;
import com.quaterio.rtmanager.otx.cominterface.values.VciComInterface;
import com.quaterio.rtmanager.otx.flash.values.FlashJobValue;
import com.quaterio.rtmanager.shared.core.data.elements.BinaryValue;
import com.quaterio.rtmanager.shared.core.data.elements.Connection2;
import com.quaterio.rtmanager.shared.core.data.elements.DataElementSet;
import com.quaterio.rtmanager.shared.core.data.elements.DbDiagService;
import com.quaterio.rtmanager.shared.core.data.elements.DbParameter;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.ParamNode;
import com.quaterio.rtmanager.shared.core.data.elements.RtDbDiagCom;
import com.quaterio.rtmanager.shared.core.exceptions.MCDRMException;
import com.quaterio.rtmanager.shared.core.exceptions.MCERROR;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The Class DiagComChannel.
 */
public class DiagComChannel implements OtxComChannel
{

    /**
     * Get an instance of the logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DiagComChannel.class);

    /**
     * Database view of the channel; the name, variant and ECU variant list queries are answered
     * from it.
     */
    private DbComChannel dbChannel;
    /**
     * Runtime connection used for every lookup and execution; it alone defines equality, hashing
     * and the string forms.
     */
    private Connection2 rtChannel;
    /**
     * Adapter that opens the link in connect and closes it in closeComChannel.
     */
    private DiagComAdapter adapter;
    /**
     * Handed to each diagnostic service and flash job created by this channel.
     */
    private OtxEventProvider eventProvider;
    /**
     * Set after construction through setComInterface and null until then; closeComChannel releases
     * the channel from it only when present and expects a VciComInterface.
     */
    private OtxComInterface comInterface;

    public DiagComChannel(DbComChannel dbChannel, Connection2 rtChannel, DiagComAdapter adapter, OtxEventProvider eventProvider)
    {
        this.dbChannel = dbChannel;
        this.rtChannel = rtChannel;
        this.adapter = adapter;
        this.eventProvider = eventProvider;
    }

    /**
     * Shared with FlashSessionPriorityComparator, which logs through this channel's logger.
     */
    public static Logger getLogger()
    {
        return LOGGER;
    }

    public Connection2 getRtChannel()
    {
        return rtChannel;
    }

    public void connect()
    {
        // Asks the adapter to open the link for this channel and reads the returned value; the
        // ECU-facing operations below call this before they access the connection.
        adapter.openLink(this).getValue();
    }

    public DiagComAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void closeComChannel()
    {
        // The channel is released from its interface before the link is closed. If the release
        // fails, the link is still closed and an OtxException is thrown.
        if (comInterface != null)
        {
            VciComInterface vciInterface = (VciComInterface) comInterface;
            try
            {
                vciInterface.releaseChannel(this);
            }
            catch (MCDRMException e)
            {
                adapter.closeLink(this);
                throw new OtxException(CoreTypes.Exception,"Failed to remove the ComChannel:" + this + "from this ComInterface:" + comInterface, e);
            }
        }

        adapter.closeLink(this);
    }

    @Override
    public OtxDiagService createDiagServiceByName(OtxString otxName)
    {
        String name = otxName.getValue();
        try
        {
            // Lookup by name goes through findParameter on the connection; a failure becomes an
            // unknown-target exception whose message names the service and the connection.
            return createDiagService(getRtChannel().findParameter(name));
        }
        catch (MCDRMException e)
        {
            throw new OtxUnknownTargetException(I18NDiagCom.getString("DiagServiceNotFound", name, getRtChannel().getShortName()) + e.getLocalizedMessage(), e);
        }
    }

    @Override
    public OtxDiagService createDiagServiceBySemantic(OtxString otxSemantic)
    {
        String semantic = otxSemantic.getValue();
        try
        {
            // Lookup by semantic uses findJob, and a failure is reported as an ambiguous-semantic
            // exception rather than an unknown target.
            return createDiagService(getRtChannel().findJob(semantic));
        }
        catch (MCDRMException e)
        {
            throw new OtxAmbiguousSemanticException("Failed to create diag service by semantic for " + this.toString(), e);
        }
    }

    @Override
    public OtxFlashJob createFlashJobByName(OtxString otxName, OtxFlashSession flashSession)
    {
        String name = otxName.getValue();

        try
        {
            FlashJobValue tmpFlashJobValue = createFlashJob(getRtChannel().findParameter(name));
            // The flash session is attached to the job before it is returned, so the job is bound
            // to the caller's session.
            tmpFlashJobValue.setFlashSession(flashSession);
            return tmpFlashJobValue;
        }
        catch (MCDRMException e)
        {
            throw new OtxUnknownTargetException("Failed to create diag service by name: " + name + " for " + this.toString(), e);
        }
    }

    @Override
    public OtxFlashJob createFlashJobBySemantic(OtxString otxSemantic, OtxFlashSession flashSession)
    {
        String semantic = otxSemantic.getValue();
        try
        {
            FlashJobValue tmpFlashJobValue = createFlashJob(getRtChannel().findJob(semantic));
            tmpFlashJobValue.setFlashSession(flashSession);
            return tmpFlashJobValue;
        }
        catch (MCDRMException e)
        {
            throw new OtxAmbiguousSemanticException("Failed to create diag service by semantic for " + this.toString(), e);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final DiagComChannel other = (DiagComChannel) obj;
        // Channels are equal when their runtime connections are equal, or both are null; the
        // database view, adapter and interface are ignored.
        if (this.rtChannel == null)
        {
            if (other.rtChannel != null)
            {
                return false;
            }
        }
        else if (!this.rtChannel.equals(other.rtChannel))
        {
            return false;
        }

        return true;
    }

    @Override
    public OtxByteField executeHexDiagService(OtxByteField hexPdu)
    {
        // The link is opened before the raw request is built and sent.
        connect();
        try
        {
            // The connection's hex service is wrapped like any other service, and the caller's
            // bytes become its request PDU.
            DataElementSet elm = getRtChannel().getHexService();
            final DiagServiceWrapper diagServiceWrapper = createDiagService(elm);
            elm.getRequest().setBytes(hexPdu.getValue(), true);
            OtxBoolean reportEvent = OtxBoolean.FALSE;
            OtxBoolean runThread = OtxBoolean.FALSE;
            DiagResult result = null;
            // Runs with the event reporting and threading flags both FALSE and null for the two
            // remaining arguments.
            OtxResult otxResult = diagServiceWrapper.executeDiagService(reportEvent, runThread, null, null);
            try
            {
                // The default byte field is returned when there is no result, no result element,
                // no parameters or a null first parameter.
                OtxByteField response = (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
                if (otxResult != null)
                {
                    // extract the DiagResult
                    result = ((ResultValue) otxResult).getResultElement();
                    if (result != null)
                    {
                        Collection<ParamNode> params = result.getParams();
                        if (params != null && params.size() >= 1)
                        {
                            // Only the first parameter of the result is read, and it must be a
                            // BinaryValue; its bytes form the response.
                            BinaryValue binParam = (BinaryValue) params.iterator().next();
                            if (binParam != null)
                            {
                                response = new OtxByteField(binParam.getBytes());
                            }
                        }
                        try
                        {
                            // The result is cleared once its bytes are taken; a failure here is
                            // reported as loss of communication.
                            result.clear();
                        }
                        catch (MCDRMException exp)
                        {
                            throw new OtxLossOfComException(elm + exp.getLocalizedMessage(), exp);
                        }
                    }
                }

                return response;
            }
            catch (MCDRMException e)
            {
                // A library error while reading the result is logged and answered with the default
                // byte field, while errors getting or filling the hex service reach the outer
                // handler.
                LOGGER.warn(I18NDiagCom.getString("AccessPdUofHexSrvResponseFailed"), e);
                return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
            }
        }
        catch (MCDRMException e)
        {
            // Library errors outside the result handling surface as a generic OTX exception.
            throw new OtxException(CoreTypes.Exception,I18NDiagCom.getString("AccessPDUFailed"), e);
        }
    }

    @Override
    public OtxString getComChannelBaseVariantName()
    {
        // Name and variant queries are answered from the database view without touching the
        // connection.
        return dbChannel.getBaseVariantName();
    }

    @Override
    public OtxDbComChannel getComChannelDbComChannel()
    {
        return dbChannel;
    }

    @Override
    public OtxString getComChannelEcuVariantName()
    {
        return dbChannel.getEcuVariantName();
    }

    @Override
    public OtxString getComChannelFunctionalGroupName()
    {
        return dbChannel.getFunctionalGroupName();
    }

    @Override
    public OtxString getComChannelName()
    {
        return dbChannel.getComChannelName();
    }

    @Override
    public ComChannelStateEnum getComChannelState()
    {
        throw new UnsupportedOperationException("Method not yet implemented");
    }

    @Override
    public OtxParameter getComParameter(OtxString otxName, boolean pullFromEcu)
    {
        return fetchComParameter(otxName, pullFromEcu);
    }

    @Override
    public OtxList<OtxString> getDiagServiceList()
    {
        // Collects the short name of every diagnostic service the connection reports, in its
        // order.
        OtxList<OtxString> list = new OtxList<>(CoreTypes.String);
        try
        {
            for (RtDbDiagCom dbSrvc : getRtChannel().getDiagComs())
            {
                list.append(new OtxString(dbSrvc.getShortName()));
            }
        }
        catch (MCDRMException e)
        {
            // A failure reading the service list aborts the query with a generic OTX exception.
            throw new OtxException(CoreTypes.Exception, "Failed to get service list for " + this.toString(), e);
        }
        return list;
    }

    @Override
    public OtxList<OtxDiagService> getDiagServiceListBySemantic(OtxString otxSemantic)
    {
        OtxList<OtxDiagService> list = new OtxList<>(DiagComTypes.DiagService);
        try
        {
            for (RtDbDiagCom dbSrvc : getRtChannel().getDiagComs())
            {
                String semantic;
                try
                {
                    // Services whose semantic cannot be read are skipped instead of failing the
                    // whole query.
                    semantic = dbSrvc.getSemantic();
                }
                catch (Exception e)
                {
                    continue;
                }
                if (semantic.equals(otxSemantic.getValue()))
                {
                    // Each match is looked up again by short name and wrapped, so the list holds
                    // new service objects.
                    list.append(createDiagService(getRtChannel().findParameter(dbSrvc.getShortName())));
                }
            }
            return list;
        }
        catch (MCDRMException e)
        {
            throw new OtxException(CoreTypes.Exception, "Failed to get service list by semantic " + otxSemantic + " for " + this.toString(), e);
        }

    }

    @Override
    public OtxList<OtxString> getEcuVariantList()
    {
        return dbChannel.getNameObjectShortNames();
    }

    @Override
    public OtxList<OtxString> getListOfValidFlashSessions(DirectionEnum direction, AudienceEnum audience)
    {
        OtxList<OtxString> validFlashSessions = new OtxList<>(CoreTypes.String);
        try
        {
            // Services whose isSingle flag is true are kept for DOWNLOAD and the others for any
            // other direction; for example, a service with isSingle false is kept only when
            // direction is not DOWNLOAD.
            boolean downloadOnly = DirectionEnum.DOWNLOAD == direction;
            List<DbDiagService> dbFlashSessions = (List<DbDiagService>) getRtChannel().getServices();
            // Sorted by ascending timeout, so sessions with shorter timeouts are tried and listed
            // first.
            Collections.sort(dbFlashSessions, new FlashSessionPriorityComparator(this));

            for (DbDiagService service : dbFlashSessions)
            {
                if (service.isSingle() == downloadOnly)
                {
                    try
                    {
                        // A session is listed only if executing it on the connection succeeds;
                        // failures are logged and the loop continues.
                        service.execute(getRtChannel());
                        validFlashSessions.append(new OtxString(service.getShortName()));
                    }
                    catch (MCDRMException e)
                    {
                        LOGGER.error("Failed to get valid flash sessions for " + this.toString(), e);
                    }
                }
            }
        }
        catch (MCDRMException e1)
        {
            // If the service list itself cannot be read, the error is logged and an empty list is
            // returned.
            LOGGER.error("Failed to get DbFlashSessions for " + this.toString(), e1);
        }
        return validFlashSessions;
    }

    @Override
    public OtxDataType getOtxDataType()
    {
        return DiagComTypes.ComChannel;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Hashes only the runtime connection, consistent with equals.
        result = prime * result + ((rtChannel == null) ? 0 : rtChannel.hashCode());
        return result;
    }

    @Override
    public OtxString identifyAndSelectVariant()
    {
        try
        {
            // Opens the link first and returns the connection's status text as the identification
            // result.
            connect();
            return new OtxString(getRtChannel().getStatusText(true));
        }
        catch (MCDRMException e)
        {
            throw new OtxLossOfComException("Failed to perform variant selection for link " + this.toString(), e);
        }
    }

    @Override
    public OtxBoolean isEqualTo(OtxValue otxValue)
    {
        return OtxBoolean.fromBoolean(this.equals(otxValue));
    }

    @Override
    public OtxBoolean isNotEqualTo(OtxValue otxValue)
    {
        return isEqualTo(otxValue).logicNot();
    }

    @Override
    public OtxBoolean isVariant(OtxString variantName)
    {
        // Variant name matching is delegated to the database view.
        return dbChannel.isNamed(variantName);
    }

    @Override
    public void setComParameter(OtxString name, OtxValue value)
    {
        // The parameter is resolved without a pull from the ECU and its value is set, then all
        // parameters are committed on the connection so the change takes effect; a commit failure
        // names the parameter and value.
        OtxParameter parameter = fetchComParameter(name, false);
        parameter.setParameterValue(value);;
        try
        {
            getRtChannel().commitParameters();
        }
        catch (MCDRMException e)
        {
            throw new OtxException(CoreTypes.Exception, I18NDiagCom.getString("SetComparamFailed", "" + name.toOtxString(), "" + value.toOtxString()) + " for " + this.toString(), e);
        }
    }

    @Override
    public String toString()
    {
        return getRtChannel().toString();
    }

    @Override
    public OtxBoolean toOtxBoolean()
    {
        // A channel has no scalar form: the boolean, byte field, float and integer conversions
        // return FALSE, the default byte field, 0.0 and 0.
        return OtxBoolean.FALSE;
    }

    @Override
    public OtxByteField toOtxByteField()
    {
        return (OtxByteField) OtxDataTypes.getDefaultValue(CoreTypes.ByteField);
    }

    @Override
    public OtxFloat toOtxFloat()
    {
        return new OtxFloat(0.0);
    }

    @Override
    public OtxInteger toOtxInteger()
    {
        return new OtxInteger(0L);
    }

    @Override
    public OtxString toOtxString()
    {
        // The OTX string form is the connection's short name, whereas toString uses the
        // connection's own toString.
        return new OtxString(getRtChannel().getShortName());
    }

    public DiagServiceWrapper createDiagService(DataElementSet dataElementSet)
    {
        // Every service wrapper built here shares this channel and its event provider.
        DiagServiceWrapper diagServiceWrapper = new DiagServiceWrapper(dataElementSet, this);
        diagServiceWrapper.setEventProvider(eventProvider);
        return diagServiceWrapper;
    }

    public FlashJobValue createFlashJob(DataElementSet dataElementSet)
    {
        // Flash jobs get the same channel and event provider as diagnostic services.
        FlashJobValue result = new FlashJobValue(dataElementSet, this);
        result.setEventProvider(eventProvider);
        return result;
    }

    public RtOtxParameter fetchComParameter(OtxString otxName, boolean pullFromEcu)
    {
        // With pullFromEcu the link is opened and the named parameter is refreshed from the ECU
        // before it is read.
        if (pullFromEcu)
        {
            try
            {
                connect();
                getRtChannel().updateParameter(otxName.getValue());
            }
            catch (MCDRMException e)
            {
                throw new OtxException(CoreTypes.Exception,"Failed to update the communication parameters", e);
            }
        }

        DbParameter cp;

        try
        {
            String name = otxName.getValue();
            // The parameter is searched among the variant parameters of the connection.
            cp = getRtChannel().findVariantParameter(name);
        }
        catch (MCDRMException exp)
        {
            // A missing parameter, reported as OBJ_NOT_AVAILABLE, becomes an unknown-target
            // exception; any other error becomes a generic OTX exception.
            if (exp.getFaultInfo() == MCERROR.OBJ_NOT_AVAILABLE)
            {
                throw new OtxUnknownTargetException("ComParameter " + otxName + " is not available on " + this.toString(), exp);
            }
            throw new OtxException(CoreTypes.Exception, "Failed to get the communication parameter: " + otxName + " for link " + this.getRtChannel().getShortName(), exp);
        }

        return new RtOtxParameter(cp);
    }

    public void setComInterface(OtxComInterface comInterface)
    {
        // Must be set for closeComChannel to release the channel from its interface.
        this.comInterface = comInterface;
    }
}
