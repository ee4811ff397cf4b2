package com.quaterio.otx.common.adapter.diagCom;

import com.quaterio.otx.common.value.values.OtxEventProvider;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxList;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.diagCom.OtxComChannel;
import com.quaterio.otx.common.value.values.diagDataBrowsing.enumeration.ComChannelCategoryEnum;
import com.quaterio.otx.common.value.values.diagDataBrowsingPlus.OtxDbComChannel;

/**
 * Adapter giving access to diagnostic communication.
 */
public interface DiagComAdapter {

    /**
     * Returns the battery voltage.
     * @param comIfaceName instance describes the com interface name
     * @return OtxFloat
     */

    public OtxFloat getBatteryVoltage(OtxString comIfaceName);

    /**
     * Returns the programming voltage.
     * @param comIfaceName instance describes the com interface name
     * @param voltageChannelId instance describes voltage channel identifier
     * @return OtxFloat
     */
    public OtxFloat getProgrammingVoltage(OtxString comIfaceName, OtxInteger voltageChannelId);

    /**
     * Returns the clamp status for given clamp for given channel.
     * @param comIfaceName instance describes the com interface name
     * @param clampId instance describes clamp id
     * @param clampName instance describes clamp name
     * @return OtxBoolean
     */
    public OtxBoolean getClampState(OtxString comIfaceName, OtxInteger clampId, OtxString clampName);


    /**
     * Sets the programming voltage for given channel.
     * @param comIfaceName instance describes the com interface name
     * @param voltageChannelId instance describes voltage channel identifier
     * @param voltage instance describes voltage to be set
     * @return OtxFloat
     */
    public OtxFloat setProgrammingVoltage(OtxString comIfaceName, OtxInteger voltageChannelId, OtxFloat voltage);

    /**
     * Returns the communication channel instance.
     * @param comIfaceName instance describes the com interface name
     * @param channelName instance describes channel name
     * @param ecuName instance describes the ecu name
     * @param isRetargetingAllowed instance describes retargeting is allowed or not
     * @param options instance describes com interface options
     * @param defaultEventProvider instance describes the default event provider
     * @return OtxComChannel
     */
    public OtxComChannel getComChannel(OtxString comIfaceName, OtxString channelName, OtxString ecuName,
            OtxBoolean isRetargetingAllowed, OtxString options, OtxEventProvider defaultEventProvider);

    /**
     * Returns the data browsing com channel.
     *
     * @param comIfaceName
     * @param dbName
     * @return the db com channel
     */

    public OtxDbComChannel getDbComChannel(OtxString comIfaceName, OtxString dbName);

    /**
     * Returns all communication channel names based on the category of channel.
     * 
     * @param channelCategory instance describes category of communication channel
     * @return OtxList of OtxString is returned, which contains list of communication channel names based on specified channel
     *         category
     */
    public OtxList<OtxString> getComChannelList(ComChannelCategoryEnum channelCategory);

    /**
     * Returns the status whether system is initialized or not.
     * @return whether the system is initialized
     */
    public OtxBoolean isSystemInitialized();

    /**
     * This api allows to open an com interface.
     * @param comChannel instance describes the communication channel will be used to open an com interface.
     * @return whether the link was opened
     */
    public OtxBoolean openLink(OtxComChannel comChannel);

    /**
     * This api allows to close an com interface.
     * @param comChannel instance describes the communication channel will be used to close an com interface.
     */
    public void closeLink(OtxComChannel comChannel);

}
